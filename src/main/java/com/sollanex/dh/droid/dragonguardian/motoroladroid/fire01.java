/*
 * One short constant, Animation_fly, with value 0.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class fire01 {
	 public static final short Animation_fly = 0;
}
