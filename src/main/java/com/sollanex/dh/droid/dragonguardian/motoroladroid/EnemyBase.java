/*
 * Base behaviour for enemy actors: a shared per-type, per-level stat table read from a byte array,
 * the logic that picks each enemy's next attack, the three-headed boss's per-frame state machine,
 * and helpers that move actors and spawn bullets from the engine's shared pool. Every boss
 * selector except the three-head one tests mToPosition: at -1 it advances lastAttStatus through a
 * fixed rotation, usually storing a destination in FarPositionX/FarPositionY and entering
 * STATUS_TRACE, and otherwise it lets mPosition choose the attack state. The three-head boss moves
 * a separate head point (the BossHeadPos fields) instead of the actor, and tests hits against that
 * point with IsCollision2. Bullets come from callOfOpenFire, which claims free pool slots and
 * gives each one, with its index in the volley, to a set-up method that fixes animation, velocity
 * and damage. loadEnemyAttribute must run before findAttribute, which indexes the static table
 * directly.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

import com.sollanex.dh.droid.j2me.graphics.ColRect;
import com.sollanex.dh.droid.j2me.graphics.PWPifLifeAnimations;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Instance fields carry one enemy's combat stats, filled from a table row by setAttribute, plus
 * the timers and flags its state machine reads each frame; the static fields (attribute table,
 * uiBoss and the UI values) are shared by every enemy.
 */
public class EnemyBase extends GameActor {
	/**
	 * Subtype ids are matched by value in selectAttackType, setNearPosition and
	 * setRandomBossBoomPos; they are not declared in numeric order, so a new id must be checked
	 * against every existing value to avoid a clash.
	 */
	public static final int SUBTYPE_NORMAL = 0;
	public static final int SUBTYPE_MAGICIAN = 1;
	public static final int SUBTYPE_BOSS_FIRE_LORD = 3;

	public static final int SUBTYPE_ROCK = 5;

	public static final int SUBTYPE_CANE_UP = 9;
	public static final int SUBTYPE_CANE_BUTTOM = 10;
	public static final int SUBTYPE_CANNIBALPLANT = 12;
	public static final int SUBTYPE_FAR_ATT_NORMAL = 13;

	public static final int SUBTYPE_NORMAL_ATT_1 = 18;
	public static final int SUBTYPE_NORMAL_ATT_2 = 19;
	public static final int SUBTYPE_SUMMONER = 2;
	public static final int SUBTYPE_MAGICIAN_ATT_1 = 14;
	public static final int SUBTYPE_MAGICIAN_ATT_2 = 15;
	public static final int SUBTYPE_MAGICIAN_ATT_WHILE_RUN_1 = 16;
	public static final int SUBTYPE_MAGICIAN_ATT_WHILE_RUN_2 = 17;
	public static final int SUBTYPE_BOSS_THREE_HEAD = 4;

	public static final int SUBTYPE_NORMAL_NO_FIRST_FAR_ATT = 22;
	public static final int SUBTYPE_NORMAL_ATT_WHILE_RUN_1 = 20;
	public static final int SUBTYPE_NORMAL_ATT_WHILE_RUN_2 = 21;
	public static final int SUBTYPE_FISHERMAN_SPRINT = 27;
	public static final int SUBTYPE_HIT_RUN_SUBTYPE_MAGICIAN = 8;
	public static final int SUBTYPE_TWO_ROCK = 6;
	// Spiders
	public static final int SUBTYPE_SPIDER = 7;

	public static final int SUBTYPE_GRIFFIN_NO_FIRST_FAR_ATT = 34;

	public static final int SUBTYPE_DEMON_II = 28;
	public static final int SUBTYPE_SPIDER_II = 11;
	public static final int SUBTYPE_DEMON = 25;
	public static final int SUBTYPE_DEMON_3 = 29;
	public static final int SUBTYPE_DEMON_4 = 30;
	public static final int SUBTYPE_GRIFFIN = 23;
	public static final int SUBTYPE_CORBIE = 24;
	public static final int SUBTYPE_BOSS_CYCLOPS = 26;

	public static final int SUBTYPE_SKULL = 35;
	public static final int SUBTYPE_SKULL_NO_FIRST_FAR_ATT = 37;
	public static final int SUBTYPE_EYE = 38;
	public static final int SUBTYPE_EYE_ONLY_FAR = 40;
	public static final int SUBTYPE_EYE_ONLY_FAR2 = 41;
	public static final int SUBTYPE_FAR_ATT_SKULL = 36;
	public static final int SUBTYPE_BOSS_DRACULA = 32;
	public static final int SUBTYPE_BOSS_GENERAL = 39;

	public static final int SUBTYPE_BOSS_SWORD = 42;
	public static final int SUBTYPE_BOSS_KING = 43;
	public static final int SUBTYPE_BOSS_KINGS_SWORD = 44;
	public static final int SUBTYPE_BOSS_GENERAL1 = 45;
	public static final int SUBTYPE_BOSS_GENERAL2 = 46;
	public static final int SUBTYPE_SKULL_WALL = 47;
	public static final int SUBTYPE_FIRE = 31;
	public static final int SUBTYPE_FAR_ATT_GRIFFIN = 33;

	/**
	 * State codes passed to setState; the STATUS_BOSS_ATT_n codes are reused by several bosses,
	 * each giving them its own meaning, and lastAttStatus stores one of them to remember where a
	 * boss is in its attack rotation.
	 */
	public static final byte STATUS_WAIT = 0;
	public static final byte STATUS_TRACE = 1;
	public static final byte STATUS_ATTACK_FAR = 3;
	public static final byte STATUS_ATTACK_FAR2 = 19;
	public static final byte STATUS_ATTACK = 2;
	public static final byte STATUS_INIT = 4;
	public static final byte STATUS_DEAD = 5;
	public static final byte STATUS_IN_SUPER_ATT = 6;
	public static final byte STATUS_BOSS_THREE_HEAD_ATT_1_1 = 12;
	public static final byte STATUS_BOSS_FIRE_LORD_ATT_3_1 = 13;
	public static final byte STATUS_BOSS_FIRE_LORD_ATT_3_2 = 14;

	public static final byte STATUS_BOSS_ATT_1 = 8;
	public static final byte STATUS_BOSS_ATT_2 = 9;
	public static final byte STATUS_BOSS_ATT_3 = 10;
	public static final byte STATUS_BOSS_ATT_4 = 11;

	public static final byte STATUS_BOSS_ATT_4_1 = 21;
	public static final byte STATUS_BOSS_ATT_4_2 = 22;
	public static final byte STATUS_BOSS_ATT_4_3 = 23;

	public static final byte STATUS_RETREAT = 15;
	public static final byte STATUS_HURT = 16;
	public static final byte STATUS_SPIDER_HIT = 17;
	public static final byte STATUS_BACK = 18;
	public static final byte STATUS_SUMMON = 20;

	public static final byte STATUS_EXPLODE = 7;

	/**
	 * Last attack in the boss rotation; each selectAttackTypeBoss method reads it to decide the
	 * next step and writes the new value before returning, so its starting value decides which
	 * branch runs first.
	 */
	protected byte lastAttStatus;

	/**
	 * Values for mPosition and mToPosition; the selectors also use -1 in mToPosition to mean that
	 * no destination is pending.
	 */
	public static final byte POSITION_FAR = 0;
	public static final byte POSITION_NEAR = 1;

	public static final byte POSITION_FAR2 = 2;
	public static final byte POSITION_FAR3 = 3;
	public static final long FIRELORD_EGG_DES = 20;

	/**
	 * Bit set of drop flags; addBonus tests it with a bitwise AND, so flags combine by OR.
	 */
	protected int dropID = 0;

	/**
	 * Drop flags are distinct powers of two (1, 2, 4) so several can be set in dropID at once.
	 */
	public static int DROP_ID_NULL = 0;
	public static int DROP_ID_P = 1;
	public static int DROP_ID_S = 2;
	public static int DROP_ID_WEAPON = 4;

