/*
 * Draws proportional text from one packed byte array. The array feeds a ZedAnimation holding glyph
 * frames, and its header lists each character with its frame number. After loading, chars and
 * charFrames are sorted together so binarySearchOnChars can map a character to its frame. Widths
 * come from frame widths, a space uses spaceSize, and unknown characters take no room. getLineData
 * word-wraps text into rows of first index, last index and pixel width, which the drawFastString
 * overloads then position and draw.
 */
package com.sollanex.dk.legend.z.playw.j2me.graphics;

import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class PWPiFont
{
  private int charSpacing;
  private int spaceSize;
  private char[] chars;
  private short[] charFrames;
  public int lineSpacing;
  public int fontHeight;
  ZedAnimation theZIF;
  
  public PWPiFont(byte[] pif, int ZIFIndex2)
  {
    theZIF = new ZedAnimation(pif, ZIFIndex2, false);
    theZIF.EnablePrecalcImage(1);
    ZedAnimation.SetPrecalcImagePoolSize(1);
    load(pif);
  }
  
  private void load(byte[] pif)
  {
    try
    {
      ByteArrayInputStream bais = new ByteArrayInputStream(pif);
      DataInputStream dis = new DataInputStream(bais);
      
      dis.skipBytes(4);
      loadFontInfo(dis);
      initialize();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Layout after the 4 skipped bytes: a height byte (stored minus 2) and a line spacing byte
   * (stored plus 1). Then come char spacing and space width bytes, a short count, and count pairs
   * of a char with a short frame index.
   */
  public void loadFontInfo(DataInputStream dis)
    throws IOException
  {
    setFontHeight(dis.readByte() - 2);
    setLineSpacing(dis.readByte() + 1);
    charSpacing = dis.readByte();
    // The stored spacing is discarded, so charSpacing is 0. That makes getLineWidth (n-1 gaps) and
    // the unaligned drawString total (n gaps) agree.
    charSpacing = 0;
    spaceSize = dis.readByte();
    int charQuantity = dis.readShort();
    chars = new char[charQuantity];
    charFrames = new short[charQuantity];
    for (int j = 0; j < charQuantity; j++)
    {
      chars[j] = dis.readChar();
      charFrames[j] = dis.readShort();
    }
  }
  
  private void initialize()
  {
    // Lookups need this: binarySearchOnChars assumes ascending chars, and charFrames is swapped in
    // step so each character keeps its frame.
    sortChars(0, chars.length - 1);
  }
  
  /**
   * Quicksort with the middle element as pivot; after left and right cross, each side still
   * holding more than one element is sorted recursively.
   */
  private void sortChars(int low, int high)
  {
    int left = low;
    int right = high;
    
    char half = chars[((low + high) / 2)];
    for (;;)
    {
      while ((chars[left] < half) && (left < high)) {
        left++;
      }
      while ((half < chars[right]) && (right > low)) {
        right--;
      }
      if (left <= right)
      {
        char x = chars[left];
        short x2 = charFrames[left];
        chars[left] = chars[right];
        charFrames[left] = charFrames[right];
        chars[right] = x;
        charFrames[right] = x2;
        left++;
        right--;
      }
      if (left > right) {
        break;
      }
    }
    if (low < right) {
      sortChars(low, right);
    }
    if (left < high) {
      sortChars(left, high);
    }
  }
  
  public void selectColor(int ZIFIndex2)
  {
    theZIF.setPalette(ZIFIndex2);
  }
  
  public short[][] drawString(Canvas graphics, String str, int x, int y, int width, int limit, int justifyFlags)
  {
    return drawString(graphics, str.toCharArray(), x, y, width, limit, justifyFlags);
  }
  
  /**
   * Wraps to width, draws the lines that fit in limit pixels of height, and returns the line data
   * so callers can redraw or page without rewrapping.
   */
  public short[][] drawString(Canvas graphics, char[] string, int x, int y, int width, int limit, int justifyFlags)
  {
    short[][] mLineData = getLineData(string, width);
    drawFastString(graphics, string, x, y, width, limit, justifyFlags, mLineData);
    return mLineData;
  }
  
  public int drawString(Canvas graphics, String str, int x, int y, int justifyFlags)
  {
    return drawString(graphics, str.toCharArray(), x, y, justifyFlags);
  }
  
  /**
   * Draws one unwrapped line. Flag 0x10 moves y down by fontHeight, 0x20 moves it up by
   * lineSpacing, and 0x2 moves it down by half of fontHeight. Flag 0x8 shifts x left by the
   * measured width and 0x1 by half of it.
   */
  public int drawString(Canvas graphics, char[] str, int x, int y, int justifyFlags)
  {
    if ((justifyFlags & 0x10) != 0) {
      y += getFontHeight();
    } else if ((justifyFlags & 0x20) != 0) {
      y -= getLineSpacing();
    } else if ((justifyFlags & 0x2) != 0) {
      y += getFontHeight() / 2;
    }
    int stringWidth = 0;
    if ((justifyFlags & 0x8) != 0)
    {
      stringWidth = getLineWidth(str);
      x -= stringWidth;
    }
    else if ((justifyFlags & 0x1) != 0)
    {
      stringWidth = getLineWidth(str);
      x -= stringWidth / 2;
    }
    // stringWidth is still 0 when no horizontal flag is set, so the returned width is summed from
    // drawChar advances. Otherwise x advances and the measured width is returned.
    if (stringWidth == 0) {
      for (int i = 0; i < str.length; i++)
      {
        stringWidth += drawChar(graphics, str[i], x + stringWidth, y);
        stringWidth += charSpacing;
      }
    }
    else
    {
      for (int i = 0; i < str.length; i++)
      {
        x += drawChar(graphics, str[i], x, y);
        x += charSpacing;
      }
    }
    return stringWidth;
  }
  
  /**
   * Draws lines firstLine up to firstLine+number, clamped to the line count, top-aligned at
   * fontHeight+lineSpacing per line. Zero-width lines are not drawn but keep their row.
   */
  public void drawFastString(Canvas graphics, char[] str, short[][] mLineData, int x, int y, int limitWidth, int justifyFlags, int firstLine, int number)
  {
    int k = firstLine + number;
    if (k > mLineData.length) {
      k = mLineData.length;
    }
    y = y + getFontHeight();
    if ((justifyFlags & 0x8) != 0) {
      x += limitWidth;
    } else if ((justifyFlags & 0x1) != 0) {
      x += limitWidth / 2;
    }
    for (int i = firstLine; i < k; i++)
    {
      if (mLineData[i][2] != 0) {
        drawFastString(graphics, str, x, y, justifyFlags, mLineData[i]);
      }
      y += getLineSpacing();
      y += getFontHeight();
    }
  }
  
  public short[][] drawFastString(Canvas graphics, char[] str, int x, int y, int limitWidth, int limitHeight, int justifyFlags, short[][] mLineData)
  {
    int l = 0;
    
    // Counts the lines that fit, adding one lineSpacing because the last line needs none. Example:
    // fontHeight 10, lineSpacing 2 and limitHeight 34 give 36/12 = 3. Since 34 % 10 != 0, k drops
    // to 2.
    int k = (limitHeight + getLineSpacing()) / (getFontHeight() + getLineSpacing());
    if ((k > 1) && (limitHeight % getFontHeight() != 0)) {
      k--;
    }
    if (mLineData.length < k) {
      k = mLineData.length;
    }
    // l is the block height; a single line counts no spacing.
    if (k == 1) {
      l = getFontHeight() * k;
    } else {
      l = (getLineSpacing() + getFontHeight()) * k;
    }
    // 0x20 makes the block end at y, 0x2 centres it in limitHeight, and otherwise it starts at y.
    // The shift binds looser than the subtraction, so the whole of limitHeight - l is halved.
    if ((justifyFlags & 0x20) != 0) {
      y += getFontHeight() - l;
    } else if ((justifyFlags & 0x2) != 0) {
      y += getFontHeight() + (limitHeight - l >> 1);
    } else {
      y += getFontHeight();
    }
    // x becomes the right edge or midpoint, and the per-line overload subtracts all or half of
    // each row's width.
    if ((justifyFlags & 0x8) != 0) {
      x += limitWidth;
    } else if ((justifyFlags & 0x1) != 0) {
      x += limitWidth / 2;
    }
    for (int i = 0; i < k; i++)
    {
      if (mLineData[i][2] != 0) {
        drawFastString(graphics, str, x, y, justifyFlags, mLineData[i]);
      }
      y += getLineSpacing();
      y += getFontHeight();
    }
    return mLineData;
  }
  
  /**
   * Draws characters mLineData[0] through mLineData[1] inclusive, aligned by the row width in
   * mLineData[2].
   */
  public void drawFastString(Canvas graphics, char[] str, int x, int y, int justifyFlags, short[] mLineData)
  {
    if ((justifyFlags & 0x8) != 0) {
      x -= mLineData[2];
    } else if ((justifyFlags & 0x1) != 0) {
      x -= mLineData[2] / 2;
    }
    for (int i = mLineData[0]; i < mLineData[1] + 1; i++)
    {
      x += drawChar(graphics, str[i], x, y);
      x += charSpacing;
    }
  }
  
  /**
   * Returns the advance: spaceSize for a space and 0 for a character missing from the table,
   * neither drawn; otherwise the frame's width after drawing it.
   */
  public int drawChar(Canvas g, char character, int x, int y)
  {
    int stringWidth = 0;
    if (character == ' ')
    {
      stringWidth = spaceSize;
    }
    else
    {
      int charIndex = binarySearchOnChars(character, 0, chars.length - 1);
      if (charIndex == -1) {
        stringWidth = 0;
      } else {
        theZIF.drawFrame(g, charFrames[charIndex], x, y, 0);
        stringWidth = theZIF.getFrameWidth(charFrames[charIndex]);
      }
    }
    return stringWidth;
  }
  
  /**
   * Greedy wrap. Each pass measures one word up to a space or newline. It starts an empty line
   * with the word, or appends it with one space if the width stays strictly under width. Otherwise
   * it closes the line and opens one two indexes past the previous end. Example with letters 5
   * wide, space 3 and width 30: "ab cd" gives [0,4,23]; at width 20 it gives [0,1,10] and
   * [3,4,10].
   */
  public short[][] getLineData(char[] text, int width)
  {
    char index = '\000';
    Vector result = new Vector();
    short[] currentLine = { 0, 0, 0 };
    while (index < text.length)
    {
      int wordWidth = 0;
      while (index < text.length)
      {
        if ((text[index] == '\n') || (text[index] == ' ')) {
          break;
        }
        wordWidth += getCharacterWidth(text[index]) + charSpacing;
        
        index=(char)(index+1);
      }
      if (currentLine[2] == 0)
      {
        currentLine[1] = ((short)(index - 1));
        currentLine[2] += wordWidth;
      }
      else if (currentLine[2] + spaceSize + charSpacing + wordWidth < width)
      {
        currentLine[1] = ((short)(index - 1));
        currentLine[2]= (short) (currentLine[2]+spaceSize + charSpacing + wordWidth);
      }
      else
      {
        result.addElement(currentLine);
        currentLine = new short[] { (short)(((short[])result.elementAt(result.size() - 1))[1] + 2), (short)(index - 1), (short)wordWidth };
      }
      // A newline closes the line and opens an empty one just after it.
      if ((index < text.length) && (text[index] == '\n'))
      {
        result.addElement(currentLine);
        currentLine = new short[] { (short)(index + 1), (short)(index + 1), 0 };
      }
      // step past the separator that ended the word
      index=(char)(index+1);
    }
    // Only the final open line is clamped. For example, a trailing newline leaves its start one
    // past the end.
    if (currentLine[0] > text.length - 1) {
      currentLine[0] = ((short)(text.length - 1));
    }
    if (currentLine[1] > text.length - 1) {
      currentLine[1] = ((short)(text.length - 1));
    }
    if (currentLine[0] < 0) {
      currentLine[0] = 0;
    }
    if (currentLine[1] < 0) {
      currentLine[1] = 0;
    }
    result.addElement(currentLine);
    short[][] ret = new short[result.size()][];
    for (int i = 0; i < result.size(); i++)
    {
      short[] data = (short[])result.elementAt(i);
      
      ret[i] = new short[3];
      ret[i][0] = data[0];
      ret[i][1] = data[1];
      // Word widths include charSpacing after each character, so one is removed for the last
      // character, floored at 0.
      ret[i][2] = ((short)(data[2] >= charSpacing ? data[2] - charSpacing : 0));
    }
    return ret;
  }
  
  /**
   * Adds charSpacing only between characters; empty text measures 0.
   */
  public int getLineWidth(char[] text)
  {
    if (text.length < 1) {
      return 0;
    }
    int stringWidth = 0;
    stringWidth += getCharacterWidth(text[0]);
    for (int i = 1; i < text.length; i++)
    {
      char auxChar = text[i];
      stringWidth += getCharacterWidth(auxChar);
      stringWidth += charSpacing;
    }
    return stringWidth;
  }
  
  private int getCharacterWidth(char character)
  {
    if (character == ' ') {
      return spaceSize;
    }
    int charIndex = binarySearchOnChars(character, 0, chars.length - 1);
    return charIndex < 0 ? 0 : theZIF.getFrameWidth(charFrames[charIndex]);
  }
  
  /**
   * Recursive binary search over sorted chars, returning -1 when the character is absent.
   */
  private int binarySearchOnChars(char character, int start, int end)
  {
    if (end < start) {
      return -1;
    }
    int half = (start + end) / 2;
    if (chars[half] == character) {
      return half;
    }
    if (character < chars[half]) {
      return binarySearchOnChars(character, start, half - 1);
    }
    return binarySearchOnChars(character, half + 1, end);
  }
  
  public void setFontHeight(int value)
  {
    fontHeight = value;
  }
  
  public int getFontHeight()
  {
    return fontHeight;
  }
  
  public void setLineSpacing(int value)
  {
    lineSpacing = value;
  }
  
  public int getLineSpacing()
  {
    return lineSpacing;
  }
}
