/*
 * Bitmap font that draws text as animation frames. A loader parses a header of metrics and a
 * character-to-frame table, passes the rest of the bytes to PWPifLifeAnimations, and sorts the
 * table for binary search. Drawing looks up each character's frame and advances x by the frame
 * width plus charSpacing; spaces take spaceSize and unknown characters draw nothing. getLineData
 * word-wraps text into [first char, last char, width] rows, which the drawFastString overloads
 * place inside a box by the anchor bits, so text can be wrapped once and redrawn from the rows.
 */
package com.sollanex.dh.legend.j2me.graphics;

import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class PWPiFont
{

	public int fontHeight;
	public int lineSpacing;
	public int charSpacing;
	public int spaceSize;
	/**
	 * Parallel arrays: charFrames[i] is the frame in thePif for chars[i]. initialize sorts both
	 * together by character so binarySearchOnChars can find them.
	 */
	private char[] chars;
	private short[] charFrames;
	PWPifLifeAnimations thePif;

	/**
	 * Same parsing as loadPNGFont, but the frames are built with the longer PWPifLifeAnimations
	 * constructor, with no palette list, no palette caching and a zero buffer size.
	 */
	public static PWPiFont loadPIFont(byte[] fontData)
	{
		return load(fontData, null, false, 0);
	}

	public static PWPiFont loadPNGFont(byte[] fontData)
	{
		return load(fontData);
	}

	/**
	 * Header layout: one skipped byte, four signed bytes (fontHeight, lineSpacing, charSpacing,
	 * spaceSize), a big-endian int count, then count pairs of a char and a short frame index.
	 * offset counts the bytes consumed, 9 + 4*count, which is where frame data starts. Any
	 * exception is printed, and the partly filled font is still returned.
	 */
	private static PWPiFont load(byte[] fontData)
	{
		PWPiFont font = new PWPiFont();
		try
		{
			int offset = 0;
			ByteArrayInputStream bais = new ByteArrayInputStream(fontData);
			DataInputStream dis = new DataInputStream(bais);

			dis.readByte(); // Skip the first byte
			offset++;

			font.fontHeight = dis.readByte();
			offset++;
			font.lineSpacing = dis.readByte();
			offset++;
			font.charSpacing = dis.readByte();
			offset++;
			font.spaceSize = dis.readByte();
			offset++;
			int charQuantity = dis.readInt();
			offset += 4;

			font.chars = new char[charQuantity];
			font.charFrames = new short[charQuantity];

			for (int j = 0; j < charQuantity; j++)
			{
				font.chars[j] = dis.readChar();
				offset += 2;
				font.charFrames[j] = dis.readShort();
				offset += 2;
			}

			font.thePif = new PWPifLifeAnimations(fontData, offset);

			font.initialize();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return font;
	}

	/**
	 * Same header parsing as the private loader; the palette arguments go straight to
	 * PWPifLifeAnimations.
	 */
	public static PWPiFont load(byte[] fontData, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer)
	{
		PWPiFont font = new PWPiFont();
		try
		{
			int offset = 0;
			ByteArrayInputStream bais = new ByteArrayInputStream(fontData);
			DataInputStream dis = new DataInputStream(bais);

			dis.readByte(); // Skip the first byte
			offset++;

			font.fontHeight = dis.readByte();
			offset++;
			font.lineSpacing = dis.readByte();
			offset++;
			font.charSpacing = dis.readByte();
			offset++;
			font.spaceSize = dis.readByte();
			offset++;

			int charQuantity = dis.readInt();
			offset += 4;

			font.chars = new char[charQuantity];
			font.charFrames = new short[charQuantity];

			for (int j = 0; j < charQuantity; j++)
			{
				font.chars[j] = dis.readChar();
				offset += 2;
				font.charFrames[j] = dis.readShort();
				offset += 2;
			}
			// 读取图片数据

			font.thePif = new PWPifLifeAnimations(fontData, offset, palettesToLoad,
					cachePalettes, sizeBuffer, true);

			font.initialize();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return font;
	}

	private void initialize()
	{
		sortChars(0, chars.length - 1);
	}

	/**
	 * Recursive quicksort of chars from a to b inclusive, pivoting on the middle character and
	 * swapping charFrames alongside so each character keeps its frame.
	 */
	private void sortChars(int a, int b)
	{
		int i = a;
		int j = b;
		char x = chars[(a + b) / 2];
		do
		{
			while (chars[i] < x && i < b)
				i++;
			while (x < chars[j] && j > a)
				j--;
			if (i <= j)
			{
				char z = chars[i];
				short sz = charFrames[i];
				chars[i] = chars[j];
				charFrames[i] = charFrames[j];
				chars[j] = z;
				charFrames[j] = sz;
				i++;
				j--;
			}
		}
		while (i <= j);
		if (a < j)
			sortChars(a, j);
		if (i < b)
			sortChars(i, b);
	}

	public void selectColor(int colorSet)
	{
		thePif.setPalette(colorSet);
	}

	// [linesData][0 first char / 1 last char / 2 lineWidth]
	public short[][] drawString(Canvas graphics, String text, int x, int y, int w, int h,
			int anchor)
	{
		return drawString(graphics, text.toCharArray(), x, y, w, h, anchor);
	}

	public short[][] drawString(Canvas graphics, char[] text, int x, int y, int w, int h,
			int anchor)
	{
		// Wraps the text to width w on every call and returns the rows, so later draws can reuse
		// them through drawFastString.
		short[][] mLineData = getLineData(text, w);
		drawFastString(graphics, text, x, y, w, h, anchor, mLineData);
		return mLineData;
	}

	public int drawString(Canvas graphics, String text, int x, int y, int anchor)
	{
		return drawString(graphics, text.toCharArray(), x, y, anchor);
	}

	// 非文本框方式的绘制文字
	public int drawString(Canvas graphics, char[] text, int x, int y, int anchor)
	{
		int auxWidth = 0;

		// Vertical anchor: bit 0x10 moves y down one fontHeight, 0x20 moves it up by lineSpacing,
		// and bit 2 moves it down half a fontHeight. They are checked in that order, so only the
		// first set bit applies.
		if ((anchor & 0x10) != 0)
		{
			y += fontHeight;
		}
		else if ((anchor & 0x20) != 0)
		{
			y -= lineSpacing;
		}
		else if ((anchor & 2) != 0)
		{
			y += (fontHeight / 2);
		}

		// Horizontal anchor: bit 8 shifts x left by the full measured width, and bit 1 by half of
		// it.
		if ((anchor & 8) != 0)
		{
			auxWidth = getLineWidth(text);
			x -= auxWidth;
		}
		else if ((anchor & 1) != 0)
		{
			auxWidth = getLineWidth(text);
			x -= (auxWidth / 2);
		}

		// auxWidth is still zero when no horizontal shift was made, or when the text measured zero
		// wide. It then serves as the pen offset, and the return value includes charSpacing after
		// the last character. Otherwise x itself advances, and the measured width is returned.
		if (auxWidth == 0) // left, upper, or "top|left"
		{
			for (int n = 0; n < text.length; n++)
			{
				char ch = text[n];
				auxWidth += drawChar(graphics, ch, x + auxWidth, y) + charSpacing;
			}
		}
		else
		{
			for (int n = 0; n < text.length; n++)
			{
				char ch = text[n];
				x += drawChar(graphics, ch, x, y) + charSpacing;
			}
		}
		return auxWidth;
	}

	// 允许单行文本或者文本框高度只有一行的情况
	public void drawFastString(Canvas graphics, char[] text, short[][] mLineData, int x,
			int y, int w, int anchor, int nStartLine, int nLineNum)
	{
		// Draws rows nStartLine through nStartLine+nLineNum-1, clamped to the rows available.
		int nEndLine = nStartLine + nLineNum;
		if (nEndLine > mLineData.length)
			nEndLine = mLineData.length;
		y += fontHeight;

		// For right (8) or centre (1) anchors, x moves to the box's right edge or middle; the
		// per-row overload then pulls it back by each row's width.
		if ((anchor & 8) != 0)
			x += w;
		else if ((anchor & 1) != 0)
			x += (w / 2);

		for (int n = nStartLine; n < nEndLine; n++)
		{
			// Rows of zero width are skipped, but they still take up a line of height.
			if (mLineData[n][2] != 0)
			{
				drawFastString(graphics, text, x, y, anchor, mLineData[n]);
			}

			y += lineSpacing + fontHeight;
		}
	}

	// 此处提前算好了所有的行数据
	public short[][] drawFastString(Canvas graphics, char[] text, int x, int y, int w,
			int h, int anchor, short[][] mLineData)
	{
		int i;

		// Counts the rows that fit in h when the last row has no spacing below it. With fontHeight
		// 10, lineSpacing 2 and h 50: 52/12 = 4. With h 45: 47/12 = 3, and since 45 is not a
		// multiple of 10, one more row is dropped, leaving 2.
		int linesQuantity = (h + lineSpacing) / (fontHeight + lineSpacing);
		if (linesQuantity > 1 && h % fontHeight != 0)
			linesQuantity--;

		if (mLineData.length < linesQuantity)
			linesQuantity = mLineData.length;

		int totalHeight = 0;

		if (linesQuantity == 1) // Text has only one line
		{
			totalHeight = fontHeight * linesQuantity;
		}
		else
		{
			totalHeight = (fontHeight + lineSpacing) * linesQuantity;
		}

		// Bit 0x20 ends the block at y, bit 2 centres it in h, and otherwise it starts at y; each
		// case also adds one fontHeight. For example, two rows with fontHeight 10, lineSpacing 2
		// and h 50 give totalHeight 24, so centring adds 10 + (26>>1) = 23.
		if ((anchor & 0x20) != 0)
			y += fontHeight - totalHeight;
		else if ((anchor & 2) != 0)
			y += fontHeight + ((h - totalHeight) >> 1);
		else
			y += fontHeight;

		if ((anchor & 8) != 0)
			x += w;
		else if ((anchor & 1) != 0)
			x += (w / 2);

		for (i = 0; i < linesQuantity; i++)
		{
			if (mLineData[i][2] != 0)
			{
				drawFastString(graphics, text, x, y, anchor, mLineData[i]);
			}
			y += lineSpacing + fontHeight;
		}

		return mLineData;
	}

	public void drawFastString(Canvas g, char[] text, int x, int y, int anchor,
			short[] lineData)
	{
		if ((anchor & 8) != 0)
			x -= lineData[2];
		else if ((anchor & 1) != 0)
			x -= (lineData[2] / 2);

		// lineData[1] is inclusive, so a row [0,4,23] draws characters 0 through 4.
		for (int n = lineData[0]; n < lineData[1] + 1; n++) // 1 for inclusive value
		{
			x += drawChar(g, text[n], x, y) + charSpacing;
		}
	}

	// Draws the character and returns its width
	public int drawChar(Canvas g, char ch, int x, int y)
	{
		int charWidth = 0;
		// A space only advances by spaceSize. A character missing from the font draws nothing and
		// returns 0, though the drawString loops still add charSpacing after it.
		if (ch == ' ')
			charWidth = spaceSize;
		else
		{
			int nCharIndex = binarySearchOnChars(ch, 0, chars.length - 1);
			if (nCharIndex == -1)
			{
				return 0;
			}
			else
			{
				thePif.drawFrame(g, charFrames[nCharIndex], x, y, (byte) 0);
				charWidth = thePif.getFrameWidth(charFrames[nCharIndex]);
			}
		}
		return charWidth;
	}

	public short[][] getLineData(char[] text, int w)
	{
		short[] currentLine; // [0 first char, 1 last char, 2 width]
		Vector result = new Vector();
		currentLine = new short[] {
				0, 0, 0};
		int wordWidth;

		for (char ch = 0; ch < text.length; ch++)
		{
			wordWidth = 0;
			// Measures one word, up to the next space or newline; each character's width includes
			// the charSpacing after it. On exit ch points at the separator, which the loop's ch++
			// then skips.
			while (ch < text.length && text[ch] != '\n' && text[ch] != ' ')
			{
				wordWidth += getCharacterWidth(text[ch]) + charSpacing;
				ch++;
			}

			// The first word always goes on the row, even if wider than w. Later words join only
			// while the row width plus a space plus the word stays strictly below w.
			if (currentLine[2] == 0)
			{ // The first word
				currentLine[1] = (short) (ch - 1);
				currentLine[2] += wordWidth;
			}
			else if ((currentLine[2] + spaceSize + charSpacing + wordWidth) < w)
			{
				currentLine[1] = (short) (ch - 1);
				currentLine[2] += spaceSize + charSpacing + wordWidth;
			}
			else
			{
				// The row is full, so it is stored. The new row starts two places after the
				// previous row's last character, skipping one separator, and holds only this word.
				result.addElement(currentLine);
				short prev = ((short[]) result.elementAt(result.size() - 1))[1]; // previous EOL
				currentLine = new short[] {
						(short) (prev + 2),
						(short) (ch - 1),
						(short) wordWidth
				};
			}
			// A newline closes the row and opens an empty one that starts just after it.
			if (ch < text.length && text[ch] == '\n')
			{
				result.addElement(currentLine);
				currentLine = new short[] {
						(short) (ch + 1),
						(short) (ch + 1),
						0
				};
			}
		}

		// Clamp the last line's indices to the text bounds
		if (currentLine[0] > text.length - 1)
			currentLine[0] = (short) (text.length - 1);
		if (currentLine[1] > text.length - 1)
			currentLine[1] = (short) (text.length - 1);
		// For empty text the clamp above gives -1 and this resets it to 0, so the result is one
		// row {0,0,0}.
		if (currentLine[0] < 0)
			currentLine[0] = 0;
		if (currentLine[1] < 0)
			currentLine[1] = 0;

		result.addElement(currentLine);

		short[][] ret = new short[result.size()][];
		for (int i = 0; i < result.size(); i++)
		{
			short[] data = (short[]) result.elementAt(i);
			ret[i] = new short[3];
			ret[i][0] = data[0];
			ret[i][1] = data[1];
			// Word widths count charSpacing after every character, so one trailing charSpacing is
			// dropped here. With 4-wide glyphs, charSpacing 1 and spaceSize 3, "ab cd" totals 24
			// and is stored as 23, matching getLineWidth.
			ret[i][2] = data[2] >= charSpacing ? (short) (data[2] - charSpacing) : 0;
		}

		return ret;
	}

	public int getLineWidth(char[] line)
	{
		// Width as drawn: every glyph plus charSpacing between neighbours, with none after the
		// last. Widths 5, 6 and 7 with spacing 1 give 20; empty input gives 0.
		if (line.length >= 1)
		{
			int width = 0;
			width += getCharacterWidth(line[0]);

			for (int n = 1; n < line.length; n++)
			{
				char ch = (char) line[n];
				width += (getCharacterWidth(ch) + charSpacing);
			}
			return width;
		}
		else
			return 0;
	}

	private int getCharacterWidth(char ch)
	{
		int charWidth = 0;
		if (ch == ' ')
			charWidth = spaceSize;
		else
		{
			int charIndex = binarySearchOnChars(ch, 0, chars.length - 1);
			charWidth = charIndex < 0 ? 0 : thePif.getFrameWidth(charFrames[charIndex]);
		}
		return charWidth;
	}

	/**
	 * Relies on chars being sorted by initialize. Returns the index of a match between startIndex
	 * and endIndex, or -1 once the range is empty.
	 */
	private int binarySearchOnChars(char ch, int startIndex, int endIndex)
	{
		if (endIndex < startIndex)
			return -1;

		int mid = (startIndex + endIndex) / 2;
		if (chars[mid] == ch)
			return mid;

		if (ch < chars[mid])
			return binarySearchOnChars(ch, startIndex, mid - 1);
		else
			return binarySearchOnChars(ch, mid + 1, endIndex);
	}
}
