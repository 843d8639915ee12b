/*
 * Holds one collision shape, an axis-aligned rectangle or a segment from (x, y) to (w, h) chosen
 * by line_or_rect, and tests pairs of shapes for contact. IsCrash sends line-rect pairs to
 * LineRectIntersect, which checks each rectangle edge with LineIntersect, and rect pairs to
 * RectIntersect. The swept IsCrash overload temporarily rescales both shapes and fills the static
 * CRASH_X_OFFSET that GetCrashXOffset reads.
 */
package com.sollanex.dh.bravo.j2me.graphics;

import android.graphics.Canvas;

import com.sollanex.dh.bravo.j2me.util.Graphics;

import java.io.DataInputStream;

public class ColRect {
	// 快速碰撞检测算法中的角点位置
	public static final byte CORE_INSIDE 				= 0;
	public static final byte CORE_INTERSECT 			= 1;
	public static final byte CORE_OUTSIDE 				= 2;

	// 快速碰撞算法用途
	private static int CRASH_X_OFFSET 				    = 0;
	// 快速碰撞检测分层
	public static final int COLLISION_NUM = 10;
	// 两碰撞体面
	public static final byte FACE_LEFT 				    = 0;		
	public static final byte FACE_RIGHT 				= 1;
	
	public static final byte NOT_INTERESECTING			= 2;
	public static final byte INTERESECTING				= 3;
	
	public static final byte PARALLEL					= 0;
	public static final byte COINCIDENT					= 1;
	
	// 线段交叉返回值
	public static int LineIntersect(int x1, int y1, int x2, int y2, 
									int x3, int y3, int x4, int y4) {
		// denom is the cross product of the two directions and is zero when they are parallel;
		// numA/denom and numB/denom are the crossing parameters along each segment.
		int denom = (y4 - y3) * (x2 - x1) - 
		(x4 - x3) * (y2 - y1);
		int numA = (x4 - x3) * (y1 - y3) - 
		(y4 - y3) * (x1 - x3);
		int numB = (x2 - x1) * (y1 - y3) - 
		(x1 - x3) * (y2 - y1);
		if (denom == 0) {
			// Parallel segments meet only when they are collinear and their bounding boxes
			// overlap.
			return (numA == 0 && numB == 0
					&& Math.max(x1, x2) >= Math.min(x3, x4) && Math.max(x3, x4) >= Math.min(x1, x2)
					&& Math.max(y1, y2) >= Math.min(y3, y4) && Math.max(y3, y4) >= Math.min(y1, y2)) ? INTERESECTING : NOT_INTERESECTING;
		} else {
			if (numA == 0 && numB == 0) {
				return INTERESECTING;
			} else {
				if (numA == 0) {
					// With integer division, denom / numB >= 1 holds exactly when numB/denom lies
					// in (0, 1]: denom 10 with numB 4 gives 2, and with numB 11 gives 0.
					int ratioB = denom / numB;
					return (ratioB >= 1)?INTERESECTING:NOT_INTERESECTING;
				} else if (numB == 0) {
					int ratioA = denom / numA;
					return (ratioA >= 1)?INTERESECTING:NOT_INTERESECTING;
				} else {
					int ratioB = denom / numB;
					int ratioA = denom / numA;
					return (ratioB >= 1 && ratioA >= 1)?INTERESECTING:NOT_INTERESECTING;
				}
			}
		}
	}
	
