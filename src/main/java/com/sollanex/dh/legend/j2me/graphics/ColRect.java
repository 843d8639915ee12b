/*
 * Collision shapes, each either a line segment (line_or_rect 0, start in x,y and end in w,h) or an
 * axis-aligned rectangle (line_or_rect 1). Shapes are filled by ReadData or the Copy methods, then
 * tested pairwise by IsCrash, which dispatches to the static segment and rectangle tests built on
 * LineIntersect. The moving form of IsCrash sub-steps both shapes along their velocities and
 * stores the first shape's x travel in the static CRASH_X_OFFSET. GetCrashXOffset reads that value
 * back, so it must be called after IsCrash, and the value is shared by every instance.
 */
package com.sollanex.dh.legend.j2me.graphics;

import android.graphics.Canvas;

import com.sollanex.dh.legend.j2me.util.Graphics;

import java.io.DataInputStream;

public class ColRect
{
	/**
	 * Number of sub-steps the moving IsCrash takes, and the factor it scales coordinates by so
	 * that each sub-step moves a whole number of scaled units.
	 */
	public static final int COLLISION_NUM = 10;
	
	public static final byte CORE_INSIDE = 0;
	public static final byte CORE_INTERSECT = 1;
	public static final byte CORE_OUTSIDE = 2;

	public static final byte FACE_LEFT = 0;
	public static final byte FACE_RIGHT = 1;

	public static final byte PARALLEL = 0; // 平行
	public static final byte COINCIDENT = 1; // 共线
	public static final byte NOT_INTERESECTING = 2; // 不相交
	public static final byte INTERESECTING = 3; // 相交

	public int x;		// 判断线段原点坐标x, 判断矩形左上角坐标x
	public int y;		// 判断线段原点坐标y, 判断矩形左上角坐标y
	public int w;		// 判断线段目标坐标x,	判断矩形宽度
	public int h;		// 判断线段目标坐标y,	判断矩形高度
	/**
	 * Used by Draw as an index into ColRectType.COL_RECT_TYPE_COL, so it must stay within 0 to 5.
	 */
	private byte val;	// 碰撞块类型
	public byte line_or_rect;	// 0 判断线段, 1 判断矩形
	/**
	 * Shared by every instance: the x distance, in coordinates scaled by COLLISION_NUM, that the
	 * first shape had moved when the last moving IsCrash call stopped.
	 */
	private static int CRASH_X_OFFSET = 0;
	
	public ColRect()
	{
	}
	
	/**
	 * Parametric segment test: u_b is the shared denominator, and ua_t and ub_t are the numerators
	 * of the two segment parameters; the result is always INTERESECTING or NOT_INTERESECTING.
	 */
	public static int LineIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
	{
		int result;
		int ua_t = (x4 - x3) * (y1 - y3) - (x1 - x3) * (y4 - y3);
		int ub_t = (x2 - x1) * (y1 - y3) - (x1 - x3) * (y2 - y1);
		int u_b = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);

