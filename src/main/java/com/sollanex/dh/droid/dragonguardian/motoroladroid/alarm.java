/*
 * Short constants 0 to 3 naming four corners, the two tops first.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class alarm {
	 public static final short left_top = 0;
	 public static final short right_top = 1;
	 public static final short left_buttom = 2;
	 public static final short right_buttom = 3;
}
