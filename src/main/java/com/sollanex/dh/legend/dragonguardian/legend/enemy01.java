/*
 * Short constants for the first enemy kind, running from 0 through 8.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class enemy01 {
	public static final short wait = 0;
	public static final short forward = 1;
	public static final short back = 2;
	public static final short hit = 3;
	public static final short throw_attack = 4;

	/**
	 * Values 5 to 7 cover hurt, heavy hurt and death, after the movement and attack entries 0 to
	 * 4.
	 */
	public static final short hurt = 5;
	public static final short bighurt = 6;
	public static final short dead = 7;
	public static final short enemyBullet = 8;
	public static final short summon = 8;

}
