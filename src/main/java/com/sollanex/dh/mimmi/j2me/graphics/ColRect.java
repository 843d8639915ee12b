/*
 * Collision shapes, each an axis-aligned rectangle (x, y, w, h) or a line segment, as set by
 * line_or_rect. Static helpers test segment against segment, segment against rectangle and
 * rectangle against rectangle, and IsCrash(ColRect) picks the test for the two shapes' kinds. The
 * five-argument IsCrash sweeps both shapes along their velocities and leaves this shape's x travel
 * up to the first hit in the static CRASH_X_OFFSET, which GetCrashXOffset then reads, so it must
 * be called after that IsCrash.
 */
package com.sollanex.dh.mimmi.j2me.graphics;

import android.graphics.Canvas;

import com.sollanex.dh.mimmi.j2me.util.Graphics;

import java.io.DataInputStream;

public class ColRect{
	//碰撞线段或矩形；为线段时 (x,y)-(w,h) 表示线段两端点
	public int x, y, w, h;
	
	public static final int COLLISION_NUM = 10;
	
	public static final byte CORE_INSIDE 		= 0;
	public static final byte CORE_INTERSECT 	= 1;
	public static final byte CORE_OUTSIDE 		= 2;
	
	public static final byte FACE_LEFT = 0;
	public static final byte FACE_RIGHT = 1;
	
	public static final byte PARALLEL = 0;			//线段平行
	public static final byte COINCIDENT = 1;		//线段共线
	public static final byte NOT_INTERESECTING = 2;	//线段不相交
	public static final byte INTERESECTING = 3;		//线段相交
	
	public byte line_or_rect;
	
	/**
	 * Read from the stream; Draw indexes ColRectType.COL_RECT_TYPE_COL with it, so it must be 0 to
	 * 5.
	 */
	private byte val;
	
	/**
	 * Shared by every instance and overwritten by each five-argument IsCrash; kept in
	 * COLLISION_NUM-scaled units.
	 */
	private static int CRASH_X_OFFSET = 0;
	
	/**求两条线段的相交方式
	 * @param   x1,y1,x2,y2 表示线段1
	 *          x3,y3,x4,y4 表示线段2
	 * @return INTERESECTING 或 NOT_INTERESECTING
	 */
	public static int LineIntersect(int x1,int y1,int x2,int y2,int x3,int y3,int x4,int y4)
	{
		// Parametric form: the crossing lies at nume_a / denom along segment 1 and nume_b / denom
		// along segment 2; denom is 0 for parallel segments.
		int denom = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
		int nume_a = (x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3);
		int nume_b = (x2 - x1) * (y1 - y3) - (x1 - x3) * (y2 - y1);
		int ua, ub;
		
		if ( denom == 0)
		{
			// Parallel segments meet only if collinear and their bounding boxes overlap:
			// (0,0)-(5,0) and (3,0)-(8,0) give zero numerators and overlapping x ranges, so they
			// intersect.
			return ( 0 == nume_a && 0 == nume_b
					&& Math.max(x1, x2) >= Math.min(x3, x4) && Math.max(x3, x4) >= Math.min(x1, x2)
					&& Math.max(y1, y2) >= Math.min(y3, y4) && Math.max(y3, y4) >= Math.min(y1, y2) ) ? INTERESECTING : NOT_INTERESECTING ;
		}
		
		if (0 == nume_a && 0 == nume_b)
		{
			return INTERESECTING;
		} 
		
		// Integer denom / nume >= 1 holds exactly when nume / denom lies in (0, 1], that is, when
		// the crossing is within that segment.
		if( 0 == nume_a )      
		{ 
	        return denom / nume_b >= 1 ?  INTERESECTING : NOT_INTERESECTING ; 
	    }      
		
		if( 0 == nume_b )    
		{ 
	        return denom / nume_a >= 1 ? INTERESECTING  : NOT_INTERESECTING ; 
	    }
		
		// Example: (0,0)-(10,10) against (0,10)-(10,0) gives denom -200 and both numerators -100,
		// so both quotients are 2 and the segments intersect.
		ub = denom / nume_b;
		ua = denom / nume_a;
		
		return ( ua >= 1 && ub >= 1) ?  INTERESECTING : NOT_INTERESECTING;
	}
	
