package com.sollanex.dh.droid.j2me.graphics;

import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class PWPiFont {

    /** Basic font height. */
    public int fontHeight;
    /** Line spacing. */
    public int lineSpacing;
    /** Character spacing. */
    public int charSpacing;
    /** Space size. */
    public int spaceSize;
    /** All font characters. */
    private char[] chars;
    /** All character frames. */
    private short[] charFrames;
    /** Pif used for draw the characters.  */
    PWPifLifeAnimations thePif;

    /**
     * Loads with no palettes listed, no palette caching and a buffer size of zero.
     */
    public static PWPiFont loadPIFont(byte[] fontBytes) {
        return PWPiFont.load(fontBytes, null, false, 0);
    }
    public static PWPiFont loadPNGFont(byte[] fontBytes) {
        return PWPiFont.load(fontBytes);
    }
    /** 
     * Reads the font header and the character table, then loads the pif data
     * that follows them in the same byte array.
     */
    private static PWPiFont load(byte[] fontBytes) {
        
        PWPiFont thePwFont = new PWPiFont();
        try {
            //constructs a ByteArrayInputStream and a DataInputStream
            int filePos = 0;
            ByteArrayInputStream bin = new ByteArrayInputStream(fontBytes);
            DataInputStream in = new DataInputStream(bin);

            //initializes the variables
            in.readByte();
            filePos++; //header byte, ignored
            thePwFont.fontHeight = in.readByte();
            filePos++;
            thePwFont.lineSpacing = in.readByte();
            filePos++;
            thePwFont.charSpacing = in.readByte();
            filePos++;
            thePwFont.spaceSize = in.readByte();
            filePos++;

            // The header is 9 bytes: five single bytes, then a big-endian int count. Each table
            // entry is a char plus a short, so the pif data starts at 9 + 4 * count; 3 characters
            // put it at byte 21.
            int charQuantity = in.readInt();
            filePos += 4;

            thePwFont.chars = new char[charQuantity];
            thePwFont.charFrames = new short[charQuantity];

            //intializes chars and frames
            for (int i = 0; i < charQuantity; i++) {
                thePwFont.chars[i] = (char) in.readChar();
                filePos += 2;
                thePwFont.charFrames[i] = (short) in.readShort();
                filePos += 2;
            }

            
            // filePos must equal the number of bytes consumed above, or the pif data is read from
            // the wrong offset.
            thePwFont.thePif = new PWPifLifeAnimations(fontBytes, filePos);

            thePwFont.initialize();
        } catch (Exception e) {
            // The font is returned even after a failure, with only the fields set so far; chars
            // may be null.
            e.printStackTrace();
        }

        return thePwFont;

    }
    /** 
     * Reads the font header and the character table, then loads the pif data
     * that follows them in the same byte array.
     */
    public static PWPiFont load(byte[] fontBytes, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer) {

        PWPiFont thePwFont = new PWPiFont();
        try {
            //constructs a ByteArrayInputStream and a DataInputStream
            int filePos = 0;
            ByteArrayInputStream bin = new ByteArrayInputStream(fontBytes);
            DataInputStream in = new DataInputStream(bin);

            //initializes the variables
            in.readByte();
            filePos++; //header byte, ignored
            thePwFont.fontHeight = in.readByte();
            filePos++;
            thePwFont.lineSpacing = in.readByte();
            filePos++;
            thePwFont.charSpacing = in.readByte();
            filePos++;
            thePwFont.spaceSize = in.readByte();
            filePos++;

            // Same layout as the one-argument load; filePos must track every byte read.
            int charQuantity = in.readInt();
            filePos += 4;

            thePwFont.chars = new char[charQuantity];
            thePwFont.charFrames = new short[charQuantity];

            //intializes chars and frames
            for (int i = 0; i < charQuantity; i++) {
                thePwFont.chars[i] = (char) in.readChar();
                filePos += 2;
                thePwFont.charFrames[i] = (short) in.readShort();
                filePos += 2;
            }

            
            thePwFont.thePif = new PWPifLifeAnimations(fontBytes, filePos, palettesToLoad, cachePalettes, sizeBuffer, true);

            thePwFont.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return thePwFont;

    }

    /** Auxiliar method that should be called once, after all the character fields are already set. */
    private void initialize() {
        //sorts the chars in ascending order
        sortChars(0, chars.length - 1);
    }

    /** Sorts the chars. */
    private void sortChars(int bottom, int top) {
        // Quicksort. charFrames is swapped together with chars so that each char keeps its own
        // frame.
        int i = bottom, j = top;
        char pivot = chars[(bottom + top) / 2];

        do {
            while (chars[i] < pivot && i < top) {
                i++;
            }
            while (pivot < chars[j] && j > bottom) {
                j--;
            }

            if (i <= j) {
                //swap chars value
                char charAux = chars[i];
                short frameAux = charFrames[i];

                chars[i] = chars[j];
                charFrames[i] = charFrames[j];

                chars[j] = charAux;
                charFrames[j] = frameAux;

                i++;
                j--;
            }
        } while (i <= j);
        if (bottom < j) {
            sortChars(bottom, j);
        }
        if (i < top) {
            sortChars(i, top);
        }

    }

	public void selectColor(int number) {
		thePif.setPalette(number);
	}

	/** 
	 * Draws a string with a rectangular size, and breaks the words, returning the line data. 
	 * The method supports new line and word wrap.
	 */
    public short[][] drawString(Canvas g, String message, int x, int y, int columnSize, int rowSize, int anchor) {
        return drawString(g, message.toCharArray(), x, y, columnSize, rowSize, anchor);
    }
    /** 
     * Draws a string with a rectangular size, and breaks the words, returning the line data. 
     * The method supports new line and word wrap.
     */
    public short[][] drawString(Canvas g, char[] message, int x, int y, int columnSize, int rowSize, int anchor) {
        short[][] line = getLineData(message, columnSize);
        drawFastString(g, message, x, y, columnSize, rowSize, anchor, line);
        return line;
    }

    /** Draws a string with no word wrap and no new line support. Returns the string width */
    public int drawString(Canvas g, String message, int x, int y, int anchor) {
        return drawString(g, message.toCharArray(), x, y, anchor);
    }

    /** Draws a string with no word wrap and no new line support. Returns the string width */
    public int drawString(Canvas g, char[] message, int x, int y, int anchor) {
        //vertical anchor
        if ((anchor & 0x10) != 0) {
            y += fontHeight;
        } else if ((anchor & 0x20) != 0) {
            y -= lineSpacing;
        } else if ((anchor & 2) != 0) {
            y += fontHeight / 2;
        }

        //horizontal anchor
        int stringWidth = 0;
        if ((anchor & 8) != 0) {
            stringWidth = getLineWidth(message);
            x -= stringWidth;
        } else if ((anchor & 1) != 0) {
            stringWidth = getLineWidth(message);
            x -= stringWidth / 2;
        }

        //draws the whole string
        if (stringWidth == 0) {
            for (int index = 0; index < message.length; index++) {
                int charWidth = drawChar(g, message[index], x + stringWidth, y);
                stringWidth += charWidth + charSpacing;
            }
        } else {
            for (int index = 0; index < message.length; index++) {
                int charWidth = drawChar(g, message[index], x, y);
                x += charWidth + charSpacing;
            }

        }

        return stringWidth;
    }

    /** Draws a portion of a fast string (it must be already parsed). */
    public void drawFastString(Canvas g, char[] message, short[][] line, int x, int y, int columnSize, int anchor, int initY, int rowSize) {
        // Here rowSize counts lines, not pixels. Rows initY to initY + rowSize - 1 are drawn,
        // clipped to the number of lines, always placed from the top.
        int fY = initY + rowSize;
        if (fY > line.length) {
            fY = line.length;
        }
        //horizontal anchor
        if ((anchor & 8) != 0) {
            x += columnSize;
        } else if ((anchor & 1) != 0) {
            x += columnSize / 2;
        }

        //draw the first y, considering the anchor
        //it assumes anchor top
        y += fontHeight;

        for (int i = initY; i < fY; i++) {
            // Lines of zero width are skipped but still take up a row.
            if (line[i][2] != 0) {
                drawFastString(g, message, x, y, anchor, line[i]);
            }
            y += lineSpacing + fontHeight;
        }
    }

    /** Draws a fast string (it must be already parsed). */
    public short[][] drawFastString(Canvas g, char[] message, int x, int y, int columnSize, int rowSize, int anchor, short[][] line) {
        //finds how many lines will be drawn 
        int lastLine = (rowSize + lineSpacing) / (fontHeight + lineSpacing);
        if (lastLine > 1 && rowSize % fontHeight != 0) {
            lastLine--;
        }
        if (line.length < lastLine) {
            lastLine = line.length;
        }
        // A single line takes fontHeight. With more lines, each one also adds a lineSpacing, the
        // last included.
        int sizeY = 0;
        if (lastLine == 1) {
            sizeY = fontHeight * lastLine;
        } else {
            sizeY = (fontHeight + lineSpacing) * lastLine;
        }
        //vertical anchor
        if ((anchor & 0x20) != 0) {
            y += fontHeight - sizeY;
        } else if ((anchor & 2) != 0) {
            y += ((rowSize - sizeY) >> 1) + fontHeight;
        } else {
            y = y + fontHeight;
        }

        //horizontal anchor
        if ((anchor & 8) != 0) {
            x += columnSize;
        } else if ((anchor & 1) != 0) {
            x += columnSize / 2;
        }
        int fY = lastLine;
        for (int i = 0; i < fY; i++) {
            if (line[i][2] != 0) {
                drawFastString(g, message, x, y, anchor, line[i]);
            }
            y += lineSpacing + fontHeight;
        }
        return line;
    }

    /** Draws a single fast string (it must be already parsed). */
    public void drawFastString(Canvas g, char[] message, int x, int y, int anchor, short[] columnInfo) {
        //horizontal anchor
        //here we have to fill anchor data (the column size is on index 2)
        if ((anchor & 8) != 0) {
            x -= columnInfo[2];
        } else if ((anchor & 1) != 0) {
            x -= columnInfo[2] / 2;
        }
        for (int i = columnInfo[0]; i < columnInfo[1] + 1; i++) {
            int charWidth = drawChar(g, message[i], x, y);
            x += charWidth + charSpacing;
        }
    }

    /** Draws a single char. Returns the character width. */
    public int drawChar(Canvas g, char letter, int x, int y) {
        int charWidth = 0;
        if (letter == ' ') {
            charWidth = spaceSize;
        } else {
            int charId = binarySearchOnChars(letter, 0, chars.length - 1);
            if (charId == -1) {
                charWidth = 0;
            } else {
                thePif.drawFrame(g, charFrames[charId], x, y, (byte) 0);
                charWidth = thePif.getFrameWidth(charFrames[charId]);
            }
        }

        return charWidth;

    }

    /**Pre-calculates the line break, giving the lines info (column size). */
    public short[][] getLineData(char[] message, int maxWidth) {

        Vector specificLine = new Vector();
        //start index, end index, line width
        short[] line = new short[]{0, 0, 0};

        // Each word size includes a charSpacing after every char. With char width 5, charSpacing 1
        // and spaceSize 3, "ab cd" gives 12 + 3 + 1 + 12 = 28, reported as 27 after the trailing
        // spacing is removed.
        for (char index = 0; index < message.length; index++) {
            //processes the word from x to index
            //the width of this word is size
            int size = 0;
            while (index < message.length && message[index] != '\n' && message[index] != ' ') {
                char charWidth = message[index];
                size += getCharacterWidth(charWidth) + charSpacing;
                index++;
            }

            //organizes them into lines
            if (line[2] == 0) {
                //adds the first word
                line[1] = (short) (index - 1);
                line[2] += size;

            } else if (line[2] + spaceSize + charSpacing + size < maxWidth) {
                //updates the current line
                line[1] = (short) (index - 1);
                line[2] += spaceSize + charSpacing + size;

            } else {
                //pushes current and adds a new line

                specificLine.addElement(line);
                // The new line starts two past the previous end, which skips the single space
                // between the words.
                line = new short[]{(short) (((short[]) specificLine.elementAt(specificLine.size() - 1))[1] + 2), (short) (index - 1), (short) (size)};

            }

            //new line char, pushes current and adds a new line
            if (index < message.length && message[index] == '\n') {
                specificLine.addElement(line);
                line = new short[]{(short) (index + 1), (short) (index + 1), (short) 0};
            }

        }

        //ensures valid boundaries of the last line
        if (line[0] > message.length - 1) {
            line[0] = (short) (message.length - 1);
        }
        if (line[1] > message.length - 1) {
            line[1] = (short) (message.length - 1);
        }
        if (line[0] < 0) {
            line[0] = (short) 0;
        }
        if (line[1] < 0) {
            line[1] = 0;
        }

        //the last line
        specificLine.addElement(line);
        short[][] ret = new short[specificLine.size()][];
        for (int index = 0; index < specificLine.size(); index++) {
            short[] data = (short[]) specificLine.elementAt(index);
            ret[index] = new short[3];
            ret[index][0] = data[0];
            ret[index][1] = data[1];
            // Removes the trailing charSpacing counted after each word's last char, never going
            // below 0.
            ret[index][2] = data[2] >= charSpacing ? (short) (data[2] - charSpacing) : (short) (0);
        }
        return ret;
    }

    /** Returns the line width (summing each characters and char spacing. */
    public int getLineWidth(char[] letters) {
        if (letters.length < 1) {
            return 0;
        }
        int lineWidth = 0;

        //the first char has no char spacing before it
        lineWidth += getCharacterWidth(letters[0]);
        for (int index = 1; index < letters.length; index++) {
            char letter = letters[index];

            lineWidth += getCharacterWidth(letter) + charSpacing;
        }
        return lineWidth;

    }

    /** Returns the character width. */
    private int getCharacterWidth(char letter) {
        int charWidth = 0;
        if (letter == ' ') {
            charWidth = spaceSize;
        } else {
            //searches the character
            int charId = binarySearchOnChars(letter, 0, chars.length - 1);
            charWidth = (charId < 0) ? 0 : thePif.getFrameWidth(charFrames[charId]);
        }

        return charWidth;
    }

    /** Searches the character reference. */
    private int binarySearchOnChars(char character, int left, int right) {
        int index = -1;
        if (right < left) {
            return index;
        } else {
            int middle = (left + right) / 2;
            if (chars[middle] == character) {
                return middle;
            } else {
                char letter = character;

                if (letter < chars[middle]) {
                    index = binarySearchOnChars(letter, left, middle - 1);
                } else {
                    index = binarySearchOnChars(letter, middle + 1, right);
                }
            }

        }
        return index;
    }


}
