/*
 * Renders a bitmap font whose glyphs are 24-byte dot masks. getCharMap expands one glyph into a
 * 14x14 ARGB pixel array, can colour each row from Palette, and can ring the glyph with an
 * outline. A glyph is either drawn straight from that array on every call or, when buffering is
 * on, turned into a Bitmap held in a fixed-size ring whose slots are reused round-robin.
 * DotMatrixLab and useBuf are static, so all instances share the glyph table and buffering flag
 * most recently set by any constructor or resetFontBuf call.
 */
package com.sollanex.dk.legend.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.template.LntView;

public class PWBitMapLab
{
  public static final byte STYLE_NONE = 0;
  
  public static final byte STYLE_OUTLINE = 1;
  
  public static final byte STYLE_GRADED = 2;
  
  public static final byte STYLE_OUTLINE_GRADED = 3;
  /**
   * Bit masks from most to least significant bit; entry c tests pixel column c of a glyph row
   * byte.
   */
  public static final int[] verify = { 128, 64, 32, 16, 8, 4, 2, 1 };
  public static byte[][] DotMatrixLab = null;
  public static boolean useBuf = false;
  public Bitmap[] fontBuf;
  public short[] fontBufDate;
  /**
   * One colour per glyph row (12 rows), used instead of color when drawPaletteColor is set.
   */
  int[] Palette = { -2816, -2816, -10496, -10496, -13312, -13312, -15616, -18688, -22272, -25600, -25600, -27648 };
  
  int color = -1;
  
  int outLineColor = -16777216;
  
  int[] outLinePalette = { -16777216, -16777216 };
  
  boolean drawPaletteColor = true;
  boolean drawOutLine = true;
  /**
   * The ring slot addFont2Buf fills next; it wraps to 0 once it passes the end of fontBuf.
   */
  public int bufOffset = 0;
  public int defFontBufSize = 80;
  
  PWBitMapLab(byte[][] data, int memSize, boolean useBuf2)
  {
    DotMatrixLab = data;
    defFontBufSize = memSize;
    resetFontBuf(useBuf2);
  }
  
  PWBitMapLab(byte[][] data, boolean useBuf2)
  {
    DotMatrixLab = data;
    resetFontBuf(useBuf2);
  }
  
  /**
   * Always drops the old buffers. With buffering on, it allocates defFontBufSize slots and
   * preloads glyphs 0 to defFontBufSize-1. If the table is shorter than that, the extra slots keep
   * fontBufDate 0 and a null Bitmap.
   */
  public void resetFontBuf(boolean useBuf2)
  {
    useBuf = useBuf2;
    if (!useBuf)
    {
      fontBufDate = null;
      fontBuf = null;
      System.gc();
    }
    else
    {
      fontBufDate = null;
      fontBuf = null;
      bufOffset = 0;
      
      fontBufDate = new short[defFontBufSize];
      fontBuf = new Bitmap[defFontBufSize];
      for (int c = 0; c < defFontBufSize; c++) {
        addFont2Buf(c);
      }
    }
  }
  
  public void resetFontBuf(int bufSize)
  {
    defFontBufSize = bufSize;
    resetFontBuf(true);
  }
  
  /**
   * Overwrites whatever glyph occupies slot bufOffset, rasterising the new one with the current
   * style and colours. Out-of-range numbers are ignored and leave bufOffset unchanged.
   */
  public void addFont2Buf(int number)
  {
    if ((number >= DotMatrixLab.length) | (number < 0)) {
      return;
    }
    if (bufOffset > fontBuf.length - 1) {
      bufOffset = 0;
    }
    fontBufDate[bufOffset] = ((short)number);
    fontBuf[bufOffset] = null;
    int[] png = getCharMap(DotMatrixLab[number]);
    fontBuf[bufOffset] = Bitmap.createBitmap(png, 14, 14, Bitmap.Config.ARGB_8888);
    bufOffset += 1;
  }
  
  /**
   * Scans the slots in order for the first one tagged with number; false means the glyph is not
   * cached and nothing was drawn.
   */
  public boolean drawFontBuf(int number, Canvas g, int x, int y)
  {
    if ((number >= DotMatrixLab.length) | (number < 0)) {
      return false;
    }
    for (int c = 0; c < fontBuf.length; c++) {
      if (number == fontBufDate[c])
      {
        LntView.drawImage(g, fontBuf[c], x, y, 20);
        
        return true;
      }
    }
    return false;
  }
  
  /**
   * Values 0 to 3 match the STYLE_ constants; any other value leaves both flags as they were.
   */
  public void setStyle(int style)
  {
    switch (style)
    {
    case 0: 
      drawPaletteColor = false;
      drawOutLine = false;
      break;
    case 1: 
      drawPaletteColor = false;
      drawOutLine = true;
      break;
    case 2: 
      drawPaletteColor = true;
      drawOutLine = false;
      break;
    case 3: 
      drawPaletteColor = true;
      drawOutLine = true;
    }
  }
  
