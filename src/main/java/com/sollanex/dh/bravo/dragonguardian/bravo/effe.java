package com.sollanex.dh.bravo.dragonguardian.bravo;

/**
 * Each of the four codes here has the value 1.
 */
public class effe {
	public static final short hit0 = 1;
	public static final short hit1 = 1;
	public static final short hit2 = 1;
	public static final short blood = 1;
}
