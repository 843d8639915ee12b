/*
 * Twelve short constants 0 to 11 for the fifth boss. laserAttBefore (3) and laserAtt (8) are not
 * adjacent, so neither can be reached from the other by adding one.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class boss5 {
	public static final short wait = 0; // 地面站立
	public static final short back = 1;
	public static final short nearAtt = 2;//  近身攻击
	public static final short laserAttBefore = 3; // 激光前的准备
	public static final short callBat = 4;
	public static final short cameOut = 5;
	public static final short hurt = 6;
	public static final short disappear = 7;
	public static final short laserAtt = 8; // 激光攻击
	public static final short bloodAtt = 9;
	public static final short bloodAttB4 = 10;
	public static final short bloodAttDown = 11;
}
