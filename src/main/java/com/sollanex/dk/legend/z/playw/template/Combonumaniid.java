/*
 * Animation index constants for each actor animation set. They are numbered from 0, so
 * ANIM_ANIMATION_n equals n - 1, and ANIM_COMBO follows at 10.
 */
package com.sollanex.dk.legend.z.playw.template;

public class Combonumaniid {
	public static final int ANIM_ANIMATION_1  	= 0;
	public static final int ANIM_ANIMATION_2 	= 1;
	public static final int ANIM_ANIMATION_3  	= 2;
	public static final int ANIM_ANIMATION_4  	= 3;
	public static final int ANIM_ANIMATION_5  	= 4;
	public static final int ANIM_ANIMATION_6  	= 5;
	public static final int ANIM_ANIMATION_7  	= 6;
	public static final int ANIM_ANIMATION_8  	= 7;
	public static final int ANIM_ANIMATION_9  	= 8;
	
	public static final int ANIM_ANIMATION_10  	= 9;
	
	public static final int ANIM_COMBO  	= 10;
}
