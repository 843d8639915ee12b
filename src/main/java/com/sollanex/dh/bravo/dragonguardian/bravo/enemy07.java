package com.sollanex.dh.bravo.dragonguardian.bravo;

/**
 * Six enemy07 codes, 0 to 5, with mid as 0 and wait as 5.
 */
public class enemy07 {
	public static final short mid = 0;
	public static final short beforeAtt = 1;
	public static final short catched = 2;
	public static final short eat = 3;
	public static final short att = 4;
	public static final short wait = 5;
}
