/*
 * Bitmap font loaded from a byte array: a header gives font height, line spacing, character
 * spacing, space width and a table of characters with frame numbers, and the bytes after it go to
 * PWPifLifeAnimations, which holds and draws the glyph frames. After loading, the characters are
 * sorted together with their frames so binarySearchOnChars can find a glyph. getLineData
 * word-wraps text into rows of {first index, last index, pixel width}, which the drawFastString
 * methods place by anchor bits and draw glyph by glyph through drawChar.
 */
package com.sollanex.dh.mimmi.j2me.graphics;

import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class PWPiFont {
    PWPifLifeAnimations thePif;
    /**
     * Frame index of the character at the same position in chars; sortChars reorders the two
     * arrays together.
     */
    private short[] charFrames;
    public int charSpacing, lineSpacing, fontHeight, spaceSize;
    private char[] chars;
    

    public static PWPiFont loadPIFont(byte[] PIFont) {
        return load(PIFont, null, false, 0);
    }
    public static PWPiFont loadPNGFont(byte[] PIFont) {
    	return load(PIFont);
    }
    private static PWPiFont load(byte[] data) {
    	 PWPiFont font = new PWPiFont();
         try{
             int i = 0;
             ByteArrayInputStream bais = new ByteArrayInputStream(data);
             DataInputStream dis = new DataInputStream(bais);
             dis.readByte();
             i++;
             font.fontHeight = dis.readByte();
             i++;
             font.lineSpacing = dis.readByte();
             i++;
             font.charSpacing = dis.readByte();
             i++;
             font.spaceSize = dis.readByte();
             i++;

             // Get character info.
             int charQuantity = dis.readInt();
             i += 4;
             font.chars = new char[charQuantity];
             font.charFrames = new short[charQuantity];
             for( int j = 0; j < charQuantity; j++ ){
                     font.chars[j] = dis.readChar();
                     i += 2;
                     font.charFrames[j] = dis.readShort();
                     i += 2;
             }

             // Get the PIF data.
             font.thePif = new PWPifLifeAnimations(data, i);
             font.initialize();
         }
         catch( Exception e ){
                 e.printStackTrace();
         }
         return font;
	}
    public static PWPiFont load(byte[] data, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer) {
        PWPiFont font = new PWPiFont();
        try{
            // i counts bytes consumed so the glyph data starts right after the table: 5 header
            // bytes, 4 for the count and 4 per character, e.g. 21 for three characters.
            int i = 0;
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            // The first byte is skipped; the rest are signed, so a stored value above 127 reads as
            // negative.
            dis.readByte();
            i++;
            font.fontHeight = dis.readByte();
            i++;
            font.lineSpacing = dis.readByte();
            i++;
            font.charSpacing = dis.readByte();
            i++;
            font.spaceSize = dis.readByte();
            i++;

            // Get character info.
            int charQuantity = dis.readInt();
            i += 4;
            font.chars = new char[charQuantity];
            font.charFrames = new short[charQuantity];
            for( int j = 0; j < charQuantity; j++ ){
                    font.chars[j] = dis.readChar();
                    i += 2;
                    font.charFrames[j] = dis.readShort();
                    i += 2;
            }

            // Get the PIF data.
            font.thePif = new PWPifLifeAnimations(data, i, palettesToLoad, cachePalettes, sizeBuffer, true);

            font.initialize();
        }
        catch( Exception e ){
                e.printStackTrace();
        }
        return font;
    }
    private void initialize(){    
            sortChars( 0, chars.length - 1 );
    }
    /**
     * Quicksort around the middle element, swapping chars and charFrames in step so each character
     * keeps its frame; binarySearchOnChars relies on this ascending order.
     */
    private void sortChars(int low, int high) {  
        int l = low;  
        int h = high;  
        char mid = chars[(low + high) / 2];  
        do {  
            while (chars[l] < mid && l < high)  
                l++;  
            while (mid < chars[h] && h > low)  
                h--;  
            if (l <= h) {  
                char x = chars[l];  
                short x2 = charFrames[l];  
                chars[l] = chars[h];  
                charFrames[l] = charFrames[h];  
                chars[h] = x;  
                charFrames[h] = x2;  
                l++;  
                h--;  
            }  
        } while (l <= h);  
        if (low < h)  
        	sortChars(low, h);  
        if (l < high)  
        	sortChars(l, high);  
    }
    public void selectColor(int number) {
    	thePif.setPalette(number);
    }
    public short[][] drawString(Canvas graphics, String text, int x, int y, int width, int height, int anchor) {
    	return drawString(graphics, text.toCharArray(), x, y, width, height, anchor);
    }
    public short[][] drawString(Canvas graphics, final char[] data, int x, int y, int width, int height, int anchor) {
    	short[][] mLineData = getLineData( data, width ); 
		drawFastString(graphics, data, x, y, width, height, anchor, mLineData );
		return mLineData;
	}
    public int drawString(Canvas graphics, String text, int x, int y, int anchor) {
    	return drawString(graphics, text.toCharArray(), x, y, anchor);
    }
    public int drawString(Canvas graphics, char[] data, int x, int y, int anchor) {
		int baseOffset = 0;
		int width = 0;
		// anchor 位: 0x10 上, 0x20 下, 2 垂直居中, 8 右, 1 水平居中
		if ((anchor & 0x10) != 0) {
			// Shifts y down a full font height for top, up by lineSpacing for bottom, and down
			// half a height for vertical centre.
			baseOffset = fontHeight;
		} else if( (anchor & 0x20 ) != 0){
			baseOffset = -lineSpacing; 
		} else if ((anchor & 2) != 0) {
			baseOffset = fontHeight / 2;
		}
		y += baseOffset;
		if ((anchor & 8) != 0) {
			width = getLineWidth(data);
			x -= width;
		} else if ((anchor & 1) != 0) {
			width = getLineWidth(data);
			x -= width / 2;
		}
		// Left-aligned text is measured while drawing, so the result includes a trailing
		// charSpacing; right or centred text returns getLineWidth, which does not. With glyph
		// widths 5 and 6 and spacing 1, "ab" returns 13 left-aligned but 12 otherwise.
		if (width == 0){
			for (int i = 0; i < data.length; i++) {
				width += drawChar(graphics, data[i], x + width, y) + charSpacing;
			}
			return width;
		}else{
			for (int i = 0; i < data.length; i++) {
				x += drawChar(graphics, data[i], x, y) + charSpacing;
			}
			return width; 
		}
		
	}
	public void drawFastString(Canvas graphics, char text[], short[][] mLineData, int x, int y, int width, int anchor, int loopStartIndex, int loopRange) {
		// Draws rows from loopStartIndex up to, not including, loopStartIndex + loopRange, capped
		// at the row count, one fontHeight + lineSpacing apart.
		int len = loopStartIndex + loopRange;
		
        if(len > mLineData.length){
            len = mLineData.length;
        }
		y += fontHeight;
		// x moves to the box's right edge or centre; the per-row overload then subtracts the row
		// width or half of it.
		if ((anchor & 8) != 0) {
			x += width;
		} else if ((anchor & 1) != 0) {
			x += width / 2;
		}
        for( int i = loopStartIndex; i < len; i++ ){
        	// Zero-width rows are skipped but still take vertical space, so blank lines are kept.
        	if( mLineData[i][2] != 0 ){
        	 drawFastString(graphics, text, x, y, anchor, mLineData[i]);
        	}
            y += (lineSpacing+fontHeight);
        }
    }
	public short[][] drawFastString(Canvas graphics, final char text[], int x, int y, int width, int height, int anchor, short[][] mLineData) {
		int lHeight = fontHeight;
		// Rows that fit in height: with height 50, fontHeight 12 and lineSpacing 4, (50 + 4) / 16
		// = 3, reduced to 2 because 50 is not a multiple of 12. Rows beyond that are not drawn.
		int lLineNum = (height + lineSpacing)/(lHeight + lineSpacing);
		if( lLineNum > 1 && height % lHeight!= 0){
			lLineNum--;
		}
		if ( mLineData.length < lLineNum ){
			lLineNum = mLineData.length ;
		}
		// With more than one row the block counts lineSpacing after each row: 2 rows give 32. Then
		// bottom raises drawY by 32 - 12 = 20, vertical centre lowers it by (50 - 32) / 2 + 12 =
		// 21, and any other anchor lowers it by 12.
		int lTotalHeight = 0;
		if( lLineNum == 1 ){
			lTotalHeight = lHeight * lLineNum;
		}else{
			lTotalHeight = (lineSpacing + lHeight)*lLineNum;
		}
		int drawY = y;
		if ((anchor & 0x20) != 0) {
			drawY -= lTotalHeight - lHeight;
		} else if( (anchor & 2 ) != 0){
			drawY += (( (height-lTotalHeight) >> 1 ) + lHeight);
		} else if ((anchor & 0x10) != 0) {
			drawY += lHeight;
		} else{
			drawY += lHeight;
		}
		if ((anchor & 8) != 0) {
			x += width;
		} else if ((anchor & 1) != 0) {
			x += width / 2;
		}
		for( int i = 0; i < lLineNum; i++ ){
        	if( mLineData[i][2] != 0  ){
        		drawFastString(graphics, text, x, drawY, anchor, mLineData[i]);
        	}
            drawY += (lineSpacing + lHeight);
        }
		return mLineData ;
	}
	public void drawFastString(Canvas graphics, char text[], int x, int y, int anchor, short[] data) {
		if ((anchor & 8) != 0) {
			x -= data[2];
		} else if ((anchor & 1) != 0) {
			x -= data[2] / 2;
		}
		
		for (int i = data[0] ; i < data[1] + 1;  i++) {
			x += drawChar(graphics, text[i], x, y) + charSpacing;
		}
	}
    public int drawChar(Canvas g, char character, int x, int y) {
        // A space draws nothing and advances spaceSize; a character missing from the font draws
        // nothing and advances 0. Callers add charSpacing themselves.
        if (character == ' ')
            return this.spaceSize;
        else {
            int charIndex = binarySearchOnChars(character, 0, chars.length -1);
            if (charIndex == -1)
                return 0;
            else {
            	thePif.drawFrame(g, charFrames[charIndex], x, y, (byte)0);
                return thePif.getFrameWidth(charFrames[charIndex]);
            }
        }
    }
    public short[][] getLineData(final char[] text, int width){
		short[] charRange = new short[] { 0, 0, 0 };
		Vector temp = new Vector();
		int wordWidth = 0;
		for (char i = 0; i < text.length; i++) {
			wordWidth = 0;
			for (; i < text.length; i++) {
				if (text[i] == '\n')
					break;
				if ( text[i] == ' ' )
					break;
				wordWidth += getCharacterWidth(text[i]) + charSpacing;
			}
			// An empty row takes the next word whatever its width, so a word wider than width gets
			// a row of its own; otherwise the word joins only if row + space + charSpacing + word
			// is strictly less than width.
			if (charRange[2] == 0) {
				charRange[1] = (short) (i - 1);
				charRange[2] += wordWidth;
			} else if (charRange[2] + this.spaceSize + charSpacing + wordWidth < width) {
				charRange[1] = (short) (i - 1);
				charRange[2] += this.spaceSize + charSpacing + wordWidth;
			} else {
				// The new row starts two past the previous row's end, skipping the space. Example:
				// "ab cd" with glyph width 5, charSpacing 1, spaceSize 3, width 20: "ab" gives
				// [0,1,12]; adding "cd" needs 28, so the rows become [0,1,12] and [3,4,12].
				temp.addElement(charRange);
				charRange = new short[] {
						(short) (((short[])temp.elementAt(temp
								.size() - 1))[1] + 2), (short) (i - 1),
						(short) wordWidth };
			}
			if (i < text.length) {
				if (text[i] == '\n') {
					temp.addElement(charRange);
					charRange = new short[] { (short) (i + 1), (short) (i + 1),
							0 };
				}
			}
		}
		// Clamping keeps indexes inside the text; for empty text the single row ends as [0,0,0],
		// which the draw methods skip.
		if (charRange[0] > text.length - 1) {
			charRange[0] = (short) (text.length - 1);
		}
		if (charRange[1] > text.length - 1) {
			charRange[1] = (short) (text.length - 1);
		}
		if (charRange[0] < 0) {
			charRange[0] = 0;
		}
		if (charRange[1] < 0) {
			charRange[1] = 0;
		}
		temp.addElement(charRange);
		short[][] strtemp = new short[temp.size()][];
		for (int i = 0; i < temp.size(); i++) {
			short[] data = (short[])temp.elementAt(i);
			// Each width drops the charSpacing counted after the last glyph, so the example rows
			// end with width 11; widths below charSpacing become 0.
			strtemp[i] = new short[] {
					data[0],
					data[1],
					data[2] >= charSpacing ? (short) (data[2] - charSpacing) : 0 };
		}
		return strtemp;
	}
	public int getLineWidth(final char[] text) {
		if (text.length >= 1) {
			int wordWidth = 0;
			wordWidth += getCharacterWidth(text[0]);
			for (int i = 1; i < text.length; i++) {
				char auxChar = text[i];
				wordWidth += getCharacterWidth(auxChar);
				wordWidth += charSpacing;
			}
			return wordWidth;
		} else {
			return 0;
		}
	}
    private int getCharacterWidth( char character ) {
        if( character == ' ' ) {
                return spaceSize;
        } else {
                // Search for char location.
                int charIndex = binarySearchOnChars( character, 0, chars.length -1);
                if( charIndex < 0 )
                        return 0;
                else
                        return thePif.getFrameWidth(charFrames[charIndex]);
        }
    }
    /**
     * Recursive binary search over the sorted chars, returning -1 when absent; with duplicate
     * characters any one of them may be found.
     */
    private int binarySearchOnChars(char charToFind, int first, int last) {
		if (last < first) {
			return -1;
		} else {
			int index = (first + last) / 2;
			if (chars[index] == charToFind) {
				return index;
			} else {
				if (charToFind < chars[index]) {
					return binarySearchOnChars(charToFind, first, index - 1);
				} else {
					return binarySearchOnChars(charToFind, index + 1, last);
				}
			}
		}
	}
}
