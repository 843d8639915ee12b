/*
 * One short constant, level_up, with value 0.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class levelup {
public static final short level_up = 0;
}
