/*
 * Four short constants, each set to 1.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class effe {
	
	// blood
	public static final short blood = 1;
	// common use hit1
	public final static short hit0 = 1;
	public final static short hit1 = 1;
	public final static short hit2 = 1;
}
