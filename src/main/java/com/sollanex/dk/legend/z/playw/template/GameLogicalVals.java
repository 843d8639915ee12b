/*
 * Holds the game's tuning numbers as public static constants and tables, with no behavior of its
 * own. The central piece is ENEMY_PARAM, a six-row stat table. Its rows are picked by the
 * ENEMYID_* values 0 to 5 and its fifteen columns by the PARAM_* indexes 0 to 14. So
 * ENEMY_PARAM[ENEMYID_NAZI][PARAM_LIFE_VAL] reads row 1, column 5, giving 200. Several other
 * arrays come in groups of matching length, such as the four-entry player tables and the paired
 * file-name and drawable arrays, so edits must keep their positions aligned.
 */
package com.sollanex.dk.legend.z.playw.template;

import com.evsatix.dragonsdemons.R;

public class GameLogicalVals
{
	/**
	 * The six IDs run 0 to 5 in the same order as the ENEMY_PARAM rows, so each one also works as
	 * a row index. A new enemy needs a row at the matching position, and its values must fit in a
	 * short because the table is declared short[][].
	 */
	public static final int ENEMYID_ENEMY01 = 0;
	public static final int ENEMYID_NAZI = 1;
	public static final int ENEMYID_FLYMONSTER = 2;
	public static final int ENEMYID_TSZ = 3;
	public static final int ENEMYID_FATMONSTER = 4;
	public static final int ENEMYID_BANGMONSTER = 5;
	/**
	 * At -100 this lies outside the 0 to 5 row range and does not match any ENEMYID_* value.
	 */
	public static final int DRAGON_BOSS_TYPE = -100;
	
	// columns are indexed by the PARAM_* constants below
	public static final short[][] ENEMY_PARAM = {
	//                        speedX, speedY, attack1, attack2, H,  life, life1, life2, selfInj, plInj, plInj1, plInj2, bigFire, powerUp, exp
	//enemy01 
	/*e1*/                     { 2   ,   2   ,  120   ,  -1    ,  8 , 120 ,  250 ,  380 ,   20   ,   5   ,   8   ,   10  ,   30   ,   10   ,  5 },
    //nazi       
	/*e2*/                     { 2   ,   2   ,   40   ,  120   ,  8 , 200 ,  200 ,  350 ,   10   ,  12   ,  12   ,   20  ,   30   ,   10   , 10 },
	//FlyMonster                                                                                                                                                                            
	/*e3*/                     { 4   ,   4   ,   40   ,  -1    ,  8 ,  80 ,  200 ,  320 ,   15   ,  10   ,  15   ,   20  ,   30   ,   10   , 10 },
	//tsz                                                                                                                                                                                        
	/*e4*/                     { 3   ,   3   ,   40   ,  -1    ,  8 , 120 ,  260 ,  400 ,   15   ,   8   ,  12   ,   16  ,   30   ,   10   , 10 },
	//fatMonster                                                                                                                                                                                 
	/*e5*/                     { 1   ,   1   ,   30   ,  120   ,  8 , 200 ,  300 ,  350 ,   20   ,   8   ,  15   ,   20  ,   30   ,   10   , 20 },
	//bangMonster                                                                                                                                                                                
	/*e6*/                     { 3   ,   3   ,   30   ,  -1    ,  8 ,  60 ,  180 ,  200 ,   10   ,  10   ,  45   ,   60  ,   30   ,   10   , 20 }
	};
	
	/**
	 * Unlike most values here it is not final, so it can be reassigned at run time.
	 */
	public static int BE_HIT_POINTS = 5;
	
	public static final int PLAYER_WAIT_TIME = 3000;
	public static final int DRAGON_INIT_POS_X = -40;
	public static final int DRAGON_INIT_POS_Y = 184;
	public static final int DRAGON_MOVE_SPEED = 6;
	public static final int DRAGON_MOVE_DIS = 50;
	public static final int DRAGON_MOVE_WAIT_TIME = 3000;
	public static final int DRAGON_FIRE_TIME_INTERNAL = 2000;
	public static final int DRAGON_ATTACK_BEFORE_TIME = 800;
	public static final int DRAGON_ATTACK_X_ABS_SPEED = 16;
	public static final int MISSION_TITLE_MOVE_SPEED = 30;
	public static final int HIT_RESPOND_TIME = 200;
	public static final int SHAKE_NUM = 5;
	public static final int SHAKE_OFFSET = 3;
	
	public static final long PLAYER_WALK_TRIGGER_TIME = 0;
	public static final long PLAYER_RUN_TRIGGER_TIME = 1500;
	public static final int PLAYER_UPDATE_SPEED = 50;
	public static final int PLAYER_THROW_X_SPEED = 4;
	public static final int PLAYER_THROW_X_DIS = 60;
	public static final int STEEL_FLOOR_HANG_DIS = 100;
	public static final int CAT_RUNNING_SPEED = 6;
	
