/*
 * Shape kinds matching ColRect.line_or_rect (0 for a line, 1 for a rectangle), and the RGB colour
 * ColRect.Draw uses for each val from 0 to 5.
 */
package com.sollanex.dh.droid.j2me.graphics;

public class ColRectType {
	public static final byte COL_LINE	= 0;
	public static final byte COL_RECT	= 1;
	
	public static final byte RECT_TYPE_0 = 0;
	public static final byte RECT_TYPE_1 = 1;
	public static final byte RECT_TYPE_2 = 2;
	public static final byte RECT_TYPE_3 = 3;
	public static final byte RECT_TYPE_4 = 4;
	public static final byte RECT_TYPE_5 = 5;
	
	public static final int [] COL_RECT_TYPE_COL = new int[] {
		0xFF0000, 0xFFFF00, 0x00FF00, 0x00FFFF, 0, 0xFF00FF
	};
}
