/*
 * A single code, level_up, equal to 0.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class levelup {
	public static final short level_up = 0;
}
