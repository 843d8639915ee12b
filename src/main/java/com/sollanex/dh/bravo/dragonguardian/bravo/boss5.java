/*
 * Twelve boss5 codes, 0 to 11 with no repeats; laserAttBefore is 3 while laserAtt is 8, and the
 * blood attack codes fill 9 to 11.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

public class boss5 {
	public static final short wait = 0;
	public static final short back = 1;
	public static final short nearAtt = 2;
	public static final short laserAttBefore = 3;
	public static final short callBat = 4;
	public static final short cameOut = 5;
	public static final short hurt = 6;
	public static final short disappear = 7;
	public static final short laserAtt = 8;
	public static final short bloodAtt = 9;
	public static final short bloodAttB4 = 10;	//blood Attack before!
	public static final short bloodAttDown = 11;	//blood Attack down!
}
