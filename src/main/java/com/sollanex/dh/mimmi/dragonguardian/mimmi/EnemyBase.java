/*
 * Shared enemy and boss logic. It loads a static table of per-enemy attribute records and copies
 * one record into an enemy's damage, reward, speed and life fields. It also runs a state machine
 * on the inherited state: when the wait in processWaitBoss runs out, selectAttackType hands off by
 * subtype to a selector. That selector either stores a destination (mToPosition, FarPositionX/Y)
 * and enters STATUS_TRACE, or enters an attack state that fits the current mPosition.
 * processBossThreeHead drives one boss per frame. Every bullet comes from GameEngine's shared
 * bullet pool, which reuses null or not-in-use slots. The static uiBoss and UI life fields are
 * shared by all instances.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;
import com.sollanex.dh.mimmi.j2me.graphics.PWPifLifeAnimations;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class EnemyBase extends GameActor {

	protected int causeOfDeath;
	/**
	 * Level taken from attribute column 1. summonSword copies it into the sword so the sword's own
	 * attribute lookup uses the same level.
	 */
	protected int lv;
	/**
	 * Melee damage values from attribute columns 5 to 8. getAttdamage1 substitutes 4 when the
	 * stored value is not positive.
	 */
	protected int attdamage1;
	protected int attdamage2;
	protected int attdamage3;
	protected int attdamage4;
	/**
	 * Ranged damage values from attribute columns 9 to 12. Each getter falls back to 4 when the
	 * stored value is zero or negative, so a zero column still does damage.
	 */
	protected int farattdamage1;
	protected int farattdamage2;
	protected int farattdamage3;
	protected int farattdamage4;
	/**
	 * Rewards from attribute columns 2 to 4. Their getters return 0 for non-positive values, and
	 * getBombsoul also depends on the current game level.
	 */
	protected int bombsoul;
	protected int bombHP;
	protected int bombMP;

	/**
	 * Animation id that updateBossBoom checks against boom02Pif to decide when an explosion slot
	 * has finished.
	 */
	public int boomAnid;

	public int boomDiffX;
	public int boomDiffY;

	public long boomStartTime;
	public static final int SUBTYPE_NORMAL = 0;
	public static final int SUBTYPE_MAGICIAN = 1;
	public static final int SUBTYPE_SUMMONER = 2;
	
	/**
	 * Parameters of the entry alarm wave in proInitAlarm. alarmOfNumber is the left shift,
	 * alarmOfSpeed is the time divisor and must be non-zero, and alarmOffset is the result. Once
	 * the wave drops to zero or below, they are reset to 2, 1 and 0.
	 */
	protected int alarmOfNumber;
	protected int alarmOfSpeed;
	protected int alarmOffset;
	protected boolean drawAlarm;
	
	/**
	 * State ids passed to setState. They are not in numeric order: STATUS_BOSS_THREE_HEAD_ATT_1_1
	 * is 12, which sits between STATUS_BOSS_ATT_4 (11) and STATUS_BOSS_FIRE_LORD_ATT_3_1 (13). Any
	 * new id must avoid all existing values.
	 */
	public static final byte STATUS_WAIT = 0;
	public static final byte STATUS_TRACE = 1;
	public static final byte STATUS_ATTACK = 2;
	public static final byte STATUS_ATTACK_FAR = 3;
	public static final byte STATUS_INIT = 4;
	public static final byte STATUS_DEAD = 5;
	public static final byte STATUS_IN_SUPER_ATT = 6;
	public static final byte STATUS_EXPLODE = 7;
	public static final byte STATUS_BOSS_ATT_1 = 8;
	public static final byte STATUS_BOSS_ATT_2 = 9;
	public static final byte STATUS_BOSS_ATT_3 = 10;
	public static final byte STATUS_BOSS_ATT_4 = 11;
	public static final byte STATUS_BOSS_FIRE_LORD_ATT_3_1 = 13;
	public static final byte STATUS_BOSS_FIRE_LORD_ATT_3_2 = 14;
	public static final byte STATUS_RETREAT = 15;
	public static final byte STATUS_HURT = 16;
	public static final byte STATUS_SPIDER_HIT = 17;
	public static final byte STATUS_BACK = 18;
	public static final byte STATUS_ATTACK_FAR2 = 19;
	public static final byte STATUS_SUMMON = 20;
	public static final byte STATUS_BOSS_THREE_HEAD_ATT_1_1 = 12;
	public static final byte STATUS_BOSS_ATT_4_1 = 21;
	public static final byte STATUS_BOSS_ATT_4_2 = 22;
	public static final byte STATUS_BOSS_ATT_4_3 = 23;
	public static final long TRACK_MIN_TIME = 2000;
	public static final long TRACK_MAX_TIME = 5000;
	
	public static final byte UI_UPDATE_LV_NORMAL = 0;
	public static final byte UI_UPDATE_LV_DEAD = 1;
	
	/**
	 * Bit flags tested with a bitwise AND against getDropID(). 0 means no drop, and P, S and
	 * WEAPON are 1, 2 and 4, so a mask of 5 carries both P and WEAPON.
	 */
	public static int DROP_ID_NULL = 0;
	public static int DROP_ID_P = 1;
	public static int DROP_ID_S = 1 << 1;
	public static int DROP_ID_WEAPON = 1 << 2;
	
	/**
	 * The attack each boss selector last scheduled. The selector reads it to choose the next step
	 * of its fixed cycle. A value that matches none of the selector's branches leaves the cycle
	 * where it is.
	 */
	protected byte lastAttStatus;
	protected short wayPointsStep;
	/**
	 * Index into CONSTANT.BOSS_GENERAL_POS last picked by selectAttackTypeBossGeneral2. The pick
	 * loop rejects this index so the boss never reuses the same spot twice in a row.
	 */
	protected int lastPos;

	
	/**
	 * Static, so one boss at a time is tracked for the life display across all enemies. bossDead
	 * sets it back to null.
	 */
	public static GameActor uiBoss;
	public static int mUILifePercent;
	public static byte mUILifeUpdateLevel;
	public static long mUIUpdateTime;
	
	/**
	 * Time the entry alarm has been shown, built up from engine frame times by isDrawAlartOver
	 * rather than from gameTime.
	 */
	public long mAlarmStayTime;
	
	public static final long LEVEL_UPDATE_TIME = 1000;
	public static final long FIRELORD_EGG_DES = 20;
	/**
	 * Picks a new random offset for explosion slot index. The three-headed boss uses an x range of
	 * -10..80, shifted towards its body, and every other boss uses -50..50. The y range is -40..40
	 * in both cases. bossBoomDiffX/Y must already be allocated with more than index entries.
	 */
	public void setRandomBossBoomPos(long gametime,int index){
		if(getSubType()==SUBTYPE_BOSS_THREE_HEAD){
			bossBoomDiffX[index] = CMath.getRandNumber(-10, 80);
			bossBoomDiffY[index] = CMath.getRandNumber(-40, 40);
		}else{
		bossBoomDiffX[index] = CMath.getRandNumber(-50, 50);
		bossBoomDiffY[index] = CMath.getRandNumber(-40, 40);
		}
	}
	/**
	 * Values for mPosition and mToPosition. The selectors treat -1 as "no destination pending".
	 */
	public static final byte POSITION_FAR = 0;
	public static final byte POSITION_NEAR = 1;
	public static final byte POSITION_FAR2 = 2;	
	public static final byte POSITION_FAR3 = 3;
	
	/**
	 * Subtype ids are not contiguous: FIRE_LORD is 3 and THREE_HEAD is 4, between SUMMONER and
	 * ROCK, and the boss generals are 39, 45 and 46. selectAttackType switches on these values, so
	 * each id must stay unique.
	 */
	public static final int SUBTYPE_TWO_ROCK = 6;
	public static final int SUBTYPE_ROCK = 5;
	public static final int SUBTYPE_SPIDER = 7;
	public static final int SUBTYPE_HIT_RUN_SUBTYPE_MAGICIAN = 8;
    public static final int SUBTYPE_CANE_UP = 9;
	public static final int SUBTYPE_CANE_BUTTOM = 10;
	public static final int SUBTYPE_SPIDER_II = 11;
    public static final int SUBTYPE_CANNIBALPLANT = 12;
    public static final int SUBTYPE_FAR_ATT_NORMAL = 13;
    public static final int SUBTYPE_MAGICIAN_ATT_1 = 14;
    public static final int SUBTYPE_MAGICIAN_ATT_2 = 15;
    public static final int SUBTYPE_MAGICIAN_ATT_WHILE_RUN_1 = 16;
    public static final int SUBTYPE_MAGICIAN_ATT_WHILE_RUN_2 = 17;
    public static final int SUBTYPE_NORMAL_ATT_1 = 18;
    public static final int SUBTYPE_NORMAL_ATT_2 = 19;
    public static final int SUBTYPE_NORMAL_ATT_WHILE_RUN_1 = 20;
    public static final int SUBTYPE_NORMAL_ATT_WHILE_RUN_2 = 21;
    public static final int SUBTYPE_NORMAL_NO_FIRST_FAR_ATT = 22;
    public static final int SUBTYPE_GRIFFIN = 23;
    public static final int SUBTYPE_CORBIE = 24;
    public static final int SUBTYPE_DEMON = 25;
    public static final int SUBTYPE_BOSS_CYCLOPS = 26;
    public static final int SUBTYPE_FISHERMAN_SPRINT = 27;
    public static final int SUBTYPE_DEMON_II = 28;
    public static final int SUBTYPE_DEMON_3 = 29;
    public static final int SUBTYPE_DEMON_4 = 30;
    public static final int SUBTYPE_FIRE = 31;
    public static final int SUBTYPE_BOSS_DRACULA = 32;
    public static final int SUBTYPE_FAR_ATT_GRIFFIN = 33;
    public static final int SUBTYPE_GRIFFIN_NO_FIRST_FAR_ATT = 34;
    public static final int SUBTYPE_SKULL = 35;
    public static final int SUBTYPE_FAR_ATT_SKULL = 36;
    public static final int SUBTYPE_SKULL_NO_FIRST_FAR_ATT = 37;
    public static final int SUBTYPE_EYE = 38;
    
    public static final int SUBTYPE_BOSS_FIRE_LORD = 3;
    public static final int SUBTYPE_BOSS_THREE_HEAD = 4;
    public static final int SUBTYPE_BOSS_KING = 43;
    public static final int SUBTYPE_BOSS_KINGS_SWORD = 44;
    public static final int SUBTYPE_BOSS_GENERAL = 39;
    public static final int SUBTYPE_BOSS_GENERAL1 = 45;
    public static final int SUBTYPE_BOSS_GENERAL2 = 46;
    public static final int SUBTYPE_BOSS_SWORD = 42;
    public static final int SUBTYPE_SKULL_WALL = 47;
    
    public static final int SUBTYPE_EYE_ONLY_FAR = 40;
    public static final int SUBTYPE_EYE_ONLY_FAR2 = 41;
    protected boolean isDeadSelf;
    /**
     * Set once the detached head reaches its goal in STATUS_BOSS_THREE_HEAD_ATT_1_1.
     * STATUS_BOSS_ATT_1 clears it so the next lunge starts outward again.
     */
    protected boolean isReachedGoal;
    
    /**
     * Neck segment positions, rebuilt every frame of the head lunge. Their length is used as a
     * divisor, so both arrays must be allocated and non-empty before that state runs.
     */
    protected int BossNeckPosx[];
    protected int BossNeckPosy[];
    /**
     * Explosion offsets, one per slot of boomStartTime2. They are used in parallel by
     * updateBossBoom and setRandomBossBoomPos.
     */
    public int [] bossBoomDiffX;
	public int [] bossBoomDiffY;
	public long boomStartTime2[];
	/**
	 * Head position, kept apart from the actor position. moveToArea2 moves it, and IsCollision2
	 * tests collisions at it.
	 */
	protected int BossHeadPosx;
	protected int BossHeadPosy;
    
	/**
	 * Neck anchor captured in STATUS_BOSS_ATT_1. The head returns to it after reaching its goal,
	 * and the neck segments are spread from it.
	 */
	protected int BossHeadBackPosx;
	protected int BossHeadBackPosy;
    boolean lineatt = false;
    public int fireLordEggOffx;
	public int fireLordEggOffy;
    /**
     * Starts at -1, meaning no position reached yet. The boss selectors read it through
     * getMPosition to pick the attack that fits where the actor stands.
     */
    protected byte mPosition = -1;
    public byte getMPosition() {
		return mPosition;
	}
	/**
	 * Destination requested by the selectors. The boss selectors only choose a new destination
	 * when it is -1. Otherwise they enter the attack matching mPosition.
	 */
	protected byte mToPosition = POSITION_FAR;
	/**
	 * Edge trigger for firing. A volley is fired on the first frame the attack collision rect
	 * appears, and re-armed on a frame where the rect is absent, so a rect lasting several frames
	 * fires only once.
	 */
	protected boolean addBullet = true;
	/**
	 * Read by the selectors. Most selectors answer a hit by changing position and then clear the
	 * flag themselves.
	 */
	protected boolean isBeenAttacked = false;
	protected boolean isInSupperAtt = false;
	protected boolean isBeatedBack = false;
	protected boolean isAimed = false;
	/**
	 * Attacks made since the last reposition. The selectors force a move at 5, or past 1 for
	 * selectAttackTypeNormal, and reset it to 0 whenever they request a move.
	 */
	protected int attackCount=0;
	public int hitDamage;
	/**
	 * Point the detached head lunges towards. It is captured from the player's position during
	 * STATUS_BOSS_ATT_1.
	 */
	protected int BossHeadGoalPosx;
	protected int BossHeadGoalPosy;
	protected int  BossLaserAngel;
	protected int bossHurtTime;
	protected int superAttType;
	protected int BeatBackSpeed;
	protected int BeatBackX;
	protected int BeatBackY;
    public long bloodStartTime;
	public long superAttEffStartTime;
	public int bloodAnid;
	public PWPifLifeAnimations bloodEffPif;
	public PWPifLifeAnimations bloodEff2Pif;
	public PWPifLifeAnimations superAttEff;
	public PWPifLifeAnimations boom02Pif;
	public int bloodX;
	public int bloodY;
	/**
	 * In selectAttackTypeBossGeneral1, false sends the actor straight to
	 * STATUS_BOSS_THREE_HEAD_ATT_1_1 instead of the position cycle.
	 */
	protected boolean isAddCycleBullet = false;
	/**
	 * Per-attack counter. General1 and General2 reset it when they pick a destination, lineFire
	 * uses 0, 1 and 2 to choose its aim height, and the sword selector stops dashing once it
	 * exceeds 5.
	 */
	protected int attCount  = 0;
	boolean isFarAtted;
	/**
	 * Start of the current wait. processWaitBoss compares it with mWaitTime, and proInitAlarm uses
	 * it as the origin of the alarm wave.
	 */
	public long mStayStartTime;
	/**
	 * Destination for the entry move in STATUS_INIT and for the exit move in processRetreat.
	 */
	protected int EndX;
	protected int StartX;
	protected int EndY;
	protected int StartY;
	/**
	 * Destination chosen by the selectors. The formulas scale percentages by 240 horizontally and
	 * by 284 vertically, starting from a top offset of 36.
	 */
	protected int FarPositionX;
	protected int FarPositionY;
	protected int aniPal;
	protected int speed;
	protected int speed2;
	/**
	 * Milliseconds a waiting boss stays idle before processWaitBoss picks its next action.
	 */
	public long mWaitTime = 300;
	
	public boolean isEffC = false;
	
	public long mFarAttStayTime;
	public long mHurtStartTime;
	boolean isRetreat;
	/**
	 * Adds the engine's current frame duration on every call and reports true once the running
	 * total passes 4000 ms. Nothing here resets mAlarmStayTime, so after that it keeps returning
	 * true.
	 */
	public boolean isDrawAlartOver(long gameTime){
		mAlarmStayTime += MainCanvas.getGameEngine().getCurFrameTime();
		if (mAlarmStayTime > 4000) {
			return true;
		}
		return false;
	}
    
    @Override
    public void beginNotify(long gameTime,int where){
		
	}
    
    @Override
    public void endNotify(long gameTime,int where){
		
	}
    
    @Override
    public void init(long gameTime,int level){
		
	}
    
    @Override
    public void process(long gameTime,GameActor[] actorPool,GameEngine gameEngine){
	}
    
  
	@Override
	public void reduceLife(int reducePoint,int level,ColRect rc,long gametime){
		
	}
	
    /**
     * Credits the player with this enemy's soul reward from getBombsoul, takes the actor out of
     * play, and clears the shared uiBoss reference.
     */
    protected void bossDead(long gameTime){
		MainCanvas.getGameEngine().getPlayer().increaseKilledEnemy(getBombsoul());
		setInUse(false);
		uiBoss = null;

	}
	
	/**
	 * While drawAlarm is false, the start time is pinned to the current time on every call, so the
	 * wave starts at phase zero on the frame the alarm begins. The offset is the cosine of elapsed
	 * time divided by alarmOfSpeed, shifted left by alarmOfNumber and converted with CMath.F2I.
	 * When the result is no longer positive, the parameters are reset.
	 */
	protected void proInitAlarm(long gameTime){
		if(!drawAlarm){
			mStayStartTime = gameTime;
		}
		int movx = 0;
   		movx = CMath.F2I(CMath.cos((int)(gameTime-mStayStartTime)/alarmOfSpeed)<<alarmOfNumber);
   		
   		if (movx > 0) {
   			alarmOffset = movx;
		}else {
			alarmOfNumber = 2;
			alarmOffset = 0;
			alarmOfSpeed = 1;
		}
	}
	
   /**
    * Number of shorts in each attribute record. findAttribute uses columns 0 and 1 for matching,
    * and setAttribute reads columns 1 to 14.
    */
   public static final int ENEMY_ATTR_PARAMETER_COUNT = 15;
   
   protected int AimAngle;
   protected int lastAimAngle;

   /**
    * Turns the actor to face its horizontal movement: animation 1 when x has decreased and 2 when
    * it has increased. The animID check keeps the animation from restarting every frame, and
    * nothing changes when x has not moved.
    */
   protected void changeFrontage(long gameTime){
		if(getX()<getLastX()&&animID!=1){
			setRenderContent(1,true,gameTime);
		}else if (getX()>getLastX()&&animID!=2) {
			setRenderContent(2,true,gameTime);
		}
	}
	
    /**
     * Per-frame driver for the three-headed boss. Nothing runs while isInSupperAtt is set. Each
     * attack state ends by returning to STATUS_WAIT with mStayStartTime reset, so processWaitBoss
     * counts mWaitTime from the end of the attack.
     */
    public void processBossThreeHead(long gameTime,GameActor[] actorPool,GameEngine gameEngine){
    	if (!isInSupperAtt) {
			switch (getState()) {
			case STATUS_WAIT:
				processWaitBoss(gameTime, gameEngine);
				break;
			case STATUS_INIT:
				// The boss first walks to EndX/EndY. Once there, it sets drawAlarm so the alarm
				// wave and its 4000 ms counter start, then switches to waiting. proInitAlarm runs
				// on every frame of this state.
				if (moveToPos(EndX, EndY, speed, gameTime, false)) {
					if (isDrawAlartOver(gameTime)) {
						setState(STATUS_WAIT, gameTime);
						mStayStartTime = gameTime;
					}
					drawAlarm = true;
				}
				proInitAlarm(gameTime);
				break;
			case STATUS_DEAD:	
				// After 5000 ms in the dead state, the boss is removed and rewarded. Until then,
				// the explosion slots are refreshed every frame.
				if (gameTime-stateStartTime>5000) {
					bossDead(gameTime);
					setInUse(false);
				}else{
					randomBossBoom(gameTime);
				}
				break;
			case STATUS_EXPLODE:
				if (isAnimationOver(gameTime)) {
					setInUse(false);
				}
				break;
			case STATUS_BOSS_ATT_1:
				// head starts at the neck anchor and aims at the player's position
				ColRect mRect = getColRect(gameTime, 0);
				if (mRect != null) {
					ColRect mRect2 = getAnimation().GetColRect(8, 0, true, 0);
					BossHeadPosx = getX()+mRect.x-mRect2.x;
					BossHeadPosy = getY()+mRect.y - mRect2.y; ;
					BossHeadGoalPosx = gameEngine.getPlayer().getX();
					BossHeadGoalPosy = gameEngine.getPlayer().getY();
					BossHeadBackPosx = BossHeadPosx;
					BossHeadBackPosy = BossHeadPosy;
					isReachedGoal  = false;
				}
				if (isAnimationOver(gameTime)) {
					setState(STATUS_BOSS_THREE_HEAD_ATT_1_1, gameTime);
				}
				break;
			// The head goes out at speed 20 until moveToArea2 reports arrival, then comes back at
			// speed 10. Back at the anchor, it plays animation 10 once and then returns to
			// waiting.
			case STATUS_BOSS_THREE_HEAD_ATT_1_1:
				if (isReachedGoal) {
					if (animID == 10) {
						if (isAnimationOver(gameTime)) {
							setState(STATUS_WAIT, gameTime);
							mStayStartTime = gameTime;
						}
					}else if (moveToArea2(BossHeadBackPosx, BossHeadBackPosy, 10, 0,0)) {
						setRenderContent(10, false, gameTime);
					}
				}else {
					if (moveToArea2(BossHeadGoalPosx, BossHeadGoalPosy, 20, 0, 0)) {
						isReachedGoal = true;
					}
				}
				// spread the neck segments evenly between the anchor and the head
				int difx = (BossHeadPosx-BossHeadBackPosx)/BossNeckPosx.length;
				int dify = (BossHeadPosy-BossHeadBackPosy)/BossNeckPosy.length;
				for (int i = 0; i < BossNeckPosx.length; i++) {
					BossNeckPosx[i]= BossHeadBackPosx+i*difx;
					BossNeckPosy[i]= BossHeadBackPosy+i*dify;
				}
				// The hit test uses animation 8's type-3 rect placed at the head, not at the
				// actor, and damages the player with attdamage1 on any frame the rects overlap.
				if (IsCollision2(gameTime, gameEngine.getPlayer(), 3,0,8)) {
						gameEngine.getPlayer()
								.reduceLife(
										getAttdamage1(),
										7,
										getIntersectRect(gameTime, gameEngine
												.getPlayer(), 3, 0), gameTime);
					}
				break;
			case STATUS_BOSS_ATT_2:
				// Fires three type-16 bullets from the position of collision rect 1.
				// callBulletBurnFire spreads their goal heights by their index in the volley.
				ColRect bulletRect = getColRect(gameTime, 1);
				if (bulletRect != null) {
					if (addBullet) {
						callOfOpenFire(gameTime,
								actorPool,
								gameEngine, getX()+bulletRect.x, getY()+bulletRect.y, 16, 3);
						addBullet = false;
					}
				} else {
					addBullet = true;
				}
				if(isAnimationOver(gameTime)){
					setState(STATUS_WAIT, gameTime);
					mStayStartTime = gameTime;
				}
				break;
			case STATUS_BOSS_ATT_3:
				// While the type-3 rect overlaps the player, the player takes farattdamage2 and
				// the boss switches to animation 11. Otherwise the player gets beginNotify(2),
				// which is paired with endNotify(2) when the animation ends.
				if (isCollide(gameTime, gameEngine.getPlayer(), 3,0)) {
					gameEngine.getPlayer()
							.reduceLife(
									getFarattdamage2(),
									6,
									getIntersectRect(gameTime, gameEngine
											.getPlayer(), 3, 0), gameTime);
					setRenderContent(11, false, gameTime);
				}
				else{
					MainCanvas.getGameEngine().getPlayer().beginNotify(gameTime, 2);
				}
				if(isAnimationOver(gameTime)){
					gameEngine.getPlayer().endNotify(gameTime, 2);
					setState(STATUS_WAIT, gameTime);
					mStayStartTime = gameTime;
				}
				break;
			case STATUS_BOSS_ATT_4:	
				// Animation 6 is the wind-up. Animation 7 then fires one type-13 bullet per
				// appearance of rect 1, and the 0,0 start passed here has no effect because that
				// bullet type picks its own random position.
				if (animID == 6 && isAnimationOver(gameTime)) {
					setRenderContent(7, true, gameTime);
					gameEngine.getPlayer().beginNotify(gameTime, 2);
				}else if(animID == 7){
					bulletRect = getColRect(gameTime, 1);
					if (bulletRect != null) {
						if (addBullet) {
							callOfOpenFire(gameTime,
									actorPool,
									gameEngine, 0, 0, 13, 1);
							addBullet = false;
						}
					} else {
						addBullet = true;
					}
					if (isAnimationOver(gameTime)) {
						gameEngine.getPlayer().endNotify(gameTime, 2);
						setState(STATUS_WAIT, gameTime);
						mStayStartTime = gameTime;
					}
				}
				break;
			case STATUS_RETREAT:
				processRetreat(gameTime, gameEngine);
				break;
			case STATUS_HURT:
                // Clears the hit flag so the next selection is not treated as a reaction to being
                // hit, then waits again.
                if(isAnimationOver(gameTime)){
                    setBeenAttacked(false);
                    setState(STATUS_WAIT, gameTime);
                }
			default:
				break;
			}
    	}
	}
    
    
    /**
     * Only spawns a bonus when the P bit is set in the drop mask. The bonus is placed half the
     * rect's width right of the actor and half its height above it, so rect must not be null.
     */
    protected void addBonus(long gameTime,ColRect rect){
		if ((getDropID()&DROP_ID_P) != 0) {
			GameBonus bonus = (GameBonus)getABonus();
			bonus.init(gameTime, 0);
			bonus.setX(getX()+(rect.w>>1));
			bonus.setY(getY()-(rect.h>>1));
		}
	}
    
    /**
     * Looks up a collision rect of an explicit animation id at the time elapsed since the state
     * started. This lets the detached head be tested with animation 8 while the body shows another
     * animation.
     */
    public ColRect getColRect2(long gameTime,int type,int anid){
		return getAnimation().GetColRect(anid, gameTime-stateStartTime, animCyclic, type);
	}
    
    // collision test using the detached head position instead of the actor position
    public boolean IsCollision2(long gameTime,GameActor other,int typeSelf,int typeOther,int anid){
		ColRect cr1 = new ColRect();
		ColRect cr2 = new ColRect();
		// Two new rects are allocated on each call. The head's rect is offset by the head
		// position, and the other actor's rect by that actor's position.
		cr1.Copy(BossHeadPosx, BossHeadPosy, getColRect2(gameTime, typeSelf, anid));
		cr2.Copy(other.getX(), other.getY(), other.getColRect(gameTime, typeOther));
		return ColRect.RectIntersect(cr1, cr2);
	}
    
    /**
     * Static table shared by all enemies, filled once by loadEnemyAttribute. Each row is one
     * record, with column 0 matching the index argument of findAttribute and column 1 the level.
     */
    public static short [][]  mEnemyAttribute;
	
	// data: record count, then ENEMY_ATTR_PARAMETER_COUNT shorts per record
	public static void loadEnemyAttribute(byte[] data){
		// Loads only when the table is still null, so later calls are ignored even with different
		// data. The shorts are read big-endian by DataInputStream. A count of 2 needs 2 + 2*15*2 =
		// 62 bytes. If the data ends early, the exception is printed, the rows after the failure
		// stay null, and the row being read keeps zeros in its unread columns.
		if(mEnemyAttribute==null){
			try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data,0,data.length);
            DataInputStream dis = new DataInputStream(bais);
            short length = dis.readShort();
            mEnemyAttribute = new short[length][];
			for (int i = 0; i < length; i++) {
				mEnemyAttribute[i] = new short[ENEMY_ATTR_PARAMETER_COUNT];
				for (int j = 0; j < ENEMY_ATTR_PARAMETER_COUNT; j++) {
					mEnemyAttribute[i][j] = dis.readShort();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		
	}
	
    
	/**
	 * Linear scan of the whole table. Every row matching both index and level is applied in turn,
	 * so the last duplicate wins, and no match leaves the current stats untouched.
	 * loadEnemyAttribute must have run first.
	 */
	public void findAttribute(short index,short level){
			for(int i = 0;i<mEnemyAttribute.length;i++){
				if(mEnemyAttribute[i][0] == index&&mEnemyAttribute[i][1]==level){
					setAttribute(mEnemyAttribute[i]);
				}
			}
		}
	
	/**
	 * Column mapping: 1 level, 2 soul, 3 HP reward, 4 MP reward, 5 to 8 melee damage, 9 to 12
	 * ranged damage, 13 speed2, 14 life. Column 0 is only a key and is not stored.
	 */
	public void setAttribute(short[] attributes){
		this.lv = attributes[1];
		this.setBombsoul(attributes[2]);
		this.setBombHP(attributes[3]);
		this.setBombMP(attributes[4]);
		this.setAttdamage1(attributes[5] );
		this.attdamage2 = attributes[6];
		this.attdamage3 = attributes[7];
		this.attdamage4 = attributes[8];
		this.setFarattdamage1(attributes[9]);
		this.setFarattdamage2(attributes[10]);
		this.setFarattdamage3(attributes[11]);
		this.setFarattdamage4(attributes[12]);
		this.setSpeed2(attributes[13]);
		setLifeOfAtt(attributes[14]);
	}
	
	/**
	 * Only a positive life value replaces the current life, and the maximum is set equal to it. A
	 * 0 in the table keeps whatever life the actor already had.
	 */
	private void setLifeOfAtt(short attributes) {
		if (attributes>0) {
			this.setLife(attributes);
			this.setMaxlife(getLife());
		}
	}

	/**
	 * During a super attack the wait timer keeps restarting, so no new action starts until it
	 * ends. After more than mWaitTime ms, the actor either retreats, when isRetreat is set, or
	 * picks its next attack.
	 */
	private void	processWaitBoss(long gameTime,GameEngine gameEngine){
		if (isInSupperAtt) {
			mStayStartTime = gameTime;
		}
		if((gameTime - mStayStartTime)> mWaitTime){
			if (isRetreat) {
				setState(STATUS_RETREAT, gameTime);
			}else {
				selectAttackType(gameTime);
			}
		}
	}
	
	/**
	 * Faces the direction of travel, moves to EndX/EndY, and leaves play on arrival.
	 */
	protected void processRetreat(long gameTime,GameEngine gameEngine){
		changeFrontage(gameTime);
		if (moveToPos(EndX, EndY, speed, gameTime, false)) {
			setInUse(false);
		}
	}
	
	
	
	/**
	 * Takes the first pool slot that is null or not in use, creating an Enemy for a null slot, and
	 * sets it up as the king's sword at the king's position and speed. Its attributes come from
	 * record 24 at the king's level. lastAttStatus is set to STATUS_BOSS_ATT_3 so
	 * selectAttackTypeBossSword starts with its dash. If no slot is free, mKingsSword stays null.
	 */
	private void summonSword(long gameTime,GameEngine gameEngine,GameActor[] actorpool){
				int i = 0;
				for(;i<actorpool.length;i++){
					if(actorpool[i]==null||!actorpool[i].inUse()){
						if(actorpool[i]==null)
							actorpool[i]= new Enemy();
						Enemy s = (Enemy)actorpool[i];
						s.setAnimation(gameEngine.bossSwordPif);
						s.setSubType(SUBTYPE_BOSS_KINGS_SWORD);
						s.init(gameTime, 1);
						s.setState(STATUS_BOSS_ATT_3, gameTime);
						s.lastAttStatus = STATUS_BOSS_ATT_3;
						s.setX(getX());
						s.setY(getY());
						s.speed = this.speed;
						s.lv = (lv);
						s.findAttribute((short)24, (short)s.lv);
						this.mKingsSword = s;
						break;
					}
				}
	}
	/**
	 * Non-null once the sword exists, which keeps selectAttackTypeBossKing from summoning it
	 * again.
	 */
	protected GameActor mKingsSword; 
	/**
	 * Hands off to one selector per subtype family. Subtypes not listed, such as SUBTYPE_ROCK or
	 * SUBTYPE_SPIDER, fall to default and keep their current state.
	 */
	protected void selectAttackType(long gameTime){
		switch (getSubType()) {
		case SUBTYPE_NORMAL:
		case SUBTYPE_NORMAL_ATT_WHILE_RUN_1:
		case SUBTYPE_NORMAL_ATT_WHILE_RUN_2:
		case SUBTYPE_NORMAL_NO_FIRST_FAR_ATT:
		case SUBTYPE_GRIFFIN:
		case SUBTYPE_GRIFFIN_NO_FIRST_FAR_ATT:
		case SUBTYPE_SKULL:
		case SUBTYPE_SKULL_NO_FIRST_FAR_ATT:
		case SUBTYPE_EYE: 	
			selectAttackTypeNormal(gameTime);
			break;
		case SUBTYPE_MAGICIAN:
		case SUBTYPE_MAGICIAN_ATT_WHILE_RUN_1:
		case SUBTYPE_MAGICIAN_ATT_WHILE_RUN_2:
		case SUBTYPE_DEMON_4:
			selectAttackTypeMagicain(gameTime);
			break;
		case SUBTYPE_FAR_ATT_NORMAL:
		case SUBTYPE_NORMAL_ATT_1:
		case SUBTYPE_NORMAL_ATT_2:
		case SUBTYPE_FAR_ATT_GRIFFIN:
		case SUBTYPE_FAR_ATT_SKULL:
		case SUBTYPE_EYE_ONLY_FAR:
		case SUBTYPE_EYE_ONLY_FAR2:
			selectAttackTypeNormalAtt1(gameTime);
			break;
		case SUBTYPE_MAGICIAN_ATT_1:
			selectAttackTypeMagicain1(gameTime);
			break;
		case SUBTYPE_MAGICIAN_ATT_2:
			selectAttackTypeMagicain2(gameTime);
			break;
		case SUBTYPE_CORBIE:
		case SUBTYPE_DEMON:
			selectAttackTypeCorbie(gameTime);
			break;
		case SUBTYPE_DEMON_II:
			selectAttackTypeDemon2(gameTime);
			break;
		case SUBTYPE_DEMON_3:
			selectAttackTypeDemon3(gameTime);
			break;
		case SUBTYPE_BOSS_SWORD:
		case SUBTYPE_BOSS_KINGS_SWORD:
			selectAttackTypeBossSword(gameTime);
			break;
		case SUBTYPE_BOSS_THREE_HEAD:
			selectAttackTypeBossThreeHead(gameTime);
			break;
		case SUBTYPE_BOSS_FIRE_LORD:
			selectAttackTypeBossFireLord(gameTime);
			break;
		case SUBTYPE_BOSS_CYCLOPS:
			selectAttackTypeBossCyclops(gameTime);
			break;
		case SUBTYPE_BOSS_DRACULA:
			selectAttackTypeBossDracula(gameTime);
			break;
		case SUBTYPE_BOSS_KING:
			selectAttackTypeBossKing(gameTime);
			break;
		case SUBTYPE_BOSS_GENERAL:
			selectAttackTypeBossGeneral(gameTime);
			break;
		case SUBTYPE_BOSS_GENERAL1:
			selectAttackTypeBossGeneral1(gameTime);
			break;
		case SUBTYPE_BOSS_GENERAL2:
			selectAttackTypeBossGeneral2(gameTime);
			break;
		default:
			break;
		}
	}
	
	/**
	 * While no destination is pending, the boss advances its cycle: after ATT_3 it moves near for
	 * ATT_1, after ATT_1 it moves to x 168 for ATT_2, after ATT_2 it goes straight into ATT_4 with
	 * no move, and after ATT_4 it moves to FAR3 for ATT_3. With a destination set, the attack
	 * follows mPosition.
	 */
	private void selectAttackTypeBossDracula(long gameTime){
		if (mToPosition == -1) {
			if(lastAttStatus == STATUS_BOSS_ATT_3){
				mToPosition = POSITION_NEAR;
				lastAttStatus = STATUS_BOSS_ATT_1;
			}else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_FAR;
				FarPositionX = 168;
				// Jumps a random number of quarter-heights down and wraps inside 284. For y 200
				// and a roll of 3, this gives (200+36+213)%284 = 165.
				FarPositionY = (getY()+36+(CMath.getRandNumber(1, 3)*284)/4)%284;
				BossHeadGoalPosy = getY();
				lastAttStatus = STATUS_BOSS_ATT_2;
			}else {
				if (lastAttStatus == STATUS_BOSS_ATT_2) {
					mToPosition = -1;
					setState(STATUS_BOSS_ATT_4, gameTime);
					lastAttStatus = STATUS_BOSS_ATT_4;
					return;
				}
				if (lastAttStatus == STATUS_BOSS_ATT_4) {
					mToPosition = POSITION_FAR3;
					FarPositionX = 0+240*CMath.getRandNumber(85, 90)/100;
					FarPositionY = 178;
					lastAttStatus = STATUS_BOSS_ATT_3;
				}
			}
			setState(STATUS_TRACE, gameTime);
		}else {
			if (getMPosition() == POSITION_NEAR) {
				setState(STATUS_BOSS_ATT_1, gameTime);
			}else if (getMPosition() == POSITION_FAR) {
				setState(STATUS_BOSS_ATT_2, gameTime);
			}else if (getMPosition() == POSITION_FAR3) {
				setState(STATUS_BOSS_ATT_3, gameTime);
			}
		}
	}
	/**
	 * Four-step cycle: after ATT_4 it moves near for ATT_1, after ATT_1 far for ATT_2, after ATT_2
	 * to FAR2 for ATT_3, and after ATT_3 to FAR3 for ATT_4. With a destination set, any position
	 * other than NEAR, FAR or FAR2 leads to ATT_4.
	 */
	private void selectAttackTypeBossCyclops(long gameTime){
		if (mToPosition == -1) {
			if(lastAttStatus == STATUS_BOSS_ATT_4){
				mToPosition = POSITION_NEAR;
				lastAttStatus = STATUS_BOSS_ATT_1;
			}else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_FAR;
				FarPositionX = 0+240*CMath.getRandNumber(80, 90)/100;
				FarPositionY = (getY()+36+(CMath.getRandNumber(1, 3)*284)/4)%284;
				BossHeadGoalPosy = getY();
				lastAttStatus = STATUS_BOSS_ATT_2;
			}else if (lastAttStatus == STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR2;
				FarPositionX = 0+240*CMath.getRandNumber(80, 90)/100;
				FarPositionY = (getY()+36+(CMath.getRandNumber(1, 3)*284)/4)%284;
				lastAttStatus = STATUS_BOSS_ATT_3;
			}else if (lastAttStatus == STATUS_BOSS_ATT_3) {
				mToPosition = POSITION_FAR3;
				FarPositionX = 0+240*CMath.getRandNumber(80, 90)/100;
				FarPositionY = (getY()+36+(CMath.getRandNumber(1, 3)*284)/4)%284;
				lastAttStatus = STATUS_BOSS_ATT_4;
			}
			setState(STATUS_TRACE, gameTime);
		}else {
			if (getMPosition() == POSITION_NEAR) {
				setState(STATUS_BOSS_ATT_1, gameTime);
			}else if (getMPosition() == POSITION_FAR) {
				setState(STATUS_BOSS_ATT_2, gameTime);
			}else if (getMPosition() == POSITION_FAR2) {
				setState(STATUS_BOSS_ATT_3, gameTime);
			}else {
				setState(STATUS_BOSS_ATT_4, gameTime);
			}
		}
	}
	
	
												
	private void selectAttackTypeBossKing(long gameTime){
		// The sword is summoned the first time life is at or below a third of the maximum. With a
		// maximum of 300, that happens at life 100 or less. The summon is retried on later
		// selections while the sword is still missing.
		if (getLife()<=getMaxlife()/3&&mKingsSword==null) {
			GameEngine gameEngine = MainCanvas.getGameEngine();
			summonSword(gameTime,gameEngine, MainCanvas.getGameEngine().actorPool);
			
		}
		// Cycle: after ATT_3 it moves near for ATT_4, after ATT_4 far for ATT_1, after ATT_1 to
		// FAR2 for ATT_2, and after ATT_2 to FAR3 for ATT_3. Each far spot is 50 to 90 percent
		// across and 5 to 90 percent down, so a roll of 50 gives y = 36 + 142 = 178.
		if (mToPosition == -1) {
			if(lastAttStatus == STATUS_BOSS_ATT_3){
				mToPosition = POSITION_NEAR;
				lastAttStatus = STATUS_BOSS_ATT_4;
			}else if (lastAttStatus == STATUS_BOSS_ATT_4) {
				mToPosition = POSITION_FAR;
				FarPositionX = 0+240*CMath.getRandNumber(50, 90)/100;
				FarPositionY = 36+CMath.getRandNumber(5, 90)*284/100;
				lastAttStatus = STATUS_BOSS_ATT_1;
			}else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_FAR2;
				FarPositionX = 0+240*CMath.getRandNumber(50, 90)/100;
				FarPositionY = 36+CMath.getRandNumber(5, 90)*284/100;
				lastAttStatus = STATUS_BOSS_ATT_2;
			}else if (lastAttStatus == STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR3;
				FarPositionX = 0+240*CMath.getRandNumber(50, 90)/100;
				FarPositionY = 36+CMath.getRandNumber(5, 90)*284/100;
				lastAttStatus = STATUS_BOSS_ATT_3;
			}
			setState(STATUS_TRACE, gameTime);
		}else {
			if (getMPosition() == POSITION_NEAR) {
				setState(STATUS_BOSS_ATT_4, gameTime);
			}else if (getMPosition() == POSITION_FAR) {
				setState(STATUS_BOSS_ATT_1, gameTime);
			}else if (getMPosition() == POSITION_FAR2) {
				setState(STATUS_BOSS_ATT_2, gameTime);
			}else {
				setState(STATUS_BOSS_ATT_3, gameTime);
			}
		}
	}
	
	
	/**
	 * Three-step cycle: after ATT_3 it moves near for ATT_1, after ATT_1 far for ATT_2, and after
	 * ATT_2 to FAR2 at y 178 for ATT_3. With a destination set, each position maps to the attack
	 * it was chosen for.
	 */
	private void selectAttackTypeBossGeneral(long gameTime){
		if (mToPosition == -1) {
			if(lastAttStatus == STATUS_BOSS_ATT_3){
				mToPosition = POSITION_NEAR;
				lastAttStatus = STATUS_BOSS_ATT_1;
			}else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_FAR;
				FarPositionX = 0+240*CMath.getRandNumber(80, 90)/100;
				FarPositionY = (getY()+36+(CMath.getRandNumber(1, 3)*284)/4)%284;
				lastAttStatus = STATUS_BOSS_ATT_2;
			}else if (lastAttStatus == STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR2;
				FarPositionX = 0+240*CMath.getRandNumber(85, 90)/100;
				FarPositionY = 178;
				lastAttStatus = STATUS_BOSS_ATT_3;
			}
			setState(STATUS_TRACE, gameTime);
		}else {
			if (getMPosition() == POSITION_NEAR) {
				setState(STATUS_BOSS_ATT_1, gameTime);
			}else if (getMPosition() == POSITION_FAR) {
				setState(STATUS_BOSS_ATT_2, gameTime);
			}else if (getMPosition() == POSITION_FAR2) {
				setState(STATUS_BOSS_ATT_3, gameTime);
			}
		}
	}
	/**
	 * Until isAddCycleBullet is set, the boss runs the STATUS_BOSS_THREE_HEAD_ATT_1_1 state
	 * instead of its cycle. In the cycle, rows are at y = 36 + 71*k, so k = 2 gives 178. Before
	 * ATT_4 at FAR3, the stay timer is reset.
	 */
	private void selectAttackTypeBossGeneral1(long gameTime){
		if (!isAddCycleBullet) {
			setState(STATUS_BOSS_THREE_HEAD_ATT_1_1, gameTime);
		}else {
			if (mToPosition == -1) {
				if(lastAttStatus == STATUS_BOSS_ATT_4){
					mToPosition = POSITION_NEAR;
					FarPositionX = 216;
					FarPositionY = 36+(71)*CMath.getRandNumber(1, 3);
					attCount = 0;
					lastAttStatus = STATUS_BOSS_ATT_1;
				}else if (lastAttStatus == STATUS_BOSS_ATT_1) {
					mToPosition = POSITION_FAR;
					FarPositionX = 300;
					FarPositionY = getY();
					isFarAtted = false;
					lastAttStatus = STATUS_BOSS_ATT_2;
				}else if (lastAttStatus == STATUS_BOSS_ATT_2) {
					mToPosition = POSITION_FAR2;
					FarPositionX = 216;
					FarPositionY = 36+(71)*CMath.getRandNumber(1, 3);
					attCount = 0;
					lastAttStatus = STATUS_BOSS_ATT_3;
				}else if (lastAttStatus == STATUS_BOSS_ATT_3) {
					mToPosition = POSITION_FAR3;
					FarPositionX = 300;
					FarPositionY = getY();
					attCount = 0;
					lastAttStatus = STATUS_BOSS_ATT_4;
				}
				setState(STATUS_TRACE, gameTime);
			}else {
				if (getMPosition() == POSITION_NEAR) {
					setState(STATUS_BOSS_ATT_1, gameTime);
				}else if (getMPosition() == POSITION_FAR) {
					setState(STATUS_BOSS_ATT_2, gameTime);
				}else if (getMPosition() == POSITION_FAR2) {
					setState(STATUS_BOSS_ATT_3, gameTime);
				}else if (getMPosition() == POSITION_FAR3) {
					mStayStartTime = gameTime;
					setState(STATUS_BOSS_ATT_4, gameTime);
				}
			}
		}
	}
	/**
	 * Three-step cycle of attack states. The destination comes from CONSTANT.BOSS_GENERAL_POS as
	 * percentages of 240 by 284: an entry of {50, 50} gives x 120 and y 36 + 142 = 178. A roll
	 * above 4 draws from index 2 upward, otherwise from 0 to 2, and the loop repeats until the
	 * index differs from lastPos. With a destination set, NEAR and FAR both lead to ATT_1.
	 */
	private void selectAttackTypeBossGeneral2(long gameTime){
		int temp = -1;
	     boolean ret=true;
		if (mToPosition == -1) {
			if(lastAttStatus == STATUS_BOSS_ATT_3){
				mToPosition = POSITION_NEAR;
				attCount = 0;
				lastAttStatus = STATUS_BOSS_ATT_1;
			}else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_FAR;
				attCount = 0;
				lastAttStatus = STATUS_BOSS_ATT_2;
			}else if (lastAttStatus == STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR2;
				attCount = 0;
				lastAttStatus = STATUS_BOSS_ATT_3;
			}
			// pick a preset position different from the previous one
		    while(ret){
		    	int selectrand=0;
		    	if (CMath.getRandNumber(0, 10)>4) {
		    		selectrand = CMath.getRandNumber(2,CONSTANT.BOSS_GENERAL_POS.length-1);
				}else {
					selectrand = CMath.getRandNumber(0, 2);
				}
		    	if(selectrand!=lastPos){
		    		lastPos = selectrand;
		            temp = selectrand;
		            ret=false;
		    	}
		    	}        
			FarPositionX = 0+CONSTANT.BOSS_GENERAL_POS[temp][0]*240/100;
			FarPositionY = 36+ CONSTANT.BOSS_GENERAL_POS[temp][1]*284/100;
			setState(STATUS_TRACE, gameTime);
		}else {
			if (getMPosition() == POSITION_NEAR) {
				setState(STATUS_BOSS_ATT_1, gameTime);
			}else if (getMPosition() == POSITION_FAR) {
				setState(STATUS_BOSS_ATT_1, gameTime);
			}else if (getMPosition() == POSITION_FAR2) {
				setState(STATUS_BOSS_ATT_2, gameTime);
			}
		}
	}
	

	/**
	 * After ATT_2, the sword flies to (120, 142) and attacks with ATT_1 there. After ATT_1 it goes
	 * straight into ATT_3. After ATT_3 it re-aims at the player and dashes in ATT_2 while attCount
	 * is 5 or less. lastAttStatus stays ATT_3 during these dashes, so they repeat until attCount
	 * exceeds 5, and then the sword waits with the counter cleared.
	 */
	private void selectAttackTypeBossSword(long gameTime){
		if (mToPosition == -1) {
			if (lastAttStatus == STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR;
				lastAttStatus = STATUS_BOSS_ATT_1;
				FarPositionX = 120;
				FarPositionY = 142;
				setState(STATUS_TRACE, gameTime);
			}else if (lastAttStatus == STATUS_BOSS_ATT_3) {
				if (attCount>5) {
					mToPosition = -1;
					lastAttStatus = STATUS_BOSS_ATT_2;
					setState(STATUS_WAIT, gameTime);
					attCount = 0;
				}else {
					suicidalAttbefore();
					setState(STATUS_BOSS_ATT_2, gameTime);
				}
			}else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				mToPosition = -1;
				lastAttStatus = STATUS_BOSS_ATT_3;
				setState(STATUS_BOSS_ATT_3, gameTime);
			}
		}else {
			if (getMPosition() == POSITION_FAR) {
				setState(STATUS_BOSS_ATT_1, gameTime);
			}
		}
	}
	/**
	 * Cycle: after ATT_3 it moves far for ATT_1, after ATT_1 near for ATT_2, and after ATT_2 to
	 * FAR2 for ATT_3. Unlike the other bosses, the far y formula here has no 36 offset: (y + k*71)
	 * % 284.
	 */
	protected void selectAttackTypeBossFireLord(long gameTime){
		if (mToPosition == -1) {
			if(lastAttStatus == STATUS_BOSS_ATT_3){
				mToPosition = POSITION_FAR;
				FarPositionX = 0+240*CMath.getRandNumber(80, 90)/100;
				FarPositionY = (getY()+(CMath.getRandNumber(1, 3)*284)/4)%284;
				lastAttStatus = STATUS_BOSS_ATT_1;
			}else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_NEAR;
				lastAttStatus = STATUS_BOSS_ATT_2;
			}else if (lastAttStatus == STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR2;
				FarPositionX = 0+240*CMath.getRandNumber(80, 90)/100;
				FarPositionY = (getY()+(CMath.getRandNumber(1, 3)*284)/4)%284;
				lastAttStatus = STATUS_BOSS_ATT_3;
			}
			setState(STATUS_TRACE, gameTime);
		}else {
			if (getMPosition() == POSITION_FAR) {
				setState(STATUS_BOSS_ATT_1, gameTime);
			}else if (getMPosition() == POSITION_NEAR) {
				setState(STATUS_BOSS_ATT_2, gameTime);
			}else {
				setState(STATUS_BOSS_ATT_3, gameTime);
			}
		}
	}

	/**
	 * Rotates attacks in place, with no movement: ATT_1 is followed by ATT_3, then ATT_2, then
	 * ATT_1 again. A starting lastAttStatus that is none of these leaves the state unchanged.
	 */
	private void selectAttackTypeBossThreeHead(long gameTime){
		if (lastAttStatus == STATUS_BOSS_ATT_3) {
			setState(STATUS_BOSS_ATT_2, gameTime);
			lastAttStatus = STATUS_BOSS_ATT_2;
		}else if (lastAttStatus == STATUS_BOSS_ATT_1) {
			setState(STATUS_BOSS_ATT_3, gameTime);
			lastAttStatus = STATUS_BOSS_ATT_3;
		}else if (lastAttStatus == STATUS_BOSS_ATT_2) {
			setState(STATUS_BOSS_ATT_1, gameTime);
			lastAttStatus = STATUS_BOSS_ATT_1;
		}
	}
	/**
	 * Checks in priority order. A hit makes it back off to a far spot and clears the flag. Five or
	 * more attacks make it approach. Two or more give a roll above 30 that attacks, or else backs
	 * off. Otherwise a roll above 10 attacks, or else it approaches. A reposition always resets
	 * attackCount.
	 */
	private void selectAttackTypeMagicain(long gameTime){
		if (isBeenAttacked()) {
			setFarPosition();
			setState(STATUS_TRACE, gameTime);
			setBeenAttacked(false);
		}else if (attackCount>=5) {
			setNearPosition();
			setState(STATUS_TRACE, gameTime);
			attackCount = 0;
		}else if (attackCount>=2) {
			if (CMath.getRandNumber(0, 100)>30) {
				randomMagicianAtt(gameTime);
			}else {
				setFarPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}else {
			if (CMath.getRandNumber(0, 100)>10) {
				randomMagicianAtt(gameTime);
			}else {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}
	}

	/**
	 * A roll above 5 on 0..10 picks the second ranged attack, otherwise the first.
	 */
	private void randomMagicianAtt(long gameTime){
		if (CMath.getRandNumber(0, 10)>5) {
			setState(STATUS_ATTACK_FAR2, gameTime);
		}else {
			setState(STATUS_ATTACK_FAR, gameTime);
		}
	}
	
	/**
	 * Same decision order as selectAttackTypeMagicain, but the attack is always STATUS_ATTACK_FAR.
	 */
	private void selectAttackTypeMagicain1(long gameTime){
		if (isBeenAttacked()) {
			setFarPosition();
			setState(STATUS_TRACE, gameTime);
			setBeenAttacked(false);
		}else if (attackCount>=5) {
			setNearPosition();
			setState(STATUS_TRACE, gameTime);
			attackCount = 0;
		}else if (attackCount>=2) {
			if (CMath.getRandNumber(0, 100)>30) {
				setState(STATUS_ATTACK_FAR, gameTime);
			}else {
				setFarPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}else {
			if (CMath.getRandNumber(0, 100)>10) {
				setState(STATUS_ATTACK_FAR, gameTime);
			}else {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}
	}
	
	private void selectAttackTypeSummoner(long gameTime){
		if (isBeenAttacked()) {
			setFarPosition();
			setState(STATUS_TRACE, gameTime);
			setBeenAttacked(false);
		}else if (getRelatePlayer()!=null&&getRelatePlayer().inUse()) {
			if (attackCount>=5) {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}else if (attackCount>=2) {
				if (CMath.getRandNumber(0, 100)>30) {
					setState(STATUS_ATTACK_FAR, gameTime);
				}else {
					setFarPosition();
					setState(STATUS_TRACE, gameTime);
					attackCount = 0;
				}
			}else {
				if (CMath.getRandNumber(0, 100)>10) {
					setState(STATUS_ATTACK_FAR, gameTime);
				}else {
					setNearPosition();
					setState(STATUS_TRACE, gameTime);
					attackCount = 0;
				}
			}
		}else {
			setState(STATUS_SUMMON, gameTime);
		}
	}
	
	/**
	 * Same decision order as selectAttackTypeMagicain, but the attack is always
	 * STATUS_ATTACK_FAR2.
	 */
	private void selectAttackTypeMagicain2(long gameTime){
		if (isBeenAttacked()) {
			setFarPosition();
			setState(STATUS_TRACE, gameTime);
			setBeenAttacked(false);
		}else if (attackCount>=5) {
			setNearPosition();
			setState(STATUS_TRACE, gameTime);
			attackCount = 0;
		}else if (attackCount>=2) {
			if (CMath.getRandNumber(0, 100)>30) {
				setState(STATUS_ATTACK_FAR2, gameTime);
			}else {
				setFarPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}else {
			if (CMath.getRandNumber(0, 100)>10) {
				setState(STATUS_ATTACK_FAR2, gameTime);
			}else {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}
	}
	
	private void selectAttackTypeNormal(long gameTime){
		// At the far spot, the enemy closes in when hit, when attackCount has passed 1, or on a
		// low roll. Otherwise it fires, and on half of those shots it also restarts the stay timer
		// and sets isFarAtted. Away from the far spot, a roll above 20 splits evenly between
		// approaching and a melee attack, and the rest become ranged attacks.
		if (getMPosition() == POSITION_FAR) {
			if (isBeenAttacked()) {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
			}else{
				if (attackCount>1) {
					mToPosition = POSITION_NEAR;
					setState(STATUS_TRACE, gameTime);
					attackCount = 0;
				}else if (CMath.getRandNumber(0, 100)>20) {
					if (CMath.getRandNumber(0, 100)>50) {
						mStayStartTime = gameTime;
						isFarAtted = true;
					}
					setState(STATUS_ATTACK_FAR, gameTime);
				}else {
					mToPosition = POSITION_NEAR;
					setState(STATUS_TRACE, gameTime);
					attackCount = 0;
				}
			}
		}else {
			if (isBeenAttacked()) {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
			}else {
				if (CMath.getRandNumber(0, 100)>20) {
					if (CMath.getRandNumber(0, 100)>50) {
						mToPosition = POSITION_NEAR;
						setState(STATUS_TRACE, gameTime);
						attackCount = 0;
					}else {
						setState(STATUS_ATTACK, gameTime);
					}
				}else {
					if (CMath.getRandNumber(0, 100)>50) {
						mStayStartTime = gameTime;
						isFarAtted = true;
					}
					setState(STATUS_ATTACK_FAR, gameTime);
				}				
			}
		}
	}
	private void selectAttackTypeFishermanSprint(long gameTime){
		setState(STATUS_ATTACK, gameTime);
		animCyclic = true;
		suicidalAttbefore();
	}
	/**
	 * Melee charge with looping animation 4. The stay timer restarts and isFarAtted is cleared so
	 * the attack starts fresh.
	 */
	private void selectAttackTypeDemon2(long gameTime){
		setState(STATUS_ATTACK, gameTime);
		setRenderContent(4, true, gameTime);
		mStayStartTime = gameTime;
		isFarAtted = false;
	}
	/**
	 * Same as selectAttackTypeDemon2, but with looping animation 3.
	 */
	private void selectAttackTypeDemon3(long gameTime){
		setState(STATUS_ATTACK, gameTime);
		setRenderContent(3, true, gameTime);
		mStayStartTime = gameTime;
		isFarAtted = false;
	}
	/**
	 * Dive attack: looping animation 3, with velocity aimed at the player's current position.
	 */
	private void selectAttackTypeCorbie(long gameTime){
		setState(STATUS_ATTACK, gameTime);
		setRenderContent(3, true, gameTime);
		suicidalAttbefore();
	}

	// aims the velocity straight at the player
	private void suicidalAttbefore(){
		// The dominant axis gets the full speed and the other is scaled by the ratio of the
		// distances. With the player 30 right and 10 above and speed 6, this gives vx 6 and vy
		// 6*10/30 = 2, so (6, -2). Equal distances give full speed on both axes, and zero distance
		// gives (speed, 0). Integer division truncates.
		int difx = MainCanvas.getGameEngine().getPlayer().getX()-getX();
		int dify =  MainCanvas.getGameEngine().getPlayer().getY()-getY();
		int absdifx = Math.abs(difx);
		   int absdify = Math.abs(dify);
		int vx,vy;
		if(absdify==0&&absdifx==0){
			vx = speed;
			vy = 0;
		}else  if(((absdify)>(absdifx))){
			vx = (speed*absdifx)/absdify;
		vy = speed;
		
		}else if(((absdify)<(absdifx))){
			vx = speed;
			vy = (speed*absdify)/absdifx;
		
		}else{
			vx = speed;
			vy = speed;
		}
		setVx(difx>0?vx:-vx);
		setVy(dify>0?vy:-vy);
	}
	
	/**
	 * Same decision order as selectAttackTypeMagicain1, with the stay timer reset before each
	 * ranged attack.
	 */
	private void selectAttackTypeNormalAtt1(long gameTime){
		if (isBeenAttacked()) {
			setFarPosition();
			setState(STATUS_TRACE, gameTime);
			setBeenAttacked(false);
		}else if (attackCount>=5) {
			setNearPosition();
			setState(STATUS_TRACE, gameTime);
			attackCount = 0;
		}else if (attackCount>=2) {
			if (CMath.getRandNumber(0, 100)>30) {
				mStayStartTime = gameTime;
				setState(STATUS_ATTACK_FAR, gameTime);
			}else {
				setFarPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}else {
			if (CMath.getRandNumber(0, 100)>10) {
				mStayStartTime = gameTime;
				setState(STATUS_ATTACK_FAR, gameTime);
			}else {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}
	}
	
	/**
	 * x is 70 to 90 percent of 240, so a roll of 80 gives 192. y is one of three quarter-rows: 36
	 * + 284*k/4 gives 107, 178 or 249 for k = 1, 2 and 3.
	 */
	private void setFarPosition(){
		mToPosition = POSITION_FAR;
		FarPositionX = 0+240*CMath.getRandNumber(70, 90)/100;
		FarPositionY = 36+(284*CMath.getRandNumber(1, 3))/4;
	}
	/**
	 * Only x changes. The listed melee subtypes step 20 px right of where they stand, and every
	 * other subtype steps left by up to 20 percent of 240, which is 48 px.
	 */
	private void setNearPosition(){
		mToPosition = POSITION_NEAR;
		if(getSubType()==SUBTYPE_NORMAL||
				getSubType()==SUBTYPE_NORMAL_ATT_WHILE_RUN_1||
				getSubType()==SUBTYPE_NORMAL_ATT_WHILE_RUN_2||
				getSubType()==SUBTYPE_NORMAL_NO_FIRST_FAR_ATT||
				getSubType()==SUBTYPE_GRIFFIN||
				getSubType()==SUBTYPE_GRIFFIN_NO_FIRST_FAR_ATT||
				getSubType()==SUBTYPE_SKULL||
				getSubType()==SUBTYPE_SKULL_NO_FIRST_FAR_ATT||
				getSubType()==SUBTYPE_EYE)
					FarPositionX = getX()+20;
		else
			FarPositionX = getX()-240*CMath.getRandNumber(0, 20)/100;
	}
	
	protected void setBeenAttacked(boolean isAttacked){
		isBeenAttacked = isAttacked;
	}
	
    protected boolean isBeenAttacked(){
    	return isBeenAttacked;
    }
	
	// moves the detached head towards the target area, returns true once inside it
	protected boolean moveToArea2(int endx,int endy,int v,int areaw,int areah){
		boolean ret = false;
		
		// Returns true at once when the head already lies inside the target area. With a zero-size
		// area, this also covers being exactly on the target, which keeps the divisions below from
		// seeing two zero distances.
		if ((endx<= BossHeadPosx)&&(endx+areaw>= BossHeadPosx)&&(endy<= BossHeadPosy)&&(endy+areah>= BossHeadPosy))
			return true;
		int xDiff = endx - BossHeadPosx;
		int yDiff = endy - BossHeadPosy;
		int vx,vy;
		   int absdifx = Math.abs(xDiff);
		   int absdify = Math.abs(yDiff);
		   // The dominant axis moves v and the other moves proportionally. From (0,0) towards
		   // (30,10) with v 10, the step is (10, 3). Each axis snaps to the target when within one
		   // step, but the call still returns false, so arrival is reported on the next call.
		   if(((absdify)>(absdifx))){
			   vx = (v*absdifx)/absdify;
			vy = v;
		   }else{
			   vx = v;
			   vy = (v*absdify)/absdifx;
		   }   
		   if (yDiff==0&&xDiff==0) {
			ret = true;
		}else {
			   if (yDiff != 0) {
				  if ( Math.abs(yDiff)<=vy) {
					  BossHeadPosy = endy;
				}else {
					BossHeadPosy += ((yDiff>0)?vy:-vy);
				}
			}
			if (xDiff != 0) {
				if (Math.abs(xDiff)<=vx) {
					BossHeadPosx = endx;
				}else {
					BossHeadPosx += ((xDiff>0)?vx:-vx);
				}
			}
		}
		return ret;
	}
	
	/**
	 * Point move: delegates to moveToArea with a zero-size area.
	 */
	protected boolean moveToPos(int endx,int endy,int v,long Gametime,boolean nooutscreen){

		return moveToArea(endx, endy, v, 0, 0, true, Gametime, nooutscreen);
	}
	
	/**
	 * Sets a pooled bullet up as a stationary subtype 19 with farattdamage2. The caller must place
	 * it, as callOfOpenFire does for type 19.
	 */
	protected void callTailBullet(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine, GameActor bulletPool){
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(19);
		bulletPool.setVx(0);
		bulletPool.setVy(0);
		((GameBullet)bulletPool).mDamage = getFarattdamage2();
	}
	
	private void callSuperIceBullet(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine, GameActor bulletPool){
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(35);
		bulletPool.setVx(0);
		bulletPool.setVy(0);
		((GameBullet)bulletPool).mDamage = getFarattdamage2();
	}
	
	private void callBossTailBullet(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine, GameActor bulletPool){
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(19);
		bulletPool.setRenderContent(13, true, gametime);
		bulletPool.setVx(0);
		bulletPool.setVy(0);
		((GameBullet)bulletPool).mDamage = getFarattdamage2();
	}
	/**
	 * Aims from this enemy at the player. attCount picks the height: 0, and any value above 2, aim
	 * one player-rect height above the player, 1 aims at the player's y, and 2 one height below.
	 * Speed is split by axis ratio as in suicidalAttbefore, and damage is farattdamage1.
	 */
	protected void lineFire(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine, GameActor bulletPool,int v, int btype){
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(btype);
		int vx,vy;
		int difx  = gameEngine.getPlayer().getX()-getX();	
		int dify;
		switch (attCount) {
		case 0:
			dify = gameEngine.getPlayer().getY()-gameEngine.getPlayer().getColRect(gametime, 0).h-getY();
			break;
		case 1:
			dify = gameEngine.getPlayer().getY()-getY();
			break;
		case 2:
			dify = gameEngine.getPlayer().getY()+gameEngine.getPlayer().getColRect(gametime, 0).h-getY();
			break;
		default:
			dify = gameEngine.getPlayer().getY()-gameEngine.getPlayer().getColRect(gametime, 0).h-getY();
			break;
		}
		   int absdifx = Math.abs(difx);
		   int absdify = Math.abs(dify);
		   if(absdify==0&&absdifx==0){
				vx = v;
				vy = 0;
			}else
			   if(((absdify)>(absdifx))){
				   vx = (v*absdifx)/absdify;
				vy = v;
			   }else if(((absdify)<(absdifx))){
				   vx = v;
				   vy = (v*absdify)/absdifx;
			   }else{
				   vx = v;
				   vy = v;
			   }
		bulletPool.setVx(difx>0?vx:-vx);
		bulletPool.setVy(dify>0?vy:-vy);
		((GameBullet)bulletPool).mDamage = getFarattdamage1();
	}
	
	/**
	 * Walks the shared bullet pool and fills each null or idle slot, creating a GameBullet when
	 * null. type picks the setup, and addCount is the index within the volley, which fan and
	 * spread patterns use. It stops after bulletnumber slots, or sooner when the pool has fewer
	 * free slots.
	 */
	protected void callOfOpenFire(long gameTime,GameActor[] actorPool,GameEngine gameEngine,int startx,int starty,int type,int bulletnumber){
		
		GameActor[] bulletPool = GameEngine.getBulletPool();
		int addCount = 0;
		for (int i = 0; i < bulletPool.length; i++) {
			if ((bulletPool[i] == null)||(!bulletPool[i].inUse())) {
				if(bulletPool[i]==null)
					bulletPool[i] = new GameBullet();
				
				switch (type) {
				case 13:
					callBulletBossThreeHeadNormal(gameTime, gameEngine, bulletPool[i]);
					break;
				case 16:
					callBulletBurnFire(gameTime, gameEngine, startx, starty, bulletPool[i], addCount);
					break;
				case 19:
					callTailBullet(gameEngine.enemyTailBulletPif,gameTime, gameEngine, bulletPool[i]);
					bulletPool[i].setX(startx);
					bulletPool[i].setY(starty);
					break;	
				case 20:
					callBulletShortGun(gameEngine.enemy03BulletPif,gameTime, gameEngine, startx, starty, bulletPool[i], addCount);
					break;	
				case 23:
					lineFire(gameEngine.enemy02BulletPif,gameTime, gameEngine, bulletPool[i], 4, 14);
					bulletPool[i].setX(startx);
					bulletPool[i].setY(starty);
					break;	
				case 26:
					callBulletShortGun3(gameEngine.bossBullet01Pif,gameTime, gameEngine, startx, starty, bulletPool[i], addCount);
					((GameBullet)bulletPool[i]).mDamage = getFarattdamage1();
					break;	
				case 31:
					callBulletBossSwords(gameEngine.bossSwordPif,gameTime, gameEngine, startx, starty, bulletPool[i], addCount);
					break;		
				default:
					break;
				}	
				addCount++;
				if (addCount>(bulletnumber-1)) {
					break;
				}
			}
		}
	}
	
	/**
	 * Spawns at a random position and flies left at 5 to 10 per frame, with farattdamage3.
	 */
	private void callBulletBossThreeHeadNormal(long gameTime,GameEngine gameEngine ,	GameActor bulletPool){
		bulletPool.setAnimation(gameEngine.bossBullet01Pif);
		bulletPool.init(gameTime,3);
		bulletPool.setSubType(13);
		bulletPool.setVx(CMath.getRandNumber(5, 10)*(-1));
		bulletPool.setX(CMath.getRandNumber(240, 120));
		bulletPool.setY(CMath.getRandNumber(35, 248)+36);
		bulletPool.setVy(0);
		((GameBullet)bulletPool).mDamage = getFarattdamage3();
	}
	
	private void callBulletStayBurn(long gameTime,GameEngine gameEngine,int startx,int starty, GameActor bulletPool){
		bulletPool.setAnimation(gameEngine.bossFireLordPif);
		bulletPool.init(gameTime,5);
		bulletPool.setSubType(18);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setVy(0);
		((GameBullet)bulletPool).mDamage = getFarattdamage4();
	}
	
	private void callBulletBigBomb(long gameTime,GameEngine gameEngine,int startx,int starty, GameActor bulletPool){
		bulletPool.setAnimation(gameEngine.bossBullet01Pif);
		bulletPool.init(gameTime,4);
		bulletPool.setSubType(17);
		((GameBullet)bulletPool).setGoalX(gameEngine.getPlayer().getX());
		((GameBullet)bulletPool).setGoalY(gameEngine.getPlayer().getY());
		bulletPool.setVx(6);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setVy(0);
	}
	
	/**
	 * Goal heights are spread by volley index as (n+1)*71+36. A three-bullet volley targets y 107,
	 * 178 and 249 at a random goal x of 48 to 90.
	 */
	private void callBulletBurnFire(long gameTime,GameEngine gameEngine, int startx,int starty, GameActor bulletPool,int addCount){
		bulletPool.setAnimation(gameEngine.bossBullet01Pif);
		bulletPool.init(gameTime, 2);
		bulletPool.setSubType(16);
		((GameBullet)bulletPool).setGoalX(CMath.getRandNumber(48, 90)+0);
		((GameBullet)bulletPool).setGoalY(((addCount+1)*284)/4+36);
		bulletPool.setVx(CMath.getRandNumber(5, 10));
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setVy(0);
		((GameBullet)bulletPool).mDamage = getFarattdamage1();
	}
	
	private void callBulletShortGunVenom(long gameTime,GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
			bulletPool.setAnimation(gameEngine.bulletSpiderPif);
			bulletPool.setRenderContent(0, true, gameTime);
			bulletPool.init(gameTime,6);
			bulletPool.setSubType(21);
			bulletPool.setX(startx);
			bulletPool.setY(starty);
			
			if (addCount==0) {
				bulletPool.setRawVy(-(CMath.sin(15)*2));
				bulletPool.setVx(-2);
			}else if(addCount==1){
				bulletPool.setVy(0);
				bulletPool.setVx(-2);
			}else if(addCount==2){
				bulletPool.setRawVy((CMath.sin(15)*2));
				bulletPool.setVx(-2);
			}
			((GameBullet)bulletPool).mDamage = getFarattdamage1();
	
}

	
	private void callBulletShootLine(long gametime,	GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
		boolean ret = false;
		int angel = 0;
		bulletPool.setAnimation(gameEngine.enemy03BulletPif);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(34);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		int num = 0;
		if ( attCount==0) {
			num = AimAngle;
		}else if (attCount==1) {
			while(angel==0){
				angel=CMath.getRandNumber(-2,2);
			}
			lastAimAngle = angel;
			num = AimAngle+angel*15;
		}else{
			   while(!ret){
				 angel=CMath.getRandNumber(-2,2);
				 if(angel!=0&&angel!=lastAimAngle){
					 ret=true;
					 }
			  }
				 num= AimAngle+angel*15;
		}
		// bullets get faster as the enemy loses life
		int v = 0;
		if (getLife()<getMaxlife()/3) {
			v = 7;
		}else if (getLife()<getMaxlife()*2/3) {
			v = 5;
		}else {
			v = 2;
		}
		bulletPool.setRawVy(CMath.sin(num)*v);
		bulletPool.setRawVx(CMath.cos(num)*v);
		((GameBullet)bulletPool).mDamage = getFarattdamage1();
		
	}
	private void callBulletBossBat(long gametime,	GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
		bulletPool.setAnimation(gameEngine.bossBulletBat);
		bulletPool.init(gametime,8);
		bulletPool.setSubType(28);
		bulletPool.setState(STATUS_ATTACK_FAR, gametime);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setVx(-2);
		((GameBullet)bulletPool).mDamage = getFarattdamage2();
	}
	private void callBulletBossSword(long gametime,	GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
		bulletPool.setAnimation(gameEngine.bossKingPif);
		bulletPool.init(gametime,9);
		bulletPool.setSubType(33);
		bulletPool.setState(STATUS_ATTACK_FAR, gametime);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setVx(-8);
		bulletPool.setVy(0);
		((GameBullet)bulletPool).mDamage = getFarattdamage1();
	}
	
	private void callBulletBossBlaster(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(25);
	    bulletPool.setVx(-10);
		bulletPool.setVy(0);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		((GameBullet)bulletPool).mDamage = getFarattdamage2();
	}
	private void callBulletBossSwordEdge(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(25);
	    bulletPool.setVx(-10);
		bulletPool.setVy(0);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setRenderContent(1, true, gametime);
	
		((GameBullet)bulletPool).mDamage = getFarattdamage2();
	}
	// eight swords spread out at 45 degree steps
	private void callBulletBossSwords(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
		// The frame is (addCount+2)%8+7, so index 0 gets frame 9, index 5 gets 14, and indices 6
		// and 7 wrap to 7 and 8. Velocity is written straight to the fields at speed 13 along
		// addCount*45 degrees.
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(31);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setRenderContent((addCount+9-7)%8+7, true, gametime);
	     ((GameBullet)bulletPool).vx = CMath.cos(addCount*45)*13;
		((GameBullet)bulletPool).vy = CMath.sin(addCount*45)*13;
		((GameBullet)bulletPool).mDamage = getFarattdamage1();
	}
	
	private void callBulletBossLaser(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(27);
		bulletPool.setY(-28);
	    bulletPool.setVx(0);
		bulletPool.setVy(4);
		int x = (BossHeadBackPosx+0+addCount*70)%(240);
		bulletPool.setX(x);
		bulletPool.setRenderContent(5, true, gametime);
		((GameBullet)bulletPool).mDamage = getFarattdamage2();
	}
	
	/**
	 * Twelve-way ring of velocities, from (-6,0) through straight up (0,-6) and right (6,0) to
	 * (-4,2), one per volley index. An index of 12 or more keeps whatever velocity init left.
	 * Damage is set by the caller.
	 */
	private void callBulletShortGun3(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(14);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		
		if (addCount==0) {
			bulletPool.setVy(0);
			bulletPool.setVx(-6);
			}else if(addCount==1){
		    bulletPool.setVy(-2);
		    bulletPool.setVx(-4);
		    }else if(addCount==2){
			bulletPool.setVy(-4);
			bulletPool.setVx(-2);
			}else if(addCount==3){
						bulletPool.setVy(-6);
						bulletPool.setVx(0);
			}else if(addCount==4){
		    bulletPool.setVy(-4);
			bulletPool.setVx(2);
			}else if(addCount==5){
			bulletPool.setVy(-2);
			bulletPool.setVx(4);
			}else if(addCount==6){
		    bulletPool.setVy(0);
			bulletPool.setVx(6);
			}else if(addCount==7){
			bulletPool.setVy(2);
			bulletPool.setVx(4);
			}else if(addCount==8){
		    bulletPool.setVy(4);
			bulletPool.setVx(2);
			}else if(addCount==9){
			bulletPool.setVy(6);
			bulletPool.setVx(0);
			}else if(addCount==10){
		    bulletPool.setVy(4);
			bulletPool.setVx(-2);
			}else if(addCount==11){
			bulletPool.setVy(2);
			bulletPool.setVx(-4);
			}
		bulletPool.setRenderContent(0, true, gametime);
	}
	
	/**
	 * Five-way fan to the left: (-2,-4), (-4,-2), (-2,4), (-4,2) and straight (-6,0) for indices 0
	 * to 4. Higher indices keep init's velocity.
	 */
	private void callBulletShortGun(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(14);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		
		if (addCount==0) {
			bulletPool.setVy(-4);
			bulletPool.setVx(-2);
			}else if(addCount==1){
			bulletPool.setVy(-2);
			bulletPool.setVx(-4);
			}else if(addCount==2){
		    bulletPool.setVy(4);
		    bulletPool.setVx(-2);
		    }else if(addCount==3){
			bulletPool.setVy(2);
			bulletPool.setVx(-4);
			}else if(addCount==4){
					bulletPool.setVy(0);
					bulletPool.setVx(-6);
			}
		bulletPool.setRenderContent(0, true, gametime);
		((GameBullet)bulletPool).mDamage = getFarattdamage1();
	}
	
	// bullets circling around this enemy, a quarter turn apart
	private void callBulletCycle(PWPifLifeAnimations anim,long gametime,	GameEngine gameEngine,int startx,int starty, GameActor bulletPool,int addCount){
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime,1);
		bulletPool.setSubType(30);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setRenderContent(12, true, gametime);
		bulletPool.setRelatePlayer(this);
		((GameBullet)bulletPool).mStayTime = -1;
		((GameBullet)bulletPool).mCycleAngel = addCount*(90);
		
		ColRect selfRect = getColRect(gametime, 0);
		
		((GameBullet)bulletPool).mCycleRadius = selfRect.h;
		((GameBullet)bulletPool).mDamage = getFarattdamage2() ;
	}
	
	/**
	 * Each explosion slot restarts at the current time with a new random offset once its animation
	 * is over, so explosions keep cycling. With no slot array, nothing happens.
	 */
	private void updateBossBoom(long gametime) {
		if (boomStartTime2!=null) {
			for (int i = 0; i < boomStartTime2.length; i++) {
				if (checkAniOver(boom02Pif, boomAnid, gametime, boomStartTime2[i])) {
					boomStartTime2[i]= gametime;
					setRandomBossBoomPos(gametime,i);
				}
			}
		}
	}
	

	/**
	 * Elapsed time is narrowed to int before it is passed to the animation.
	 */
	public boolean checkAniOver(PWPifLifeAnimations anim,int anid,long gametime,long starttime){
		return anim.animationIsOver(anid, (int)(gametime-starttime));
	}
	
	protected void randomBossBoom(long gametime) {
			updateBossBoom(gametime);
	}
	
	public int getAttdamage1() {
		return attdamage1>0?attdamage1:4;
	}
	public void setAttdamage1(int attdamage1) {
		this.attdamage1 = attdamage1;
	}
	public int getFarattdamage1() {
		return farattdamage1>0?farattdamage1:4;
	}
	public void setFarattdamage1(int farattdamage1) {
		this.farattdamage1 = farattdamage1;
	}
	
	public void setSpeed2(int speed2) {
		this.speed2 = speed2;
	}
	public int getFarattdamage2() {
		return farattdamage2>0?farattdamage2:4;
	}
	public void setFarattdamage2(int farattdamage2) {
		this.farattdamage2 = farattdamage2;
	}
	public int getFarattdamage3() {
		return farattdamage3>0?farattdamage3:4;
	}
	public void setFarattdamage3(int farattdamage3) {
		this.farattdamage3 = farattdamage3;
	}
	public int getFarattdamage4() {
		return farattdamage4>0?farattdamage4:4;
	}
	public void setFarattdamage4(int farattdamage4) {
		this.farattdamage4 = farattdamage4;
	}
	// levels without a level cap give the full soul count, others give one
	public int getBombsoul() {
		// A non-positive soul value always gives 0. Otherwise the result depends on the entry of
		// CONSTANT.LEVEL_MAX_LEVEL for MainCanvas.indexOfLevel.
		if(bombsoul>0){
		  int gamelevel = MainCanvas.indexOfLevel;
          return (CONSTANT.LEVEL_MAX_LEVEL[gamelevel]!=-1)?1:bombsoul; 
		}
	    return 0;
    }
	public void setBombsoul(int bombsoul) {
		this.bombsoul = bombsoul;
	}
	/**
	 * Negative stored rewards are reported as 0.
	 */
	public int getBombHP() {
		return bombHP>0?bombHP:0;
	}
	public void setBombHP(int bombHP) {
		this.bombHP = bombHP;
	}
	public int getBombMP() {
		return bombMP>0?bombMP:0;
	}
	public void setBombMP(int bombMP) {
		this.bombMP = bombMP;
	}
	/**
	 * Bit mask of DROP_ID flags. addBonus tests it for the P bit.
	 */
	protected int dropID;
	public int getDropID() {
		return dropID;
	}
}
