/*
 * Renders 12x12 one-bit glyphs from a shared table into 14x14 ARGB pixel arrays. Each glyph is
 * colored flat or with a per-row gradient, and can be ringed with an outline color. Glyphs are
 * drawn directly each time or, when caching is on, through a fixed-size ring of Bitmaps keyed by
 * glyph index. resetFontBuf fills that ring up front and addFont2Buf refills it on a miss. The
 * table DotMatrixLab and the caching flag are static, so a second instance replaces them for the
 * first, while style and color fields are read at render time.
 */
package com.sollanex.dk.single.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.template.LntView;

public class PWBitMapLab {

    public static final byte STYLE_NONE = 0;
    public static final byte STYLE_OUTLINE = 1;
    public static final byte STYLE_GRADED = 2;
    public static final byte STYLE_OUTLINE_GRADED = 3;
    /**
     * Bit masks from most to least significant bit; getCharMap tests bit column w of a glyph byte
     * with verify[w], so column 0 is the high bit.
     */
    public static final int[] verify = {
        0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01
    };
    /**
     * Each entry is one glyph of at least 24 bytes, two per pixel row for 12 rows, because
     * getCharMap reads test[h * 2] and test[h * 2 + 1] for h from 0 to 11.
     */
    public static byte[][] DotMatrixLab = null;
    /**
     * Twelve colors, one per glyph pixel row, used when the graded style is on, so row h takes
     * Palette[h].
     */
    int[] Palette = {
        0xFFFFF500, 0xFFFFF500, 0xFFFFD700, 0xFFFFD700, 0xFFFFCC00, 0xFFFFCC00, 0xFFFFC300, 0xFFFFB700, 0xFFFFA900, 0xFFFF9C00,
        0xFFFF9C00, 0xFFFF9400
    };
    int color = 0xffffffff;
    int outLineColor = 0xff000000;
    int[] outLinePalette = {
        0xff000000, 0xff000000
    };
    boolean drawPaletteColor = true;
    boolean drawOutLine = true;
    /**
     * Static, so resetFontBuf on any instance switches caching for drawChar on every instance.
     */
    public static boolean useBuf = false;
    public Bitmap[] fontBuf;
    /**
     * Glyph index held by each cache slot, parallel to fontBuf; drawFontBuf matches against it.
     */
    public short[] fontBufDate;
    /**
     * Next slot addFont2Buf will overwrite, which makes the cache a ring that replaces its oldest
     * entry first.
     */
    public int bufOffset = 0;
    public int defFontBufSize = 80;

    /**
     * DotMatrixLab and defFontBufSize must be set before resetFontBuf, because filling the cache
     * renders glyphs from the table into a buffer of that size.
     */
    PWBitMapLab(byte[][] b, int bufsize, boolean isCache) {
        DotMatrixLab = b;
        defFontBufSize = bufsize;
        resetFontBuf(isCache);
    }

    PWBitMapLab(byte[][] b, boolean use) {
        DotMatrixLab = b;
        resetFontBuf(use);
    }

    /**
     * With caching on, both arrays are reallocated and glyphs 0 to defFontBufSize - 1 are
     * pre-rendered; indices past the end of DotMatrixLab are skipped by addFont2Buf, so a table
     * shorter than the buffer leaves later slots unfilled.
     */
    public void resetFontBuf(boolean use) {
        useBuf = use;
        if (useBuf == false) {
            fontBufDate = null;
            fontBuf = null;
            System.gc();
        } else {
            fontBufDate = null;
            fontBuf = null;
            bufOffset = 0;
            fontBufDate = new short[defFontBufSize];
            fontBuf = new Bitmap[defFontBufSize];
            for (int i = 0; i < defFontBufSize; i++) {
                addFont2Buf(i);
            }
        }
    }

    public void resetFontBuf(int bufSize) {
        defFontBufSize = bufSize;
        resetFontBuf(true);
    }

    /**
     * Out-of-range indices are ignored. Example with size 80: after 80 adds bufOffset is 80, so
     * the next add wraps it to 0 and replaces the first cached glyph.
     */
    public void addFont2Buf(int pos) {
        if ((pos < 0) | (pos >= DotMatrixLab.length)) {
            return;
        }
        if (bufOffset > fontBuf.length - 1) {
            bufOffset = 0;
        }
        fontBufDate[bufOffset] = (short) pos;
        fontBuf[bufOffset] = null;
        int[] buf = getCharMap(DotMatrixLab[pos]);
        // The 196-entry map becomes a 14 by 14 bitmap, using the color and style in force now;
        // later setColor or setStyle calls do not change glyphs already cached until resetFontBuf
        // renders them again.
        fontBuf[bufOffset] = Bitmap.createBitmap(buf, 14, 14, Bitmap.Config.ARGB_8888);
        bufOffset++;
    }

    /**
     * Linear scan of the slots; returns false on a cache miss so the caller can render and retry,
     * and the first slot holding pos wins.
     */
    public boolean drawFontBuf(int pos, Canvas g, int x, int y) {
        if ((pos < 0) | (pos >= DotMatrixLab.length)) {
            return false;
        }

        for (int i = 0; i < fontBuf.length; i++) {
            if (pos == fontBufDate[i]) {
                // anchor 20: top-left
                LntView.drawImage(g, fontBuf[i], x, y, 20);
                return true;
            }
        }

        return false;
    }

