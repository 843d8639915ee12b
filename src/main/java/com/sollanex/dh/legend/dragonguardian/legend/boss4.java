/*
 * Six short constants 0 to 5 for the fourth boss: a wait entry, four attacks, and the laser itself
 * as a separate entry.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class boss4 {
	public static final short wait = 0;
	public static final short nearAtt = 1;
	public static final short lineAtt = 2;
	public static final short stoneAtt = 3;
	public static final short rainAtt = 4;
	public static final short laser = 5;  // 激光本身
}
