/*
 * Two short constants, 0 and 1, for flying and exploding.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class stone {
	public static final short fly = 0;
	public static final short explode = 1;
}
