/*
 * Game-wide numeric settings held as static constants: screen anchor and key bit codes, speeds,
 * damage and timing values, UI coordinates, index numbers for player and role attribute arrays,
 * animation resource ids from the generated R.raw class, and per-level lookup tables. There are no
 * methods and no state beyond these values, so other code reads them by name. Three tables are
 * indexed by level, and each has eight rows, so one level index from 0 to 7 selects matching
 * entries in all of them. The array fields are final references only; any caller can still change
 * their elements.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import com.evsatix.dragonsdemons.R;

public final class CONSTANT {
	/**
	 * Each anchor is the sum of two power-of-two bits. Top ones contain 16, bottom ones 32, left
	 * 4, right 8 and horizontal centre 1; for example TOP_LEFT 20 = 16 + 4 and BOTTOM_RIGHT 40 =
	 * 32 + 8. LAYOUT_CENTER 3 = 1 + 2 is the only one with neither 16 nor 32.
	 */
	public static final int TOP_LEFT = 20;
	public static final int TOP_RIGHT = 24;
	public static final int TOP_CENTER = 17;
	public static final int BOTTOM_CENTER = 33;
	public static final int BOTTOM_LEFT = 36;
	public static final int BOTTOM_RIGHT = 40;
	public static final int LAYOUT_CENTER = 3;
	
	
	/** 仮想キーボードの状態 */
	public static final int KEY_LEFT_BUTTON  = 0x8000;
	/**
	 * Every key code here is a distinct single bit. The digits run from 0x0010 for 0, doubling up
	 * to 0x2000 for 9, then come 0x4000 and 0x8000 for the two buttons and 0x10000 and 0x20000 for
	 * pound and star. The state of several held keys therefore fits in one int as a bitwise OR;
	 * for example, 1 and 2 together give 0x0060.
	 */
	public static final int KEY_RIGHT_BUTTON = 0x4000;
	public static final int KEY_NUM_0        = 0x0010;
	public static final int KEY_NUM_1        = 0x0020;
	public static final int KEY_NUM_2        = 0x0040;
	public static final int KEY_NUM_3        = 0x0080;
	public static final int KEY_NUM_4        = 0x0100;
	public static final int KEY_NUM_5        = 0x0200;
	public static final int KEY_NUM_6        = 0x0400;
	public static final int KEY_NUM_7        = 0x0800;
	public static final int KEY_NUM_8        = 0x1000;
	public static final int KEY_NUM_9        = 0x2000;
	public static final int KEY_STAR   	     = 0x20000;
	public static final int KEY_POUND   	 = 0x10000;
	/**
	 * -1 has every bit set in two's complement, so it differs from each single-bit key code and
	 * from any OR of them, which never reaches bit 31.
	 */
	public static final int KEY_NULL   	     = -1;

	/* Layer types */
    public static final byte LAYERS = 2;

    public static final int POOL_FONT_SIZE = 50;
    
    /**
     * Player attack properties
     */
    public static final int PLAYER_BULLET_FLY_SPEED = 10;
    
    /**
     * The slanted shot's x and y parts are in a 2:1 ratio. Their combined length is about 8.9 (the
     * square root of 64 + 16), a little under the straight speed of 10.
     */
    public static final int PLAYER_BULLET_LEAN_FLY_X_SPEED = 8;
    public static final int PLAYER_BULLET_LEAN_FLY_Y_SPEED = 4;
    
    public static final int PLAYER_SPLITTER_SPEED = 14;
    
    /**
     * Player properties(unchanged)
     */
    public static final int PLAYER_FLY_SPEED = 7;
    
    public static final int PLAYER_HURT_BACK_SPEED = 14;
    
    public static final int PLAYER_HURT_BY_POISION_TIME = 3000;
    public static final int PLAYER_HURT_BY_POISION = 4;
    
    public static final int PLAYER_HURT_BY_THROW = 4;
    public static final int PLAYER_THROW_DAMAGE = 6;
    
    public static final int PLAYER_SUPER_HIT_DAMAGE = 50;
    public static final int PLAYER_HIT_FREEZE_TIME = 80;
    
    public static final int PLAYER_ATT_CR_W = 30;
    public static final int PLAYER_ATT_CR_H = 60;
    
    /**
     * Player property index
     */
    public static final int PLAYER_PROPERTY_HP = 0;
    /**
     * These indices run from 0 to 12 with no gaps and continue at 13 to 17 further down, so an
     * array addressed by every PLAYER_PROPERTY_ index needs at least 18 slots.
     */
    public static final int PLAYER_PROPERTY_MP = 1;
    public static final int PLAYER_PROPERTY_ATS = 2;
    public static final int PLAYER_PROPERTY_ATL = 3;
    public static final int PLAYER_PROPERTY_DFS = 4;
    public static final int PLAYER_PROPERTY_DFL = 5;
    public static final int PLAYER_PROPERTY_SPD = 6;
    public static final int PLAYER_PROPERTY_SP = 7;
    public static final int PLAYER_PROPERTY_LV = 8;
    public static final int PLAYER_PROPERTY_NEXT = 9;
    public static final int PLAYER_PROPERTY_SOUL = 10;
    public static final int PLAYER_PROPERTY_TOTAL_KILLED_ENEMY = 11;
    public static final int PLAYER_PROPERTY_POINT = 12;
    
    /**
     * Boss property
     */
    public static final int BOSS_SWORD_ATT_W = 30;
    public static final int BOSS_SWORD_ATT_H = 30;
    public static final int BOSS_CYCLOPS_ATT_W = 40;
    public static final int BOSS_CYCLOPS_ATT_H = 10;
    public static final int BOSS_DRACULA_ATT_W = 20;
    public static final int BOSS_DRACULA_ATT_H = 40;
    public static final int BOSS_FIRELORD_ATT_W = 150;
    public static final int BOSS_FIRELORD_ATT_H = 60;
    public static final int BOSS_FIRELORD_BIGBOMB_SPEED = 6;
    
    public static final int BOSS_SHOOTLINE_SPEED2 = 5;
    public static final int BOSS_SHOOTLINE_SPEED3 = 7;
    
    public static final int BOSS_THREE_HEAD_ATT_SPEED = 20;
    
    /**
     * Underling monster property
     */
    public static final int UNDERLING_NORMAL_ATT_W = 10;
    
    /**
     * Enimy property
     */
    public static final int ENIMY_BULLET_TAIL_SPEED = 2;
    public static final int ENIMY_BULLET_TAIL_TRACK_TIME = 2000;
    public static final int ENIMY_BULLET_FLY_SPEED = 4;
    
    public static final int ENIMY_SPEED_ATT_SPEED = 12;
    public static final int ENIMY_SPEED_BACK_SPEED = 12;
    public static final int ENIMY_SPEED_CATCHED_BACK_SPEED = 3;
    
    public static final int ENEMY_ROCK_HIT_DAMAGE = 10;
    /**
     * The enemy and player power steps have opposite signs. POWER_MAX_NEWTON 100 equals twenty
     * enemy steps of 5 or ten player steps of 10 in size.
     */
    public static final int ENEMY_ADD_POWER_NEWTON = 5;
    
    public static final int PLAYER_ADD_POWER_NEWTON = -10;
    public static final int POWER_MAX_NEWTON = 100;
    
    /**
     * Skill property
     */
    public static final int CONTINUOUS_HITS_COOLDOWN_TIME = 2000;
    /**
     * The minimum interval of 500 is a quarter of the 2000 cooldown.
     */
    public static final int CONTINUOUS_HITS_MIN_INTERVAL_TIME = 500;

    /**
     * Effect
     */
    public static final int FINAL_HIT_BEATBACK_OFFX = 48;
    /**
     * A final hit pushes back 48, sixteen times the normal 3.
     */
    public static final int NORMAL_HIT_BEATBACK_OFFX = 3;
    
    // The eating bonus pool size.
    public static final int BONUS_POOL_SIZE = 10;

    /**
     * Resource UI Position
     */
    public static final int UI_X = 0;
    public static final int UI_Y = 0;
    
    public static final int UI_BOSS_X = 15;
    public static final int UI_BOSS_Y = 295;
    
    /**
     * The play area starts 36 below the top and is 284 tall, so it ends at y = 320; it spans 240
     * across from x = 0. UI_BOSS_Y 295 and PRESS_5_Y 280 both fall inside that height.
     */
    public static final int GameAreaX = 0;
    public static final int GameAreaY = 36;
    public static final int GameAreaWidth = 240;
    public static final int GameAreaHeight = 284;
    
    public static final int PRESS_5_Y = 280;

    /**
     * Resource Animation Index
     */
    public static final int ANI_DIALOG = R.raw.kuang2;

	/**
	 * Constants set from R.raw hold Android raw resource ids, which only have meaning when passed
	 * to resource loading calls.
	 */
	public static final int GAME_UI = R.raw.playerui;
	public static final int ANI_MPLAYER = R.raw.herobody;
	public static final int ANI_MPLAYER_BLADE_SHADOW = R.raw.hero1;
	public static final int ANI_MPLAYER_WEAPON = R.raw.heroweapon0;
	
	/**
	 * Boss animation frames array index
	 */
	public static final int ANI_BOSS_BULLET_FIRELORD = 0;
	
	public static final int ANI_BOSS_SWORD = R.raw.boss6;
	/**
	 * The animation constants set to 0 all share one value, so any code that compares or looks up
	 * by these values cannot tell them apart.
	 */
	public static final int ANI_BOSS_KING = 0;
	public static final int ANI_BOSS_KING_BULLET = 0;
	
	public static final int ANI_BOSS_CYCLOPS = 0;
	public static final int ANI_BOSS_DRACULA = 0;
	
	public static final int ANI_BOSS_FIRELORD = 0;
	
	public static final int ANI_BOSS_GENERAL = 0;
	
	public static final int ANI_BOSS_ALARM = 0;
	
	/**
	 * Resource effect - index
	 */
	public static final int ANI_EFFECT_HIT_FLASH = R.raw.ts;
	public static final int ANI_EFFECT_BLOOD2 = R.raw.blood;
	public static final int ANI_BOSS_FIRE = R.raw.boss_fire;

    public static final int ANI_FIRE_EFFECT = 0;
    public static final int ANI_LIGHT_EFFECT = 0;
    public static final int ANI_ICE_EFFECT = 0; 
    
    public static final int ANI_SHIELD = 0;
    public static final int ANI_SPIRIT = 0;
    public static final int ANI_SKILLS = 0;
    
    public static final int ANI_SHIELD_ENEMY = 0;
    public static final int ANI_WARNING = 0;
    
    public static final int ANI_LEVEL_UP = 0;
    public static final int ANI_LEVEL_UP_LINE = 0;
    public static final int ANI_POWER_UP = 0;

	public static final int ANI_LIGHT_DRAGON = 0;
    
    /**
     * Resource stand-alone array index
     */
    public static final int ANI_BOOM0 = R.raw.boom00;
    public static final int ANI_BOOM1 = R.raw.boom01;
    public static final int ANI_BOOM2 = R.raw.boom02;
    public static final int ANI_BULLET = R.raw.bullet;
    public static final int ANI_BONUS = R.raw.bonus;
    
    public static final int ANI_FIRE1 = R.raw.fire01;
    public static final int ANI_FIRE2 = R.raw.fire02;
    public static final int ANI_FIRE3 = R.raw.fire03;
    
    public static final int ANI_SUPER_ATTACK_FIRE_STONE_STORM = R.raw.mofa;
    public static final int ANI_SUPER_ATTACK_ICE_STORM = 0;
    
    public static final int ANI_HITFONT = 0;

    /**
     * Resource Enemy animation array index
     */
    public static final int ANI_ENIMY_SWORD = R.raw.enemy01;
    /**
     * Some enemies share one resource: the caveman and magician both use R.raw.enemy02, and the
     * crow and spider both use R.raw.enemy04.
     */
    public static final int ANI_ENIMY_CAVEMAN = R.raw.enemy02;
    public static final int ANI_ENIMY_MAGICIAN = R.raw.enemy02;
    public static final int ANI_ENIMY_CIRRUS = 0;

    public static final int ANI_ENIMY_CANNIBAL = 0;
    public static final int ANI_ENIMY_GRIFFIN = 0;
    public static final int ANI_ENIMY_SKELETON = 0;
    public static final int ANI_ENIMY_SUMMONER = 0;
    
    public static final int ANI_ENIMY_EYE = 0;
    public static final int ANI_ENIMY_CROW = R.raw.enemy04;
    public static final int ANI_ENIMY_SPIDER = R.raw.enemy04;
    public static final int ANI_ENIMY_CROW_REVERSE = R.raw.enemy04_1;
    public static final int ANI_BULLET_SPIDER = 0;
    public static final int ANI_ENEMY_STONE = 0;
    
    public static final int ANI_BULLET_TAIL = R.raw.dandan;
    public static final int ANI_BOSS_BULLET_BAT = 0;
    public static final int ANI_BOSS_THREE_HEAD = 0;
    
    public static final int BEATBACK_HIT0_SPEED = 1;
    public static final int BEATBACK_HIT3_SPEED = 4;
    
    public static final int BOSS_CYCLOPS_LASER_RAIN_DIS_X = 70;
    
    public static final int ANI_CONTINUOUS_HITS = 0;

    /**
     * Three colours in 0xRRGGBB form, red, green and blue in turn, each with a zero top byte.
     */
    public static final int[] BOSS_LIFE_UI_COLOR = {0x00FF0000, 0x0000FF00, 0x000000FF};
    /**
     * Five pairs of byte values. Each number is at most 90, which fits the byte range of -128 to
     * 127, so the literals need no cast.
     */
    public static final byte[][] BOSS_GENERAL_POS = {{10, 20}, {10, 90}, {50, 50}, {85, 20}, {85, 90}};
    
    /**
     * Follower
     */
    public static final int DEMON_FOLLOW_OFFX = 10;
    public static final int DEMON_FOLLOW_OFFY = 30;
    
    /**
     * Pool default size
     */
    public static final int ACTOR_POOL_SIZE = 50;
    /**
     * Each named pool starts at 50; POOL_DEFAULT_SIZE further down is four times that.
     */
    public static final int BULLET_POOL_SIZE = 50;
    public static final int SPIRIT_POOL_SIZE = 50;

	public static final int UI_BOSS_MAX_LIFE_ONE_LINE = 1200;
	public static final int UI_BOSS_INIT_SPEED = 5;
	
	public static final int BOMB_BULLET_SPEED = 2;
	public static final int SWORD_BULLET_SPEED = 13;
	public static final int BLASTER_BULLET_SPEED = 10;

	/**
	 * Player property properties index
	 */
	public static final int PLAYER_PROPERTY_MAGIC_FIRE = 13;
	public static final int PLAYER_PROPERTY_MAGIC_ICE = 14;
	public static final int PLAYER_PROPERTY_MAGIC_SPLITTER = 15;
	public static final int PLAYER_PROPERTY_MAGIC_LIGHT_DRAGON = 16;
	public static final int PLAYER_PROPERTY_BULLET_LEVEL = 17;

	/**
	 * The following is used for role attribute index
	 */
	public static final int PROPERTY_HP = 0;
	/**
	 * These indices differ from the PLAYER_PROPERTY_ ones. Here ATL is 2 and ATS 3, and DFL is 4
	 * and DFS 5, the reverse of the player order, and 9 is base damage rather than NEXT. An index
	 * from one set must not be used on an array laid out by the other.
	 */
	public static final int PROPERTY_MP = 1;
	public static final int PROPERTY_ATL = 2;
	public static final int PROPERTY_ATS = 3;
	public static final int PROPERTY_DFL = 4;
	public static final int PROPERTY_DFS = 5;
	public static final int PROPERTY_SPD = 6;
	public static final int PROPERTY_SP = 7;
	public static final int PROPERTY_LEVEL = 8;
	public static final int PROPERTY_BASE_DAMAGE = 9;


	/**
	 * Special animation resources loaded for each level
	 */
	public static final int[][] resourceSpecial_EachLevel = {
		{ANI_ENIMY_SWORD, ANI_ENIMY_CAVEMAN, ANI_ENIMY_CROW, ANI_BOSS_SWORD},
		{ANI_ENIMY_SWORD, ANI_ENIMY_CAVEMAN, ANI_ENIMY_CROW, ANI_ENIMY_CROW_REVERSE, ANI_BOSS_SWORD},
		{ANI_ENIMY_SWORD, ANI_ENIMY_CAVEMAN, ANI_ENIMY_CROW, ANI_ENIMY_CROW_REVERSE, ANI_BOSS_SWORD},
		{ANI_ENIMY_SWORD, ANI_ENIMY_CAVEMAN, ANI_ENIMY_CROW, ANI_ENIMY_CROW_REVERSE, ANI_BOSS_SWORD},
		{ANI_ENIMY_SWORD, ANI_ENIMY_CAVEMAN, ANI_ENIMY_CROW, ANI_ENIMY_CROW_REVERSE, ANI_BOSS_SWORD},
		
		{ANI_ENIMY_SWORD, ANI_ENIMY_CAVEMAN, ANI_ENIMY_CROW, ANI_ENIMY_CROW_REVERSE, ANI_BOSS_SWORD},
		{ANI_ENIMY_SWORD, ANI_ENIMY_CAVEMAN, ANI_ENIMY_CROW, ANI_ENIMY_CROW_REVERSE, ANI_BOSS_SWORD},
		{ANI_ENIMY_SWORD, ANI_ENIMY_CAVEMAN, ANI_ENIMY_CROW, ANI_ENIMY_CROW_REVERSE, ANI_BOSS_SWORD},
		
	};

	/**
	 * Eight rows, one per level to match resourceSpecial_EachLevel above, each a pair of byte
	 * values. Rows 1 and 2 hold equal pairs, as do rows 5 and 6, and {10, 11} appears in both row
	 * 3 and row 7. In the resource table, only row 0 lacks ANI_ENIMY_CROW_REVERSE, so it has four
	 * ids where the others have five.
	 */
	public static final byte[][] bgMap_EachLevel = {
		{0, 1}, 
		{(byte)4, 5}, 
		{(byte)4, 5}, 
		{(byte)10, 11}, 
		{(byte)6, 7}, 
		{(byte)8, 9},
		{(byte)8, 9}, 
		{(byte)10, 11}
		};

    public static final int POOL_DEFAULT_SIZE = 200;
    public static final int GRAVITY = 1;
    
    /**
     * One entry for each of the same eight levels. The first five rise from 10 to 22 and the last
     * three are -1, a value no positive entry can equal.
     */
    public static final byte[] LEVEL_MAX_LEVEL = {10, 13, 17, 19, 22, -1, -1, -1};

}
