package com.sollanex.dh.bravo.dragonguardian.bravo;

/**
 * An unique image of warning sign.
 */
public class warning {
	/**
	 * The only value, 0.
	 */
	public static final short warning = 0;
}
