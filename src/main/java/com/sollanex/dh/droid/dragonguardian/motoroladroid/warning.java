/*
 * One short constant, warning, with value 0.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class warning {
public static final short warning = 0;
}
