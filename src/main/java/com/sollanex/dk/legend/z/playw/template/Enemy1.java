package com.sollanex.dk.legend.z.playw.template;

/**
 * Maps the named animations of this enemy type onto the shared Combonumaniid indices. For example,
 * walk is index 1 and attack is index 3. Code elsewhere can then choose an animation by its role
 * instead of by a raw number.
 */
public class Enemy1 {
	public static final int ANIM_WAIT  	= Combonumaniid.ANIM_ANIMATION_1;
	public static final int ANIM_WALK 	= Combonumaniid.ANIM_ANIMATION_2;
	public static final int ANIM_HURT  	= Combonumaniid.ANIM_ANIMATION_3;
	public static final int ANIM_ATTACK = Combonumaniid.ANIM_ANIMATION_4;	
	public static final int ANIM_DEAD 	= Combonumaniid.ANIM_ANIMATION_5;
	public static final int ANIM_RISE 	= Combonumaniid.ANIM_ANIMATION_6;	
	public static final int ANIM_FLIED 	= Combonumaniid.ANIM_ANIMATION_7;	
	public static final int ANIM_VERTIGO 	= Combonumaniid.ANIM_ANIMATION_8;
	public static final int ANIM_ATTACTK1 	= Combonumaniid.ANIM_ANIMATION_9;
}
