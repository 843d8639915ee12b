/*
 * Checks on a 40x40 ARGB bitmap that the Graphics wrapper keeps the J2ME rules the tests expect:
 * setClip replaces the clip and works in translated coordinates, the alpha byte of a color is
 * ignored, anchors move images, and transform 1 mirrors a region. setUp gives each test a new
 * bitmap, canvas and Graphics, and getPixel returning 0 means the pixel was never drawn.
 */
package com.sollanex.dh.legend.j2me.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The J2ME drawing rules that the Dragon Guardian screens rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

    private Bitmap screen;
    private Canvas canvas;
    private Graphics g;

    @Before
    public void setUp() {
        screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(screen);
        g = new Graphics(canvas);
    }

    @Test
    public void setClipReplacesTheEarlierClipAndRestoreClipFreesIt() {
        g.setColor(0xFF0000);
        g.setClip(0, 0, 10, 10);
        g.setClip(20, 20, 10, 10);
        g.fillRect(0, 0, 40, 40);
        // (5,5) lies only in the first clip, so a 0 here shows that the second setClip replaced
        // the first clip instead of adding to it.
        assertEquals(0, screen.getPixel(5, 5));
        assertEquals(0xFFFF0000, screen.getPixel(25, 25));

        Graphics.restoreClip(canvas);
        g.setColor(0x0000FF);
        g.fillRect(0, 0, 40, 40);
        assertEquals(0xFF0000FF, screen.getPixel(5, 5));
    }

    @Test
    public void setClipKeepsTheCanvasTranslation() {
        // After a translate by 10, the clip (0,0,5,5) should cover screen pixels 10 to 14: (12,12)
        // lies inside, while (2,2) and (17,17) lie outside on either side.
        canvas.translate(10, 10);
        g.setClip(0, 0, 5, 5);
        g.setColor(0x00FF00);
        g.fillRect(0, 0, 40, 40);
        assertEquals(0xFF00FF00, screen.getPixel(12, 12));
        assertEquals(0, screen.getPixel(2, 2));
        assertEquals(0, screen.getPixel(17, 17));
    }

    @Test
    public void setColorWithZeroAlphaStillDraws() {
        g.setColor(0x00FFFFFF);
        // The static form is expected to draw with the color set through g, and the result is
        // opaque even though the alpha byte was 0.
        Graphics.fillRect(canvas, 0, 0, 4, 4);
        assertEquals(0xFFFFFFFF, screen.getPixel(1, 1));
    }

    @Test
    public void anchorsPlaceTheImage() {
        Bitmap img = Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888);
        img.eraseColor(0xFFFFFFFF);
        // With a center anchor at (20,20), the 10x6 image starts at (20-5, 20-3) = (15,17), so the
        // pixels just left of it and just above it stay empty.
        g.drawImage(img, 20, 20, Graphics.HCENTER | Graphics.VCENTER);
        assertEquals(0xFFFFFFFF, screen.getPixel(15, 17));
        assertEquals(0, screen.getPixel(14, 17));
        assertEquals(0, screen.getPixel(15, 16));

        // With a right and bottom anchor at (40,40), the image starts at (40-10, 40-6) = (30,34).
        Graphics.drawImage(canvas, img, 40, 40, Graphics.RIGHT | Graphics.BOTTOM);
        assertEquals(0xFFFFFFFF, screen.getPixel(30, 34));
        assertEquals(0, screen.getPixel(29, 34));
    }

    @Test
    public void transformOneMirrorsTheRegion() {
        Bitmap img = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        img.setPixel(0, 0, 0xFFFF0000);
        // The red pixel at source x 0 should land at x 4-1-0 = 3 once transform 1 mirrors the
        // 4-pixel-wide row.
        g.drawRegion(img, 0, 0, 4, 1, 1, 0, 0, 0);
        assertEquals(0xFFFF0000, screen.getPixel(3, 0));
        assertEquals(0, screen.getPixel(0, 0));
    }
}
