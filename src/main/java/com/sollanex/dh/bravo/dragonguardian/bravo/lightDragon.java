/*
 * Three codes: head 0, then body_1 and body_2 as 1 and 2.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class lightDragon {
	public static final short head = 0;
	public static final short body_1 = 1;
	public static final short body_2 = 2;
}
