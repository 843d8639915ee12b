/*
 * Constants for ColRect: the shape kinds COL_LINE and COL_RECT stored in line_or_rect, and the
 * colours that Draw picks by val.
 */
package com.sollanex.dh.bravo.j2me.graphics;

public class ColRectType {
	public static final byte RECT_TYPE_0 			= 0;
	public static final byte RECT_TYPE_1 			= 1;
	public static final byte RECT_TYPE_2 			= 2;
	public static final byte RECT_TYPE_3 			= 3;
	public static final byte RECT_TYPE_4 			= 4;
	public static final byte RECT_TYPE_5 			= 5;
	
	public static final byte COL_LINE					= 0;
	public static final byte COL_RECT					= 1;

	/**
	 * The table has six entries, so val must stay within 0 to 5.
	 */
	public static final int[] COL_RECT_TYPE_COL = new int[] {
		0x00ff0000,
		0x00ffff00,
		0x0000ff00,
		0x0000ffff,
		0x00000000,
		0x00ff00ff
	};
	
}