  public void setOutLineColor(int color) {}
  
  public void setColor(int color)
  {
    this.color = color;
  }
  
  public void newPalettes(int color1, int color2) {}
  
  public byte[][] loadDotMatrixLab()
  {
    byte[][] data = (byte[][])null;
    
    return data;
  }
  
  public void drawChar(int number, Canvas g, int x, int y)
  {
    // y is the bottom of the 14x14 glyph box, so drawing happens at y - 14. The test skips only
    // boxes outside the clip rectangle with 14 pixels of slack.
    if ((x < LntView.getClipX(g) - 14) || (x > LntView.getClipX(g) + LntView.getClipWidth(g)) || (y < LntView.getClipY(g) - 14) || (y - 14 > LntView.getClipY(g) + LntView.getClipHeight(g))) {
      return;
    }
    if (useBuf)
    {
      // On a miss the glyph is rasterised into the ring and drawn from there. Glyphs already
      // cached keep the style and colours they were built with.
      if (!drawFontBuf(number, g, x, y - 14))
      {
        addFont2Buf(number);
        drawFontBuf(number, g, x, y - 14);
      }
    }
    else {
      drawChar(DotMatrixLab[number], g, x, y);
    }
  }
  
  public void drawChar(byte[] test, Canvas g, int x, int y)
  {
    int[] cMap = getCharMap(test);
    
    LntView.drawRGB(g, cMap, 0, 14, x, y - 14, 14, 14, true);
  }
  
  public int[] getCharMap(byte[] test)
  {
    // Output is row-major at 14 pixels per row, and row 0 stays empty. Each of the 12 glyph rows
    // gets one blank pixel, 8 pixels from byte 2i (high bit first), 4 from the high nibble of byte
    // 2i+1, then one blank pixel: 1+8+4+1 = 14. Unset pixels are 0, which is fully transparent.
    int pointer = 14;
    int[] cMap = new int[196];
    for (int i = 0; i < 12; i++)
    {
      pointer++;
      for (int c = 0; c < 8; c++)
      {
        if ((test[(i * 2)] & verify[c]) == verify[c])
        {
          if (drawPaletteColor) {
            cMap[pointer] = Palette[i];
          } else {
            cMap[pointer] = color;
          }
        }
        else {
          cMap[pointer] = 0;
        }
        pointer++;
      }
      for (int c = 0; c < 4; c++)
      {
        if ((test[(i * 2 + 1)] & verify[c]) == verify[c])
        {
          if (drawPaletteColor) {
            cMap[pointer] = Palette[i];
          } else {
            cMap[pointer] = color;
          }
        }
        else {
          cMap[pointer] = 0;
        }
        pointer++;
      }
      pointer++;
    }
    // Each coloured pixel paints its empty up, down, left and right neighbours with outLineColor.
    // Pixels already holding outLineColor are skipped, so the forward scan does not grow the ring
    // outward. The blank border keeps the ring inside the box.
    if (drawOutLine) {
      for (int q = 0; q < cMap.length; q++)
      {
        if ((cMap[q] == 0) || (cMap[q] == outLineColor)) {}
        else
        {
          if ((q - 14 >= 0) && (cMap[(q - 14)] == 0)) {
            cMap[(q - 14)] = outLineColor;
          }
          if ((q - 1 >= 0) && (cMap[(q - 1)] == 0)) {
            cMap[(q - 1)] = outLineColor;
          }
          if ((q + 14 < cMap.length) && (cMap[(q + 14)] == 0)) {
            cMap[(q + 14)] = outLineColor;
          }
          if ((q + 1 < cMap.length) && (cMap[(q + 1)] == 0)) {
            cMap[(q + 1)] = outLineColor;
          }
        }
      }
    }
    return cMap;
  }
  
  /**
   * Plots one pixel at a time as a single-point line, skipping pixels whose alpha byte is 0. i
   * walks the array contiguously, so rows are read as packed at width w.
   */
  public void drawRGBMidp1(int[] rgb, Canvas g, int off, int scansize, int x, int y, int w, int h)
  {
    int i = off;
    for (int q = 0; q < h; q++) {
      for (int l = 0; l < w; l++)
      {
        if ((rgb[i] >> 24 & 0xFF) != 0)
        {
          LntView.setColor(rgb[i]);
          LntView.drawLine(g, x + l, y + q, x + l, y + q);
        }
        if (i < rgb.length) {
          i++;
        }
      }
    }
  }
  
  /**
   * Both recognised values set the same outline colour; other values leave it unchanged.
   */
  public void setPalette(int number)
  {
    switch (number)
    {
    case 0: 
      outLineColor = -16777216;
      break;
    case 1: 
      outLineColor = -16777216;
    }
  }
}
