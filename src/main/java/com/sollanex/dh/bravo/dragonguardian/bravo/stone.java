/*
 * Two codes: fly is 0 and explode is 1.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class stone {
	public static final short fly = 0;
	public static final short explode = 1;
}
