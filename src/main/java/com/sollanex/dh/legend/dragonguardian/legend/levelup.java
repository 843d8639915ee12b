/*
 * A single short constant, 0, for a level-up entry.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class levelup {

	public static final short level_up = 0;
}
