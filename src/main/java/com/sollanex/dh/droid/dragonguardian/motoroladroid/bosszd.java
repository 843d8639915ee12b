/*
 * Two short constants: fly is 0 and bomb is 1.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class bosszd {
public static final short fly = 0;
public static final short bomb = 1;
}