    /**
     * An unknown style value leaves both flags as they were.
     */
    public void setStyle(int style) {
        switch (style) {
            case STYLE_NONE:
                drawPaletteColor = false;
                drawOutLine = false;
                break;
            case STYLE_OUTLINE:
                drawPaletteColor = false;
                drawOutLine = true;
                break;
            case STYLE_GRADED:
                drawPaletteColor = true;
                drawOutLine = false;
                break;
            case STYLE_OUTLINE_GRADED:
                drawPaletteColor = true;
                drawOutLine = true;
                break;
            default:
                break;
        }
    }

    public void setOutLineColor(int c) {
    }

    /**
     * Only used when the graded style is off.
     */
    public void setColor(int c) {
        color = c;
    }

    public void newPalettes(int startColor, int endColor) {
    }

    public byte[][] loadDotMatrixLab() {
        byte[][] data = null;
        return data;
    }

    /**
     * y is the bottom edge of the 14-pixel cell, so the glyph is placed at y - 14. The cell is
     * skipped only when it lies wholly outside the clip, e.g. with clip x 0 it is skipped at x =
     * -15 but drawn at x = -14.
     */
    public void drawChar(int pos, Canvas g, int x, int y) {
        if (x < LntView.getClipX(g) - 14
                || x > LntView.getClipX(g) + LntView.getClipWidth(g)
                || y < LntView.getClipY(g) - 14
                || (y - 14) > LntView.getClipY(g) + LntView.getClipHeight(g)) {
            return;
        }
        if (useBuf) {
            // On a miss the glyph is rendered into the ring and the lookup repeated.
            if (drawFontBuf(pos, g, x, y - 14) == false) {
                addFont2Buf(pos);
                drawFontBuf(pos, g, x, y - 14);
            }
        } else {
            drawChar(DotMatrixLab[pos], g, x, y);
        }
    }

    public void drawChar(byte[] test, Canvas g, int x, int y) {
        int[] cMap = getCharMap(test);
        LntView.drawRGB(g, cMap, 0, 14, x, y - 14, 14, 14, true);
    }

    /**
     * Builds a 14x14 ARGB map with a one-pixel transparent border. Each row's 12 pixels come from
     * the 8 bits of its first byte and the high 4 bits of its second. Starting i at 14 and
     * stepping once before and once after each row places row h at index 14 * (h + 1) + 1. For
     * example, row 0 fills 15 to 26, then i reaches 28 and steps to 29 for row 1.
     */
    public int[] getCharMap(byte[] test) {
        int[] cMap = new int[14 * 14];
        int i = 14;
        for (int h = 0; h < 12; h++) {
            i++;
            for (int w = 0; w < 8; w++) {
                if ((test[h * 2] & verify[w]) == verify[w]) {
                    if (drawPaletteColor) {
                        cMap[i] = Palette[h];
                    } else {
                        cMap[i] = color;
                    }
                } else {
                    cMap[i] = 0x00000000;
                }
                i++;
            }
            for (int w = 0; w < 4; w++) {
                if ((test[h * 2 + 1] & verify[w]) == verify[w]) {
                    if (drawPaletteColor) {
                        cMap[i] = Palette[h];
                    } else {
                        cMap[i] = color;
                    }
                } else {
                    cMap[i] = 0x00000000;
                }
                i++;
            }
            i++;
        }
        // Marks each transparent 4-neighbour of a colored pixel with the outline color. The border
        // keeps q - 1 and q + 1 from wrapping to another row, and skipping pixels already set to
        // outLineColor stops outline pixels written ahead of the scan from spreading further.
        if (drawOutLine) {
            for (int q = 0; q < cMap.length; q++) {
                if (cMap[q] != 0x00000000 && cMap[q] != outLineColor) {
                    if ((q - 14) >= 0) {
                        if (cMap[q - 14] == 0x00000000) {
                            cMap[q - 14] = outLineColor;
                        }
                    }
                    if ((q - 1) >= 0) {
                        if (cMap[q - 1] == 0x00000000) {
                            cMap[q - 1] = outLineColor;
                        }
                    }
                    if ((q + 14) < cMap.length) {
                        if (cMap[q + 14] == 0x00000000) {
                            cMap[q + 14] = outLineColor;
                        }
                    }
                    if ((q + 1) < cMap.length) {
                        if (cMap[q + 1] == 0x00000000) {
                            cMap[q + 1] = outLineColor;
                        }
                    }
                }
            }
        }
        return cMap;
    }

    /**
     * Reads consecutive entries from off, w per row for h rows, and plots each pixel with any
     * nonzero alpha as a one-pixel line in its own color; fully transparent pixels are skipped.
     */
    public void drawRGBMidp1(int rgb[], Canvas g, int off, int scanLn, int x, int y, int w, int h) {
        int k = off;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                if (((rgb[k] >> 24) & 0xff) != 0x00000000) {
                    LntView.setColor(rgb[k]);
                    LntView.drawLine(g, x + j, y + i, x + j, y + i);
                }
                if (k < rgb.length) {
                    k++;
                }
            }
        }
    }

    /**
     * Both known numbers set black, and any other number leaves the outline color unchanged.
     */
    public void setPalette(int number) {
        switch (number) {
            case 0:
                outLineColor = 0xff000000;
                break;
            case 1:
                outLineColor = 0xff000000;
                break;
        }
    }
}
