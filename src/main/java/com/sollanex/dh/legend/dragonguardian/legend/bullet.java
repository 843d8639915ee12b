/*
 * Short constants 0 to 10 for player bullet variants. Levels 0 and 1 have one entry each, and
 * levels 2 to 4 have three each.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class bullet {

	public static final short Animation_Player_bullet_0 = 0;
	public static final short Animation_Player_bullet_1 = 1;
	/**
	 * From level 2 on, level L variant v is 2 + 3·(L − 2) + v; level 3 variant 1 gives 6, and
	 * level 4 variant 2 gives 10.
	 */
	public static final short Animation_Player_bullet_2_0 = 2;
	public static final short Animation_Player_bullet_2_1 = 3;
	public static final short Animation_Player_bullet_2_2 = 4;

	public static final short Animation_Player_bullet_3_0 = 5;
	public static final short Animation_Player_bullet_3_1 = 6;
	public static final short Animation_Player_bullet_3_2 = 7;

	public static final short Animation_Player_bullet_4_0 = 8;
	public static final short Animation_Player_bullet_4_1 = 9;
	public static final short Animation_Player_bullet_4_2 = 10;
	
	
	
}
