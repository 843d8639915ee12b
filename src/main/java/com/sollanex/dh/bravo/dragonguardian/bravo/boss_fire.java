/*
 * Four codes, 0 to 3, with bomb as 0.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class boss_fire {
	public static final short bomb = 0;
	public static final short fly = 1;
	public static final short burn = 2;
	public static final short normal = 3;
}
