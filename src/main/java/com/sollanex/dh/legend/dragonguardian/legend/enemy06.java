/*
 * Eight short constants: six body segments at 0 to 5, and left and right legs at 6 and 7.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class enemy06 {
	/**
	 * Top segments are 0 to 2 and bottom segments 3 to 5, so a top segment's bottom twin is its
	 * value plus 3.
	 */
	public static final short top_head    =  0;
	public static final short top_mid     =  1;
	public static final short top_tail    =  2;
	public static final short buttom_head =  3;
	public static final short buttom_mid  =  4;
	public static final short buttom_tail =  5;
	// 加强型才使用,,,,左右的腿
	public static final short left = 6;
	public static final short right = 7;
}
