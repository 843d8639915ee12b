/*
 * Three codes: appear 0, normal 1, disappear 2.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class shield {

	public static final short appear = 0;
	public static final short normal = 1;
	public static final short disappear = 2;

}