	/**
	 * 判断直线与矩形是否相交
	 * @param x1,y1 直线起始点坐标
	 * @param x2,y2 直线结束点坐标
	 * @param cr 源矩形
	 * @return 若相交返回true，否则返回false
	 */
	public static boolean LineRectIntersect(int x1,int y1,int x2,int y2,ColRect cr)
	{
		boolean  res = false;
		int res1, res2, res3, res4;
				
		res1 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y, cr.x+cr.w, cr.y);
		res2 = LineIntersect(x1, y1, x2, y2, cr.x+cr.w, cr.y, cr.x+cr.w, cr.y+cr.h);
		res3 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y+cr.h, cr.x+cr.w, cr.y+cr.h);
		res4 = LineIntersect(x1, y1, x2, y2, cr.x, cr.y, cr.x, cr.y+cr.h);

		// No edge hit means the segment is wholly inside or wholly outside, so testing both
		// endpoints decides it.
		if ( NOT_INTERESECTING == res1 
			&& NOT_INTERESECTING == res2
			&& NOT_INTERESECTING == res3
			&& NOT_INTERESECTING == res4
			)
		{
			//判断线段是否在矩形内部（两端都在矩形内）
			res = ( cr.x < x1 && x1 < cr.x + cr.w && cr.y < y1 && y1 < cr.y + cr.h )
					&& (cr.x < x2 && x2 < cr.x + cr.w && cr.y < y2 && y2 < cr.y + cr.h );
		}
		else
		{
			res = true;
		}
		
		return res;
	}
	
	/**
	 * 判断矩形与矩形是否相交
	 * @param cr1, cr2 两个矩形
	 * @return 相交返回true，否则返回false 
	 */
	public static boolean RectIntersect(ColRect cr1, ColRect cr2)
	{
		boolean res = false;
		
		ColRect min_x_col_rect, max_x_col_rect, min_y_col_rect, max_y_col_rect;
		
		// Copy(ox, oy, null) sets w to 0, so a cleared shape never hits here; a zero height is not
		// rejected.
		if ( cr1 == null || cr2 == null || cr1.w == 0 || cr2.w == 0)
		{
			return res;
		}
		
		min_x_col_rect = (cr1.x < cr2.x) ? cr1 : cr2;
		max_x_col_rect = (cr1.x > cr2.x) ? cr1 : cr2;
		min_y_col_rect = (cr1.y < cr2.y) ? cr1 : cr2;
		max_y_col_rect = (cr1.y > cr2.y) ? cr1 : cr2;
		
		// Edges are inclusive, so (0,0,10,10) and (10,5,4,4) intersect; on equal x both ternaries
		// pick cr2, the x test compares cr2 with itself and passes.
		res = (max_x_col_rect.x > min_x_col_rect.x + min_x_col_rect.w  ) ? false : max_y_col_rect.y <= min_y_col_rect.y + min_y_col_rect.h;
		
		return res;
	}
	
	/**
	 * 获取线段朝向
	 * @param line
	 * @return 返回朝向类型，非线段返回-1
	 */
	public static int GetLineFace(ColRect line)
	{
		int res = -1;
		
		if (line.line_or_rect != ColRectType.COL_LINE)
		{
			return -1;
		}
		
		// (0,0)-(10,5) and (10,5)-(0,0) both face right, (0,5)-(10,0) faces left, and a horizontal
		// segment with x < w faces left.
		if (line.x < line.w)
		{
			res = (line.y < line.h) ? FACE_RIGHT : FACE_LEFT;
		}
		else 
		{
			res = (line.y < line.h) ? FACE_LEFT : FACE_RIGHT;
		} 
		
		return res;
	}
	
	/**
	 * 计算两矩形在X轴方向的重叠宽度
	 * @param up 矩形A
	 * @param down 矩形B
	 * @return 返回X轴方向的重叠宽度
	 */
	public static int GetXTouchArea(ColRect up, ColRect down)
	{
		int lx = (up.x < down.x) ? down.x : up.x;
		int rx = (up.x + up.w < down.x + down.w ) ? up.x + up.w : down.x + down.w;
		// Inclusive edges, hence + 1: x 0 and x 5, both width 10, give 6; disjoint ranges give 0
		// or less.
		int res = rx - lx + 1;
		
		return res;
	}
	
	/**
	 * 判断矩形与线段在x轴方向上的位置关系
	 * @param cr 源矩形
	 * @param line_x1,line_x2 线段2个点在x轴方向上的坐标
	 * @return 0：在线段范围内部，1：与线段范围相交，2：在线段范围外
	 */
	public static int GetIntersectPos(ColRect cr, int line_x1, int line_x2)
	{
		int res = 0;
		
		// line_x1 is taken as the left end: against 0..10, x 5 width 3 gives 0, x 8 width 5 gives
		// 1, x 20 gives 2.
		if (cr.x > line_x1 && cr.x + cr.w < line_x2)
		{
			//矩形在线段范围内部
			res = 0;
		}
		else if (cr.x <= line_x2 && cr.x + cr.w >= line_x1)
		{
			//矩形与线段范围相交
			res = 1;
		}
		else {
			//矩形在线段范围外
			res = 2;
		}
		
		return res;
	}
	
	/**获取线上特定x坐标点的y坐标值
	 * @param x1,y1, x2,y2 表示线上的两点
	 * @param x 在线上的点的X的坐标
	 * @return 返回线上指定x点的y值
	 */
	public static int GetLineY(int x1,int y1,int x2,int y2,int x)
	{
		int res = 0;
		
		if (x1 == x2)
		{
			//竖直线
			res = y1;
		}
		else {
			// Multiplies before dividing and truncates toward zero, e.g. (0,0)-(10,5) at x = 4
			// gives 5 * 4 / 10 = 2.
			res = (y2 - y1) * (x - x1) / (x2 - x1) + y1;
		}
		
		return res;
	}
	
	public void ReadData(DataInputStream dis){
		// Reads four shorts and a byte, big-endian; line_or_rect is not read. On failure the error
		// is printed and fields already read stay changed.
		try {
			x = dis.readShort();
			y = dis.readShort();
			w = dis.readShort();
			h = dis.readShort();
			val = dis.readByte();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int GetVal(){return val;}
	
	public void Copy(int x_, int y_, int w_, int h_){
		x = (short)x_;
		y = (short)y_;
		w = (short)w_;
		h = (short)h_;
	}
	
	public void Copy(int ox, int oy, ColRect cr){
		if(cr == null){
			x = -1;
			y = -1;
			w = 0;
			h = 0;
			val = 0;
			line_or_rect = 0;
		}
		else{
			x = cr.x + ox;
			y = cr.y + oy;
			if (cr.line_or_rect == ColRectType.COL_LINE) {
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
	
	public boolean IsCrash(ColRect cr){
		// Two segments never crash; a segment and a rectangle go through LineRectIntersect
		// whichever side the segment is on.
		if (line_or_rect == ColRectType.COL_LINE) {
			if (ColRectType.COL_RECT == cr.line_or_rect) {
				return LineRectIntersect(x, y, w, h, cr);
			}
			else {
				return false;
			}
		}
		else {
			if (cr.line_or_rect == ColRectType.COL_LINE) {
				return LineRectIntersect(cr.x, cr.y, cr.w, cr.h, this);
			}
			else {
				return RectIntersect(this, cr);
			}
		}
	}
	
	public boolean IsCrash(ColRect cr, int vx1, int vy1, int vx2, int vy2){
		CRASH_X_OFFSET = 0;
		int i;
		int x_save = x, y_save = y, w_save = w, h_save = h;
		int cr_x_save = cr.x, cr_y_save = cr.y, cr_w_save = cr.w, cr_h_save = cr.h;
		// Scaling by COLLISION_NUM lets each step add the original velocity in scaled units, a
		// tenth of it in real units: vx1 = 7 moves 0.7 per step. cr is changed in place until
		// restored below.
		vx1 *= COLLISION_NUM;
		vy1 *= COLLISION_NUM;
		vx2 *= COLLISION_NUM;
		vy2 *= COLLISION_NUM;
		
		x *= COLLISION_NUM;
		y *= COLLISION_NUM;
		w *= COLLISION_NUM;
		h *= COLLISION_NUM;
		cr.x *= COLLISION_NUM;
		cr.y *= COLLISION_NUM;
		cr.w *= COLLISION_NUM;
		cr.h *= COLLISION_NUM;
		
		boolean res = false; 
		for(i = 0; i < COLLISION_NUM; i++){
			x += vx1 / COLLISION_NUM;
			y += vy1 / COLLISION_NUM;
			cr.x += vx2 / COLLISION_NUM;
			cr.y += vy2 / COLLISION_NUM;
			if (line_or_rect == ColRectType.COL_LINE) {
				w += vx1 / COLLISION_NUM;
				h += vy1 / COLLISION_NUM;
			}
			if (cr.line_or_rect == ColRectType.COL_LINE) {
				cr.w += vx2 / COLLISION_NUM;
				cr.h += vy2 / COLLISION_NUM;
			}
			
			// The first check follows the first step; a hit at step 3 with vx1 = 7 leaves 21 here,
			// and no hit leaves 10 * vx1.
			CRASH_X_OFFSET += vx1 / COLLISION_NUM;
			
			if(IsCrash(cr)){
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
	
	public int GetCrashXOffset(ColRect cr, int vx1, int vy1, int vx2, int vy2){
		// The result comes only from the latest five-argument IsCrash, converted back to real
		// units and truncated: 21 becomes 2.
		return CRASH_X_OFFSET / COLLISION_NUM;
	}
	
	public void Draw(Canvas g_, int x_, int y_){
			Graphics g = new Graphics(g_);
			g.setColor(ColRectType.COL_RECT_TYPE_COL[val]);
			if (line_or_rect == ColRectType.COL_LINE) {
				g.drawLine((int)(x + x_), (int)(y + y_), (int)(w + x_), (int)(h + y_));
			}
			else {
				g.drawRect((int)(x + x_), (int)(y + y_), (int)w, (int)h);
			}		
	}
	
	public void DebugOutput(){
		System.out.println("------------------------Col Rect Debug Output----------------------");
		if (line_or_rect == ColRectType.COL_LINE) {
			System.out.println("------------------------------Line---------------------------------");
			System.out.println("x1: " + x);
			System.out.println("y1: " + y);
			System.out.println("x2: " + w);
			System.out.println("y2: " + h);
		}
		else {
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
