/*
 * Collision shapes that are either a line segment, where w and h hold the second endpoint, or an
 * axis-aligned rectangle, chosen by line_or_rect (0 for a line, any other value for a rectangle).
 * Static helpers test segment against segment, segment against rectangle and rectangle against
 * rectangle, and IsCrash picks among them by the kinds of the two shapes. The swept IsCrash moves
 * both shapes in ten scaled steps and calls IsCrash at each step. It records how far this shape
 * moved in x before a hit in a static field that GetCrashXOffset reads, so GetCrashXOffset must be
 * called after it.
 */
package com.sollanex.dh.droid.j2me.graphics;

import android.graphics.Canvas;

import com.sollanex.dh.droid.j2me.util.Graphics;

import java.io.DataInputStream;

public class ColRect {
	public static final int COLLISION_NUM = 10;
	
	public static final byte CORE_INSIDE	= 0;
	public static final byte CORE_INTERSECT = 1;
	public static final byte CORE_OUTSIDE	= 2;

	public static final byte PARALLEL	= 0;
	public static final byte INTERESECTING	= 3;
	public static final byte NOT_INTERESECTING	= 2;
	public static final byte COINCIDENT		= 1;
	
	public static final byte FACE_LEFT = 0;
	public static final byte FACE_RIGHT = 1;
	
	/**
	 * For a line, w and h are the x and y of the second endpoint; for a rectangle, they are the
	 * width and height.
	 */
	public int x,y,w,h;
	/**
	 * Type value read from the stream; Draw uses it as an index into
	 * ColRectType.COL_RECT_TYPE_COL, so it must be 0 to 5 when drawing.
	 */
	private byte val;
	
	public byte line_or_rect;
	
	public static int LineIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
	{
		int denom, numerator_a, numerator_b, ua, ub;

		denom = (y4-y3)*(x2-x1) - (x4-x3)*(y2-y1);
		numerator_a = (x4-x3) * (y1-y3) - (y4-y3) * (x1-x3);
		numerator_b = (x2-x1) * (y1-y3) - (x1-x3) * (y2-y1);

		// Parallel segments meet only when they are collinear (both numerators zero) and their
		// bounding boxes overlap.
		if(denom == 0){
			if( (numerator_a == 0) && (numerator_b == 0)
					&& Math.max(x1, x2) >= Math.min(x3, x4) && Math.max(x3, x4) >= Math.min(x1, x2)
					&& Math.max(y1, y2) >= Math.min(y3, y4) && Math.max(y3, y4) >= Math.min(y1, y2) )
				return  INTERESECTING; 
			else
				return  NOT_INTERESECTING; 
		}
		else{//denom != 0
			if( (numerator_a == 0) && (numerator_b == 0) )
				return INTERESECTING;
			else{
				// Integer denom / numerator is at least 1 only when the numerator has the same
				// sign as denom and no larger magnitude, which puts the parameter numerator/denom
				// in (0, 1]; e.g. denom 10 and numerator 4 give 2, a parameter of 0.4. A zero
				// numerator means parameter 0, so only the other parameter is tested.
				if(numerator_a == 0) {
					ub = denom / numerator_b;
					if(ub >= 1)
						return INTERESECTING;
					else
						return NOT_INTERESECTING;
				}
				else if(numerator_b == 0){
					ua = denom / numerator_a;
					if(ua >= 1)
						return INTERESECTING;
					else
						return NOT_INTERESECTING;
				}
				else{
					ua = denom / numerator_a;
					ub = denom / numerator_b;

					if ( (ua >= 1) && (ub >= 1) ) {
						return INTERESECTING;
					}

					return NOT_INTERESECTING; 
				}
			}
		}
	}
	