	/**
	 * Base aiming angle for callBulletShootLine, in the units CMath.sin and CMath.cos take; volley
	 * offsets are added to it in steps of 15.
	 */
	protected int AimAngle;
	/**
	 * Offset multiplier chosen for the previous aimed shot, kept so the next random offset differs
	 * from it.
	 */
	protected int lastAimAngle;
	protected int lv;
	protected int bombsoul;
	protected int bombHP;
	protected int bombMP;
	protected int speed;
	protected int attdamage1;
	protected int attdamage2;
	protected int attdamage3;
	protected int attdamage4;
	protected int farattdamage1;
	protected int farattdamage2;
	protected int farattdamage3;
	protected int farattdamage4;
	protected int speed2;
	/**
	 * alarmOffset, alarmOfSpeed and alarmOfNumber drive proInitAlarm: the speed divides elapsed
	 * time into a cosine argument and the number is the left shift applied to the cosine before
	 * conversion.
	 */
	protected int alarmOffset;
	protected int alarmOfSpeed;
	protected int alarmOfNumber;
	/**
	 * Becomes true once the three-head boss reaches its entry point; until then proInitAlarm keeps
	 * moving its start time forward.
	 */
	protected boolean drawAlarm;
	protected boolean isDeadSelf;
	protected int attackCount = 0;
	public int hitDamage;
	protected int superAttType;
	protected int causeOfDeath;
	protected int aniPal;
	protected int StartX;
	protected int StartY;
	protected int EndX;
	protected int EndY;
	protected int FarPositionX;
	protected int FarPositionY;
	protected int BossHeadPosx;
	protected int BossHeadPosy;
	protected int BossHeadGoalPosx;
	protected int BossHeadGoalPosy;
	protected int BossHeadBackPosx;
	protected int BossHeadBackPosy;
	/**
	 * Neck joint arrays are refilled every frame of STATUS_BOSS_THREE_HEAD_ATT_1_1 as evenly
	 * spaced points from the back position toward the head; they must be allocated and non-empty
	 * before that state because their length is a divisor.
	 */
	protected int BossLaserAngel;
	protected int[] BossNeckPosx;;
	protected int[] BossNeckPosy;;
	protected int BeatBackSpeed;
	protected int BeatBackX;
	protected int BeatBackY;
	/**
	 * isReachedGoal splits the head strike into an outward phase (false) and a return phase
	 * (true); STATUS_BOSS_ATT_1 clears it when it takes the snapshot.
	 */
	protected short wayPointsStep;
	protected boolean isReachedGoal;
	public PWPifLifeAnimations boom02Pif;
	public PWPifLifeAnimations bloodEffPif;
	public PWPifLifeAnimations bloodEff2Pif;
	public PWPifLifeAnimations superAttEff;
	public int fireLordEggOffx;
	public int fireLordEggOffy;
	boolean isFarAtted;
	public boolean isEffC;
	public long superAttEffStartTime;
	public long boomStartTime;
	/**
	 * One start time per concurrent explosion in the death sequence; updateBossBoom restarts each
	 * slot independently when its animation ends.
	 */
	public long[] boomStartTime2;
	public long bloodStartTime;
	public int boomDiffX;
	public int boomDiffY;
	public int boomAnid;
	public int bloodX;
	public int bloodY;
	public int bloodAnid;
	/**
	 * Per-explosion offsets indexed in step with boomStartTime2, so both arrays need the same
	 * length.
	 */
	public int[] bossBoomDiffX;
	public int[] bossBoomDiffY;
	/**
	 * Set by summonSword; while non-null, selectAttackTypeBossKing does not summon again.
	 */
	protected GameActor mKingsSword;
	/**
	 * Shot counter read by lineFire and callBulletShootLine to vary the aim and by the sword boss
	 * to leave its dash loop once it exceeds 5; the selectors reset it when a new position is
	 * chosen.
	 */
	protected int attCount = 0;
	/**
	 * Index into CONSTANT.BOSS_GENERAL_POS used last, so selectAttackTypeBossGeneral2 never picks
	 * the same spot twice in a row.
	 */
	protected int lastPos;
	/**
	 * Time from which waits are measured; processWaitBoss attacks once gameTime minus this exceeds
	 * mWaitTime, so every transition into STATUS_WAIT resets it.
	 */
	public long mStayStartTime;
	public static final long LEVEL_UPDATE_TIME = 1000;
	public static final long TRACK_MIN_TIME = 2000;
	public static final long TRACK_MAX_TIME = 5000;
	public long mWaitTime = 300;
	/**
	 * Accumulated alarm display time, increased by the engine's frame time on each isDrawAlartOver
	 * call and not reset anywhere here.
	 */
	public long mAlarmStayTime;
	public long mFarAttStayTime;
	public long mHurtStartTime;
	protected int bossHurtTime;
	boolean lineatt = false;
	/**
	 * Rows of ENEMY_ATTR_PARAMETER_COUNT shorts: column 0 is the type id and column 1 the level,
	 * which findAttribute matches; null until loadEnemyAttribute succeeds.
	 */
	public static short[][] mEnemyAttribute = null;
	/**
	 * Boss shown in the UI; bossDead clears it.
	 */
	public static GameActor uiBoss;
	public static int mUILifePercent;
	public static byte mUILifeUpdateLevel;
	public static final byte UI_UPDATE_LV_NORMAL = 0;
	public static final byte UI_UPDATE_LV_DEAD = 1;
	public static long mUIUpdateTime;
	/**
	 * Row width of the attribute table; setAttribute reads columns 1 to 14, so it must stay at
	 * least 15.
	 */
	public static final int ENEMY_ATTR_PARAMETER_COUNT = 15;

	/**
	 * Reads a big-endian short row count, then that many rows of 15 big-endian shorts each. Runs
	 * once: later calls do nothing while the table is set. A negative count throws before the
	 * table is assigned, leaving it null; data that ends early prints the exception and leaves the
	 * unread rows null.
	 */
	public static void loadEnemyAttribute(byte[] data) {
		// each record: enemy type id, level, soul, HP bonus, MP bonus,
		// attack 1-4, far attack 1-4, speed, life
		if (mEnemyAttribute == null) {
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(data, 0,
						data.length);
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

	@Override
	public void init(long gametime, int index) {

	}

	/**
	 * Must be called once per frame, since each call adds the current frame duration; it returns
	 * true once the total passes 4000 and keeps returning true afterwards because the total is
	 * never reset here.
	 */
	public boolean isDrawAlartOver(long gametime) {
		mAlarmStayTime += MainCanvas.getGameEngine().getCurFrameTime();
		return mAlarmStayTime > 4000;
	}

	@Override
	public void beginNotify(long gameTime, int type) {
	}

	@Override
	public void endNotify(long gameTime, int type) {
	}

	/**
	 * Credits the player with getBombsoul(), which depends on the current game level, then frees
	 * the actor and clears the shared boss reference.
	 */
	protected void bossDead(long gametime) {
		MainCanvas.getGameEngine().getPlayer()
				.increaseKilledEnemy(getBombsoul());
		setInUse(false);
		uiBoss = null;
	}

	/**
	 * While drawAlarm is false the start time follows gametime, so the oscillation starts from the
	 * frame the boss arrived. The long difference is cast to int before dividing by alarmOfSpeed,
	 * which must be non-zero. A positive shifted cosine becomes the offset; once it is zero or
	 * negative the alarm settles to shift 2, offset 0 and speed 1.
	 */
	protected void proInitAlarm(long gametime) {
		if (!drawAlarm) {
			mStayStartTime = gametime;
		}
		int movx = (int) (gametime - mStayStartTime) / alarmOfSpeed;
		movx = CMath.F2I(CMath.cos(movx) << alarmOfNumber);
		if (movx > 0) {
			alarmOffset = movx;
		} else {
			alarmOfNumber = 2;
			alarmOffset = 0;
			alarmOfSpeed = 1;
		}
	}

	protected void randomBossBoom(long gametime) {
		updateBossBoom(gametime);
	}

	/**
	 * Per-frame state machine for the three-head boss; nothing advances while isInSupperAtt is
	 * set. Each attack ends by returning to STATUS_WAIT with a fresh mStayStartTime, so
	 * processWaitBoss then waits mWaitTime before selectAttackType chooses the next attack.
	 */
	public void processBossThreeHead(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (!isInSupperAtt) {
			switch (getState()) {
			case STATUS_WAIT:
				processWaitBoss(gameTime, gameEngine);
				break;
			case STATUS_INIT:
				// The boss walks to its entry point first; only after arrival does drawAlarm start
				// the alarm timing, and the boss stays here until isDrawAlartOver has accumulated
				// more than 4000.
				if (moveToPos(EndX, EndY, speed, gameTime, false)) {
					if (isDrawAlartOver(gameTime)) {
						setState(STATUS_WAIT, gameTime);
						mStayStartTime = gameTime;
					}
					drawAlarm = true;
				}
				proInitAlarm(gameTime);
				break;
			case EnemyBase.STATUS_DEAD:
				// For 5000 after entering the dead state the explosion slots keep respawning at
				// random offsets; after that bossDead credits the player and frees the actor.
				if (gameTime - stateStartTime > 5000) {
					bossDead(gameTime);
					setInUse(false);
				} else {
					randomBossBoom(gameTime);
				}
				break;
			case EnemyBase.STATUS_EXPLODE:
				if (isAnimationOver(gameTime)) {
					setInUse(false);
				}
				break;
			case EnemyBase.STATUS_BOSS_ATT_1:
				// On frames whose type-0 rect exists, the head origin is taken as the actor
				// position plus this rect minus animation 8's rect. IsCollision2 later adds
				// animation 8's rect back, so at this moment the head's hit box sits exactly on
				// the current frame's rect. The player's position becomes the goal and the start
				// becomes the return point.
				ColRect mRect = getColRect(gameTime, 0);
				if (mRect != null) {
					ColRect mRect2 = getAnimation().GetColRect(8, 0, true, 0);
					BossHeadPosx = getX() + mRect.x - mRect2.x;
					BossHeadPosy = getY() + mRect.y - mRect2.y;
					BossHeadGoalPosx = gameEngine.getPlayer().getX();
					BossHeadGoalPosy = gameEngine.getPlayer().getY();
					BossHeadBackPosx = BossHeadPosx;
					BossHeadBackPosy = BossHeadPosy;
					isReachedGoal = false;
				}
				if (isAnimationOver(gameTime)) {
					setState(STATUS_BOSS_THREE_HEAD_ATT_1_1, gameTime);
				}
				break;
			case EnemyBase.STATUS_BOSS_ATT_2:
				ColRect bulletRect = getColRect(gameTime, 1);
				if (bulletRect != null) {
					// addBullet is a latch: one volley per unbroken run of frames with a type-1
					// rect, re-armed on the first frame without one. Each volley is three type-16
					// bullets from the rect origin.
					if (addBullet) {
						callOfOpenFire(gameTime, actorPool, gameEngine, getX()
								+ bulletRect.x, getY() + bulletRect.y,
								16, 3);
						addBullet = false;
					}
				} else {
					addBullet = true;
				}
				if (isAnimationOver(gameTime)) {
					setState(EnemyBase.STATUS_WAIT, gameTime);
					mStayStartTime = gameTime;
				}
				break;
			case EnemyBase.STATUS_BOSS_ATT_3:
				// Every frame the type-3 rect overlaps the player, damage of kind 6 is dealt and
				// the non-cyclic animation 11 is set; on non-overlapping frames the player gets
				// notification 2, which endNotify clears when the animation finishes.
				if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0)) {
					gameEngine.getPlayer().reduceLife(
							getFarattdamage2(),
							6,
							getIntersectRect(gameTime, gameEngine.getPlayer(),
									3, 0), gameTime);
					setRenderContent(11, false, gameTime);
				} else {
					MainCanvas.getGameEngine().getPlayer()
							.beginNotify(gameTime, 2);
				}
				if (isAnimationOver(gameTime)) {
					gameEngine.getPlayer().endNotify(gameTime, 2);
					setState(EnemyBase.STATUS_WAIT, gameTime);
					mStayStartTime = gameTime;
				}
				break;
			case EnemyBase.STATUS_BOSS_ATT_4:
				// Two phases keyed by animID: animation 6 plays to its end, then cyclic animation
				// 7 starts; during 7 the same addBullet latch fires one type-13 bullet, which
				// places itself, so the start coordinates passed as 0 are not used.
				if (animID == 6 && isAnimationOver(gameTime)) {
					setRenderContent(7, true, gameTime);
					gameEngine.getPlayer().beginNotify(gameTime, 2);
				} else if (animID == 7) {
					ColRect bulletRect2 = getColRect(gameTime, 1);
					if (bulletRect2 != null) {
						if (addBullet) {

							callOfOpenFire(gameTime, actorPool, gameEngine,
									0, 0, 13,
									1);
							addBullet = false;
						}
					} else {
						addBullet = true;
					}
					if (isAnimationOver(gameTime)) {
						gameEngine.getPlayer().endNotify(gameTime, 2);
						setState(EnemyBase.STATUS_WAIT, gameTime);
						mStayStartTime = gameTime;
					}
				}
				break;
			case EnemyBase.STATUS_RETREAT:
				processRetreat(gameTime, gameEngine);
				break;
			case EnemyBase.STATUS_BOSS_THREE_HEAD_ATT_1_1:
				// Outward phase moves the head at 20 per frame toward the snapshot of the player;
				// the return phase moves it at 10 back to the start, then plays animation 10 once
				// and goes back to waiting.
				if (isReachedGoal) {
					if (animID == 10) {
						if (isAnimationOver(gameTime)) {
							setState(EnemyBase.STATUS_WAIT, gameTime);
							mStayStartTime = gameTime;
						}
					} else {
						if (moveToArea2(BossHeadBackPosx, BossHeadBackPosy, 10,
								0, 0)) {
							setRenderContent(10, false, gameTime);
						}
					}
				} else {
					if (moveToArea2(BossHeadGoalPosx, BossHeadGoalPosy, 20, 0,
							0)) {
						isReachedGoal = true;
					}
				}
				// Joints are spaced by integer division, so the last joint falls one step short of
				// the head. Example: head 100 to the right of the back point with 5 joints gives
				// difx 20 and joints at 0, 20, 40, 60 and 80.
				int difx = (BossHeadPosx - BossHeadBackPosx)
						/ BossNeckPosx.length;
				int dify = (BossHeadPosy - BossHeadBackPosy)
						/ BossNeckPosy.length;
				for (int i = 0; i < BossNeckPosx.length; i++) {
					BossNeckPosx[i] = BossHeadBackPosx + i * difx;
					BossNeckPosy[i] = BossHeadBackPosy + i * dify;
				}

				// Damage of kind 7 is applied on every frame the head box overlaps the player, not
				// once per strike.
				if (IsCollision2(gameTime, gameEngine.getPlayer(), 3, 0,
						8)) {
					gameEngine.getPlayer().reduceLife(
							getAttdamage1(),
							7,
							getIntersectRect(gameTime, gameEngine.getPlayer(),
									3, 0), gameTime);
				}
				break;
			case EnemyBase.STATUS_HURT:
				if (isAnimationOver(gameTime)) {
					setBeenAttacked(false);
					setState(EnemyBase.STATUS_WAIT, gameTime);
				}
				break;
			}
		}
	}

