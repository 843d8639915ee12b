/*
 * Constants for ColRect: the shape kinds stored in line_or_rect, collision type ids, and the
 * outline colour table.
 */
package com.sollanex.dh.mimmi.j2me.graphics;

public class ColRectType {
	 public static final byte COL_LINE 		= 0;	//线
	 public static final byte COL_RECT 		= 1;	//矩形
	
	
	/**碰撞类型定义 
	  */
	 public static final byte RECT_TYPE_0 		= 0;
	 public static final byte RECT_TYPE_1 		= 1;
	 public static final byte RECT_TYPE_2 		= 2;
	 public static final byte RECT_TYPE_3 		= 3;
	 public static final byte RECT_TYPE_4 		= 4;
	 public static final byte RECT_TYPE_5 		= 5;
	/**
	 * Indexed by ColRect.val when Draw picks a colour.
	 */
	public static final int COL_RECT_TYPE_COL[] = {
		0xFF0000 , 0xFFFF00 , 0x00FF00 , 0x00FFFF , 0x000000 , 0xFF00FF
	};
}
