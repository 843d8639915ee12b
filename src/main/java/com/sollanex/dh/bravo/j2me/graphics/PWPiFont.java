package com.sollanex.dh.bravo.j2me.graphics;

import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * This class will load and draw bitmap text using PIF images. You can load a
 * font in a palette to use as font color or load it in single.
 */
public class PWPiFont
{
	/*---------- Internal Variables ----------*/
	private char[] chars;
	/**
	 * charFrames[i] is the image frame for chars[i]. Sorting moves both arrays together, so this
	 * pairing always holds.
	 */
	private short[] charFrames;
	PWPifLifeAnimations thePif;
	
	/** Font metrics read from the font data */
	public int charSpacing;
	public int lineSpacing;
	public int spaceSize;
	public int fontHeight;
	
	/**
	 * Loads a PIF font from the given data without loading any palette.
	 * @param data The font data.
	 * @return The loaded font
	 */
	public static PWPiFont loadPIFont(byte [] data) 
	{
		return load(data, null, false, 0);
	}


	/**
	 * Loads a font from the given data using the single image loader.
	 * @param data The font data.
	 * @return The loaded font
	 */
	public static PWPiFont loadPNGFont(byte [] data)  {
		return load(data);
	}
	
	/**
	 * Creates a font from pif data.
	 * @param data The font data.
	 * @return The loaded font
	 */
	private static PWPiFont load(byte [] data) 
	{
		PWPiFont font = new PWPiFont();
		try 
		{
			/* --- Seekin and readin the Font information --- */
			int seek = 0;
			// Layout: one skipped byte, four signed metric bytes, an int count, then count pairs
			// of char and short frame. Image data starts at seek = 9 + 4 * count, which is 21 for
			// three chars.
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			
			/* --- Skips the first byte --- */
			dis.readByte(); seek ++;
			font.fontHeight = dis.readByte(); seek ++;
			font.lineSpacing = dis.readByte(); seek ++;
			font.charSpacing = dis.readByte(); seek ++;
			font.spaceSize = dis.readByte(); seek ++;
			
			/* --- The next part is the chars to retrieve --- */
			int charQuantity = dis.readInt();
			seek += 4;
			
			font.chars = new char[charQuantity];
			font.charFrames = new short[charQuantity];
			
			for (int charIndex = 0; charIndex < charQuantity; charIndex++) 
			{
				font.chars[charIndex] = dis.readChar(); seek += 2;
				font.charFrames[charIndex] = dis.readShort(); seek += 2;
			}
			
			/* --- Loads the pif image --- */
			font.thePif = new PWPifLifeAnimations(data,seek);
			
			font.initialize();
		} 
		catch (Exception e)
		{
			// Errors are printed, not thrown. The font is returned even if chars or thePif were
			// never set.
			e.printStackTrace();
		}
		
		return font;
	}
	
	/**
	 * See loadPIFont and loadPNGFont to understand how things works.
	 * @param data
	 * @param palettesToLoad Which palettes to load from the palette file.
	 * @param cachePalettes Say if you want to store the palette color in memory. Much faster than "reading" the palette each
	 * time you want to change of palette.
	 * @return
	 */
	
