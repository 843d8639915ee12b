/*
 * Short constants open, stable and close, numbered 0 to 2.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class levelupline {

public static final short open = 0;
public static final short stable = 1;
public static final short close = 2;
}
