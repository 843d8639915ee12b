/*
 * Two short constants, 0 and 1, for an out entry and an in entry.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class skills {
	
	public static final short out = 0;
	public static final short in = 1;
}