	public static boolean LineRectIntersect(int x1, int y1, int x2, int y2, ColRect cr) {
		// The segment is tested against the top, right, bottom and left edges in turn.
		int res1 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y, cr.x + cr.w, cr.y);
		int res2 = LineIntersect(x1, y1, x2, y2, cr.x + cr.w, cr.y, cr.x + cr.w, cr.y + cr.h);
		int res3 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y + cr.h, cr.x + cr.w, cr.y + cr.h);
		int res4 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y, cr.x, cr.y + cr.h);
		if (NOT_INTERESECTING == res1 && NOT_INTERESECTING == res2 && NOT_INTERESECTING == res3 && NOT_INTERESECTING == res4) {
			// No edge is crossed, so the segment counts as touching only when both endpoints lie
			// strictly inside the rectangle.
			return (cr.x < x1 && x1 < cr.x + cr.w && cr.y < y1 && y1 < cr.y + cr.h
					&& cr.x < x2 && x2 < cr.x + cr.w && cr.y < y2 && y2 < cr.y + cr.h) ? 
							true : 
								false;
		} else {
			return true;
		}
	}
	
	public static boolean RectIntersect(ColRect cr1, ColRect cr2) {
		if (null != cr1 && null != cr2 && 0 != cr1.w && 0 != cr2.w) {
			// The leftmost and topmost rectangles are compared with the others, and edges that
			// only touch count as overlapping; e.g. x 0 with width 10 against x 10 gives 10 > 10,
			// which is false, so they overlap on x.
			ColRect min_x_col_rect = cr1.x < cr2.x ? cr1 : cr2;
			ColRect max_x_col_rect = cr1.x > cr2.x ? cr1 : cr2;
			ColRect min_y_col_rect = cr1.y < cr2.y ? cr1 : cr2;
			ColRect max_y_col_rect = cr1.y > cr2.y ? cr1 : cr2;
			return max_x_col_rect.x > min_x_col_rect.x + min_x_col_rect.w ? false : max_y_col_rect.y > min_y_col_rect.y + min_y_col_rect.h ? false : true;
		} else {
			return false;
		}
	}
	
	public static int GetLineFace(ColRect line) {
		if (0 != line.line_or_rect) {
			return -1;
		} else {
			// (0,0)-(5,5), going right and down, gives FACE_RIGHT; reversing the x direction flips
			// the result, and a vertical line takes the else branch.
			if (line.x < line.w) {
				return line.y < line.h ? FACE_RIGHT : FACE_LEFT;
			} else {
				return line.y < line.h ? FACE_LEFT : FACE_RIGHT;
			}
		}
	}
	
	public static int GetXTouchArea(ColRect up, ColRect down) {
		int lx = up.x < down.x ? down.x : up.x;
		int rx = up.x + up.w < down.x + down.w ? up.x + up.w : down.x + down.w;
		// Inclusive overlap width: up at x 0 with w 10 and down at x 5 with w 10 give lx 5 and rx
		// 10, so the result is 6. It is zero or negative when the spans do not overlap.
		return rx - lx + 1;
	}
    
	public static int GetIntersectPos(ColRect cr, int line_x1, int line_x2) {
        // Inside needs strict containment between line_x1 and line_x2, while the intersect test is
        // inclusive, so touching ends still count as intersecting.
        if (cr.x > line_x1 && cr.x + cr.w < line_x2) {
            return CORE_INSIDE;
        } else if (cr.x <= line_x2 && cr.x + cr.w >= line_x1) {
            return CORE_INTERSECT;
        } else {
            return CORE_OUTSIDE;
        }
    }
	
    public static int GetLineY(int x1, int y1, int x2, int y2, int x) {
        // A vertical segment returns y1 so that nothing is divided by zero; otherwise the integer
        // interpolation truncates, e.g. (0,0)-(10,5) at x 4 gives 2.
        return x1 == x2 ? y1 : (y2 - y1) * (x - x1) / (x2 - x1) + y1;
    }
    
    public void ReadData(DataInputStream dis) {
		// Reads four big-endian shorts and then a byte; line_or_rect is not set here. On failure
		// the stack trace is printed, and fields already read keep their new values.
		try {
			x = dis.readShort();
			y = dis.readShort();
			w = dis.readShort();
			h = dis.readShort();
			val = dis.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public int GetVal() {
    	return val;
    }
	
    public void Copy(int x_, int y_, int w_, int h_) {
    	// Each value is cut to 16 bits, so values outside the short range wrap.
    	x = (short)x_;
    	y = (short)y_;
    	w = (short)w_;
    	h = (short)h_;
    }
	
	public void Copy(int ox, int oy, ColRect cr) {
		// A null source gives zero width, which makes RectIntersect return false.
		if (null == cr) {
			x = -1;
			y = -1;
			w = 0;
			h = 0;
			val = 0;
			line_or_rect = 0;
		} else {
			x = cr.x + ox;
			y = cr.y + oy;
			// A line's w and h are its second endpoint, so they take the offset too; a rectangle's
			// size does not.
			if (0 == cr.line_or_rect) {
				w = (short)(cr.w + ox);
				h = (short)(cr.h + oy);
			} else {
				w = cr.w;
				h = cr.h;
			}
			val = cr.val;
			line_or_rect = cr.line_or_rect;
		}
	}
	
	public boolean IsCrash(ColRect cr) {
		if (0 == line_or_rect) {
			if (1 == cr.line_or_rect) {
				return LineRectIntersect(x, y, w, h, cr);
			} else {
				return false;
			}
		} else {
			if (0 == cr.line_or_rect) {
				return LineRectIntersect(cr.x, cr.y, cr.w, cr.h, this);
			} else {
				return RectIntersect(this, cr);
			}
		}
	}
	
	public boolean IsCrash(ColRect cr, int vx1, int vy1, int vx2, int vy2) {
		CRASH_X_OFFSET = 0;
		
		int x_save 		= x;
		int y_save 		= y;
		int w_save 		= w;
		int h_save 		= h;
		
		int cr_x_save 	= cr.x;
		int cr_y_save 	= cr.y;
		int cr_w_save 	= cr.w;
		int cr_h_save 	= cr.h;
		
		boolean res = false;
		
		// Everything is scaled by ten so that each of the ten steps adds a tenth of the velocity
		// in whole units; e.g. vx1 of 3 adds 3 per step in scaled space, which is 0.3 in real
		// units.
		int scaled_vx1 = vx1 * COLLISION_NUM;
		int scaled_vy1 = vy1 * COLLISION_NUM;
		int scaled_vx2 = vx2 * COLLISION_NUM;
		int scaled_vy2 = vy2 * COLLISION_NUM;
		
		x *= COLLISION_NUM;
		y *= COLLISION_NUM;
		w *= COLLISION_NUM;
		h *= COLLISION_NUM;
		
		cr.x *= COLLISION_NUM;
		cr.y *= COLLISION_NUM;
		cr.w *= COLLISION_NUM;
		cr.h *= COLLISION_NUM;
		for (int step = 0; step < COLLISION_NUM; step ++) {
			x += (scaled_vx1) / COLLISION_NUM;
			y += (scaled_vy1) / COLLISION_NUM;
			cr.x += (scaled_vx2) / COLLISION_NUM;
			cr.y += (scaled_vy2) / COLLISION_NUM;
			if (0 == line_or_rect) {
				w += (scaled_vx1) / COLLISION_NUM;
				h += (scaled_vy1) / COLLISION_NUM;
			}
			if (0 == cr.line_or_rect) {
				cr.w += (scaled_vx2) / COLLISION_NUM;
				cr.h += (scaled_vy2) / COLLISION_NUM;
			}
			
			// Kept in scaled units: a hit on the fifth step with vx1 of 3 leaves 15, which
			// GetCrashXOffset turns into 1.
			CRASH_X_OFFSET += (scaled_vx1) / COLLISION_NUM;
			
			if (IsCrash(cr)) {
				res = true;
				break;
			}
		}
		
		// Both shapes get back their fields from before the call, so the scaling and stepping
		// change neither object.
		x 				= x_save;
		y 				= y_save;
		w 				= w_save;
		h 				= h_save;
		
		cr.x			= cr_x_save;
		cr.y			= cr_y_save;
		cr.w			= cr_w_save;
		cr.h			= cr_h_save;
		
		return res;
	}
	
	/**
	 * Static, so it holds the result of the latest swept IsCrash on any instance.
	 */
	private static int CRASH_X_OFFSET = 0;
	public int GetCrashXOffset(ColRect cr, int vx1, int vy1, int vx2, int vy2) {
		return CRASH_X_OFFSET / COLLISION_NUM;
	}
	
	public void Draw(Canvas g, int x_, int y_) {
		Graphics gg = new Graphics(g);
		gg.setColor(ColRectType.COL_RECT_TYPE_COL[val]);
		if (0 == line_or_rect) {
			int mix = x < w ? x : w;
			int miy = y < h ? y : h;
			
			int max = x > w ? x : w;
			int may = y > h ? y : h;
			
			// A line is drawn between its two endpoints; a rectangle uses w and h as its size.
			gg.drawLine(x + x_, y + y_, w + x_, h + y_);
		} else {
			gg.drawRect(x + x_, y + y_, w, h);
		}
	}
	
	public void DebugOutput() {
		System.out.println("------------------------Col Rect Debug Output----------------------");
		if (0 == line_or_rect) {
			System.out.println("------------------------------Line---------------------------------");
			System.out.println("x1: " + x);
			System.out.println("y1: " + y);
			System.out.println("x2: " + w);
			System.out.println("y2: " + h);
		} else {
			System.out.println("------------------------------Rect---------------------------------");
			System.out.println("x: " + x);
			System.out.println("y: " + y);
			System.out.println("w: " + w);
			System.out.println("h: " + h);
		}
		System.out.println("val: " + val);
		System.out.println("-------------------------------------------------------------------");
	}
}
