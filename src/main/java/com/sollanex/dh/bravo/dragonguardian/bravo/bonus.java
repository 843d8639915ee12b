/*
 * Three short codes, 0 to 2: p, s and weapon.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class bonus {
	public static final short p = 0;
	public static final short s = 1;
	public static final short weapon = 2;
}
