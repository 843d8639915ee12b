/*
 * Constants shared by collision shapes: COL_LINE and COL_RECT equal the values ColRect keeps in
 * line_or_rect.
 */
package com.sollanex.dh.legend.j2me.graphics;

public class ColRectType
{
	public static final byte COL_LINE = 0;
	public static final byte COL_RECT = 1;
	
	public static final byte RECT_TYPE_0 = 0;
	public static final byte RECT_TYPE_1 = 1;
	public static final byte RECT_TYPE_2 = 2;
	public static final byte RECT_TYPE_3 = 3;
	public static final byte RECT_TYPE_4 = 4;
	public static final byte RECT_TYPE_5 = 5;
	
	/**
	 * Colours in 0x00RRGGBB form, indexed by a ColRect's val when ColRect.Draw picks its colour;
	 * entry 4 is black.
	 */
	public static final int COL_RECT_TYPE_COL[] =
	{
		0x00FF0000,
		0x00FFFF00,
		0x0000FF00,
		0x0000FFFF,
		0,
		0x00FF00FF
	};
}
