/*
 * Holds nine animation index constants, numbered 0 through 8 in declaration order, for picking an
 * enemy's animation.
 */
package com.sollanex.dk.single.z.playw.template;

public class Enemy1 {

	public static final int ANIM_WAIT = 0;
	public static final int ANIM_WALK = 1;
	public static final int ANIM_HURT = 2;
	public static final int ANIM_ATTACK = 3;
	public static final int ANIM_DEAD = 4;
	public static final int ANIM_RISE = 5;
	public static final int ANIM_FLIED = 6;
	public static final int ANIM_VERTIGO = 7;
	public static final int ANIM_ATTACTK1 = 8;
}
