/*
 * Short constants numbering boss7 states 0 to 10 in declaration order. The sword values run from
 * swordEdge at 3 to catchSword at 8.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

public class boss7 {
	public static final short stand = 0;
	public static final short callManyBullet = 1;
	public static final short controlSword = 2;
	public static final short swordEdge = 3;

	public static final short swordDisappear = 4;
	public static final short swordComeOut = 5;
	public static final short swordFly = 6;
	public static final short releaseSword = 7;
	public static final short catchSword = 8;
	public static final short superAtt = 9;
	public static final short gripPlayer = 10;
}