	@Override
	public void process(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
	}

	@Override
	public void reduceLife(int reducePoint, int type, ColRect rc, long gametime) {
	}

	/**
	 * Only the DROP_ID_P bit spawns a bonus here; it is placed half the rect width to the right
	 * and half its height above the actor position, for example x+15, y-20 for a 30 by 40 rect.
	 */
	protected void addBonus(long gameTime, ColRect rect) {
		if ((getDropID() & DROP_ID_P) != 0) {
			GameBonus bonus = (GameBonus) getABonus();
			bonus.init(gameTime, 0);
			bonus.setX(getX() + (rect.w >> 1));
			bonus.setY(getY() - (rect.h >> 1));
		}
	}

	/**
	 * Chooses animation 1 when x decreased since the last frame and 2 when it increased, leaving
	 * it unchanged when x did not move; animID is checked first so the same animation is not set
	 * again on every frame.
	 */
	protected void changeFrontage(long gameTime) {
		if (getX() < getLastX()) {
			if (animID != 1) {
				setRenderContent(1, true, gameTime);
			}
		} else if (getX() > getLastX()) {
			if (animID != 2) {
				setRenderContent(2, true, gameTime);
			}
		}
	}

	/**
	 * Like getColRect but for an explicitly given animation id, timed from the start of the
	 * current state and using the current animCyclic flag.
	 */
	public ColRect getColRect2(long gameTime, int type, int anid) {
		return getAnimation().GetColRect(anid, gameTime - stateStartTime,
				animCyclic, type);
	}

	/**
	 * Judge whether I am collide to other GameActor, here I detect collision by Rect-Rect method.
	 * <p>
	 * Rect-Rect method means we compare two rectangle which contain game object.
	 * <p>
	 * NOTE: This method depend on ColRect of PWPif file.
	 * </p>
	 */
	public boolean IsCollision2(long gametime, GameActor actorcell,
			int typeSelf, int typeOther, int anid) {

		// Unlike an ordinary actor test, this actor's box is anchored at the head point
		// (BossHeadPosx, BossHeadPosy) and taken from animation anid, so the hit area follows the
		// moving head rather than the body.
		ColRect cr1 = new ColRect();
		ColRect cr2 = new ColRect();
		cr1.Copy(BossHeadPosx, BossHeadPosy, getColRect2(gametime, typeSelf,
				anid));
		cr2.Copy(actorcell.getX(), actorcell.getY(),
				actorcell.getColRect(gametime, typeOther));
		return ColRect.RectIntersect(cr1, cr2);
	}

	/**
	 * convenient function same to its brother function, only make the completed state true
	 * 
	 * @param endx
	 * @param endy
	 * @param v
	 * @param gameTime
	 * @param nooutscreen
	 * @return is reach the place
	 */
	protected boolean moveToPos(int endx, int endy, int v, long gameTime,
			boolean nooutscreen) {
		// Passes a zero-size area and true for the completed flag to moveToArea.
		boolean control = false;
		control = moveToArea(endx, endy, v, 0, 0, true, gameTime, nooutscreen);
		return control;
	}

	/**
	 * move to a pos, the end pos can be spread a area with it's high and weight
	 * 
	 * @param endx
	 * @param endy
	 * @param v
	 * @return is reach the place
	 */
	protected boolean moveToArea2(int endx, int endy, int v, int areaw,
			int areah) {
		int xDiff;
		int yDiff;
		// Arrival test: the head must lie inside the box from (endx, endy) to (endx+areaw,
		// endy+areah); with a zero area it reduces to an exact match, which returns before the
		// divisions below can see two zero differences.
		if (endx <= BossHeadPosx && (endx + areaw) >= BossHeadPosx
				&& endy <= BossHeadPosy && (endy + areah) >= BossHeadPosy) {
			return true;
		}

		{
			xDiff = endx - BossHeadPosx;
			yDiff = endy - BossHeadPosy;
			int absdifx = Math.abs(xDiff);
			int absdify = Math.abs(yDiff);
			// The longer axis moves at v and the shorter one is scaled by the ratio of the
			// differences. Example: difference (30, -10) with v 20 gives vx 20 and vy 6; the next
			// frame's (10, -4) gives vx 20 and vy 8, so both axes snap to the target and the
			// following call returns true.
			int vx = v;
			int vy = v;
			if (absdify > absdifx) {
				vx = v * absdifx / absdify;
				vy = v;
			} else {
				vx = v;
				vy = v * absdify / absdifx;
			}

			if (yDiff == 0 && xDiff == 0) {
				return true;
			}

			{
				if (yDiff != 0) {
					// Snapping when the remaining distance fits in one step keeps the head from
					// overshooting and oscillating around the target.
					if (Math.abs(yDiff) <= vy) {
						BossHeadPosy = endy;
					} else {
						BossHeadPosy += (yDiff > 0 ? vy : -vy);
					}
				}

				if (xDiff != 0) {
					if (Math.abs(xDiff) <= vx) {
						BossHeadPosx = endx;
					} else {
						BossHeadPosx += (xDiff > 0 ? vx : -vx);
					}
				}

			}

		}
		return false;
	}

	/**
	 * When set, processWaitBoss sends the boss to STATUS_RETREAT instead of choosing an attack.
	 */
	boolean isRetreat;

	/**
	 * Faces the direction of travel, walks to (EndX, EndY) at speed and frees the actor on
	 * arrival.
	 */
	protected void processRetreat(long gameTime, GameEngine gameEngine) {
		changeFrontage(gameTime);
		if (moveToPos(EndX, EndY, speed, gameTime, false)) {
			setInUse(false);
		}
	}

	private void processWaitBoss(long gameTime, GameEngine gameEngine) {
		// While a super attack is active the stay clock is kept at the current time, so the wait
		// only starts counting once the super attack ends.
		if (isInSupperAtt) {
			mStayStartTime = gameTime;
		}
		if (gameTime - mStayStartTime > mWaitTime) {
			if (isRetreat) {
				setState(EnemyBase.STATUS_RETREAT, gameTime);
			} else {
				selectAttackType(gameTime);
			}
		}
	}

	private void summonSword(long gameTime, GameEngine gameEngine,
			GameActor[] actorpool) {
		// Takes the first slot that is null or not in use, creating an Enemy for a null slot. If
		// every slot is busy nothing is summoned and mKingsSword stays null, so the king tries
		// again at its next selection.
		for (int i = 0; i < actorpool.length; i++) {
			if (actorpool[i] == null || !actorpool[i].inUse()) {
				if (actorpool[i] == null) {
					actorpool[i] = new Enemy();
				}
				Enemy enemy = (Enemy) actorpool[i];
				enemy.setAnimation(gameEngine.bossSwordPif);
				enemy.setSubType(SUBTYPE_BOSS_KINGS_SWORD);
				// State, rotation marker, position, speed and level are set after init, so they
				// hold whatever init assigns; lastAttStatus set to STATUS_BOSS_ATT_3 makes
				// selectAttackTypeBossSword start with its dash loop.
				enemy.init(gameTime, 1);
				enemy.setState(EnemyBase.STATUS_BOSS_ATT_3, gameTime);
				enemy.lastAttStatus = STATUS_BOSS_ATT_3;
				enemy.setX(getX());
				enemy.setY(getY());
				enemy.speed = speed;
				enemy.lv = lv;
				// Looks up the sword's stats at the same level as the king, so lv must be assigned
				// before this call.
				enemy.findAttribute((short) 24,
						(short) enemy.lv);
				mKingsSword = enemy;
				break;
			}
		}
	}

