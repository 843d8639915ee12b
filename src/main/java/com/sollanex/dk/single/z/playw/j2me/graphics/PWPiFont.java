/*
 * Draws text with a proportional font whose glyphs are frames of a ZedAnimation built from the
 * same byte array that load parses for metrics and a character-to-frame table. After loading, that
 * table is sorted by character so drawChar and getCharacterWidth can binary-search it, and each
 * glyph's advance is its frame width. getLineData greedily wraps text into triples of first index,
 * last index and pixel width. The drawFastString overloads then position those lines by anchor and
 * draw them one by one. drawString either does both steps inside a box or draws one unwrapped
 * line.
 */
package com.sollanex.dk.single.z.playw.j2me.graphics;

import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class PWPiFont {

    /**
     * Parallel to charFrames: index j pairs a character with its animation frame, and sortChars
     * swaps both arrays together to keep the pairs intact.
     */
    private char[] chars;
    private short[] charFrames;
    private int charSpacing;
    private int spaceSize;
    public int fontHeight;
    public int lineSpacing;
    ZedAnimation theZIF;

    public PWPiFont(byte[] tlifFile, int currentPalette) {
        this.theZIF = new ZedAnimation(tlifFile, currentPalette, false);
        this.theZIF.EnablePrecalcImage(1);
        ZedAnimation.SetPrecalcImagePoolSize(1);
        load(tlifFile);
    }

    private void load(byte[] tlifFile) {

        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(tlifFile);
            DataInputStream dis = new DataInputStream(bais);

            // The four leading bytes are not part of the font metrics and are passed over before
            // the header fields.
            dis.skipBytes(4);

            loadFontInfo(dis);

            this.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadFontInfo(DataInputStream dis)
            throws IOException {

        // The stored byte is 2 more than the height used, e.g. a byte of 16 gives fontHeight 14.
        this.setFontHeight(dis.readByte() - 2);

        this.setLineSpacing(dis.readByte());

        this.charSpacing = dis.readByte();

        // The byte is still read so the fields after it stay aligned; overriding it with 0 makes
        // every charSpacing term below add nothing.
        this.charSpacing = 0;

        this.spaceSize = dis.readByte();

        // A signed short count followed by that many pairs of a two-byte char and a short frame
        // index.
        int charQuantity = dis.readShort();

        this.chars = new char[charQuantity];
        this.charFrames = new short[charQuantity];

        for (int j = 0; j < charQuantity; j++) {
            this.chars[j] = dis.readChar();
            this.charFrames[j] = dis.readShort();
        }
    }

    /**
     * Sorting must finish before any lookup, since binarySearchOnChars assumes chars is ascending.
     */
    private void initialize() {
        this.sortChars(0, this.chars.length - 1);
    }

    /**
     * Recursive partition sort around the middle character; charFrames is swapped alongside chars.
     */
    private void sortChars(int first, int last) {
        int i = first;
        int j = last;
        char x = this.chars[(first + last) / 2];
        do {
            while (this.chars[i] < x && i < last) {
                i++;
            }
            while (x < this.chars[j] && j > first) {
                j--;
            }
            if (i <= j) {
                char tmpChar = this.chars[i];
                short tmpShort = this.charFrames[i];

                this.chars[i] = this.chars[j];
                this.charFrames[i] = this.charFrames[j];

                this.chars[j] = tmpChar;
                this.charFrames[j] = tmpShort;
                i++;
                j--;
            }
        } while (i <= j);
        if (first < j) {
            sortChars(first, j);
        }
        if (i < last) {
            sortChars(i, last);
        }
    }

    public void selectColor(int number) {
        this.theZIF.setPalette(number);
    }

    public short[][] drawString(Canvas graphics, String text, int x, int y, int width, int height, int anchor) {
        char[] data = text.toCharArray();
        return drawString(graphics, data, x, y, width, height, anchor);
    }

    /**
     * Wraps the text to width and draws it in the box; the returned line data can be passed to
     * drawFastString later to redraw without wrapping again.
     */
    public short[][] drawString(Canvas graphics, char[] data, int x, int y, int width, int height, int anchor) {
        short[][] mLineData = getLineData(data, width);
        drawFastString(graphics, data, x, y, width, height, anchor, mLineData);
        return mLineData;
    }

    public int drawString(Canvas graphics, String text, int x, int y, int anchor) {
        char[] data = text.toCharArray();
        return drawString(graphics, data, x, y, anchor);
    }

    public int drawString(Canvas graphics, char[] data, int x, int y, int anchor) {

        // anchor bits: 0x10 top, 0x20 bottom, 0x02 vcenter, 0x08 right, 0x01 hcenter
        if ((anchor & 0x10) != 0) {
            // Top anchoring shifts y down by one font height before glyphs are drawn at it.
            y += this.getFontHeight();
        } else if ((anchor & 0x20) != 0) {
            y -= this.getLineSpacing();
        } else if ((anchor & 0x02) != 0) {
            y += this.getFontHeight() / 2;
        }

        int lineWidth = 0;

        // For right or center anchoring the whole width is measured first. E.g. a 50-pixel line
        // anchored right at x = 100 starts at 50, or at 75 when centered.
        if ((anchor & 0x08) != 0) {
            lineWidth = this.getLineWidth(data);
            x -= lineWidth;
        } else if ((anchor & 0x01) != 0) {
            lineWidth = this.getLineWidth(data);
            x -= lineWidth / 2;
        }

        int offset = 0;

        // Left-anchored text, or anchored text measuring 0, returns the summed advances; otherwise
        // the measured width is returned.
        if (lineWidth == 0) {
            for (int i = 0; i < data.length; i++) {
                offset += this.drawChar(graphics, data[i], x + offset, y)
                        + this.charSpacing;
            }
            return offset;
        }
        for (int i = 0; i < data.length; i++) {
            x += (this.drawChar(graphics, data[i], x, y) + this.charSpacing);
        }
        return lineWidth;
    }

    /**
     * Draws lines firstLine to firstLine + linesToDraw - 1, clamped to the line count. Each line
     * moves down by fontHeight plus lineSpacing, and a zero-width line is not drawn but still
     * takes its vertical space.
     */
    public void drawFastString(Canvas graphics, char[] text, short[][] mLineData, int x, int y, int width, int anchor,
            int firstLine, int linesToDraw) {
        int maxLines = firstLine + linesToDraw;

        if (maxLines > mLineData.length) {
            maxLines = mLineData.length;
        }
        int oldY = y + this.getFontHeight();

        if ((anchor & 0x08) != 0) {
            x += width;
        } else if ((anchor & 0x01) != 0) {
            x += (width / 2);
        }
        for (int i = firstLine; i < maxLines; i++) {

            if (mLineData[i][2] != 0) {
                drawFastString(graphics, text, x, oldY, anchor, mLineData[i]);
            }
            oldY = oldY + this.getLineSpacing() + this.getFontHeight();
        }

    }

    public short[][] drawFastString(Canvas graphics, char[] text, int x, int y, int width, int height, int anchor, short[][] mLineData) {

        // Example: height 50, fontHeight 14, lineSpacing 2 gives (50 + 2) / 16 = 3 lines; 50 % 14
        // is 8, not 0, so this drops to 2, and the result is clamped to the number of wrapped
        // lines.
        int maxLines = (height + this.getLineSpacing()) / (this.getFontHeight() + this.getLineSpacing());

        if (maxLines > 1 && height % this.getFontHeight() != 0) {
            maxLines--;
        }

        if (mLineData.length < maxLines) {
            maxLines = mLineData.length;
        }
        int totalLinesHeight = 0;

        // Continuing the example, two lines give a block height of 16 * 2 = 32, so vertical
        // centering sets oldY to y + 14 + ((50 - 32) >> 1) = y + 23.
        if (maxLines == 1) {
            totalLinesHeight = this.getFontHeight() * maxLines;
        } else {
            totalLinesHeight = (this.getLineSpacing() + this.getFontHeight()) * maxLines;
        }
        int oldY = 0;
        if ((anchor & 0x20) != 0) {
            oldY = y + this.getFontHeight() - totalLinesHeight;
        } else if ((anchor & 0x02) != 0) {
            oldY = y + this.getFontHeight() + ((height - totalLinesHeight) >> 1);
        } else {
            oldY = y + this.getFontHeight();
        }

        if ((anchor & 0x08) != 0) {
            x += width;
        } else if ((anchor & 0x01) != 0) {
            x += (width / 2);
        }
        for (int i = 0; i < maxLines; i++) {

            if (mLineData[i][2] != 0) {
                drawFastString(graphics, text, x, oldY, anchor, mLineData[i]);
            }
            oldY = oldY + this.getLineSpacing() + this.getFontHeight();
        }
        return mLineData;

    }

    /**
     * lineData holds the first index, inclusive last index and pixel width; the width shifts x
     * left for right or center anchoring before the characters are drawn in order.
     */
    public void drawFastString(Canvas graphics, char[] text, int x, int y, int anchor, short[] lineData) {

        if ((anchor & 0x08) != 0) {
            x -= lineData[2];
        } else if ((anchor & 0x01) != 0) {
            x -= (lineData[2] / 2);
        }
        for (int i = lineData[0]; i < (lineData[1] + 1); i++) {
            x += (this.drawChar(graphics, text[i], x, y) + this.charSpacing);
        }
    }

    /**
     * A space advances by spaceSize without drawing. A character missing from the table draws
     * nothing and returns 0, and any other returns its frame width as the advance.
     */
    public int drawChar(Canvas g, char character, int x, int y) {

        if (character == ' ') {
            return this.spaceSize;
        }
        int charIndex = this.binarySearchOnChars(character, 0, this.chars.length - 1);

        if (charIndex == -1) {
            return 0;
        }
        this.theZIF.drawFrame(g, this.charFrames[charIndex], x, y, 0);

        return this.theZIF.getFrameWidth(this.charFrames[charIndex]);
    }

    /**
     * Greedy word wrap. A word runs until a space or newline, and the first word on a line is
     * taken even when wider than width. A later word joins only while the total stays strictly
     * below width, and otherwise it starts a new line two indices after the previous end. Example:
     * "ab cd" with 5-pixel chars, spaceSize 4, width 15 gives 10 + 4 + 10 = 24, not below 15, so
     * the lines are [0,1,10] and [3,4,10].
     */
    public short[][] getLineData(char[] text, int width) {
        Vector result = new Vector();
        short[] currentLine = {
            0, 0, 0
        };

        for (char index = 0; index < text.length; index++) {

            int wordLength = 0;

            while (index < text.length && text[index] != '\n'
                    && text[index] != ' ') {
                wordLength += this.getCharacterWidth(text[index])
                        + this.charSpacing;
                index++;
            }

            if (currentLine[2] == 0) {
                currentLine[1] = (short) (index - 1);
                currentLine[2] += wordLength;
            } else if (currentLine[2] + this.spaceSize + this.charSpacing
                    + wordLength < width) {
                currentLine[1] = (short) (index - 1);
                currentLine[2] += this.spaceSize + this.charSpacing + wordLength;
            } else {
                result.addElement(currentLine);
                currentLine = new short[]{
                    (short) (((short[]) result.elementAt(result.size() - 1))[1] + 2),
                    (short) (index - 1),
                    (short) wordLength
                
                };
            }

            // A newline closes the current line and opens an empty one starting just after it.
            if (index < text.length && text[index] == '\n') {
                result.addElement(currentLine);
                currentLine = new short[]{
                    (short) (index + 1), (short)
                    (index + 1), (short)
                    0
                };
            }
        }

        // Clamps the last line's indices into the text, e.g. after a trailing newline the start
        // equals text.length and is pulled back. Empty text ends as [0,0,0], whose zero width
        // makes the draw loops skip it.
        if (currentLine[0] > text.length - 1) {
            currentLine[0] = (short) (text.length - 1);
        }

        if (currentLine[1] > text.length - 1) {
            currentLine[1] = (short) (text.length - 1);
        }

        if (currentLine[0] < 0) {
            currentLine[0] = 0;
        }

        if (currentLine[1] < 0) {
            currentLine[1] = 0;
        }
        result.addElement(currentLine);

        short[][] ret = new short[result.size()][];
        for (int i = 0; i < result.size(); i++) {
            short[] data = (short[]) result.elementAt(i);
            ret[i] = new short[3];
            ret[i][0] = data[0];
            ret[i][1] = data[1];
            // Removes one trailing charSpacing from each width, never going below 0.
            ret[i][2] = (short) (data[2] >= this.charSpacing ? (data[2] - this.charSpacing) : 0);
        }
        return ret;
    }

    /**
     * Adds charSpacing only between characters, not after the last; unknown characters count as 0
     * wide.
     */
    public int getLineWidth(char[] text) {

        if (text.length < 1) {
            return 0;
        }

        int totalWidth = 0;

        totalWidth += this.getCharacterWidth(text[0]);
        for (int i = 1; i < text.length; i++) {
            char auxChar = text[i];

            totalWidth += this.getCharacterWidth(auxChar) + this.charSpacing;
        }
        return totalWidth;
    }

    private int getCharacterWidth(char character) {
        if (character == ' ') {
            return this.spaceSize;
        }
        int charIndex = binarySearchOnChars(character, 0, this.chars.length - 1);

        return charIndex < 0 ? 0 : this.theZIF.getFrameWidth(this.charFrames[charIndex]);
    }

    /**
     * Recursive binary search over the sorted chars; returns -1 when the range empties without a
     * match.
     */
    private int binarySearchOnChars(char character, int left, int right) {

        if (right < left) {
            return -1;
        }
        int centre = (left + right) / 2;

        if (this.chars[centre] == character) {
            return centre;
        } else if (character < this.chars[centre]) {
            return binarySearchOnChars(character, left, centre - 1);
        } else {
            return binarySearchOnChars(character, centre + 1, right);
        }
    }

    public void setFontHeight(int fontHeight) {
        this.fontHeight = fontHeight;
    }

    public int getFontHeight() {
        return this.fontHeight;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }
}
