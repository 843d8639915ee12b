/*
 * Short constants 0 to 8 for spider states. The names with the II prefix take 1, 2, 4, 7 and 8.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class spider {
	public static final short hold = 0;
	public static final short IIwait = 1;
	public static final short IIattack = 2;
	public static final short track = 3;
	public static final short IIstill = 4;
	public static final short tooth = 5;
	public static final short back = 6;
	public static final short IIhurt = 7;
	public static final short IIshortgun = 8;
}
