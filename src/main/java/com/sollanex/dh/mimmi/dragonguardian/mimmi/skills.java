/*
 * Two short constants: out is 0 and in is 1.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class skills {
public static final short out=0;
public static final short in=1;
}
