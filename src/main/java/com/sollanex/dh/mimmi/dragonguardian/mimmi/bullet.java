/*
 * Eleven short constants numbered 0 to 10 for player bullets 0 to 4.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class bullet {
	public final static short Animation_Player_bullet_0 = 0;
	public final static short Animation_Player_bullet_1 = 1;
	/**
	 * Bullets 2, 3 and 4 each take three consecutive values, indexed by the last suffix digit; for
	 * example, bullet_3_1 is 5 plus 1, giving 6.
	 */
	public final static short Animation_Player_bullet_2_0 = 2;
	public final static short Animation_Player_bullet_2_1 = 3;
	public final static short Animation_Player_bullet_2_2 = 4;
	public final static short Animation_Player_bullet_3_0 = 5;
	public final static short Animation_Player_bullet_3_1 = 6;
	public final static short Animation_Player_bullet_3_2 = 7;
	public final static short Animation_Player_bullet_4_0 = 8;
	public final static short Animation_Player_bullet_4_1 = 9;
	public final static short Animation_Player_bullet_4_2 = 10;
}
