/*
 * Adapts J2ME-style drawing calls to an Android Canvas. Each instance wraps one canvas and
 * forwards to static helpers that also take a bare Canvas. Every call draws with the one static
 * paint, so style and colour carry over from call to call. setClip and restoreClip work as a pair
 * through a save count kept per canvas in a weak map.
 */
package com.sollanex.dh.bravo.j2me.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.WeakHashMap;

/**
 * J2ME Graphics over android.graphics.Canvas: the colour is shared through the static paint
 * and made opaque, setClip replaces the clip, restoreClip goes back to the whole canvas,
 * anchors as in J2ME, transform 1 is a horizontal mirror.
 */
public class Graphics
{
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	public static Paint paint = new Paint();

	/** the save count to go back to before the clip that setClip set on each canvas */
	private static final WeakHashMap<Canvas, Integer> clipSaves = new WeakHashMap<Canvas, Integer>();

	private final Canvas canvas;

	public Graphics(Canvas canvas)
	{
		this.canvas = canvas;
	}

	public void setColor(int rgb)
	{
		// Forcing the top byte to FF drops any alpha the caller passes, so 0x80FF0000 and
		// 0x00FF0000 both draw opaque red.
		paint.setColor(0xFF000000 | rgb);
	}

	public void setColor(int r, int g, int b)
	{
		// The shifted components are ORed, not masked, so each must stay within 0..255: a g of 256
		// would set the lowest red bit.
		setColor((r << 16) | (g << 8) | b);
	}

	public static void fillRect(Canvas g, int x, int y, int w, int h)
	{
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(x, y, x + w, y + h, paint);
	}

	public void fillRect(int x, int y, int w, int h)
	{
		fillRect(canvas, x, y, w, h);
	}

	public void drawRect(int x, int y, int w, int h)
	{
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
		// The style is put back to FILL so the next user of the shared paint is not left drawing
		// outlines.
		paint.setStyle(Paint.Style.FILL);
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/** J2ME angles: counter-clockwise from 3 o'clock. */
	public void drawArc(float x, float y, float w, float h, float startAngle, float arcAngle)
	{
		paint.setStyle(Paint.Style.STROKE);
		// Canvas.drawArc measures degrees clockwise, so both angles are negated. A J2ME start of 0
		// with an arc of 90 becomes a sweep of -90, the quarter from 3 o'clock up to 12.
		canvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, false, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle)
	{
		drawArc((float) x, y, w, h, startAngle, arcAngle);
	}

	public void fillRoundRect(float x, float y, float w, float h, float arcWidth, float arcHeight)
	{
		paint.setStyle(Paint.Style.FILL);
		// J2ME arc sizes are full diameters, while drawRoundRect takes radii: arcWidth 10 gives a
		// 5-pixel corner.
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcWidth / 2, arcHeight / 2, paint);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight)
	{
		fillRoundRect((float) x, y, w, h, arcWidth, arcHeight);
	}

	private static int anchorX(int x, int w, int anchor)
	{
		// HCENTER is tested before RIGHT, and with neither bit set x is the left edge. For x 100
		// and w 41, centred gives 80 (41 / 2 truncates to 20) and right-aligned gives 59.
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int anchorY(int y, int h, int anchor)
	{
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}

	public static void drawImage(Canvas g, Bitmap img, int x, int y, int anchor)
	{
		if (img != null)
			g.drawBitmap(img, anchorX(x, img.getWidth(), anchor), anchorY(y, img.getHeight(), anchor), paint);
	}

	public void drawImage(Bitmap img, int x, int y, int anchor)
	{
		drawImage(canvas, img, x, y, anchor);
	}

	public void drawRegion(Bitmap img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor)
	{
		if (img == null || w <= 0 || h <= 0)
			return;
		canvas.save();
		canvas.translate(anchorX(x, w, anchor), anchorY(y, h, anchor));
		if (transform == 1)
		{
			Matrix mirror = new Matrix();
			// This matrix maps local x to w - x, which flips the region within its own box without
			// moving the anchored position.
			mirror.setValues(new float[] {-1, 0, w, 0, 1, 0, 0, 0, 1});
			canvas.concat(mirror);
		}
		// The clip is set to the region size, and the whole bitmap is drawn shifted by -sx, -sy,
		// so only the w by h window at (sx, sy) shows.
		canvas.clipRect(0, 0, w, h);
		canvas.drawBitmap(img, -sx, -sy, paint);
		canvas.restore();
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha)
	{
		if (width <= 0 || height <= 0)
			return;
		Bitmap bm = Bitmap.createBitmap(rgbData, offset, scanlength, width, height, Bitmap.Config.ARGB_8888);
		// With processAlpha false the bitmap is marked opaque, so the alpha bytes of rgbData have
		// no effect.
		bm.setHasAlpha(processAlpha);
		canvas.drawBitmap(bm, x, y, paint);
	}

	/** Replaces the clip (J2ME), in the canvas's current, translated coordinates. */
	public static void setClip(Canvas g, int x, int y, int w, int h)
	{
		// In J2ME a new clip replaces the old one instead of narrowing it, so the previous clip is
		// undone first; without that, successive clips would intersect.
		restoreClip(g);
		clipSaves.put(g, g.save());
		g.clipRect(x, y, x + w, y + h);
	}

	public void setClip(int x, int y, int w, int h)
	{
		setClip(canvas, x, y, w, h);
	}

	/** Goes back to the whole canvas, keeping its translation. */
	public static void restoreClip(Canvas g)
	{
		Integer count = clipSaves.remove(g);
		if (count != null && g.getSaveCount() > count)
		{
			// restoreToCount would also undo translations made after setClip, so the matrix is
			// captured first and set again afterwards.
			Matrix m = g.getMatrix();
			g.restoreToCount(count);
			g.setMatrix(m);
		}
	}
}
