/*
 * Two short constants: big is 0 and small is 1.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class blood {
	public static final short big=0;
	public static final short small=1;
}