		// The segments are parallel. They meet only when both numerators are zero (same line) and
		// their bounding boxes overlap on both axes.
		if (u_b == 0)
		{
			result = (ua_t == 0 && ub_t == 0
					&& Math.max(x1, x2) >= Math.min(x3, x4) && Math.max(x3, x4) >= Math.min(x1, x2)
					&& Math.max(y1, y2) >= Math.min(y3, y4) && Math.max(y3, y4) >= Math.min(y1, y2)) ? INTERESECTING : NOT_INTERESECTING;
		}
		else
		{
			// Both parameters are zero, so the lines meet at the shared start point, (x1,y1) equal
			// to (x3,y3).
			if (ua_t == 0 && ub_t == 0)
			{
				result = INTERESECTING;
			}
			else
			{
				// The meeting point is at the first segment's start, so only the second parameter
				// is tested.
				if (ua_t == 0)
				{
					result = (u_b / ub_t) >= 1 ? INTERESECTING : NOT_INTERESECTING;
				}
				else if (ub_t == 0)
				{
					result = (u_b / ua_t) >= 1 ? INTERESECTING : NOT_INTERESECTING;
				}
				else
				{
					// Each parameter t/u_b is tested through its reciprocal: the integer u_b / t
					// is at least 1 only when t has the sign of u_b and |t| <= |u_b|. For example,
					// with u_b=10, t=4 gives 2 (hit), while t=-4 gives -2 and t=15 gives 0 (miss).
					result = ((u_b / ua_t) >= 1 && (u_b / ub_t) >= 1) ? INTERESECTING : NOT_INTERESECTING;
				}
			}
		}
		return result;
	}

	/**
	 * The segment hits cr when it crosses any of the four edges, tested as top, right, bottom,
	 * left. With no edge crossed, it counts only if both endpoints lie strictly inside, so a
	 * segment wholly inside the box still collides.
	 */
	public static boolean LineRectIntersect(int x1, int y1, int x2, int y2, ColRect cr)
	{
		int res1, res2, res3, res4;
		boolean bRes;

		res1 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y, cr.x + cr.w, cr.y);
		res2 = LineIntersect(x1, y1, x2, y2, cr.x + cr.w, cr.y, cr.x + cr.w, cr.y + cr.h);
		res3 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y + cr.h, cr.x + cr.w, cr.y + cr.h);
		res4 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y, cr.x, cr.y + cr.h);
		if (res1 == NOT_INTERESECTING && res2 == NOT_INTERESECTING && res3 == NOT_INTERESECTING && res4 == NOT_INTERESECTING)
		{
			bRes = (cr.x < x1 && x1 < cr.x + cr.w) && (cr.y < y1 && y1 < cr.y + cr.h) && 
				(cr.x < x2 && x2 < cr.x + cr.w) && (cr.y < y2 && y2 < cr.y + cr.h);
			return bRes;
		}
		return true;
	}

	/**
	 * Separating-axis overlap: the rectangle starting further right must not begin past the
	 * other's right edge, and likewise downward. Edges that only touch count as overlap: x=0,w=10
	 * against x=10 gives 10 > 10 false, so the result is true. A null argument or a zero width
	 * returns false.
	 */
	public static boolean RectIntersect(ColRect cr1, ColRect cr2)
	{
		if (null == cr1 || null == cr2 || 0 == cr1.w || 0 == cr2.w)
		{
			return false;
		}

		ColRect min_x_col_rect, max_x_col_rect;
		ColRect min_y_col_rect, max_y_col_rect;

		// With equal x (or y), both min and max pick cr2, which is compared with itself, so that
		// axis passes.
		min_x_col_rect = (cr1.x < cr2.x) ? cr1 : cr2;
		max_x_col_rect = (cr1.x > cr2.x) ? cr1 : cr2;

		min_y_col_rect = (cr1.y < cr2.y) ? cr1 : cr2;
		max_y_col_rect = (cr1.y > cr2.y) ? cr1 : cr2;

		if ((max_x_col_rect.x > min_x_col_rect.x + min_x_col_rect.w)
				|| (max_y_col_rect.y > min_y_col_rect.y + min_y_col_rect.h))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Returns -1 for rectangles. For a segment, it returns FACE_RIGHT when x and y change the same
	 * way from start to end (both rising, or neither rising), and FACE_LEFT otherwise.
	 */
	public static int GetLineFace(ColRect line)
	{
		return (line.line_or_rect != 0) ? -1 : ((line.x < line.w) ? ((line.y < line.h) ? FACE_RIGHT : FACE_LEFT) : ((line.y < line.h) ? FACE_LEFT : FACE_RIGHT));
	}
	
	// 检测up在x方向上投影,down在x方向上投影, 计算出y方向上的线正好是两投影的交集
	// 最终结果应该为投影的长度值
	public static int GetXTouchArea(ColRect up, ColRect down)
	{
		int lx = (up.x < down.x) ? down.x : up.x;
		int rx = (up.x + up.w < down.x + down.w) ? up.x + up.w : down.x + down.w;
		// Inclusive overlap of the two x ranges: up at x=0,w=10 and down at x=5,w=20 give lx=5 and
		// rx=10, a length of 6. Ranges that do not meet give zero or a negative value.
		return rx - lx + 1;
	}
	
	// 当前位置下,如果cr矩形投影面积只部分覆盖直线在x轴上的投影,那么只能是有一条边在直线的一侧
	// 否则就在直线上,或者直线穿过了矩形
	public static int GetIntersectPos(ColRect cr, int line_x1, int line_x2)
	{
		// Returns 0 when the rectangle lies strictly between line_x1 and line_x2, 1 when it
		// overlaps that span in any other way (including touching an end), and 2 when it lies
		// wholly outside.
		return ((cr.x > line_x1 && cr.x + cr.w < line_x2) ? 0 :
			    ((cr.x <= line_x2 && cr.x + cr.w >= line_x1) ? 1 : 2));
	}
	
	// 获取一条直线在某一x坐标点的y
	public static int GetLineY(int x1, int y1, int x2, int y2, int x)
	{
		// Integer interpolation truncating toward zero: from (0,0) to (10,5) at x=4 gives 5*4/10 =
		// 2. A vertical line returns y1, so no division by zero happens.
		return (x1 == x2) ? y1 : (y1 + (y2 - y1) * (x - x1) / (x2 - x1));
	}
	
	public void ReadData(DataInputStream dis)
	{
		try
		{
			// Reads four big-endian shorts, then one byte; line_or_rect is not set here. On a read
			// failure the exception is printed, and the fields read so far keep their new values.
			x = dis.readShort();
			y = dis.readShort();
			w = dis.readShort();
			h = dis.readShort();
			val = dis.readByte();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public int GetVal()
	{
		return val;
	}
	
	public void Copy(int x, int y, int w, int h)
	{
		// Each value is cut to 16 bits first, so 40000 is stored as -25536, the same range
		// ReadData yields.
		this.x = (short)x;
		this.y = (short)y;
		this.w = (short)w;
		this.h = (short)h;
	}
	
	public void Copy(int offset_x, int offset_y, ColRect cr)
	{
		// A null source resets this to a zero-size line at (-1,-1) with val 0.
		if (cr == null)
		{
			this.x = -1;
			this.y = -1;
			this.w = 0;
			this.h = 0;
			this.val = 0;
			this.line_or_rect = 0;
			return;
		}
		this.x = cr.x + offset_x;
		this.y = cr.y + offset_y;
		// A segment keeps its end point in w,h, so both ends shift; a rectangle moves only its
		// corner and keeps its size.
		if (cr.line_or_rect == 0)
		{
			this.w = (short)(cr.w + offset_x);
			this.h = (short)(cr.h + offset_y);
		}
		else
		{
			this.w = cr.w;
			this.h = cr.h;
		}
		this.val = cr.val;
		this.line_or_rect = cr.line_or_rect;
	}
	
	public boolean IsCrash(ColRect cr)
	{
		// Two lines never count as a crash; any pair involving a rectangle goes to
		// LineRectIntersect or RectIntersect.
		if (line_or_rect == 0)
		{
			if (1 == cr.line_or_rect)
			{
				return LineRectIntersect(x, y, w, h, cr);
			}
			else
			{
				return false;
			}
		}
		else
		{
			if (cr.line_or_rect == 0)
			{
				return LineRectIntersect(cr.x, cr.y, cr.w, cr.h, this);
			}
			else
			{
				return RectIntersect(this, cr);
			}
		}
	}
	
	/**
	 * Moves this shape by (vx1,vy1) and cr by (vx2,vy2) in COLLISION_NUM equal sub-steps, and
	 * stops at the first sub-step where IsCrash(cr) holds. Both shapes are changed during the call
	 * and restored from the saved values before it returns, hit or not.
	 */
	public boolean IsCrash(ColRect cr, int vx1, int vy1, int vx2, int vy2)
	{
		CRASH_X_OFFSET = 0;
		int x_save = x;
		int y_save = y;
		int w_save = w;
		int h_save = h;
		int cr_x_save = cr.x;
		int cr_y_save = cr.y;
		int cr_w_save = cr.w;
		int cr_h_save = cr.h;
		boolean res = false;
		// Scaling velocities and coordinates by COLLISION_NUM makes each sub-step exact: vx1=3
		// becomes 30, each step adds 3 scaled units (0.3 unscaled), and ten steps move 3 in total.
		vx1 *= COLLISION_NUM;
		vy1 *= COLLISION_NUM;
		vx2 *= COLLISION_NUM;
		vy2 *= COLLISION_NUM;
		
		this.x *= COLLISION_NUM;
		this.y *= COLLISION_NUM;
		this.w *= COLLISION_NUM;
		this.h *= COLLISION_NUM;
		
		cr.x *= COLLISION_NUM;
		cr.y *= COLLISION_NUM;
		cr.w *= COLLISION_NUM;
		cr.h *= COLLISION_NUM;
		
		for (int i = 0; i < COLLISION_NUM; i++)
		{
			this.x += vx1 / COLLISION_NUM;
			this.y += vy1 / COLLISION_NUM;
			// Segments move both endpoints; rectangles move only the corner.
			if (this.line_or_rect == 0)
			{
				this.w += vx1 / COLLISION_NUM;
				this.h += vy1 / COLLISION_NUM;
			}
			
			cr.x += vx2 / COLLISION_NUM;
			cr.y += vy2 / COLLISION_NUM;
			if (cr.line_or_rect == 0)
			{
				cr.w += vx2 / COLLISION_NUM;
				cr.h += vy2 / COLLISION_NUM;
			}
			
			// Only the first shape's x travel is counted. With vx1=3 and a hit on the fourth
			// sub-step, it holds 12 scaled units.
			CRASH_X_OFFSET += vx1 / COLLISION_NUM;
			
			if (this.IsCrash(cr) == true)
			{
				res = true;
				break;
			}
		}
		
		x = x_save;
		y = y_save;
		w = w_save;
		h = h_save;
		cr.x = cr_x_save;
		cr.y = cr_y_save;
		cr.w = cr_w_save;
		cr.h = cr_h_save;
		
		return res;
	}
	
	public int GetCrashXOffset(ColRect cr, int vx1, int vy1, int vx2, int vy2)
	{
		// Converts the stored offset back to unscaled units, truncating: 12 becomes 1, and a run
		// with no hit gives the full vx1.
		return CRASH_X_OFFSET / COLLISION_NUM;
	}
	
	public void Draw(Canvas canvas, int view_x, int view_y)
	{
		Graphics g = new Graphics(canvas);
		// val selects the colour, so it must fall within the table's six entries.
		g.setColor(ColRectType.COL_RECT_TYPE_COL[val]);
		if (line_or_rect == 0)
		{
			int nStartX = x < w ? x : w;
			int nStartY = y < h ? y : h;
			int nEndX = x > w ? x : w;
			int nEndY = y > h ? y : h;
			
			// Segment ends and the rectangle corner are shifted by the view offset; the
			// rectangle's size is drawn as stored.
			g.drawLine(x + view_x, y + view_y, w + view_x, h + view_y);
		}
		else
		{
			g.drawRect(x + view_x, y + view_y, w, h);
		}
	}
	
	public void DebugOutput()
	{
		System.out.println("------------------------Col Rect Debug Output----------------------");
		if (this.line_or_rect == 0)
		{
			System.out.println("------------------------------Line---------------------------------");
			System.out.println("x1: " + this.x);
			System.out.println("y1: " + this.y);
			System.out.println("x2: " + this.w);
			System.out.println("y2: " + this.h);
		}
		else
		{
			System.out.println("------------------------------Rect---------------------------------");
			System.out.println("x: " + this.x);
			System.out.println("y: " + this.y);
			System.out.println("w: " + this.w);
			System.out.println("h: " + this.h);
		}
		System.out.println("val: " + this.val);
		System.out.println("-------------------------------------------------------------------");
	}
	
}
