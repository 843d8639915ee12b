/*
 * Names integer animation ids as static final int constants, from ANIM_ANIMATION_0 up to FLY_DEAD
 * at 44. The ANIM_ANIMATION names carry only their number, while the later names describe player
 * and flying states.
 */
package com.sollanex.dk.legend.z.playw.template;

public class Playeraniid
{
	/**
	 * These are compile-time constants, so each value is inlined into every class that reads it. A
	 * changed value takes effect only after those classes are recompiled.
	 */
	public static final int ANIM_ANIMATION_0 = 0;
	public static final int ANIM_ANIMATION_1 = 1;
	public static final int ANIM_ANIMATION_2 = 2;
	public static final int ANIM_ANIMATION_3 = 3;
	public static final int ANIM_ANIMATION_4 = 4;
	public static final int ANIM_ANIMATION_5 = 5;
	public static final int ANIM_ANIMATION_6 = 6;
	public static final int ANIM_ANIMATION_7 = 7;
	public static final int ANIM_ANIMATION_8 = 8;
	public static final int ANIM_ANIMATION_9 = 9;
	public static final int ANIM_ANIMATION_14 = 14;
	public static final int ANIM_ANIMATION_15 = 15;
	public static final int ANIM_ANIMATION_16 = 16;
	public static final int ANIM_ANIMATION_17 = 17;
	public static final int ANIM_ANIMATION_18 = 18;
	public static final int ANIM_ANIMATION_19 = 19;
	public static final int ANIM_ANIMATION_20 = 20;
	public static final int ANIM_ANIMATION_21 = 21;
	public static final int ANIM_ANIMATION_22 = 22;
	public static final int ANIM_ANIMATION_23 = 23;
	public static final int ANIM_ANIMATION_24 = 24;
	public static final int ANIM_ANIMATION_25 = 25;
	public static final int ANIM_ANIMATION_26 = 26;
	public static final int ANIM_ANIMATION_27 = 27;
	public static final int ANIM_ANIMATION_28 = 28;
	public static final int ANIM_ANIMATION_29 = 29;
	public static final int ANIM_ANIMATION_30 = 30;
	public static final int ANIM_ANIMATION_31 = 31;
	public static final int ANIM_ANIMATION_32 = 32;
	public static final int ANIM_ANIMATION_33 = 33;

	  /**
	   * Player run, hit and fire states follow directly after ANIM_ANIMATION_33, running from 34
	   * to 38.
	   */
	  public static final int PLAYER_RUN   = 34;
	  public static final int PLAYER_RUN_BEFORE_HIT   = 35;
	  public static final int PLAYER_RUN_HIT   = 36;
	  public static final int PLAYER_BEFORE_BIG_FIRE   = 37;
	  public static final int PLAYER_BIG_FIRE   = 38;
	public static final int PLAYER_STAMP   = 40;
	public static final int PLAYER_BEFORE_WAIT   = 41;
	public static final int PLAYER_WAIT   = 42;
	/**
	 * FLY_INJURY and FLY_DEAD close the range at 43 and 44.
	 */
	public static final int FLY_INJURY   = 43;
	public static final int FLY_DEAD   = 44;
}
