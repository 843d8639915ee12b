/*
 * Two short constants, 0 and 1, for a big and a small variant.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class blood {
	public static final short big = 0;
	public static final short small = 1;
}