	//player updates 
	//power data
	public static final int[] POWER_UPDATE_DATA = {200,300,600};
	/**
	 * These two arrays have four entries each, one more than POWER_UPDATE_DATA, whose highest
	 * index is 2.
	 */
	public static final int[] COMBO_UPDATE_DATA = {400,600,800,1000};
	public static final int[] MAGIC_UPDATE_DATA = {300,400,500,600};
	//combo hit num in every level
	public static final int[] PLAYER_COMBO_DATA = {0,5,10, 15};
	//initial power
	public static final int PLAYER_INIT_MAGIC_BAR_WID = 25;
	public static final int PLAYER_INIT_LIFE_BAR_WID = 26;
	/**
	 * Each row's third value equals its row index, 0 to 3. The first two values grow by 5 and 10
	 * per row, so row 2 is {30,60,2}.
	 */
	public static final int[][] PLAYER_MAGIC_DATA = {	{20,40,0}, {25,50,1}, {30,60,2}, {35,70,3}};
	public static final int[] PLAYER_BIGHIT_DATA = {5,7,10,12};
	public static final int[] PLAYER_BIG_HIT_ANIMATIONS = {31,31,31,31};
	/**
	 * Row i never holds a value above i; row 3 is {0,1,2,3}.
	 */
	public static final int[][] PLAYER_MAGIC_BIG_HIT_DATA={{0, 0, 0, 0},{0, 0, 1, 1},{0, 1, 1, 2},{0, 1, 2, 3}};
	public static final int PLAYER_MAX_HIT_NUM = 7;
	public static final int PLAYER_INIT_HIT_NUM = 3;
	/**
	 * Rises by 80 per entry: 100, 180, 260, 340.
	 */
	public static final int[] PLAYER_LIFE_DATA = {100, 180, 260, 340};
	/**
	 * Five pairs whose second value is always 10 and whose first is 0 or 1.
	 */
	public static final int[][] BIG_HIT_1_DATA = {{0,10},{1,10},{0,10},{0,10},{1,10}};
	public static final int PHYSICAL_TYPE1 = 1;
	public static final int PLAYER_INJURY_VAL_TO_WALL = 5;
	/**
	 * Three groups, each made of two identical pairs; group 1 is {1,2} twice.
	 */
	public static final int[][][] BIG_FIRE_POINTS_1 ={ {{1, 5},{1, 5}},  {{1, 2},{1, 2}},  {{3, 4},{3, 4}} };
	public static final int BIG_FIRE_DEC_VAL = 5;
	/**
	 * Subtracting BIG_FIRE_DEC_VAL from this starting value 20 times, since 100 / 5 = 20, brings
	 * it to zero.
	 */
	public static final int BIG_FIRE_INIT_VAL = 100;
	//misc
	public static final int[] BULLET_1 = {120,10,10};
	/**
	 * Differs from BULLET_1 only in its last element, 30 instead of 10.
	 */
	public static final int[] BULLET_2 = {120,10,30};
	public static final int ACTOR_COLLINF_W = 22;
	public static final int ACTOR_COLLINF_H = 8;
	
	/**
	 * Together with the indexes 0 to 9 declared further down, these cover all fifteen ENEMY_PARAM
	 * columns. Column 10 reads 8, 12, 15, 12, 15 and 45 down the six rows.
	 */
	public static final int PARAM_PLAYER_INJURY_VAL1 = 10;
	public static final int PARAM_PLAYER_INJURY_VAL2 = 11;
	/**
	 * Column 12 holds 30 in every row, and column 13 holds 10 in every row.
	 */
	public static final int PARAM_PLAYER_BIG_FIRE_INJURY_VAL = 12;
	public static final int PARAM_PLAYER_POWER_UP_INJURY_VAL = 13;
	
	public static final int[] DRAGON_BOSS_ENEMY_TSZ = {240, 40, 10};
	/**
	 * The three five-element boss arrays share the tail {20,10,10,5} and differ only in their
	 * first value: 400, 800 and 500.
	 */
	public static final int[] BOSS_NAZI2 = {400, 20, 10, 10, 5};
	public static final int[] BOSS_DEVIL = {800, 20, 10, 10, 5};
	public static final int[] BOSS_FLY_DRAGON = {500, 20, 10, 10, 5};
	
	/**
	 * These speeds double per tier on both axes: 2, then 4, then 8.
	 */
	public static final int BOSS2_X_SPEED = 2;
	public static final int BOSS2_Y_SPEED = 2;
	public static final int BOSS2_HIGH_X_SPEED = 4;
	public static final int BOSS2_HIGH_Y_SPEED = 4;
	public static final int BOSS2_MORE_HIGH_X_SPEED = 8;
	public static final int BOSS2_MORE_HIGH_Y_SPEED = 8;
	
	public static final int BOSS3_X_SPEED = 4;
	public static final int BOSS3_Y_SPEED = 4;
	public static final long BOSS2_NEAR_DIS_STILL_TIME = 2000;
	public static final long BOSS2_FAR_DIS_STILL_TIME = 2000;
	
