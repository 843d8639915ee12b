/*
 * Short constants for a hit counter display: a background at 0 and the digits 0 to 9 after it.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class continuousHits {
	public static final short background = 0; //背景
	/**
	 * Digit d sits at d + 1 because 0 is taken by the background; digit 7 maps to 8.
	 */
	public static final short num_0 = 1;
	public static final short num_1 = 2;
	public static final short num_2 = 3;
	public static final short num_3 = 4;
	public static final short num_4 = 5;
	public static final short num_5 = 6;
	public static final short num_6 = 7;
	public static final short num_7 = 8;
	public static final short num_8 = 9;
	public static final short num_9 = 10;
	
	/**
	 * A public constructor with an empty body; every other member here is static.
	 */
	public continuousHits(){
	}
}
