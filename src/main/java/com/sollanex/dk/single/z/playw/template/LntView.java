/*
 * Maps J2ME-style Graphics calls onto an Android Canvas through one shared static Paint, so a
 * colour or style set by one call carries into later calls. setClip remembers, for each canvas,
 * the save count it needs to undo its previous clip. The anchor helpers place images and text by
 * MIDP anchor bits, and drawRegion builds one matrix for each of the eight transforms.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.WeakHashMap;

/**
 * J2ME Graphics calls over android.graphics.Canvas, as static methods with the Canvas first.
 * The colour is shared state (J2ME setColor ignores alpha), setClip replaces the clip,
 * anchors and drawRegion transforms follow MIDP2.
 */
public class LntView
{
	private static final int HCENTER = 1;
	private static final int VCENTER = 2;
	private static final int RIGHT = 8;
	private static final int BOTTOM = 32;

	public static Paint paint = new Paint();

	/** the save count to go back to before the clip that setClip set on each canvas */
	private static final WeakHashMap<Canvas, Integer> clipSaves = new WeakHashMap<Canvas, Integer>();

	public static void setColor(int rgb)
	{
		// The alpha byte is forced to 0xFF, so setColor(0x80FF0000) gives opaque red, 0xFFFF0000.
		paint.setColor(0xFF000000 | rgb);
	}

	public static void setColor(int r, int g, int b)
	{
		// Nothing masks the parts, so each must be 0 to 255 or it spills into the next byte. For
		// example, r=1, g=2, b=3 gives 0x010203.
		setColor((r << 16) | (g << 8) | b);
	}

	public static void fillRect(Canvas g, int x, int y, int w, int h)
	{
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(x, y, x + w, y + h, paint);
	}

	public static void drawRect(Canvas g, int x, int y, int w, int h)
	{
		paint.setStyle(Paint.Style.STROKE);
		g.drawRect(x, y, x + w, y + h, paint);
		// The style goes back to FILL so later calls that set no style themselves, such as
		// drawString, do not draw outlines.
		paint.setStyle(Paint.Style.FILL);
	}

	public static void drawLine(Canvas g, int x1, int y1, int x2, int y2)
	{
		if (x1 == x2 && y1 == y2)
			g.drawPoint(x1, y1, paint);
		else
			g.drawLine(x1, y1, x2, y2, paint);
	}

	public static void fillTriangle(Canvas g, int x1, int y1, int x2, int y2, int x3, int y3)
	{
		Path p = new Path();
		p.moveTo(x1, y1);
		p.lineTo(x2, y2);
		p.lineTo(x3, y3);
		p.close();
		paint.setStyle(Paint.Style.FILL);
		g.drawPath(p, paint);
	}

	/** Replaces the clip (J2ME), in the canvas's current, translated coordinates. */
	public static void setClip(Canvas g, int x, int y, int w, int h)
	{
		// The matrix is kept because restoreToCount also undoes any translate made after the
		// earlier save. It is put back after the new save so the caller's coordinates are
		// unchanged.
		Matrix m = g.getMatrix();
		Integer count = clipSaves.get(g);
		// This drops the previous setClip clip, but only while that save is still on the stack.
		if (count != null && g.getSaveCount() > count)
			g.restoreToCount(count);
		clipSaves.put(g, g.save());
		g.setMatrix(m);
		g.clipRect(x, y, x + w, y + h);
	}

	public static int getClipX(Canvas g)
	{
		return g.getClipBounds().left;
	}

	public static int getClipY(Canvas g)
	{
		return g.getClipBounds().top;
	}

	public static int getClipWidth(Canvas g)
	{
		return g.getClipBounds().width();
	}

	public static int getClipHeight(Canvas g)
	{
		return g.getClipBounds().height();
	}

	private static int anchorX(int x, int w, int anchor)
	{
		// HCENTER is checked before RIGHT, and the halving rounds down: x=100, w=31 gives 85.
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
		if (img == null)
			return;
		g.drawBitmap(img, anchorX(x, img.getWidth(), anchor), anchorY(y, img.getHeight(), anchor), paint);
	}

	/** MIDP2 transforms: 0 none, 1 MIRROR_ROT180, 2 MIRROR, 3 ROT180, 4 MIRROR_ROT270, 5 ROT90, 6 ROT270, 7 MIRROR_ROT90. */
	public static void drawRegion(Canvas g, Bitmap img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor)
	{
		if (img == null || w <= 0 || h <= 0)
			return;
		float[][] values = {
				{1, 0, 0, 0, 1, 0}, {1, 0, 0, 0, -1, h}, {-1, 0, w, 0, 1, 0}, {-1, 0, w, 0, -1, h},
				{0, 1, 0, 1, 0, 0}, {0, -1, h, 1, 0, 0}, {0, 1, 0, -1, 0, w}, {0, -1, h, -1, 0, w}};
		// Each row holds a, b, c, d, e, f for x' = a*u + b*v + c and y' = d*u + e*v + f, mapping
		// region points to the destination. For example, row 5 sends (0,0) to (h,0). Masking with
		// 7 keeps any transform inside the table.
		float[] v = values[transform & 7];
		// Transforms 4 to 7 turn the region a quarter turn, so width and height swap before
		// anchoring.
		int dw = transform >= 4 ? h : w;
		int dh = transform >= 4 ? w : h;
		Matrix m = new Matrix();
		m.setValues(new float[] {v[0], v[1], v[2], v[3], v[4], v[5], 0, 0, 1});
		g.save();
		g.translate(anchorX(x, dw, anchor), anchorY(y, dh, anchor));
		g.concat(m);
		// The clip is applied after concat, in region space, so only the w by h region shows once
		// the bitmap is shifted by -sx, -sy.
		g.clipRect(0, 0, w, h);
		g.drawBitmap(img, -sx, -sy, paint);
		g.restore();
	}

	public static void drawRGB(Canvas g, int[] rgbData, int offset, int scanlength, int x, int y, int width, int height,
			boolean processAlpha)
	{
		if (width <= 0 || height <= 0)
			return;
		Bitmap bm = Bitmap.createBitmap(rgbData, offset, scanlength, width, height, Bitmap.Config.ARGB_8888);
		bm.setHasAlpha(processAlpha);
		g.drawBitmap(bm, x, y, paint);
	}

	public static void drawString(Canvas g, String str, int x, int y, int anchor)
	{
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int w = (int) paint.measureText(str);
		// The box height is descent - ascent, with ascent negative, and top - ascent is the
		// baseline that drawText needs. With ascent -12 and descent 3, BOTTOM at y=100 gives a top
		// of 85 and a baseline of 97.
		int top = anchorY(y, fm.descent - fm.ascent, anchor);
		g.drawText(str, anchorX(x, w, anchor), top - fm.ascent, paint);
	}
}