	/**
	 * If no edge is crossed, the segment counts as a hit only when both endpoints lie strictly
	 * inside.
	 */
	public static boolean LineRectIntersect(int x1, int y1, int x2, int y2, ColRect cr) {
		int res1 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y, cr.x + cr.w, cr.y);
		int res2 = LineIntersect(x1, y1, x2, y2, cr.x + cr.w, cr.y, cr.x + cr.w, cr.y + cr.h);
		int res3 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y + cr.h, cr.x + cr.w, cr.y + cr.h);
		int res4 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y, cr.x, cr.y + cr.h);
		
		if (NOT_INTERESECTING == res1 && NOT_INTERESECTING == res2
				&& NOT_INTERESECTING == res3 && NOT_INTERESECTING == res4) {
			return (cr.x < x1 && x1 < cr.x + cr.w 
					&& cr.y < y1 && y1 < cr.y + cr.h
					&& cr.x < x2 && x2 < cr.x + cr.w 
					&& cr.y < y2 && y2 < cr.y + cr.h)?true:false;
		}
		return true;
	}
	
	// 碰撞检测函数
	public static boolean RectIntersect(ColRect cr1, ColRect cr2) {
		// Only zero width is rejected here; zero height is not.
		if (null == cr1 || null == cr2 
				|| 0 == cr1.w || 0 == cr2.w) {
			return false;
		}		
		
		ColRect min_x_col_rect = (cr1.x < cr2.x ? cr1 : cr2);
		ColRect max_x_col_rect = (cr1.x > cr2.x ? cr1 : cr2);
		ColRect min_y_col_rect = (cr1.y < cr2.y ? cr1 : cr2);
		ColRect max_y_col_rect = (cr1.y > cr2.y ? cr1 : cr2);
		
		// Strict > makes shared edges count as contact: x 0 w 10 against x 10 gives 10 > 10, which
		// is false, so they touch.
		if (max_x_col_rect.x > min_x_col_rect.x + min_x_col_rect.w) {
			return false;
		}
		if (max_y_col_rect.y > min_y_col_rect.y + min_y_col_rect.h) {
			return false;
		}
		return true;
	}

	public static int GetLineFace(ColRect line) {
		if (0 != line.line_or_rect) {
			return -1;
		}
		// FACE_RIGHT when both coordinates grow from (x, y) to (w, h) or neither does, FACE_LEFT
		// when exactly one grows.
		if (line.x < line.w) {
			if (line.y < line.h) {
				return FACE_RIGHT;
			} 
			return FACE_LEFT;
		} else {
			if (line.y < line.h) {
				return FACE_LEFT;
			} 
			return FACE_RIGHT;
		}
	}
	
	public static int GetXTouchArea(ColRect up, ColRect down) {
		// Inclusive overlap of the x spans: up 0..10 and down 5..25 give 10 - 5 + 1 = 6; disjoint
		// spans give zero or less.
		int lx = (up.x < down.x) ? down.x : up.x;
		int rx = (up.x + up.w < down.x + down.w) ? up.x + up.w : down.x + down.w;
		return rx - lx + 1;
	}
	
	public static int GetIntersectPos(ColRect cr, int line_x1, int line_x2) {
		if (cr.x > line_x1 && cr.x + cr.w < line_x2) {
			return CORE_INSIDE;
		} else if (cr.x > line_x2 || cr.x + cr.w < line_x1) {
			return CORE_OUTSIDE;
		} else {
			return CORE_INTERSECT;
		}
	}
	
	public static int GetLineY(int x1, int y1, int x2, int y2, int x) {
		// Vertical segments return y1; otherwise the interpolation truncates, so (0,0)-(10,5) at x
		// 3 gives 15/10 = 1.
		if (x1 == x2) return y1;
		return (y2 - y1) * (x - x1) / (x2 - x1) + y1;
	}
	
	// Variables
	public byte line_or_rect;
	public int x; 
	public int y;
	
	/**
	 * For a line, w and h are the second endpoint, not a size.
	 */
	public int w;
	public int h;
	private byte val;
	
	public void ReadData(DataInputStream dis) {
		try {
			// line_or_rect is not read; a failed read is only printed, and fields already set keep
			// their new values.
			this.x = dis.readShort();
			this.y = dis.readShort();
			this.w = dis.readShort();
			this.h = dis.readShort();
			this.val = dis.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int GetVal() {
		return (int)this.val;
	}
	
	public void Copy(int newX,int newY,int newW,int newH)
	{
		// The short cast keeps the low 16 bits, so larger values wrap.
		this.x = (short)newX;
		this.y = (short)newY;
		this.w = (short)newW;
		this.h = (short)newH;
	}
	
	public void Copy(int ox, int oy, ColRect cr) {
		// A null source yields an empty line at (-1, -1) with val 0.
		if (null == cr) {
			this.x = -1;
			this.y = -1;
			this.w = 0;
			this.h = 0;
			this.val = 0;
			this.line_or_rect = 0;
		} else {
			this.x = cr.x + ox;
			this.y = cr.y + oy;
			// An offset moves both endpoints of a line but only the origin of a rectangle.
			if (cr.line_or_rect == ColRectType.COL_LINE) {
				this.w = (short)(cr.w + ox);
				this.h = (short)(cr.h + oy);
			} else {
				this.w = cr.w;
				this.h = cr.h;
			}
			this.val = cr.val;
			this.line_or_rect = cr.line_or_rect;
		}
	}
	
	public boolean IsCrash(ColRect cr) {
		// Two lines never collide here.
		if (ColRectType.COL_LINE == this.line_or_rect) {
			if (ColRectType.COL_RECT == cr.line_or_rect) {
				return ColRect.LineRectIntersect(this.x, this.y, this.w, this.h, cr);
			} 
			return false;
		} else {
			if (ColRectType.COL_LINE == cr.line_or_rect) {
				return ColRect.LineRectIntersect(cr.x, cr.y, cr.w, cr.h, this);
			} 
			return ColRect.RectIntersect(this, cr);
		}
	}
	
	public boolean IsCrash(ColRect cr, int vx1, int vy1, int vx2, int vy2) {

		// CRASH_X_OFFSET is reset on each call and shared by all instances, so it reflects only
		// the latest sweep.
		CRASH_X_OFFSET = 0;
		int x_save = this.x;
		int y_save = this.y;
		int w_save = this.w;
		int h_save = this.h;
		int cr_x_save = cr.x;
		int cr_y_save = cr.y;
		int cr_w_save = cr.w;
		int cr_h_save = cr.h;
		boolean res = false;
		
		// Scaling by 10 lets each of the ten sub-steps move a tenth of the velocity in integers:
		// vx1 5 adds 5 scaled units per step, 5 original units in all.
		int scaledir1_vx = vx1 * COLLISION_NUM;
		int dir1_vy = vy1 * COLLISION_NUM;
		int scaledir2_vx = vx2 * COLLISION_NUM;
		int dir2_vy = vy2 * COLLISION_NUM;

		this.x *= COLLISION_NUM;
		this.y *= COLLISION_NUM;
		this.w *= COLLISION_NUM;
		this.h *= COLLISION_NUM;
		cr.x *= COLLISION_NUM;
		cr.y *= COLLISION_NUM;
		cr.w *= COLLISION_NUM;
		cr.h *= COLLISION_NUM;
		
		for (int k = 0; k < COLLISION_NUM;k++)
		{			
			this.x += (scaledir1_vx/COLLISION_NUM);
			this.y += (dir1_vy/COLLISION_NUM);
			if (ColRectType.COL_LINE == this.line_or_rect) {
				this.w += (scaledir1_vx/COLLISION_NUM);
				this.h += (dir1_vy/COLLISION_NUM);
			}
			cr.x += (scaledir2_vx/COLLISION_NUM);
			cr.y += (dir2_vy/COLLISION_NUM);
			if (ColRectType.COL_LINE == cr.line_or_rect) {
				cr.w += (scaledir2_vx/COLLISION_NUM);
				cr.h += (dir2_vy/COLLISION_NUM);
			}

			// The offset stops growing at the first colliding sub-step, and that sub-step is
			// included.
			CRASH_X_OFFSET += (scaledir1_vx/COLLISION_NUM);
			
			if (IsCrash(cr)) {
				res = true;
				break;
			}
		}
		// Both shapes were changed during the sweep and are restored whether or not they collided.
		this.x = x_save;
		this.y = y_save;
		this.w = w_save;
		this.h = h_save;
		cr.x = cr_x_save;
		cr.y = cr_y_save;
		cr.w = cr_w_save;
		cr.h = cr_h_save;
		return res;
	}
	
	public int GetCrashXOffset(ColRect cr, int vx1, int vy1, int vx2, int vy2) {
		// The arguments are ignored; vx1 5 colliding on step 3 gives 15 / 10 = 1 unit.
		return CRASH_X_OFFSET / COLLISION_NUM;
	}

	public void Draw(Canvas g, int offsetX,int offsetY) {
		Graphics graphics = new Graphics(g);
		// val must be 0 to 5 to index the six-entry colour table.
		graphics.setColor(ColRectType.COL_RECT_TYPE_COL[this.val]);
		if (this.line_or_rect == ColRectType.COL_LINE) {
			int x1 = (this.x < this.w) ? this.x : this.w;
			int y1 = (this.y < this.h) ? this.y : this.h;
			int x2 = (this.x > this.w) ? this.x : this.w;
			int y2 = (this.y > this.h) ? this.y : this.h;
			graphics.drawLine(this.x + offsetX, this.y + offsetY, this.w + offsetX, this.h + offsetY);
		} else {
			graphics.drawRect(this.x + offsetX, this.y + offsetY, this.w,this.h);
		}
	}
	
	public void DebugOutput() {
		System.out.println("------------------------Col Rect Debug Output----------------------");
		if (this.line_or_rect == ColRectType.COL_LINE) {
			System.out.println("------------------------------Line---------------------------------");
			System.out.println("x1: " + this.x);
			System.out.println("y1: " + this.y);
			System.out.println("x2: " + this.w);
			System.out.println("y2: " + this.h);
		} else {
			System.out.println("------------------------------Rect---------------------------------");
			System.out.println("x: " + this.x);
			System.out.println("y: " + this.y);
			System.out.println("w: " + this.w);
			System.out.println("h: " + this.h);
		}
		System.out.println("val: " + (int)val);
		System.out.println("-------------------------------------------------------------------");
	}
}