	public static PWPiFont load(byte [] data,
							int [] palettesToLoad, 
							boolean cachePalettes, 
							int sizeBuffer) 
	{
		PWPiFont font = new PWPiFont();
		try 
		{
			/* --- Seekin and readin the Font information --- */
			int seek = 0;
			// Same header layout as the other load; only the image constructor differs.
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			
			/* --- Skips the first byte --- */
			dis.readByte(); seek ++;
			font.fontHeight = dis.readByte(); seek ++;
			font.lineSpacing = dis.readByte(); seek ++;
			font.charSpacing = dis.readByte(); seek ++;
			font.spaceSize = dis.readByte(); seek ++;
			
			/* --- The next part is the chars to retrieve --- */
			int charQuantity = dis.readInt();
			seek += 4;
			
			font.chars = new char[charQuantity];
			font.charFrames = new short[charQuantity];
			
			for (int charIndex = 0; charIndex < charQuantity; charIndex++) 
			{
				font.chars[charIndex] = dis.readChar(); seek += 2;
				font.charFrames[charIndex] = dis.readShort(); seek += 2;
			}
			
			font.thePif = new PWPifLifeAnimations(data, seek, palettesToLoad, cachePalettes, sizeBuffer, true);
			font.initialize();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
		return font;
	}
	
	/**
	 * Sorts the char array and the frame array. It MUST be sorted in every font.
	 */
	private void initialize() 
	{
		// Font data must list at least one character, because chars[0] is read as the pivot even
		// when the table is empty.
		sortChars(0, chars.length-1);
	}
	
	/**
	 * It sort the char array using the Quick Sort method.
	 * @param low The iterator for the lowest part of the array that was half cutted.
	 * @param high The iterator for the higher part of the array that was half cutted.
	 */
	 private void sortChars(int low, int high)
	 {
		  int l = low;
		  int h = high;
		  // Every swap below moves chars and charFrames together, so the binary search still finds
		  // each character's frame.
		  char pivot = chars[(low + high) / 2];

		  do 
		  {
			   while (chars[l] < pivot && l < high) 
			   { 
				   l++; 
			   }
			   
			   while (pivot < chars[h] && h > low)
			   {
				   h--;
			   }
			   
			   if (l <= h)
			   {
				   char x = chars[l];
				   short x2 = charFrames[l];
				   chars[l] = chars[h];
				   charFrames[l] = charFrames[h];
				   chars[h] = x;
				   charFrames[h] = x2;
				   l++; h--;
			   }
		  } 
		  while (l <= h); // until the lists cross

		  if (low < h)
		  {
			   sortChars(low, h);
		  }    // recur on the lower half
		  
		  if (l < high)
		  {
			   sortChars(l, high);
		  }   // recur on the higher half
	 } /* End of sortChars(int low, int high) */
	
	/**
	 * Changes the current color/palette of this font to other.
	 * @param number The palette to select
	 */
	public void selectColor(int number)
	{
		thePif.setPalette(number);
	}
	
	/**
	 * Draws a string in the specified Graphics object inside the rectangle 
	 * plotted by (x,y) with a height and width of the max size of this
	 * rectangle. It will return the string parts that it putted in lines, if it is
	 * greater than one.
	 * 
	 * You can align the text using anchors (like the Graphics ones).
	 * @param graphics Where to draw.
	 * @param string The string to draw.
	 * @param x X initial position.
	 * @param y Y initial position.
	 * @param width How much width from X will it use.
	 * @param height How much height from Y will it use.
	 * @param anchor To hell and back with the alignment.
	 * @return Retrieves an array with the coordinates of each line:
	 * short[0] -> start position of the char
	 * short[1] -> end position of the char
	 */
	public short[][] drawString(Canvas graphics, String string, int x, int y, int width, int height, int anchor)
	{
		return drawString(graphics, string.toCharArray(), x, y, width, height, anchor);
	}
	
	/**
	 * Draws a string in the specified Graphics object inside the rectangle 
	 * plotted by (x,y) with a height and width of the max size of this
	 * rectangle. It will return the string parts that it putted in lines, if it is
	 * greater than one.
	 * 
	 * You can align the text using anchors (like the Graphics ones).
	 * @param graphics Where to draw.
	 * @param string The string to draw.
	 * @param x X initial position.
	 * @param y Y initial position.
	 * @param width How much width from X will it use.
	 * @param height How much height from Y will it use.
	 * @param anchor To hell and back with the alignment.
	 * @return Retrieves an array with the coordinates of each line:
	 * short[0] -> start position of the char
	 * short[1] -> end position of the char
	 */
	public short[][] drawString(Canvas graphics, char [] string, int x, int y, int width, int height, int anchor)
	{
		short[][] mLineData = getLineData(string, width);
		drawFastString(graphics, string, x, y, width, height, anchor, mLineData);
		return mLineData;
	}
	
	/**
	 * Draws a single string without wrap.
	 * @param graphics
	 * @param string
	 * @param x
	 * @param y
	 */
	public int drawString(Canvas graphics, String string, int x, int y, int anchor)
	{
		return drawString(graphics, string.toCharArray(), x, y, anchor);
	}
	
	/**
	 * Draws a single string without wrap.
	 * @param graphics
	 * @param string
	 * @param x
	 * @param y
	 */
	public int drawString(Canvas graphics, char [] string, int x, int y, int anchor)
	{
		/* --- Sees where it should start drawing --- */
		if ((anchor & 0x10) != 0)
		{
			// Anchor bits follow the J2ME Graphics values: 0x10 TOP, 0x20 BOTTOM, 2 VCENTER, 8
			// RIGHT, 1 HCENTER.
			y += fontHeight;
		} else if ((anchor & 0x20) != 0)
		{
			y -= lineSpacing;
		} else if ((anchor & 2) != 0)
		{
			y += (fontHeight/2);
		}
		
		// stringWidth stays 0 for left-aligned or zero-width text and also selects the loop below.
		int stringWidth = 0;
		
		if ((anchor & 8) != 0)
		{
			stringWidth = getLineWidth(string);
			x -= stringWidth;
		} else if ((anchor & 1) != 0)
		{
			stringWidth = getLineWidth(string);
			x -= (stringWidth/2);
		}
		
		/* --- If anchor is LEFT than it writes in the normal way --- */
		if (stringWidth == 0)
		{
			// In this case the result includes a trailing charSpacing. Right and centre return
			// getLineWidth, which has none: two 5-wide chars with spacing 1 give 12 here versus
			// 11.
			for (int i = 0; i < string.length; i++)
			{
				stringWidth += drawChar(graphics, string[i], x + stringWidth, y) + charSpacing;
			}
		} else
		{
			/* --- Otherwise it advances x from the already aligned start --- */
			for (int i = 0; i < string.length; i++)
			{
				x += drawChar(graphics, string[i], x, y) + charSpacing;
			}
		}
		
		return stringWidth;
	}
	
	/**
	 * Draws rows fromLine up to fromLine + linesLeft, capped at the row count. The first drawn row
	 * starts at the top of the box whatever fromLine is, and vertical anchor bits are ignored.
	 */
	public void drawFastString(Canvas graphics, char[] chrs, short[][] mLineData, int xStart, int yStart, int width, int anchor
			, int fromLine, int linesLeft)
	{
		/* --- Sees how many lines were allowed to draw --- */
		int lineNumbers = (fromLine + linesLeft);
		if (lineNumbers > mLineData.length)
		{
			/* --- Exceeded lines, must to set these high to avoid problems --- */
			lineNumbers = mLineData.length; 
		}
		/* --- When its gonna start to draw? --- */
		int yFirst = yStart + fontHeight;
		
		/* --- If anchor is LEFT than it writes in the normal way --- */
		if ((anchor & 8) != 0)
		{
			xStart += width;
		} else if ((anchor & 1) != 0)
		{
			xStart += width / 2;
		}
		
		/* --- Draw the lines then --- */
		for (int line = fromLine; line < lineNumbers; line++)
		{
			/* --- Writes the normal text --- */
			if ((mLineData)[line][2] != 0) // Is a line for writing?
			{
				drawFastString(graphics, chrs, xStart, yFirst, anchor, (mLineData)[line]);
			}
			
			/* --- Moves to next line --- */
			yFirst += lineSpacing + fontHeight;
		}
	}
	
	/**
	 * Draws a string in the specified Graphics object inside the rectangle 
	 * plotted by (xStart,yStart) with a height and width of the max size of this
	 * rectangle. It will return the string parts that it putted in lines, if it is
	 * greater than one.
	 * 
	 * You can align the text using anchors (like the Graphics ones).
	 * This function is faster to draw multiple strings on the drawString() of this class.
	 * If you don't need to draw multiple strings on the same rectangle you don't need 
	 * this function. It's easier to write one. You will need to get
	 * the mLineData array from getLineData() to be able to use this.
	 * 
	 * @param graphics Where to draw.
	 * @param chrs The string to draw.
	 * @param xStart X initial position.
	 * @param yStart Y initial position.
	 * @param width How much width from X will it use.
	 * @param height How much height from Y will it use.
	 * @param anchor To hell and back with the alignment.
	 * @param mLineData	Contains the info about where to wrap lines.
	 */
	public short[][] drawFastString(Canvas graphics, char[] chrs, int xStart, int yStart, int width, int height, int anchor
			, short[][] mLineData)
	{
		/* --- Sees how many lines were allowed to draw --- */
		int avaliableLines = (height + lineSpacing) / (fontHeight + lineSpacing);
		// n rows need n * fontHeight + (n - 1) * lineSpacing. With fontHeight 10 and lineSpacing
		// 2, height 50 gives 52 / 12 = 4 rows. Height 47 also gives 4, but then drops to 3 because
		// 47 is not a multiple of 10.
		if ((avaliableLines > 1) && (height % fontHeight != 0))
		{
			/* --- Non exact values requires this treatment --- */
			avaliableLines -= 1;
		}
		if ((mLineData).length < avaliableLines)
		{
			avaliableLines = (mLineData).length;
		}
		/* --- When its gonna start to draw? --- */
		int yFirst;
		
		/* --- This IS the height of the text after wrapping it --- */
		int heightOfText = 0;
		if (avaliableLines == 1)
		{
			// One row counts only fontHeight. Several rows count a lineSpacing after each one, the
			// last included: 3 rows give 36.
			heightOfText = avaliableLines * fontHeight; 
		} else
		{
			heightOfText = avaliableLines * (lineSpacing + fontHeight); 
		}
		
		/* --- Start to write the text on the given coordinates --- */
		if ((anchor & 0x20) != 0)
		{
			// BOTTOM makes yStart the lower edge of the block, and VCENTER centres the block in
			// height. Every row is drawn at its top plus fontHeight.
			yFirst = yStart + fontHeight - heightOfText;
		} else if ((anchor & 2) != 0)
		{
			yFirst = yStart + fontHeight + ((height - heightOfText) >> 1);
		} else
		{
			yFirst = yStart + fontHeight;
		}
		
		/* --- If anchor is LEFT than it writes in the normal way --- */
		if ((anchor & 8) != 0)
		{
			// RIGHT moves xStart to the right edge and HCENTER to the middle. The row helper then
			// subtracts all or half of the row width.
			xStart += width;
		} else if ((anchor & 1) != 0)
		{
			xStart += width / 2;
		}
		
		/* --- Draw the lines then --- */
		for (int line = 0; line < avaliableLines; line++)
		{
			/* --- Writes the normal text --- */
			if ((mLineData)[line][2] != 0) // Is a line for writing? 0 = size.
			{
				drawFastString(graphics, chrs, xStart, yFirst, anchor, (mLineData)[line]);
			}
			
			/* --- Moves to next line --- */
			yFirst += lineSpacing + fontHeight;
		}
		
		/* --- The parts used to write the text --- */
		return mLineData;
	}
	
	/**
	 * Function to help in the drawFastString
	 * @param graphics
	 * @param xStart
	 * @param y
	 * @param anchor
	 * @param line
	 */
	public void drawFastString(Canvas graphics, char[] chrs, int xStart, int y, int anchor, short[] line)
	{
		/* --- If anchor is LEFT than it writes in the normal way --- */
		if ((anchor & 8) != 0)
		{
			// line[2] has no trailing charSpacing, so a right-aligned row ends exactly at xStart.
			xStart -= line[2];
			// line[0] and line[1] are inclusive indexes. getLineData keeps them inside chrs, and
			// callers skip rows of width 0, so an empty chrs is never read.
			for (int i = line[0]; i < line[1] + 1; i++)
			{
				xStart += drawChar(graphics, chrs[i], xStart, y) + charSpacing;
			}
		} else if ((anchor & 1) != 0)
		{
			xStart -= line[2] / 2;
			for (int i = line[0]; i < line[1] + 1; i++)
			{
				xStart += drawChar(graphics, chrs[i], xStart, y) + charSpacing;
			}
		} else
		{
			for (int i = line[0]; i < line[1] + 1; i++)
			{
				xStart += drawChar(graphics, chrs[i], xStart, y) + charSpacing;
			}
		}
	}
	
	/**
	 * Draws one char 
	 * @param character
	 * @return If successfull, it returns the char width, if else 0
	 */
	public int drawChar(Canvas g, char character, int x, int y)
	{
		// A space is never looked up or drawn. An unknown char draws nothing and returns 0, the
		// same width getCharacterWidth gives, so measured and drawn rows agree.
		if (character == ' ')
		{
			return spaceSize;
		} else
		{
			int search = binarySearchOnChars(character, 0, chars.length - 1);
			
			if (search == -1)
			{
				return 0;
			} else
			{
				thePif.drawFrame(g, charFrames[search], x, y, (byte)0);
				return thePif.getFrameWidth(charFrames[search]);
			}
		}
	}
	
	/**
	 * This function scans in the array of characters to find the characters belonging to this font. The strategy is to
	 * find when ends the last word and seek the most width that it fit on a line. It must do it fast!
	 * @param chrs The string to calculate.
	 * @param width The maximum of width without those pesky end-of-line cutters =]
	 * @return Returns a table of starting and ending points of the string calculated. It is indicated in this method.
	 */
	public short[][] getLineData(char [] chrs, int width)
	{
		/* --- This Vector contains the starting and ending points for all the parts of string that can be writed in one line --- */
		Vector res = new Vector();
		
		/*
		 * a[0] = startPosition
		 * a[1] = endPosition
		 * a[2] = width Size
		 */
		short[] actualLine = {0,0, 0};
		
		/* --- Iterates through the string to find and separate the words --- */
		char chr = 0;
		
		// Positions are stored as short, so these results hold only for text under 32768 chars.
		while (chr < chrs.length)
		{
			/* --- Restart the word to an invalid state --- */
			int wordWidth = 0;

			/*
			 * First we need to find a word and how much big is the word
			 */
			while ((chr < chrs.length) && (chrs[chr] != '\n') && (chrs[chr]!=' '))
			{
				// Every char adds charSpacing after itself; the last one per row is removed when
				// the result is built.
				wordWidth += getCharacterWidth(chrs[chr]) + charSpacing;
				chr ++;
			}
			
			/* --- Found a word here, what to do now? Put it on a line? --- */
			if (actualLine[2] == 0)
			{
				/* 
				 * 1st case if , there's no line added yet so you can insert one
				 */
				actualLine[1] = (short)(chr-1);
				// An empty row always takes the word, even one wider than width, so words are
				// never split. The row start stays where the row began.
				actualLine[2] += wordWidth;
			}
			else if (actualLine[2] + spaceSize + charSpacing + wordWidth < width)
            {
                    /* 
                            * 2nd case if , there's a line and the word still fits in the width
                    */
                    actualLine[1] = (short)(chr-1);
                    // Between words the gap is spaceSize + charSpacing, and the row must stay
                    // strictly under width. Otherwise the row is closed and the next one starts at
                    // the previous end + 2, skipping one separating space.
                    actualLine[2] += spaceSize + charSpacing +wordWidth;
            }
			else
			{
				/* 
				 * 3rd case if , there's a line added and it passed the width limit
				 */
				
				/* --- Adds the line --- */
				res.addElement(actualLine);
				
				/* --- Starts a new line with the found word --- */
				actualLine = new short[] {
						(short)(((short[])res.elementAt((res.size()-1)))[1] + 2), 
						(short)(chr-1), 
						(short)wordWidth 
				};
			}
			
			/* --- Go to next line --- */
			if ((chr < chrs.length) && (chrs[chr] == '\n'))
			{
				// A newline closes the row even when it is empty. The next row starts after the
				// '\n' with width 0, so "a\n\nb" yields an empty middle row.
				res.addElement(actualLine);
				actualLine = new short[] {
						(short)(chr + 1), (short)(chr + 1), 0
				};
			}
			
			/*
			 * when it arrive here there's a line that fits the space or is added then it moves to the next char
			 */
			chr ++;
		}
		
		/* --- Adds the last line to compute --- */
		if (actualLine[0] > chrs.length-1)
		{
			// Text ending in '\n' leaves the last row starting at chrs.length. These clamps keep
			// both indexes in 0..length-1, which gives [0,0] for empty text.
			actualLine[0] = (short)(chrs.length-1);
		}
		if (actualLine[1] > chrs.length-1)
		{
			actualLine[1] = (short)(chrs.length-1);
		}
		if (actualLine[0] < 0)
		{
			actualLine[0] = 0;
		}
		if (actualLine[1] < 0)
		{
			actualLine[1] = 0;
		}
		res.addElement(actualLine);
		short[][] ret = new short[res.size()][];
		
		for (int p = 0; p < res.size(); p++)
		{
			short [] d = (short[]) res.elementAt(p);
			ret[p] = new short [3];
			ret[p][0] = d[0];
			ret[p][1] = d[1];
			// Drops one trailing charSpacing, flooring at 0. "ab" with widths 5 and 5 and spacing
			// 1 sums to 12 and is stored as 11, matching getLineWidth.
			ret[p][2] = (short) ((d[2] >= charSpacing)?d[2]-charSpacing:0);
		}

		return ret;
	}
	
	/**
	 * Get's the string width sending the chars. Used for one line strings.
	 * @param chrs
	 * @return Width of the string or 0 if nullstring
	 */
	public int getLineWidth(char [] chrs)
	{
		char auxChar;
		// charSpacing falls only between characters, so n characters add n - 1 gaps.
		if (chrs.length >= 1)
		{
			int width = 0;
			width += getCharacterWidth(chrs[0]);
			
			for (int i = 1; i < chrs.length; i++)
			{
				auxChar = chrs[i];
				width += getCharacterWidth(auxChar) + charSpacing;
			}
			
			return width;
		}
		
		return 0;
	}

	/**
	 * Retrieves the width of a unique character.
	 * @param character
	 * @return
	 */
	private int getCharacterWidth(char character)
	{
		if (character == ' ')
		{
			return spaceSize;
		} else
		{
			int position = binarySearchOnChars(character, 0, chars.length - 1);

			/*
			 * Found it? If not returns error
			 */
			if (position < 0)
			{
				return 0;
			} else
			{
				return thePif.getFrameWidth(charFrames[position]);
			}
		}
	}
	
	/**
	 * Search for the chars that we're going to use to represent the text using a quick search algorithm (Binary Search) in ASCII mode.
	 * It USES RECURSION!
	 * @param search Character to retrieve
	 * @param low Start iterator on the array
	 * @param high Finish iterator on the array
	 * @return The array position where the character was found, -1 if it didn't found the character.
	 */
	private int binarySearchOnChars(char search, int low, int high)
	{
		
		/* The divide part of divide and conquer */
		if (high < low)
		{
			/* It didn't found the looked character */
			return -1;
		}

		// Relies on chars being sorted by initialize. If a character appears twice, either
		// matching index may be returned.
		int x = (low + high) / 2;

		/*
		 * It might be the character here!
		 */
		if (chars[x] == search)
		{
			/* Found it! */
			return x;
		}

		/*
		 * The patient part of divide and conquer
		 */
		else if (search < chars[x])
		{
			/* Didn't found it but I'll continue hunting */
			return binarySearchOnChars(search, low, x - 1);
		} else
		{
			/* Didn't found it but I'll continue hunting */
			return binarySearchOnChars(search, x + 1, high);
		}
	} /* End of binarySearchOnChars(char search, int low, int high) */
	
}
