/*
 * Five short constants: mid 0, small 1, big 2, then explode_big 3 and explode_small 4.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class superattack_ice_storm {
	public static final short mid = 0;
	public static final short small = 1;
	public static final short big = 2;
	
public static final short  explode_big = 3;
public static final short explode_small = 4;
}