	public static final int BLOODY_TO_SCREEN_X = 0;
	public static final int BLOODY_TO_SCREEN_Y = 0;
	public static final int BLOODY_TO_SCREEN_WID = 320;
	/**
	 * The rectangle starts at 0,0 and spans 320 by 308.
	 */
	public static final int BLOODY_TO_SCREEN_HEI = 308;
	
	/**
	 * These index the first ten ENEMY_PARAM columns. Column 3, attack2, holds -1 in four rows, the
	 * only negative entries in the table.
	 */
	public static final int PARAM_SPEED_X = 0;
	public static final int PARAM_SPEED_Y = 1;
	public static final int PARAM_ATTACK1_AREA =2;
	public static final int PARAM_ATTACK2_AREA =3;
	public static final int PARAM_H_AREA =4;
	public static final int PARAM_LIFE_VAL =5;
	public static final int PARAM_LIFE_VAL1 =6;
	public static final int PARAM_LIFE_VAL2 =7;
	public static final int PARAM_SELF_INJURY_VAL =8;
	public static final int PARAM_PLAYER_INJURY_VAL =9;
	
	public static final int BOSS2_FAR_ATTACK_AREA_W = 133;
	public static final int BOSS2_FAR_ATTACK_AREA_H = 4;
	public static final int BOSS2_ATTACK_AREA_W = 80;
	public static final int BOSS2_ATTACK_AREA_H = 4;
	
	
	public static final int BOSS3_FAR_ATTACK_AREA_W = 133;
	public static final int BOSS3_FAR_ATTACK_AREA_H = 4;
	public static final int BOSS3_ATTACK_AREA_W = 80;
	public static final int BOSS3_ATTACK_AREA_H = 4;
	/**
	 * Index 14 is the last column, exp; ENEMYID_FATMONSTER's row gives 20 there. Unlike the other
	 * PARAM_* indexes it is not final, so assigning it at run time changes which column it
	 * selects.
	 */
	public static int PARAM_PLAYER_EXP_ADD_VAL = 14;
	
	//GHOST
	public static final int GHOST_EXP_VAL = 3;
	
	public static final int ATTACK_AREA_DIS = 10;
	
	
	/**
	 * Declared as bytes, so each entry must stay within -128 to 127. The first of the nine entries
	 * is 4 and the other eight are 2.
	 */
	public static final byte[] CUSTOMER_PAY_FEE = 	{4,2,2,2,2,2,2,2,2};
	
	public static final int FLY_LEFT_SPEED = 12;
	public static final int FLY_RIGHT_SPEED = 6;
	/**
	 * FLY_RIGHT_SPEED (6) and FLY__RIGHT_SPEED (8) are separate constants, so a reference must use
	 * the exact spelling.
	 */
	public static final int FLY__RIGHT_SPEED = 8;
	public static final int FLY_UP_SPEED = 8;
	public static final int FLY_DOWN_SPEED = 8;
	
	public static final int MOVE_LEFT_SPEED = 6;
	public static final int MOVE_RIGHT_SPEED = 6;
	public static final int MOVE_UP_SPEED = 4;
	public static final int MOVE_DOWN_SPEED = 4;
	
	public static final int RUN_LEFT_SPEED = 8;
	public static final int RUN_RIGHT_SPEED = 8;
	public static final int RUN_UP_SPEED = 8;
	public static final int RUN_DOWN_SPEED = 8;
	
	public static final int RUN_RUSH_LEFT_SPEED = 6;
    public static final int RUN_RUSH_RIGHT_SPEED = 6;
    public static final int RUN_RUSH_UP_SPEED = 6;
    public static final int RUN_RUSH_DOWN_SPEED = 6;
    
    /**
     * The product 1*60*1000 is computed in int and widened to long, giving 60000.
     */
    public static final long FLY_LEVEL_TIME = 1*60*1000;
    
    /**
     * Paired by position with BLOODY_FILE_NAME; both hold five entries, so a new file name needs a
     * drawable or 0 at the same index. 0 is never a valid Android resource ID, so it cannot be
     * confused with a real drawable.
     */
    public static final String[] NORMAL_FILE_NAME = {"tree01.zif", "plant01.zif", "roadblock.zif", "flag.zif", "light01.zif"};
    // no bloody variant for roadblock and flag
    public static final int[] BLOODY_FILE_NAME = {R.drawable.deadtree, R.drawable.deadgrass, 0, 0, R.drawable.twistlight};
	/**
	 * Three separate caps, all 10, which can be changed independently.
	 */
	public static final int MAX_DISPLAY_BULLETS_NUM = 10;
	public static final int MAX_FLY_DISPLAY_BULLETS_NUM = 10;
	public static final int MAX_PLAYER_BULLETS_NUM=10; 
	
	/**
	 * As with every array here, final fixes only the reference, so elements can still be written
	 * at run time.
	 */
	public static final int[] CHEAT_DIS = {1660, 240, 2870, 2477, 2490, 2132, 2096};
}