	/**
	 * Dispatches on subtype; any subtype without a case, such as the rock or spider ones, leaves
	 * the state unchanged.
	 */
	protected void selectAttackType(long gameTime) {
		switch (getSubType()) {
		case SUBTYPE_NORMAL:
		case SUBTYPE_NORMAL_NO_FIRST_FAR_ATT:
		case SUBTYPE_NORMAL_ATT_WHILE_RUN_1:
		case SUBTYPE_NORMAL_ATT_WHILE_RUN_2:
		case SUBTYPE_GRIFFIN:
		case SUBTYPE_GRIFFIN_NO_FIRST_FAR_ATT:
		case SUBTYPE_SKULL:
		case SUBTYPE_SKULL_NO_FIRST_FAR_ATT:
		case SUBTYPE_EYE:
			selectAttackTypeNormal(gameTime);
			break;
		case SUBTYPE_NORMAL_ATT_1:
		case SUBTYPE_FAR_ATT_NORMAL:
		case SUBTYPE_FAR_ATT_GRIFFIN:
		case SUBTYPE_FAR_ATT_SKULL:
		case SUBTYPE_EYE_ONLY_FAR2:
		case SUBTYPE_EYE_ONLY_FAR:
		case SUBTYPE_NORMAL_ATT_2:
			selectAttackTypeNormalAtt1(gameTime);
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
		case SUBTYPE_MAGICIAN:
		case SUBTYPE_MAGICIAN_ATT_WHILE_RUN_1:
		case SUBTYPE_MAGICIAN_ATT_WHILE_RUN_2:
		case SUBTYPE_DEMON_4:
			selectAttackTypeMagicain(gameTime);
			break;
		case SUBTYPE_MAGICIAN_ATT_2:
			selectAttackTypeMagicain2(gameTime);
			break;
		case SUBTYPE_MAGICIAN_ATT_1:
			selectAttackTypeMagicain1(gameTime);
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

	private void selectAttackTypeBossDracula(long gameTime) {

		// Rotation: after ATT_3 it heads to the near position for ATT_1, after ATT_1 to a far
		// point for ATT_2, after ATT_2 it enters ATT_4 at once without moving, and after ATT_4 it
		// goes to FAR3 for ATT_3. A lastAttStatus outside these four changes nothing but still
		// enters STATUS_TRACE.
		if (mToPosition == -1) {
			if (lastAttStatus == STATUS_BOSS_ATT_3) {
				mToPosition = POSITION_NEAR;
				lastAttStatus = STATUS_BOSS_ATT_1;
			} else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_FAR;
				FarPositionX = 168;
				// Draws one of three vertical offsets and wraps with modulo 284. Example: getY()
				// 100 and a draw of 2 give (100+36+142)%284 = 278; a draw of 3 gives 349%284 = 65.
				FarPositionY = (getY() + 36 + CMath.getRandNumber(1, 3) * 284
						/ 4) % 284;
				BossHeadGoalPosy = getY();
				lastAttStatus = STATUS_BOSS_ATT_2;
			} else if (lastAttStatus == STATUS_BOSS_ATT_2) {
				mToPosition = -1;
				setState(EnemyBase.STATUS_BOSS_ATT_4, gameTime);
				lastAttStatus = STATUS_BOSS_ATT_4;
				return;
			} else if (lastAttStatus == STATUS_BOSS_ATT_4) {
				mToPosition = POSITION_FAR3;
				FarPositionX = CMath.getRandNumber(85, 90) * 240 / 100;
				FarPositionY = 178;
				lastAttStatus = STATUS_BOSS_ATT_3;
			}
			setState(EnemyBase.STATUS_TRACE, gameTime);
		} else {
			if (getMPosition() == POSITION_NEAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_1, gameTime);
			} else if (getMPosition() == POSITION_FAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_2, gameTime);
			} else if (getMPosition() == POSITION_FAR3) {
				setState(EnemyBase.STATUS_BOSS_ATT_3, gameTime);
			}
		}
	}

	private void selectAttackTypeBossCyclops(long gameTime) {

		// Four-step rotation ATT_4 to ATT_1 (near), ATT_1 to ATT_2 (far), ATT_2 to ATT_3 (far2),
		// ATT_3 to ATT_4 (far3); when arrived, any position other than near, far or far2 maps to
		// ATT_4.
		if (mToPosition == -1) {
			if (lastAttStatus == STATUS_BOSS_ATT_4) {
				mToPosition = POSITION_NEAR;
				lastAttStatus = STATUS_BOSS_ATT_1;
			} else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_FAR;
				// A draw of 80 gives x 192 and a draw of 90 gives 216.
				FarPositionX = CMath.getRandNumber(80, 90) * 240 / 100;
				FarPositionY = (getY() + 36 + CMath.getRandNumber(1, 3) * 284
						/ 4) % 284;
				BossHeadGoalPosy = getY();
				lastAttStatus = STATUS_BOSS_ATT_2;
			} else if (lastAttStatus == STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR2;
				FarPositionX = CMath.getRandNumber(80, 90) * 240 / 100;
				FarPositionY = (getY() + 36 + CMath.getRandNumber(1, 3) * 284
						/ 4) % 284;
				lastAttStatus = STATUS_BOSS_ATT_3;
			} else if (lastAttStatus == STATUS_BOSS_ATT_3) {
				mToPosition = POSITION_FAR3;
				FarPositionX = CMath.getRandNumber(80, 90) * 240 / 100;
				FarPositionY = (getY() + 36 + CMath.getRandNumber(1, 3) * 284
						/ 4) % 284;
				lastAttStatus = STATUS_BOSS_ATT_4;
			}
			setState(EnemyBase.STATUS_TRACE, gameTime);
		} else {
			if (getMPosition() == POSITION_NEAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_1, gameTime);
			} else if (getMPosition() == POSITION_FAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_2, gameTime);
			} else if (getMPosition() == POSITION_FAR2) {
				setState(EnemyBase.STATUS_BOSS_ATT_3, gameTime);
			} else {
				setState(EnemyBase.STATUS_BOSS_ATT_4, gameTime);
			}
		}
	}

	private void selectAttackTypeBossKing(long gameTime) {

		// The sword is summoned once life falls to a third of the maximum or lower, for example at
		// 100 or less of 300, and only while no sword is held.
		if (getLife() <= getMaxlife() / 3 && mKingsSword == null) {
			GameEngine gameEngine = MainCanvas.getGameEngine();
			summonSword(
					gameTime,
					gameEngine,
					GameEngine.actorPool);
		}
		if (mToPosition == -1) {
			// Rotation ATT_3 to ATT_4 (near), ATT_4 to ATT_1 (far), ATT_1 to ATT_2 (far2), ATT_2
			// to ATT_3 (far3).
			if (lastAttStatus == STATUS_BOSS_ATT_3) {
				mToPosition = POSITION_NEAR;
				lastAttStatus = STATUS_BOSS_ATT_4;
			} else if (lastAttStatus == STATUS_BOSS_ATT_4) {
				mToPosition = POSITION_FAR;
				FarPositionX = CMath.getRandNumber(50, 90)
						* 240 / 100;
				// A draw of 5 gives 5*284/100+36 = 50, a draw of 90 gives 255+36 = 291.
				FarPositionY = CMath.getRandNumber(5, 90)
						* 284 / 100
						+ 36;
				lastAttStatus = STATUS_BOSS_ATT_1;
			} else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_FAR2;
				FarPositionX = CMath.getRandNumber(50, 90)
						* 240 / 100;
				FarPositionY = CMath.getRandNumber(5, 90)
						* 284 / 100
						+ 36;
				lastAttStatus = STATUS_BOSS_ATT_2;
			} else if (lastAttStatus == STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR3;
				FarPositionX = CMath.getRandNumber(50, 90)
						* 240 / 100;
				FarPositionY = CMath.getRandNumber(5, 90)
						* 284 / 100
						+ 36;
				lastAttStatus = STATUS_BOSS_ATT_3;
			}
			setState(EnemyBase.STATUS_TRACE, gameTime);
		} else {
			if (getMPosition() == POSITION_NEAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_4, gameTime);
			} else if (getMPosition() == POSITION_FAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_1, gameTime);
			} else if (getMPosition() == POSITION_FAR2) {
				setState(EnemyBase.STATUS_BOSS_ATT_2, gameTime);
			} else {
				setState(EnemyBase.STATUS_BOSS_ATT_3, gameTime);
			}
		}
	}

	private void selectAttackTypeBossGeneral(long gameTime) {

		// Three-step rotation: ATT_3 to ATT_1 at the near position, ATT_1 to ATT_2 at a far point,
		// ATT_2 to ATT_3 at a far2 point with fixed y 178; an unknown position on arrival enters
		// no attack.
		if (mToPosition == -1) {
			if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_3) {
				mToPosition = POSITION_NEAR;
				lastAttStatus = EnemyBase.STATUS_BOSS_ATT_1;
			} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_FAR;
				FarPositionX = CMath.getRandNumber(80, 90)
						* 240 / 100;
				FarPositionY = (getY() + 36
						+ CMath.getRandNumber(1, 3) * 284 / 4) % 284;
				lastAttStatus = EnemyBase.STATUS_BOSS_ATT_2;
			} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR2;
				FarPositionX = CMath.getRandNumber(85, 90)
						* 240 / 100;
				FarPositionY = 178;
				lastAttStatus = EnemyBase.STATUS_BOSS_ATT_3;
			}
			setState(EnemyBase.STATUS_TRACE, gameTime);
		} else {
			if (getMPosition() == POSITION_NEAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_1, gameTime);
			} else if (getMPosition() == POSITION_FAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_2, gameTime);
			} else if (getMPosition() == POSITION_FAR2) {
				setState(EnemyBase.STATUS_BOSS_ATT_3, gameTime);
			}
		}
	}

	private void selectAttackTypeBossGeneral1(long gameTime) {
		// Until isAddCycleBullet is set this boss stays in the STATUS_BOSS_THREE_HEAD_ATT_1_1 code
		// instead of rotating.
		if (!isAddCycleBullet) {
			setState(EnemyBase.STATUS_BOSS_THREE_HEAD_ATT_1_1, gameTime);
		} else {
			if (mToPosition == -1) {
				if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_4) {
					mToPosition = POSITION_NEAR;
					FarPositionX = 216;
					// Draws 1 to 3 lanes: 36 plus 71, 142 or 213 gives y 107, 178 or 249.
					FarPositionY = 36
							+ CMath.getRandNumber(1, 3)
							* 71;
					attCount = 0;
					lastAttStatus = EnemyBase.STATUS_BOSS_ATT_1;
				} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_1) {
					mToPosition = POSITION_FAR;
					FarPositionX = 300;
					FarPositionY = getY();
					isFarAtted = false;
					lastAttStatus = EnemyBase.STATUS_BOSS_ATT_2;
				} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_2) {
					mToPosition = POSITION_FAR2;
					FarPositionX = 216;
					FarPositionY = 36
							+ CMath.getRandNumber(1, 3)
							* 71;
					attCount = 0;
					lastAttStatus = EnemyBase.STATUS_BOSS_ATT_3;
				} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_3) {
					mToPosition = POSITION_FAR3;
					FarPositionX = 300;
					FarPositionY = getY();
					attCount = 0;
					lastAttStatus = EnemyBase.STATUS_BOSS_ATT_4;
				}
				setState(EnemyBase.STATUS_TRACE, gameTime);
			} else {
				if (getMPosition() == POSITION_NEAR) {
					setState(EnemyBase.STATUS_BOSS_ATT_1, gameTime);
				} else if (getMPosition() == POSITION_FAR) {
					setState(EnemyBase.STATUS_BOSS_ATT_2, gameTime);
				} else if (getMPosition() == POSITION_FAR2) {
					setState(EnemyBase.STATUS_BOSS_ATT_3, gameTime);
				} else if (getMPosition() == POSITION_FAR3) {
					// The stay clock restarts before ATT_4 so that attack's timing is measured
					// from its start.
					mStayStartTime = gameTime;
					setState(EnemyBase.STATUS_BOSS_ATT_4, gameTime);
				}
			}
		}
	}

	private void selectAttackTypeBossGeneral2(long gameTime) {

		// ret keeps the picking loop going until an index different from lastPos comes up.
		boolean ret = true;
		if (mToPosition == -1) {
			if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_3) {
				mToPosition = POSITION_NEAR;
				attCount = 0;
				lastAttStatus = EnemyBase.STATUS_BOSS_ATT_1;
			} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_FAR;
				attCount = 0;
				lastAttStatus = EnemyBase.STATUS_BOSS_ATT_2;
			} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR2;
				attCount = 0;
				lastAttStatus = EnemyBase.STATUS_BOSS_ATT_3;
			}
			int toPos = -1;
			// pick a position different from the previous one
			while (ret) {
				// A draw above 4 chooses from index 2 up to the last entry, otherwise from 0 to 2;
				// CONSTANT.BOSS_GENERAL_POS must offer more than one reachable index or the loop
				// cannot end.
				if (CMath.getRandNumber(0, 10) > 4) {
					toPos = CMath.getRandNumber(2,
							CONSTANT.BOSS_GENERAL_POS.length - 1);
				} else {
					toPos = CMath.getRandNumber(0, 2);
				}
				if (toPos != lastPos) {
					lastPos = toPos;
					ret = false;
				}
			}
			// Table entries are percentages: x*240/100 and y*284/100+36; for example an entry (50,
			// 50) becomes (120, 178).
			FarPositionX = CONSTANT.BOSS_GENERAL_POS[toPos][0]
					* 240 / 100;
			FarPositionY = CONSTANT.BOSS_GENERAL_POS[toPos][1]
					* 284 / 100
					+ 36;
			setState(EnemyBase.STATUS_TRACE, gameTime);
		} else {
			// Both the near and far positions lead to ATT_1; only far2 uses ATT_2.
			if (getMPosition() == POSITION_NEAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_1, gameTime);
			} else if (getMPosition() == POSITION_FAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_1, gameTime);
			} else if (getMPosition() == POSITION_FAR2) {
				setState(EnemyBase.STATUS_BOSS_ATT_2, gameTime);
			}
		}
	}

	private void selectAttackTypeBossSword(long gameTime) {
		// Loop: from ATT_2 fly to (120, 142) and then slash with ATT_1; after ATT_1 enter ATT_3;
		// each ATT_3 selection aims a dash at the player and enters ATT_2 until attCount exceeds
		// 5, then resets the counter and waits, with ATT_2 marked to start the loop again.
		if (mToPosition == -1) {
			if (lastAttStatus == STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR;
				FarPositionX = 120;
				FarPositionY = 142;
				lastAttStatus = STATUS_BOSS_ATT_1;
				setState(EnemyBase.STATUS_TRACE, gameTime);
			} else if (lastAttStatus == STATUS_BOSS_ATT_3) {
				if (attCount > 5) {
					lastAttStatus = STATUS_BOSS_ATT_2;
					mToPosition = -1;
					setState(EnemyBase.STATUS_WAIT, gameTime);
					attCount = 0;
				} else {
					suicidalAttbefore();
					setState(EnemyBase.STATUS_BOSS_ATT_2, gameTime);
				}
			} else if (lastAttStatus == STATUS_BOSS_ATT_1) {
				lastAttStatus = STATUS_BOSS_ATT_3;
				mToPosition = -1;
				setState(EnemyBase.STATUS_BOSS_ATT_3, gameTime);
			}
		} else {
			if (getMPosition() == POSITION_FAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_1, gameTime);
			}
		}
	}

	protected void selectAttackTypeBossFireLord(long gameTime) {
		// Rotation ATT_3 to ATT_1 at a far point, ATT_1 to ATT_2 at the near position, ATT_2 to
		// ATT_3 at a far2 point; the far y omits the 36 used elsewhere, so a getY() of 100 with a
		// draw of 1 gives (100+71)%284 = 171.
		if (mToPosition == -1) {
			if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_3) {
				mToPosition = POSITION_FAR;
				FarPositionX = CMath.getRandNumber(80, 90)
						* 240 / 100;
				FarPositionY = (getY()
						+ CMath.getRandNumber(1, 3) * 284 / 4) % 284;
				lastAttStatus = EnemyBase.STATUS_BOSS_ATT_1;
			} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_1) {
				mToPosition = POSITION_NEAR;
				lastAttStatus = EnemyBase.STATUS_BOSS_ATT_2;
			} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_2) {
				mToPosition = POSITION_FAR2;
				FarPositionX = CMath.getRandNumber(80, 90)
						* 240 / 100;
				FarPositionY = (getY()
						+ CMath.getRandNumber(1, 3) * 284 / 4) % 284;
				lastAttStatus = EnemyBase.STATUS_BOSS_ATT_3;
			}
			setState(EnemyBase.STATUS_TRACE, gameTime);
		} else {
			if (getMPosition() == POSITION_FAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_1, gameTime);
			} else if (getMPosition() == POSITION_NEAR) {
				setState(EnemyBase.STATUS_BOSS_ATT_2, gameTime);
			} else {
				setState(EnemyBase.STATUS_BOSS_ATT_3, gameTime);
			}
		}
	}

	private void selectAttackTypeBossThreeHead(long gameTime) {

		// Cycles ATT_1, ATT_3, ATT_2 in place with no movement; a lastAttStatus outside these
		// three leaves the boss in its current state.
		if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_3) {
			setState(EnemyBase.STATUS_BOSS_ATT_2, gameTime);
			lastAttStatus = EnemyBase.STATUS_BOSS_ATT_2;
		} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_1) {
			setState(EnemyBase.STATUS_BOSS_ATT_3, gameTime);
			lastAttStatus = EnemyBase.STATUS_BOSS_ATT_3;
		} else if (lastAttStatus == EnemyBase.STATUS_BOSS_ATT_2) {
			setState(EnemyBase.STATUS_BOSS_ATT_1, gameTime);
			lastAttStatus = EnemyBase.STATUS_BOSS_ATT_1;
		}
	}

	private void selectAttackTypeMagicain(long gameTime) {
		// Rules in priority order: being hit sends it to a far point and clears the flag, five or
		// more attacks send it near, two or more attack on draws above 30 and otherwise retreat,
		// and fewer attack on draws above 10 and otherwise approach.
		if (isBeenAttacked()) {
			setFarPosition();
			setState(STATUS_TRACE, gameTime);
			setBeenAttacked(false);
		} else if (attackCount >= 5) {
			setNearPosition();
			setState(STATUS_TRACE, gameTime);
			attackCount = 0;
		} else if (attackCount >= 2) {
			if (CMath.getRandNumber(0, 100) > 30) {
				randomMagicianAtt(gameTime);
			} else {
				setFarPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		} else {
			if (CMath.getRandNumber(0, 100) > 10) {
				randomMagicianAtt(gameTime);
			} else {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}
	}

	private void randomMagicianAtt(long gameTime) {
		// A draw above 5 from 0 to 10 picks STATUS_ATTACK_FAR2, otherwise STATUS_ATTACK_FAR.
		if (CMath.getRandNumber(0, 10) > 5) {
			setState(STATUS_ATTACK_FAR2, gameTime);
		} else {
			setState(STATUS_ATTACK_FAR, gameTime);
		}
	}

	/**
	 * Same rules as selectAttackTypeMagicain, but it always uses STATUS_ATTACK_FAR.
	 */
	private void selectAttackTypeMagicain1(long gameTime) {
		if (isBeenAttacked()) {
			setFarPosition();
			setState(STATUS_TRACE, gameTime);
			setBeenAttacked(false);
		} else if (attackCount >= 5) {
			setNearPosition();
			setState(STATUS_TRACE, gameTime);
			attackCount = 0;
		} else if (attackCount >= 2) {
			if (CMath.getRandNumber(0, 100) > 30) {
				setState(STATUS_ATTACK_FAR, gameTime);
			} else {
				setFarPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		} else {
			if (CMath.getRandNumber(0, 100) > 10) {
				setState(STATUS_ATTACK_FAR, gameTime);
			} else {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}
	}

	private void selectAttackTypeSummoner(long gameTime) {
		if (isBeenAttacked()) {
			setFarPosition();
			setState(STATUS_TRACE, gameTime);
			setBeenAttacked(false);
		} else if (getRelatePlayer() == null || !getRelatePlayer().inUse()) {
			setState(STATUS_SUMMON, gameTime);
		} else if (attackCount >= 5) {
			setNearPosition();
			setState(STATUS_TRACE, gameTime);
			attackCount = 0;
		} else if (attackCount >= 2) {
			if (CMath.getRandNumber(0, 100) > 30) {
				setState(STATUS_ATTACK_FAR, gameTime);
			} else {
				setFarPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		} else {
			if (CMath.getRandNumber(0, 100) > 10) {
				setState(STATUS_ATTACK_FAR, gameTime);
			} else {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}
	}

	/**
	 * Same rules as selectAttackTypeMagicain, but it always uses STATUS_ATTACK_FAR2.
	 */
	private void selectAttackTypeMagicain2(long gameTime) {
		if (isBeenAttacked()) {
			setFarPosition();
			setState(STATUS_TRACE, gameTime);
			setBeenAttacked(false);
		} else if (attackCount >= 5) {
			setNearPosition();
			setState(STATUS_TRACE, gameTime);
			attackCount = 0;
		} else if (attackCount >= 2) {
			if (CMath.getRandNumber(0, 100) > 30) {
				setState(STATUS_ATTACK_FAR2, gameTime);
			} else {
				setFarPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		} else {
			if (CMath.getRandNumber(0, 100) > 10) {
				setState(STATUS_ATTACK_FAR2, gameTime);
			} else {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}
	}

	private void selectAttackTypeNormal(long gameTime) {
		// At the far position: being hit, or more than one attack, sends it near; otherwise a draw
		// above 20 makes a far attack and a lower draw approaches. Being hit is not cleared here,
		// unlike the magician selectors.
		if (getMPosition() == POSITION_FAR) {
			if (isBeenAttacked()) {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
			} else if (attackCount > 1) {
				mToPosition = POSITION_NEAR;
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			} else if (CMath.getRandNumber(0, 100) > 20) {
				// On half of the far attacks the stay clock is restarted and isFarAtted is set.
				if (CMath.getRandNumber(0, 100) > 50) {
					mStayStartTime = gameTime;
					isFarAtted = true;
				}
				setState(STATUS_ATTACK_FAR, gameTime);
			} else {
				mToPosition = POSITION_NEAR;
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		} else {
			if (isBeenAttacked()) {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
			} else {
				// Elsewhere a draw above 20 either moves near again or makes a melee attack, each
				// on half of the draws; lower draws make a far attack.
				if (CMath.getRandNumber(0, 100) > 20) {
					if (CMath.getRandNumber(0, 100) > 50) {
						mToPosition = POSITION_NEAR;
						setState(STATUS_TRACE, gameTime);
						attackCount = 0;
					} else {
						setState(STATUS_ATTACK, gameTime);
					}
				} else {
					if (CMath.getRandNumber(0, 100) > 50) {
						mStayStartTime = gameTime;
						isFarAtted = true;
					}
					setState(STATUS_ATTACK_FAR, gameTime);
				}
			}
		}
	}

	/**
	 * Charges with a cyclic animation along a velocity aimed at the player's current position.
	 */
	private void selectAttackTypeFishermanSprint(long gameTime) {
		setState(STATUS_ATTACK, gameTime);
		animCyclic = true;
		suicidalAttbefore();
	}

	/**
	 * Demon variants attack in place with their own animation, restarting the stay clock and
	 * clearing isFarAtted.
	 */
	private void selectAttackTypeDemon2(long gameTime) {
		setState(STATUS_ATTACK, gameTime);
		setRenderContent(4, true, gameTime);
		mStayStartTime = gameTime;
		isFarAtted = false;
	}

	private void selectAttackTypeDemon3(long gameTime) {
		setState(STATUS_ATTACK, gameTime);
		setRenderContent(3, true, gameTime);
		mStayStartTime = gameTime;
		isFarAtted = false;
	}

	/**
	 * Charges at the player with animation 3.
	 */
	private void selectAttackTypeCorbie(long gameTime) {
		setState(STATUS_ATTACK, gameTime);
		setRenderContent(3, true, gameTime);
		suicidalAttbefore();
	}

	/**
	 * Sets velocity toward the player: the longer axis moves at speed and the shorter one is
	 * scaled. Example: player 40 right and 10 away in y with speed 8 gives vx 8 and vy 2. When
	 * both differences are zero, vx comes out as -speed and vy as 0.
	 */
	private void suicidalAttbefore() {
		int xDiff = MainCanvas.getGameEngine().getPlayer().getX() - getX();
		int yDiff = MainCanvas.getGameEngine().getPlayer().getY() - getY();
		int absdifx = Math.abs(xDiff);
		int absdify = Math.abs(yDiff);
		int vx = speed;
		int vy = speed;
		if (absdify == 0 && absdifx == 0) {
			vx = speed;
			vy = 0;
		} else if (absdify > absdifx) {
			vx = speed * absdifx / absdify;
			vy = speed;
		} else if (absdify < absdifx) {
			vx = speed;
			vy = speed * absdify / absdifx;
		} else {
			vx = speed;
			vy = speed;
		}
		setVx(xDiff > 0 ? vx : -vx);
		setVy(yDiff > 0 ? vy : -vy);
	}

	/**
	 * Same rules as selectAttackTypeMagicain1, but the stay clock restarts before each far attack.
	 */
	private void selectAttackTypeNormalAtt1(long gameTime) {
		if (isBeenAttacked()) {
			setFarPosition();
			setState(STATUS_TRACE, gameTime);
			setBeenAttacked(false);
		} else if (attackCount >= 5) {
			setNearPosition();
			setState(STATUS_TRACE, gameTime);
			attackCount = 0;
		} else if (attackCount >= 2) {
			if (CMath.getRandNumber(0, 100) > 30) {
				mStayStartTime = gameTime;
				setState(STATUS_ATTACK_FAR, gameTime);
			} else {
				setFarPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		} else {
			if (CMath.getRandNumber(0, 100) > 10) {
				mStayStartTime = gameTime;
				setState(STATUS_ATTACK_FAR, gameTime);
			} else {
				setNearPosition();
				setState(STATUS_TRACE, gameTime);
				attackCount = 0;
			}
		}
	}

	/**
	 * The subtypes routed to selectAttackTypeNormal aim 20 to the right of their current x; the
	 * rest step left by a draw of 0 to 20 scaled by 240/100, up to 48. The y target is not changed
	 * here.
	 */
	private void setNearPosition() {
		mToPosition = POSITION_NEAR;
		if (getSubType() == SUBTYPE_NORMAL
				|| getSubType() == SUBTYPE_NORMAL_ATT_WHILE_RUN_1
				|| getSubType() == SUBTYPE_NORMAL_ATT_WHILE_RUN_2
				|| getSubType() == SUBTYPE_NORMAL_NO_FIRST_FAR_ATT
				|| getSubType() == SUBTYPE_GRIFFIN
				|| getSubType() == SUBTYPE_GRIFFIN_NO_FIRST_FAR_ATT
				|| getSubType() == SUBTYPE_SKULL
				|| getSubType() == SUBTYPE_SKULL_NO_FIRST_FAR_ATT
				|| getSubType() == SUBTYPE_EYE) {
			FarPositionX = getX() + 20;
		} else {
			FarPositionX = getX() - CMath.getRandNumber(0, 20)
					* 240 / 100;
		}
	}

	/**
	 * A draw of 70 to 90 gives x 168 to 216; y is 107, 178 or 249 for a lane draw of 1, 2 or 3.
	 */
	private void setFarPosition() {
		mToPosition = POSITION_FAR;
		FarPositionX = CMath.getRandNumber(70, 90) * 240
				/ 100;
		FarPositionY = CMath.getRandNumber(1, 3) * 284 / 4
				+ 36;
	}

	/**
	 * Does nothing when boomStartTime2 is null; otherwise each slot whose boomAnid animation has
	 * finished is restarted at a new random offset.
	 */
	private void updateBossBoom(long gametime) {
		if (boomStartTime2 != null) {
			for (int i = 0; i < boomStartTime2.length; i++) {
				if (checkAniOver(boom02Pif, boomAnid, gametime,
						boomStartTime2[i])) {
					boomStartTime2[i] = gametime;
					setRandomBossBoomPos(gametime, i);
				}
			}
		}
	}

	public void setRandomBossBoomPos(long gametime, int i) {
		// The three-head boss spreads explosions from -10 to 80 horizontally instead of -50 to 50.
		if (getSubType() == SUBTYPE_BOSS_THREE_HEAD) {
			bossBoomDiffX[i] = CMath.getRandNumber(-10, 80);
			bossBoomDiffY[i] = CMath.getRandNumber(-40, 40);
		} else {
			bossBoomDiffX[i] = CMath.getRandNumber(-50, 50);
			bossBoomDiffY[i] = CMath.getRandNumber(-40, 40);
		}
	}

	public boolean checkAniOver(PWPifLifeAnimations anim, int anid,
			long gametime, long starttime) {
		// Elapsed time is cast to int, so it must fit in an int.
		return anim.animationIsOver(anid, (int) (gametime - starttime));
	}

	/**
	 * Fills free or null bullet slots one at a time, creating a GameBullet for a null slot, and
	 * gives each set-up method its volley index addCount. It returns after bulletnumber slots, or
	 * fewer if the pool runs out; a type without a case still uses up a slot count, and a
	 * bulletnumber of 0 or less still takes one slot.
	 */
	protected void callOfOpenFire(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine, int startx, int starty, int type,
			int bulletnumber) {
		GameActor[] bulletPool = GameEngine.getBulletPool();
		int addCount = 0;
		for (int i = 0; i < bulletPool.length; i++) {
			if (bulletPool[i] == null || !bulletPool[i].inUse()) {
				if (bulletPool[i] == null) {
					bulletPool[i] = new GameBullet();
				}
				switch (type) {
				// Type 19 positions the bullet after set-up, since callTailBullet does not take
				// coordinates.
				case 19:
					callTailBullet(gameEngine.enemyTailBulletPif, gameTime,
							gameEngine, bulletPool[i]);
					bulletPool[i].setX(startx);
					bulletPool[i].setY(starty);

					break;
				case 20:
					callBulletShortGun(gameEngine.enemy03BulletPif, gameTime,
							gameEngine, startx, starty, bulletPool[i], addCount);
					break;
				case 23:
					// Type 23 aims a speed-4 shot at the player through lineFire; its start
					// position is set afterwards.
					lineFire(gameEngine.enemy02BulletPif, gameTime,
							gameEngine, bulletPool[i], 4, 14);
					bulletPool[i].setX(startx);
					bulletPool[i].setY(starty);
					break;
				case 26:
					callBulletShortGun3(gameEngine.bossBullet01Pif, gameTime,
							gameEngine, startx, starty, bulletPool[i], addCount);
					((GameBullet) bulletPool[i]).mDamage = getFarattdamage1();
					break;
				case 16:
					callBulletBurnFire(gameTime, gameEngine, startx, starty,
							bulletPool[i], addCount);
					break;
				// Type 13 places itself, so startx and starty are ignored.
				case 13:
					callBulletBossThreeHeadNormal(gameTime, gameEngine,
							bulletPool[i]);
					break;
				case 31:
					callBulletBossSwords(gameEngine.bossSwordPif, gameTime,
							gameEngine, startx, starty, bulletPool[i], addCount);
					break;
				default:
					break;
				}
				addCount++;
				if (addCount > bulletnumber - 1) {
					return;
				}
			}
		}
	}

	/**
	 * Spawns a leftward shot at speed 5 to 10 with y drawn from 35 to 248 plus 36.
	 */
	private void callBulletBossThreeHeadNormal(long gameTime,
			GameEngine gameEngine, GameActor bulletPool) {
		bulletPool.setAnimation(gameEngine.bossBullet01Pif);
		bulletPool.init(gameTime, 3);
		bulletPool.setSubType(13);
		bulletPool.setVx(CMath.getRandNumber(5, 10) * -1);
		bulletPool.setX(CMath.getRandNumber(240,
				120));
		bulletPool
				.setY(CMath.getRandNumber(35,
						248)
						+ 36);
		bulletPool.setVy(0);
		((GameBullet) bulletPool).mDamage = getFarattdamage3();
	}

	/**
	 * Stationary burning bullet with vy 0 and far damage 4.
	 */
	private void callBulletStayBurn(long gameTime, GameEngine gameEngine,
			int startx, int starty, GameActor bulletPool) {
		bulletPool.setAnimation(gameEngine.bossFireLordPif);
		bulletPool.init(gameTime, 5);
		bulletPool.setSubType(18);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setVy(0);
		((GameBullet) bulletPool).mDamage = getFarattdamage4();
	}

	/**
	 * Seeks the player's position at spawn time via setGoalX and setGoalY; no damage is set here.
	 */
	private void callBulletBigBomb(long gameTime, GameEngine gameEngine,
			int startx, int starty, GameActor bulletPool) {
		bulletPool.setAnimation(gameEngine.bossBullet01Pif);
		bulletPool.init(gameTime, 4);
		bulletPool.setSubType(17);
		((GameBullet) bulletPool).setGoalX(gameEngine.getPlayer().getX());
		((GameBullet) bulletPool).setGoalY(gameEngine.getPlayer().getY());
		bulletPool.setVx(6);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setVy(0);
	}

	/**
	 * Each bullet's goal lane follows its volley index: addCount 0, 1 and 2 give goal y 107, 178
	 * and 249, so the three-bullet volley from STATUS_BOSS_ATT_2 covers three lanes.
	 */
	private void callBulletBurnFire(long gameTime, GameEngine gameEngine,
			int startx, int starty, GameActor bulletPool, int addCount) {
		bulletPool.setAnimation(gameEngine.bossBullet01Pif);
		bulletPool.init(gameTime, 2);
		bulletPool.setSubType(16);
		((GameBullet) bulletPool).setGoalX(CMath.getRandNumber(
				48, 90));
		((GameBullet) bulletPool).setGoalY((addCount + 1)
				* 284 / 4 + 36);
		bulletPool.setVx(CMath.getRandNumber(5,
				10));
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setVy(0);
		((GameBullet) bulletPool).mDamage = getFarattdamage1();
	}

	/**
	 * Three-way spread moving left at 2: index 0 up, 1 level and 2 down, with the vertical speed
	 * set raw from CMath.sin(15) times 2.
	 */
	private void callBulletShortGunVenom(long gametime, GameEngine gameEngine,
			int startx, int starty, GameActor bulletPool, int addCount) {
		bulletPool.setAnimation(gameEngine.bulletSpiderPif);
		bulletPool.setRenderContent(0, true, gametime);
		bulletPool.init(gametime, 6);
		bulletPool.setSubType(21);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		if (addCount == 0) {
			bulletPool.setRawVy(-(CMath.sin(15) * 2));
			bulletPool.setVx(-2);
		} else if (addCount == 1) {
			bulletPool.setVy(0);
			bulletPool.setVx(-2);
		} else if (addCount == 2) {
			bulletPool.setRawVy(CMath.sin(15) * 2);
			bulletPool.setVx(-2);

		}
		((GameBullet) bulletPool).mDamage = getFarattdamage1();
	}

	private void callBulletShootLine(long gametime, GameEngine gameEngine,
			int startx, int starty, GameActor bulletPool, int addCount) {
		boolean ret = false;
		bulletPool.setAnimation(gameEngine.enemy03BulletPif);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(34);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		// The first shot uses AimAngle exactly; the second adds a non-zero random multiple of 15
		// and remembers it; later shots need a non-zero multiple different from the remembered
		// one.
		int currentAngle = 0;
		switch (attCount) {
		case 0:
			currentAngle = AimAngle;
			break;
		case 1:
			int offAimAngle = 0;
			while (offAimAngle == 0) {
				offAimAngle = CMath.getRandNumber(-2, 2);
			}
			lastAimAngle = offAimAngle;
			currentAngle = AimAngle + offAimAngle * 15;
			break;
		default:
			offAimAngle = 0;
			while (!ret) {
				offAimAngle = CMath.getRandNumber(-2, 2);
				if (offAimAngle != 0 && offAimAngle != lastAimAngle) {
					ret = true;
				}
			}
			currentAngle = AimAngle + offAimAngle * 15;
			break;
		}
		// Bullet speed rises as life falls. Example with max life 300: life 90 gives 7, life 150
		// gives 5 and life 250 gives 2.
		int spd = 0;
		if (getLife() < getMaxlife() / 3) {
			spd = 7;
		} else if (getLife() < getMaxlife() * 2 / 3) {
			spd = 5;
		} else {
			spd = 2;
		}
		bulletPool.setRawVy(CMath.sin(currentAngle) * spd);
		bulletPool.setRawVx(CMath.cos(currentAngle) * spd);
		((GameBullet) bulletPool).mDamage = getFarattdamage1();
	}

	/**
	 * Bat bullet moving left at 2 and placed in state 3.
	 */
	private void callBulletBossBat(long gametime, GameEngine gameEngine,
			int startx, int starty, GameActor bulletPool, int addCount) {
		bulletPool.setAnimation(gameEngine.bossBulletBat);
		bulletPool.init(gametime, 8);
		bulletPool.setSubType(28);
		bulletPool.setState((byte) 3, gametime);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setVx(-2);
		((GameBullet) bulletPool).mDamage = getFarattdamage2();
	}

	/**
	 * Sword bullet moving left at 8 and placed in state 3.
	 */
	private void callBulletBossSword(long gametime, GameEngine gameEngine,
			int startx, int starty, GameActor bulletPool, int addCount) {
		bulletPool.setAnimation(gameEngine.bossKingPif);
		bulletPool.init(gametime, 9);
		bulletPool.setSubType(33);
		bulletPool.setState((byte) 3, gametime);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setVx(-8);
		bulletPool.setVy(0);
		((GameBullet) bulletPool).mDamage = getFarattdamage1();
	}

	private void callBulletBossBlaster(PWPifLifeAnimations anim,
			long gametime, GameEngine gameEngine, int startx, int starty,
			GameActor bulletPool, int addCount) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(25);
		bulletPool.setVx(-10);
		bulletPool.setVy(0);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		((GameBullet) bulletPool).mDamage = getFarattdamage2();
	}

	/**
	 * Same as the blaster shot but with animation 1.
	 */
	private void callBulletBossSwordEdge(PWPifLifeAnimations anim,
			long gametime, GameEngine gameEngine, int startx, int starty,
			GameActor bulletPool, int addCount) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(25);
		bulletPool.setVx(-10);
		bulletPool.setVy(0);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setRenderContent(1, true, gametime);
		((GameBullet) bulletPool).mDamage = getFarattdamage2();
	}

	private void callBulletBossSwords(PWPifLifeAnimations anim, long gametime,
			GameEngine gameEngine, int startx, int starty, GameActor bulletPool,
			int addCount) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(31);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		// one sword per 45 degree step, each with its own facing animation
		bulletPool.setRenderContent((addCount + 9 - 7) % 8 + 7, true, gametime);
		((GameBullet) bulletPool).vx = (CMath.cos(addCount * 45) * 13);
		((GameBullet) bulletPool).vy = (CMath.sin(addCount * 45) * 13);
		((GameBullet) bulletPool).mDamage = getFarattdamage1();
	}

	private void callBulletBossLaser(PWPifLifeAnimations anim, long gametime,
			GameEngine gameEngine, int startx, int starty, GameActor bulletPool,
			int addCount) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(27);
		bulletPool.setY(-28);
		bulletPool.setVx(0);
		bulletPool.setVy(4);
		// Columns are 70 apart and wrap modulo 240. Example: back x 200 with index 1 gives 270%240
		// = 30.
		int x = (BossHeadBackPosx + addCount * 70)
				% 240;
		bulletPool.setX(x);
		bulletPool.setRenderContent(5, true, gametime);
		((GameBullet) bulletPool).mDamage = getFarattdamage2();
	}

	/**
	 * Twelve-way ring by index at speed 6 on the axes and 4/2 diagonals, starting leftward and
	 * turning upward; indices above 11 keep the velocity init left. No damage is set here, so case
	 * 26 sets it after.
	 */
	private void callBulletShortGun3(PWPifLifeAnimations anim, long gametime,
			GameEngine gameEngine, int startx, int starty, GameActor bulletPool,
			int addCount) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(14);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		if (addCount == 0) {
			bulletPool.setVy(0);
			bulletPool.setVx(-6);
		} else if (addCount == 1) {
			bulletPool.setVy(-2);
			bulletPool.setVx(-4);
		} else if (addCount == 2) {
			bulletPool.setVy(-4);
			bulletPool.setVx(-2);
		} else if (addCount == 3) {
			bulletPool.setVy(-6);
			bulletPool.setVx(0);
		} else if (addCount == 4) {
			bulletPool.setVy(-4);
			bulletPool.setVx(2);
		} else if (addCount == 5) {
			bulletPool.setVy(-2);
			bulletPool.setVx(4);
		} else if (addCount == 6) {
			bulletPool.setVy(0);
			bulletPool.setVx(6);
		} else if (addCount == 7) {
			bulletPool.setVy(2);
			bulletPool.setVx(4);
		} else if (addCount == 8) {
			bulletPool.setVy(4);
			bulletPool.setVx(2);
		} else if (addCount == 9) {
			bulletPool.setVy(6);
			bulletPool.setVx(0);
		} else if (addCount == 10) {
			bulletPool.setVy(4);
			bulletPool.setVx(-2);
		} else if (addCount == 11) {
			bulletPool.setVy(2);
			bulletPool.setVx(-4);
		}
		bulletPool.setRenderContent(0, true, gametime);
	}

	/**
	 * Five-way leftward spread: indices 0 and 1 angle one way, 2 and 3 the other, and 4 flies
	 * straight at -6.
	 */
	private void callBulletShortGun(PWPifLifeAnimations anim, long gametime,
			GameEngine gameEngine, int startx, int starty, GameActor bulletPool,
			int addCount) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(14);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		if (addCount == 0) {
			bulletPool.setVy(-4);
			bulletPool.setVx(-2);
		} else if (addCount == 1) {
			bulletPool.setVy(-2);
			bulletPool.setVx(-4);
		} else if (addCount == 2) {
			bulletPool.setVy(4);
			bulletPool.setVx(-2);
		} else if (addCount == 3) {
			bulletPool.setVy(2);
			bulletPool.setVx(-4);
		} else if (addCount == 4) {
			bulletPool.setVy(0);
			bulletPool.setVx(-6);
		}
		bulletPool.setRenderContent(0, true, gametime);
		((GameBullet) bulletPool).mDamage = getFarattdamage1();
	}

	/**
	 * Bullets orbit this enemy: the related actor is set to this, start angles are 90 apart by
	 * index, and the radius is this enemy's type-0 rect height, so that rect must exist on the
	 * current frame.
	 */
	private void callBulletCycle(PWPifLifeAnimations anim, long gametime,
			GameEngine gameEngine, int startx, int starty, GameActor bulletPool,
			int addCount) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(30);
		bulletPool.setX(startx);
		bulletPool.setY(starty);
		bulletPool.setRenderContent(12, true, gametime);
		bulletPool.setRelatePlayer(this);
		((GameBullet) bulletPool).mStayTime = -1;
		((GameBullet) bulletPool).mCycleAngel = 0 + addCount * 90;
		ColRect selfRect = getColRect(gametime, 0);
		((GameBullet) bulletPool).mCycleRadius = selfRect.h;
		((GameBullet) bulletPool).mDamage = getFarattdamage2();
	}

	/**
	 * Stationary bullet; the caller sets its position.
	 */
	protected void callTailBullet(PWPifLifeAnimations anim, long gametime,
			GameEngine gameEngine, GameActor bulletPool) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(19);
		bulletPool.setVx(0);
		bulletPool.setVy(0);
		((GameBullet) bulletPool).mDamage = getFarattdamage2();
	}

	private void callSuperIceBullet(PWPifLifeAnimations anim, long gametime,
			GameEngine gameEngine, GameActor bulletPool) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(35);
		bulletPool.setVx(0);
		bulletPool.setVy(0);
		((GameBullet) bulletPool).mDamage = getFarattdamage2();
	}

	private void callBossTailBullet(PWPifLifeAnimations anim, long gametime,
			GameEngine gameEngine, GameActor bulletPool) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(19);
		bulletPool.setRenderContent(13, true, gametime);
		bulletPool.setVx(0);
		bulletPool.setVy(0);
		((GameBullet) bulletPool).mDamage = getFarattdamage2();
	}

	/**
	 * Aims at the player with a y offset that depends on attCount: 0 and any value above 2 use the
	 * player's y minus its rect height, 1 its y, and 2 its y plus that height. Speed is split
	 * across the axes as in suicidalAttbefore.
	 */
	protected void lineFire(PWPifLifeAnimations anim, long gametime,
			GameEngine gameEngine, GameActor bulletPool, int v, int bullettype) {
		bulletPool.setAnimation(anim);
		bulletPool.init(gametime, 1);
		bulletPool.setSubType(bullettype);
		int xDiff = gameEngine.getPlayer().getX() - getX();
		int yDiff;
		switch (attCount) {
		case 0:
			yDiff = gameEngine.getPlayer().getY()
					- gameEngine.getPlayer().getColRect(gametime, 0).h - getY();
			break;
		case 1:
			yDiff = gameEngine.getPlayer().getY() - getY();
			break;
		case 2:
			yDiff = gameEngine.getPlayer().getY()
					+ gameEngine.getPlayer().getColRect(gametime, 0).h - getY();
			break;
		default:
			yDiff = gameEngine.getPlayer().getY()
					- gameEngine.getPlayer().getColRect(gametime, 0).h - getY();
			break;
		}
		int absdifx = Math.abs(xDiff);
		int absdify = Math.abs(yDiff);
		int vx = v;
		int vy = v;

		if (absdify == 0 && absdifx == 0) {
			vx = v;
			vy = 0;
		} else if (absdify > absdifx) {
			vx = v * absdifx / absdify;
			vy = v;
		} else if (absdify < absdifx) {
			vx = v;
			vy = v * absdify / absdifx;
		} else {
			vx = v;
			vy = v;
		}

		bulletPool.setVx(xDiff > 0 ? vx : -vx);
		bulletPool.setVy(yDiff > 0 ? vy : -vy);
		((GameBullet) bulletPool).mDamage = getFarattdamage1();
	}

	public byte getMPosition() {
		return mPosition;
	}

	protected void setBeenAttacked(boolean isAttacked) {
		isBeenAttacked = isAttacked;
	}

	protected boolean isBeenAttacked() {
		return isBeenAttacked;
	}

	/**
	 * -1 until a position is reached; the selectors compare it with the POSITION constants.
	 */
	protected byte mPosition = -1;

	/**
	 * Starts at POSITION_FAR, so the boss selectors attack by position before their first rotation
	 * step.
	 */
	protected byte mToPosition = POSITION_FAR;

	/**
	 * Arms the once-per-window bullet latch used in the three-head attacks.
	 */
	protected boolean addBullet = true;

	protected boolean isBeenAttacked = false;
	protected boolean isInSupperAtt = false;
	protected boolean isBeatedBack = false;
	protected boolean isAddCycleBullet = false;
	protected boolean isAimed = false;

	/**
	 * Linear scan that applies every row whose type and level match, so a later duplicate
	 * overrides an earlier one; with no match the current stats stay. loadEnemyAttribute must have
	 * filled the table first.
	 */
	public void findAttribute(short idx, short lv) {
		// apply the attribute record matching this enemy type and level
		for (int i = 0; i < mEnemyAttribute.length; i++) {
			if (mEnemyAttribute[i][0] == idx && mEnemyAttribute[i][1] == lv) {
				setAttribute(mEnemyAttribute[i]);
			}
		}
	}

	/**
	 * Columns map to level, soul, HP bonus, MP bonus, four melee damages, four far damages, speed2
	 * and life; damages 2 to 4 are stored without their setters.
	 */
	public void setAttribute(short[] attributes) {
		lv = attributes[1];
		setBombsoul(attributes[2]);
		setBombHP(attributes[3]);
		setBombMP(attributes[4]);
		setAttdamage1(attributes[5]);
		attdamage2 = attributes[6];
		attdamage3 = attributes[7];
		attdamage4 = attributes[8];
		setFarattdamage1(attributes[9]);
		setFarattdamage2(attributes[10]);
		setFarattdamage3(attributes[11]);
		setFarattdamage4(attributes[12]);
		setSpeed2(attributes[13]);
		setLifeOfAtt(attributes[14]);
	}

	/**
	 * A life value of zero or less keeps the current life and maximum.
	 */
	private void setLifeOfAtt(short attributes) {
		if (attributes > 0) {
			setLife(attributes);
			setMaxlife(getLife());
		}
	}

	/**
	 * Damage getters fall back to 4 when the stored value is zero or negative.
	 */
	public int getAttdamage1() {
		return attdamage1 > 0 ? attdamage1 : 4;
	}

	public void setAttdamage1(int attdamage1) {
		this.attdamage1 = attdamage1;
	}

	public int getFarattdamage1() {
		return farattdamage1 > 0 ? farattdamage1 : 4;
	}

	public void setFarattdamage1(int farattdamage1) {
		this.farattdamage1 = farattdamage1;
	}

	public void setSpeed2(int speed2) {
		this.speed2 = speed2;
	}

	public int getFarattdamage2() {
		return farattdamage2 > 0 ? farattdamage2 : 4;
	}

	public void setFarattdamage2(int farattdamage2) {
		this.farattdamage2 = farattdamage2;
	}

	public int getFarattdamage3() {
		return farattdamage3 > 0 ? farattdamage3 : 4;
	}

	public void setFarattdamage3(int farattdamage3) {
		this.farattdamage3 = farattdamage3;
	}

	public int getFarattdamage4() {
		return farattdamage4 > 0 ? farattdamage4 : 4;
	}

	public void setFarattdamage4(int farattdamage4) {
		this.farattdamage4 = farattdamage4;
	}

	/**
	 * A positive soul value is granted in full only where the current level's
	 * CONSTANT.LEVEL_MAX_LEVEL entry is -1; other levels grant 1, and a value of zero or less
	 * grants nothing.
	 */
	public int getBombsoul() {
		int temp = 0;
		if (bombsoul > 0) {
			int gamelevel = MainCanvas.indexOfLevel;
			if (CONSTANT.LEVEL_MAX_LEVEL[gamelevel] == -1) {
				temp = bombsoul;
			} else {
				temp = 1;
			}
		} else {
			temp = 0;
		}
		return temp;
	}

	public void setBombsoul(int bombsoul) {
		this.bombsoul = bombsoul;
	}

	/**
	 * Negative bonuses read as 0.
	 */
	public int getBombHP() {
		return bombHP > 0 ? bombHP : 0;
	}

	public void setBombHP(int bombHP) {
		this.bombHP = bombHP;
	}

	public int getBombMP() {
		return bombMP > 0 ? bombMP : 0;
	}

	public void setBombMP(int bombMP) {
		this.bombMP = bombMP;
	}

	public int getDropID() {
		return dropID;
	}
}
