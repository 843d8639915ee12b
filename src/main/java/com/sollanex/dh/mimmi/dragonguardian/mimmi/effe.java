/*
 * All four constants hold the same value, 1.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class effe {
public static final short hit0=1;
public static final short blood=1;
public static final short hit1=1;
public static final short hit2=1;
}
