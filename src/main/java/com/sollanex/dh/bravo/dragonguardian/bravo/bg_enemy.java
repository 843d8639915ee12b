/*
 * Codes 0 to 3 in pairs for two enemies: even values are forward, odd ones backward.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class bg_enemy {
	public static final short enemy01_forward = 0;
	public static final short enemy01_backward = 1;
	public static final short enemy02_forward = 2;
	public static final short enemy02_backward = 3;
}
