/*
 * Twelve boss1 codes, numbered 0 to 11 with no gaps; attack01 and attack04 sit right after attack1
 * and attack4, and attack01back is 10.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class boss1 {
	public static final short stand = 0;
	public static final short hurt = 1;
	public static final short attack1 = 2;
	public static final short attack01 = 3;
	public static final short attack2 = 4;
	public static final short attack3 = 5;
	public static final short attack4 = 6;
	public static final short attack04 = 7;
	public static final short head = 8;
	public static final short neck = 9;
	public static final short attack01back = 10;
	public static final short shutup = 11;
}
