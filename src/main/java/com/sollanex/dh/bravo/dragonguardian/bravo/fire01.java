package com.sollanex.dh.bravo.dragonguardian.bravo;

/**
 * A single code, Animation_fly, equal to 0.
 */
public class fire01 {
	public static final short Animation_fly = 0;
}
