/*
 * Shared enemy logic for a game actor. loadEnemyAttribute reads a static attribute table once from
 * a byte array, and findAttribute later copies the row matching an enemy id and level into the
 * damage, drop, speed and life fields, so loading must come first. When an enemy finishes waiting,
 * selectAttackType routes on the subtype to a selector that either starts an attack state or sets
 * a target (mToPosition, FarPositionX/Y) and switches to STATUS_TRACE; boss selectors step through
 * a fixed cycle kept in lastAttStatus. processBossThreeHead is a per-frame state machine for one
 * boss whose head moves on its own through the BossHead fields. callOfOpenFire fills free slots of
 * the engine's shared bullet pool, and a helper sets each bullet's animation, motion and damage.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

import com.sollanex.dh.legend.j2me.graphics.ColRect;
import com.sollanex.dh.legend.j2me.graphics.PWPifLifeAnimations;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * 敌人的公共属性
 */
public class EnemyBase extends GameActor {
    /**
     * Each row of mEnemyAttribute holds this many shorts. findAttribute matches on columns 0 and
     * 1, and setAttribute reads columns 1 to 14.
     */
    public static final int ENEMY_ATTR_PARAMETER_COUNT = 15;
    /**
     * Written only by summonSword, with the sword enemy it spawns. selectAttackTypeBossKing
     * summons only while this is null, so a king gets one sword for as long as the field stays
     * set.
     */
    protected GameActor mKingsSword;
    /**
     * These three statics are shared by every enemy instance rather than kept per actor; this
     * class declares them but never writes them.
     */
    public static int mUILifePercent;
    public static byte mUILifeUpdateLevel;
    public static long mUIUpdateTime;
    /**
     * Values for mUILifeUpdateLevel.
     */
    public static final byte UI_UPDATE_LV_NORMAL = 0, UI_UPDATE_LV_DEAD = 1; //level control
    /**
     * isBeenAttacked steers the selectors toward a far or near position. isInSupperAtt freezes
     * processBossThreeHead and keeps restarting the wait timer. isAddCycleBullet gates
     * selectAttackTypeBossGeneral1.
     */
    protected boolean isBeenAttacked = false, isInSupperAtt = false, isBeatedBack = false, isAddCycleBullet = false, isAimed = false;
    protected boolean drawAlarm;
    /**
     * EndX/EndY serve both as the point reached in STATUS_INIT and as the exit point used by
     * processRetreat. dropID is a bit set built from the DROP_ID_* flags.
     */
    protected int StartX, StartY, EndX, EndY, dropID, speed, lv, BeatBackX, BeatBackY, BeatBackSpeed, causeOfDeath;
    protected int attdamage1, attdamage2, attdamage3, attdamage4;//攻击造成的伤害值
    protected int farattdamage1, farattdamage2, farattdamage3, farattdamage4, speed2;//攻击造成的伤害值
    protected int bombsoul, bombHP, bombMP;           //击败掉落的灵魂值
    /**
     * The selectors read attackCount to decide between attacking and moving, and reset it to 0
     * when they send the enemy to a new position; nothing in this class increments it.
     */
    protected int attackCount = 0; //攻击的次数
    public int hitDamage;
    /**
     * Milliseconds that processWaitBoss waits after mStayStartTime before choosing the next
     * action.
     */
    public long mWaitTime = 300L;
    boolean lineatt = false;
    /**
     * mPosition starts at -1, and this class only reads it, through getMPosition. mToPosition
     * starts at POSITION_FAR rather than -1, so the first call to a boss selector takes its attack
     * branch instead of advancing the cycle.
     */
    protected byte mPosition = -1, mToPosition = POSITION_FAR;
    public long mFarAttStayTime, mAlarmStayTime, mStayStartTime, mHurtStartTime;
    public static final byte POSITION_FAR = 0, POSITION_NEAR = 1, POSITION_FAR2 = 2, POSITION_FAR3 = 3;
    public static final byte STATUS_WAIT = 0, STATUS_TRACE = 1, STATUS_ATTACK = 2, STATUS_ATTACK_FAR = 3, STATUS_INIT = 4, STATUS_DEAD = 5, STATUS_IN_SUPER_ATT = 6, STATUS_EXPLODE = 7, STATUS_BOSS_ATT_1 = 8, STATUS_BOSS_ATT_2 = 9, STATUS_BOSS_ATT_3 = 10, STATUS_BOSS_ATT_4 = 11, STATUS_BOSS_THREE_HEAD_ATT_1_1 = 12, STATUS_BOSS_FIRE_LORD_ATT_3_1 = 13, STATUS_BOSS_FIRE_LORD_ATT_3_2 = 14, STATUS_RETREAT = 15, STATUS_HURT = 16, STATUS_SPIDER_HIT = 17, STATUS_BACK = 18, STATUS_ATTACK_FAR2 = 19, STATUS_SUMMON = 20, STATUS_BOSS_ATT_4_1 = 21, STATUS_BOSS_ATT_4_2 = 22, STATUS_BOSS_ATT_4_3 = 23;

    public static final int SUBTYPE_NORMAL = 0, SUBTYPE_MAGICIAN = 1, SUBTYPE_SUMMONER = 2, SUBTYPE_BOSS_FIRE_LORD = 3, SUBTYPE_BOSS_THREE_HEAD = 4, SUBTYPE_ROCK = 5, SUBTYPE_TWO_ROCK = 6, SUBTYPE_SPIDER = 7, SUBTYPE_HIT_RUN_SUBTYPE_MAGICIAN = 8, SUBTYPE_SPIDER_II = 11, SUBTYPE_CANE_UP = 9, SUBTYPE_CANE_BUTTOM = 10, SUBTYPE_CANNIBALPLANT = 12, SUBTYPE_FAR_ATT_NORMAL = 13, SUBTYPE_MAGICIAN_ATT_1 = 14, SUBTYPE_MAGICIAN_ATT_2 = 15, SUBTYPE_MAGICIAN_ATT_WHILE_RUN_1 = 16, SUBTYPE_MAGICIAN_ATT_WHILE_RUN_2 = 17, SUBTYPE_NORMAL_ATT_1 = 18, SUBTYPE_NORMAL_ATT_2 = 19, SUBTYPE_NORMAL_ATT_WHILE_RUN_1 = 20, SUBTYPE_NORMAL_ATT_WHILE_RUN_2 = 21, SUBTYPE_NORMAL_NO_FIRST_FAR_ATT = 22, SUBTYPE_GRIFFIN = 23,
            SUBTYPE_CORBIE = 24, SUBTYPE_DEMON = 25, SUBTYPE_BOSS_CYCLOPS = 26, SUBTYPE_FISHERMAN_SPRINT = 27, SUBTYPE_DEMON_II = 28, SUBTYPE_DEMON_3 = 29, SUBTYPE_DEMON_4 = 30, SUBTYPE_FIRE = 31, SUBTYPE_BOSS_DRACULA = 32, SUBTYPE_FAR_ATT_GRIFFIN = 33, SUBTYPE_GRIFFIN_NO_FIRST_FAR_ATT = 34, SUBTYPE_SKULL = 35, SUBTYPE_FAR_ATT_SKULL = 36, SUBTYPE_SKULL_NO_FIRST_FAR_ATT = 37, SUBTYPE_EYE = 38, SUBTYPE_BOSS_GENERAL = 39, SUBTYPE_EYE_ONLY_FAR = 40, SUBTYPE_EYE_ONLY_FAR2 = 41, SUBTYPE_BOSS_SWORD = 42,
            SUBTYPE_BOSS_KING = 43, SUBTYPE_BOSS_KINGS_SWORD = 44, SUBTYPE_BOSS_GENERAL1 = 45, SUBTYPE_BOSS_GENERAL2 = 46, SUBTYPE_SKULL_WALL = 47;
    public static final long TRACK_MIN_TIME = 2000, TRACK_MAX_TIME = 5000;
    /**
     * Filled once by loadEnemyAttribute and indexed [row][column], with rows in the order they
     * appear in the data.
     */
    public static short[][] mEnemyAttribute;//敌人的属性

    /**
     * AimAngle is the base direction for callBulletShootLine. lastAimAngle holds the offset step
     * from -2 to 2 picked on its second shot, not a full angle.
     */
    protected int AimAngle, lastAimAngle;
    public PWPifLifeAnimations bloodEffPif;
    public PWPifLifeAnimations bloodEff2Pif;
    public PWPifLifeAnimations boom02Pif;
    public PWPifLifeAnimations superAttEff;
    public static GameActor uiBoss;
    /**
     * boomAnid is the boom02Pif animation id that updateBossBoom checks for each explosion slot.
     */
    public int bloodAnid, boomAnid, bloodX, boomDiffX, boomDiffY, bloodY;
    public long boomStartTime, bloodStartTime, superAttEffStartTime;
    /**
     * Holds one start time per explosion slot, and null turns updateBossBoom off. bossBoomDiffX/Y
     * use the same index, so they must be at least as long as this array.
     */
    public long[] boomStartTime2;
    public int[] bossBoomDiffX, bossBoomDiffY;
    /**
     * Each flag is a single bit (1, 2, 4), so flags combine with OR and are tested with AND, as
     * addBonus does. DROP_ID_NULL means no drop.
     */
    public static int DROP_ID_NULL = 0, DROP_ID_P = 1 << 0, DROP_ID_S = 1 << 1, DROP_ID_WEAPON = 1 << 2;
    /**
     * Neck points placed between the head's home position and its current position.
     * processBossThreeHead divides by their length, so the arrays must be non-empty.
     */
    protected int BossNeckPosx[], BossNeckPosy[];
    /**
     * BossHeadPosx/y is the head position moved by moveToArea2, Goal is a snapshot of the player's
     * position, and Back is the head's home. The Dracula and Cyclops selectors also write
     * BossHeadGoalPosy with the boss's own Y.
     */
    protected int BossHeadPosx, BossHeadPosy, BossHeadGoalPosx, BossHeadGoalPosy, BossHeadBackPosx, BossHeadBackPosy;
    /**
     * Chooses the aim in lineFire and callBulletShootLine, is reset by the General1 and General2
     * selectors, and is compared against 5 by the sword selector.
     */
    protected int attCount = 0;
    protected int BossLaserAngel;
    protected int lastPos;
    protected byte lastAttStatus;
    protected int superAttType;
    protected short wayPointsStep;
    protected boolean isReachedGoal;
    boolean isFarAtted, isRetreat;
    protected int bossHurtTime;
    /**
     * Target of STATUS_TRACE, set by the selectors. setNearPosition changes only the X value.
     */
    protected int FarPositionX;
    protected int FarPositionY;
    /**
     * Parameters of the alarm wave computed in proInitAlarm.
     */
    protected int alarmOfSpeed, alarmOffset, alarmOfNumber;
    protected int aniPal;
    protected boolean addBullet = true;
    public boolean isEffC;
    protected boolean isDeadSelf;
    public int fireLordEggOffx, fireLordEggOffy;
    public static final long FIRELORD_EGG_DES = 20;
    public static final long LEVEL_UPDATE_TIME = 1000;

    /**
     * 读取敌人的属性表，只读取一次
     */
    public static void loadEnemyAttribute(byte[] data) {
        // The table is read only while it is still null, so later calls ignore their data
        // argument, even when it differs.
        if (mEnemyAttribute == null) {
            try {
                // DataInputStream reads big-endian shorts: first a row count, then 15 shorts per
                // row. For example, a count of 2 needs 2 + 2*15*2 = 62 bytes.
                ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, data.length);
                DataInputStream dis = new DataInputStream(bais);
                short length = dis.readShort();
                // The table is allocated before its rows are read. If reading stops partway, the
                // field is already non-null, the remaining rows stay null, and later calls will
                // not reload it.
                mEnemyAttribute = new short[length][];
                for (int i = 0; i < length; i++) {
                    mEnemyAttribute[i] = new short[ENEMY_ATTR_PARAMETER_COUNT];
                    for (int j = 0; j < ENEMY_ATTR_PARAMETER_COUNT; j++) {
                        mEnemyAttribute[i][j] = dis.readShort();
                    }
                }
            } catch (Exception e) {
                // The failure is only printed; the caller gets no return value or exception.
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化
     */
    @Override
    public void init(long gameTime, int theType) {

    }

    @Override
    public void beginNotify(long gametime, int projectType) {

    }

    @Override
    public void endNotify(long gametime, int projectType) {

    }

    /**
     * Adds the engine's frame time to mAlarmStayTime instead of using gameTime, and reports true
     * once the total passes 4000 ms. The total is not reset here, so once this returns true it
     * keeps returning true.
     */
    public boolean isDrawAlartOver(long gameTime) {
        mAlarmStayTime += MainCanvas.getGameEngine().getCurFrameTime();
        if (mAlarmStayTime > 4000L) {
            return true;
        }
        return false;
    }

    /**
     * Credits the player with getBombsoul(), which is either the full soul value or 1 depending on
     * the level table. It then clears the shared uiBoss whether or not this enemy is the one
     * stored there.
     */
    protected void bossDead(long gameTime) {
        MainCanvas.getGameEngine().getPlayer().increaseKilledEnemy(getBombsoul());//增加累计击杀数
        setInUse(false);
        uiBoss = null;
    }

    protected void proInitAlarm(long gameTime) {
        // Until drawAlarm is set, the start time follows gameTime, so elapsed time stays 0 and the
        // wave starts from its origin once the alarm begins.
        if (!drawAlarm) {
            mStayStartTime = gameTime;
        }
        // The int cast applies to the elapsed time before it is divided by alarmOfSpeed.
        // alarmOfNumber shifts the CMath.cos result left before CMath.F2I is applied.
        int movx = CMath.F2I(CMath.cos((int) (gameTime - mStayStartTime) / alarmOfSpeed) << alarmOfNumber);
        if (movx > 0) {
            alarmOffset = movx;
        } else {
            // Once the value is not positive, the wave is set to shift 2 and speed 1 with offset
            // 0, and these values stay for later frames.
            alarmOfNumber = 2;
            alarmOffset = 0;
            alarmOfSpeed = 1;
        }
    }

    /**
     * 随机在boss各处产生爆炸
     */
    protected void randomBossBoom(long gameTime) {
        updateBossBoom(gameTime);
    }

    public void processBossThreeHead(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
        // While a super attack is running, the whole state machine is frozen and no timer advances
        // here.
        if (isInSupperAtt) {
            return;
        }
        switch (getState()) {
            case STATUS_BOSS_ATT_1:
                // Start and goal are recomputed on every frame that has a type-0 rect, so the goal
                // ends up as the player's position on the last such frame.
                ColRect mRect = getColRect(gameTime, 0);
                if (mRect != null) {
                    ColRect mRect2 = getAnimation().GetColRect(8, 0, true, 0);
                    // Head position = actor position + offset of the current rect − offset of
                    // animation 8's rect at time 0. This places animation 8 at the head so that
                    // its rect lines up with the current one.
                    BossHeadPosx = getX() + mRect.x - mRect2.x;
                    BossHeadPosy = getY() + mRect.y - mRect2.y;
                    BossHeadGoalPosx = gameEngine.getPlayer().getX();
                    BossHeadGoalPosy = gameEngine.getPlayer().getY();
                    BossHeadBackPosx = BossHeadPosx;
                    BossHeadBackPosy = BossHeadPosy;
                    // Cleared so that STATUS_BOSS_THREE_HEAD_ATT_1_1 begins with the outward leg.
                    isReachedGoal = false;
                }
                if (isAnimationOver(gameTime)) {
                    setState(STATUS_BOSS_THREE_HEAD_ATT_1_1, gameTime);
                }
                break;
            case STATUS_BOSS_ATT_2:
                ColRect bulletRect = getColRect(gameTime, 1);
                // addBullet makes this an edge trigger: one volley fires when the type-1 rect
                // appears, and firing is re-armed only after the rect disappears.
                if (bulletRect != null) {
                    if (addBullet) {
                        // Type 16 with three bullets runs callBulletBurnFire for addCount 0, 1 and
                        // 2, which gives goal Y values 147, 258 and 369.
                        callOfOpenFire(gameTime, actorPool, gameEngine, getX() + bulletRect.x, getY() + bulletRect.y, 16, (int) 3);
                        addBullet = false;
                    }
                } else {
                    addBullet = true;
                }
                if (isAnimationOver(gameTime)) {
                    setState(STATUS_WAIT, gameTime);
                    // Restarting the timer makes processWaitBoss wait the full mWaitTime after the
                    // attack.
                    mStayStartTime = gameTime;
                }
                break;
            case STATUS_BOSS_ATT_3:
                // reduceLife is called on every frame the rects overlap, and the animation then
                // switches to 11 without looping. On frames with no overlap the player gets
                // beginNotify with 2 instead.
                if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0)) {
                    gameEngine.getPlayer().reduceLife(getFarattdamage2(), 6, getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
                    setRenderContent(11, false, gameTime);
                } else {
                    MainCanvas.getGameEngine().getPlayer().beginNotify(gameTime, 2);
                }
                if (isAnimationOver(gameTime)) {
                    // Sends the endNotify that pairs with the beginNotify calls made during this
                    // attack.
                    gameEngine.getPlayer().endNotify(gameTime, 2);
                    setState(STATUS_WAIT, gameTime);
                    mStayStartTime = gameTime;
                }
                break;

            case STATUS_BOSS_ATT_4:
                // Two phases: animation 6 plays once, then the cyclic animation 7 starts and the
                // player is notified. Animation 7 fires and also ends the attack.
                if (animID == 6 && isAnimationOver(gameTime)) {
                    setRenderContent(7, true, gameTime);
                    gameEngine.getPlayer().beginNotify(gameTime, 2);
                } else if (animID == 7) {
                    ColRect bulletRect2 = getColRect(gameTime, 1);
                    if (bulletRect2 != null) {
                        if (addBullet) {
                            // Type 13 with one bullet runs callBulletBossThreeHeadNormal, which
                            // picks its own position, so the 0, 0 start is not used.
                            callOfOpenFire(gameTime, actorPool, gameEngine, 0, 0, 13, (int) 1);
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
            case STATUS_BOSS_THREE_HEAD_ATT_1_1:
                // Three legs: out toward the goal at 20 per step, back to home at 10 per step,
                // then animation 10 plays before STATUS_WAIT.
                if (isReachedGoal) {
                    if (animID == 10) {
                        if (isAnimationOver(gameTime)) {
                            setState(STATUS_WAIT, gameTime);
                            mStayStartTime = gameTime;
                        }
                    } else {
                        // When the head reaches home, the non-looping animation 10 starts, and
                        // later frames take the animID == 10 branch.
                        if (moveToArea2(BossHeadBackPosx, BossHeadBackPosy, 10, 0, 0)) {
                            setRenderContent(10, false, gameTime);
                        }
                    }
                } else {
                    if (moveToArea2(BossHeadGoalPosx, BossHeadGoalPosy, 20, 0, 0)) {
                        isReachedGoal = true;
                    }
                }
                // Neck points are spaced evenly from home toward the head using integer steps.
                // With the head 100 to the right and 4 points, difx is 25, giving offsets 0, 25,
                // 50 and 75, so the last point stops one step short of the head.
                int difx = (BossHeadPosx - BossHeadBackPosx) / BossNeckPosx.length;
                int dify = (BossHeadPosy - BossHeadBackPosy) / BossNeckPosy.length;
                for (int i = 0; i < (int) BossNeckPosx.length; i++) {
                    BossNeckPosx[i] = BossHeadBackPosx + i * difx;
                    BossNeckPosy[i] = BossHeadBackPosy + i * dify;
                }
                // IsCollision2 places animation 8's rect at the head, so only the moving head
                // deals attdamage1, on every frame it overlaps the player.
                if (IsCollision2(gameTime, gameEngine.getPlayer(), 3, 0, 8)) {
                    gameEngine.getPlayer().reduceLife(getAttdamage1(), 7, getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
                }
                break;
            case STATUS_WAIT:
                processWaitBoss(gameTime, gameEngine);
                break;
            case STATUS_INIT:
                // After reaching EndX/EndY, drawAlarm turns on and isDrawAlartOver starts adding
                // up frame time; once more than 4000 ms has been added, the boss enters
                // STATUS_WAIT.
                if (moveToPos(EndX, EndY, speed, gameTime, false)) {
                    if (isDrawAlartOver(gameTime)) {
                        setState(STATUS_WAIT, gameTime);
                        mStayStartTime = gameTime;
                    }
                    drawAlarm = true;
                }
                // Runs on every STATUS_INIT frame, including before arrival, while drawAlarm is
                // false and the start time still tracks gameTime.
                proInitAlarm(gameTime);
                break;
            case STATUS_DEAD:
                // For 5000 ms after entering STATUS_DEAD the explosion slots keep cycling; after
                // that, bossDead credits the kill.
                if (gameTime - stateStartTime > 5000L) {
                    bossDead(gameTime);
                    setInUse(false);
                } else {
                    randomBossBoom(gameTime);
                }
                break;
            case STATUS_EXPLODE:
                if (isAnimationOver(gameTime)) {
                    setInUse(false);
                }
                break;
            case STATUS_RETREAT:
                processRetreat(gameTime, gameEngine);
                break;
            case STATUS_HURT:
                if (isAnimationOver(gameTime)) {
                    // The hit flag is cleared, but mStayStartTime is not reset, so the wait is
                    // measured from its last reset.
                    setBeenAttacked(false);
                    setState(STATUS_WAIT, gameTime);
                }
                break;
        }
    }

    protected void addBonus(long gameTime, ColRect rect) {
        // A bonus is made only when the P bit is set. For a rect of w 40, h 30, it is placed at
        // x+20, y−15, so rect must be non-null.
        if ((getDropID() & DROP_ID_P) != 0) {
            GameBonus bonus = (GameBonus) getABonus();
            bonus.init(gameTime, 0);
            bonus.setX(getX() + (rect.w >> 1));
            bonus.setY(getY() - (rect.h >> 1));
        }
    }

    protected void changeFrontage(long gameTime) {
        // Picks the facing animation from movement since the last position: a smaller X gives 1, a
        // larger X gives 2, and an unchanged X keeps the current one. The animID check stops
        // setRenderContent from being called again for the same animation.
        if (getX() < getLastX() && animID != 1) {
            setRenderContent(1, true, gameTime);
        } else if (getX() > getLastX() && animID != 2) {
            setRenderContent(2, true, gameTime);
        }
    }

    public ColRect getColRect2(long gameTime, int type, int anid) {
        // Elapsed time is counted from stateStartTime, so the frame follows the current state even
        // when anid is not the playing animation.
        return getAnimation().GetColRect(anid, gameTime - stateStartTime, animCyclic, type);
    }

    public boolean IsCollision2(long gameTime, GameActor other, int typeSelf, int typeOther, int anid) {
        final ColRect cr1 = new ColRect();
        final ColRect cr2 = new ColRect();

        // The self rect is anchored at the head position instead of at getX/getY, so only the
        // separately moved head can collide.
        cr1.Copy(BossHeadPosx, BossHeadPosy, getColRect2(gameTime, typeSelf, anid));
        cr2.Copy(other.getX(), other.getY(), other.getColRect(gameTime, typeOther));

        return ColRect.RectIntersect(cr1, cr2);
    }

    protected boolean moveToPos(int endx, int endy, int v, long gameTime, boolean nooutscreen) {
        // Uses a zero-size area, so arrival means reaching exactly endx, endy.
        return moveToArea(endx, endy, v, 0, 0, true, gameTime, nooutscreen);
    }

    /**
     * Moves the head by one step and returns true only if the head was already inside the box when
     * called. A step that lands on the target returns false, and the next call returns true.
     */
    protected boolean moveToArea2(int endx, int endy, int v, int areaw, int areah) {
        boolean ret = false;
        // The box is inclusive on both edges; with areaw and areah at 0 it shrinks to the single
        // point endx, endy.
        if (endx <= BossHeadPosx && endx + areaw >= BossHeadPosx && endy <= BossHeadPosy && endy + areah >= BossHeadPosy) {
            ret = true;
        } else {
            int xDiff = endx - BossHeadPosx;
            int yDiff = endy - BossHeadPosy;
            int vx, vy;
            //get v
            final int absdifx = Math.abs(xDiff);
            final int absdify = Math.abs(yDiff);
            // The longer axis gets the full v and the other is scaled down with integer division.
            // Head (0,0), goal (40,10), v 20: step to (20,5); then both gaps fit in one step and
            // snap to (40,10); the third call returns true.
            if (absdify > absdifx) {
                vx = v * absdifx / absdify;
                vy = v;
            } else {
                vx = v;
                vy = v * absdify / absdifx;
            }
            // When areaw and areah are not negative, two zero gaps already pass the box test
            // above, so the division never sees 0/0 in that case.
            if (yDiff == 0 && xDiff == 0) {
                ret = true;
            } else {
                if (yDiff != 0) {
                    // Within one step of the target, the coordinate snaps to it instead of
                    // overshooting.
                    if (Math.abs(yDiff) <= vy) {
                        BossHeadPosy = endy;
                    } else {
                        BossHeadPosy += yDiff > 0 ? vy : -vy;
                    }
                }
                if (xDiff != 0) {
                    if (Math.abs(xDiff) <= vx) {
                        BossHeadPosx = endx;
                    } else {
                        BossHeadPosx += xDiff > 0 ? vx : -vx;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void process(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
    }
    @Override
    public void reduceLife(int reducePoint, int type, ColRect rc, long gametime) {}

    private void processWaitBoss(long gameTime, GameEngine gameEngine) {
        // During a super attack the timer restarts every frame, so the next action comes mWaitTime
        // after the super attack ends.
        if (isInSupperAtt) {
            mStayStartTime = gameTime;
        }
        // For example, mStayStartTime 1000 and gameTime 1301 give 301 > 300, so the enemy acts.
        if (gameTime - mStayStartTime > mWaitTime) {
            if (isRetreat) {
                setState(STATUS_RETREAT, gameTime);
            } else {
                selectAttackType(gameTime);
            }
        }
    }

    protected void processRetreat(long gameTime, GameEngine gameEngine) {
        // Faces the way it moves and takes itself out of play once moveToPos reports that it has
        // reached EndX/EndY.
        changeFrontage(gameTime);
        if (moveToPos(EndX, EndY, speed, gameTime, false)) {
            setInUse(false);
        }
    }

    private void summonSword(long gameTime, GameEngine gameEngine, GameActor[] actorpool) {
        // Uses the first slot that is null or not in use and stops after one. If every slot is
        // busy, mKingsSword stays null and the next selection tries again.
        for (int i = 0; i < actorpool.length; i++) {
            if (actorpool[i] == null || !actorpool[i].inUse()) {
                if (actorpool[i] == null) {
                    actorpool[i] = new Enemy();
                }
                // The slot is cast to Enemy, so a free slot holding another kind of actor would
                // throw ClassCastException.
                Enemy enemy = (Enemy) actorpool[i];
                enemy.setAnimation(gameEngine.bossSwordPif);
                enemy.setSubType(Enemy.SUBTYPE_BOSS_KINGS_SWORD);
                enemy.init(gameTime, 1);
                enemy.setState(STATUS_BOSS_ATT_3, gameTime);
                // Setting lastAttStatus to STATUS_BOSS_ATT_3 makes the sword's own
                // selectAttackTypeBossSword start in its dash branch.
                enemy.lastAttStatus = STATUS_BOSS_ATT_3;
                enemy.setX(getX());
                enemy.setY(getY());
                enemy.speed = speed;
                enemy.lv = lv;
                // Looks up attribute row id 24 at the king's level, so the table must already be
                // loaded.
                enemy.findAttribute((short) 24, (short) enemy.lv);
                mKingsSword = enemy;
                break;
            }
        }
    }

    protected void selectAttackType(long gameTime) {
        // Subtypes not listed here, such as SUBTYPE_SUMMONER, SUBTYPE_SPIDER or
        // SUBTYPE_FISHERMAN_SPRINT, fall through and leave the state unchanged.
        switch (getSubType()) {
            case SUBTYPE_NORMAL_NO_FIRST_FAR_ATT:
            case SUBTYPE_NORMAL_ATT_WHILE_RUN_1:
            case SUBTYPE_NORMAL_ATT_WHILE_RUN_2:
            case SUBTYPE_GRIFFIN_NO_FIRST_FAR_ATT:
            case SUBTYPE_SKULL_NO_FIRST_FAR_ATT:
            case SUBTYPE_EYE:
            case SUBTYPE_NORMAL:
            case SUBTYPE_GRIFFIN:
            case SUBTYPE_SKULL:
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
            case SUBTYPE_DEMON_II:
                selectAttackTypeDemon2(gameTime);
                break;
            case SUBTYPE_DEMON_3:
                selectAttackTypeDemon3(gameTime);
                break;
            case SUBTYPE_CORBIE:
            case SUBTYPE_DEMON:
                selectAttackTypeCorbie(gameTime);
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
        }
    }

    private void selectAttackTypeBossDracula(long gameTime) {
        // Boss selectors work in two phases. With no target pending (mToPosition == -1), they
        // advance the cycle from lastAttStatus, set a target and trace to it; otherwise they start
        // the attack that matches mPosition. If lastAttStatus matches no branch, for example 0 at
        // first, only the switch to STATUS_TRACE happens.
        if (mToPosition == -1) {
            if (lastAttStatus == STATUS_BOSS_ATT_3) {
                mToPosition = POSITION_NEAR;
                lastAttStatus = STATUS_BOSS_ATT_1;
            } else if (lastAttStatus == STATUS_BOSS_ATT_1) {
                mToPosition = POSITION_FAR;
                FarPositionX = 224;
                // Multiplication and division come before the addition. With Y 100 and a draw of
                // 2: 100 + 36 + 222 = 358, and 358 % 444 = 358. With a draw of 3: 469 % 444 = 25.
                FarPositionY = (getY() + 36 + CMath.getRandNumber(1, 3) * 444 / 4) % 444;
                BossHeadGoalPosy = getY();
                lastAttStatus = STATUS_BOSS_ATT_2;
            } else if (lastAttStatus == STATUS_BOSS_ATT_2) {
                mToPosition = -1;
                // STATUS_BOSS_ATT_4 starts on the spot with no movement, and mToPosition stays -1
                // so the next selection advances the cycle again.
                setState(STATUS_BOSS_ATT_4, gameTime);
                lastAttStatus = STATUS_BOSS_ATT_4;
                return;
            } else if (lastAttStatus == STATUS_BOSS_ATT_4) {
                mToPosition = POSITION_FAR3;
                // For example, a draw of 88 gives 88*320/100 = 281.
                FarPositionX = CMath.getRandNumber(85, 90) * 320 / 100 + 0;
                FarPositionY = 258;
                lastAttStatus = STATUS_BOSS_ATT_3;
            }
            setState(STATUS_TRACE, gameTime);
        } else {
            // Positions with no branch here, such as POSITION_FAR2 or -1, start nothing, and the
            // state stays as it was.
            if (getMPosition() == POSITION_NEAR) {
                setState(STATUS_BOSS_ATT_1, gameTime);
            } else if (getMPosition() == POSITION_FAR) {
                setState(STATUS_BOSS_ATT_2, gameTime);
            } else if (getMPosition() == POSITION_FAR3) {
                setState(STATUS_BOSS_ATT_3, gameTime);
            }
        }
    }

    private void selectAttackTypeBossCyclops(long gameTime) {
        // Cycle: STATUS_BOSS_ATT_4 → near, then ATT_1 → far, ATT_2 → far2, ATT_3 → far3. The else
        // branch below maps any other position, including -1, to STATUS_BOSS_ATT_4.
        if (mToPosition == -1) {
            if (lastAttStatus == STATUS_BOSS_ATT_4) {
                mToPosition = POSITION_NEAR;
                lastAttStatus = STATUS_BOSS_ATT_1;
            } else if (lastAttStatus == STATUS_BOSS_ATT_1) {
                mToPosition = POSITION_FAR;
                // For example, a draw of 85 gives 272.
                FarPositionX = CMath.getRandNumber(80, 90) * 320 / 100;
                FarPositionY = (getY() + 36 + CMath.getRandNumber(1, 3) * 444 / 4) % 444;
                BossHeadGoalPosy = getY();
                lastAttStatus = STATUS_BOSS_ATT_2;
            } else if (lastAttStatus == STATUS_BOSS_ATT_2) {
                mToPosition = POSITION_FAR2;
                FarPositionX = CMath.getRandNumber(80, 90) * 320 / 100;
                FarPositionY = (getY() + 36 + CMath.getRandNumber(1, 3) * 444 / 4) % 444;
                lastAttStatus = STATUS_BOSS_ATT_3;
            } else if (lastAttStatus == STATUS_BOSS_ATT_3) {
                mToPosition = POSITION_FAR3;
                FarPositionX = CMath.getRandNumber(80, 90) * 320 / 100;
                FarPositionY = (getY() + 36 + CMath.getRandNumber(1, 3) * 444 / 4) % 444;
                lastAttStatus = STATUS_BOSS_ATT_4;
            }
            setState(STATUS_TRACE, gameTime);
        } else {
            if (getMPosition() == POSITION_NEAR) {
                setState(STATUS_BOSS_ATT_1, gameTime);
            } else if (getMPosition() == POSITION_FAR) {
                setState(STATUS_BOSS_ATT_2, gameTime);
            } else if (getMPosition() == POSITION_FAR2) {
                setState(STATUS_BOSS_ATT_3, gameTime);
            } else {
                setState(STATUS_BOSS_ATT_4, gameTime);
            }
        }
    }

    private void selectAttackTypeBossKing(long gameTime) {
        // Integer division: with maxlife 900, a life of 300 or less calls for the sword.
        if (getLife() <= getMaxlife() / 3) {
            if (mKingsSword == null) {
                GameEngine gameEngine = MainCanvas.getGameEngine();
                GameActor[] actorPool = GameEngine.actorPool;
                summonSword(gameTime, gameEngine, actorPool);
            }
        }
        if (mToPosition == -1) {
            // Cycle: ATT_3 → near (attack 4), ATT_4 → far (attack 1), ATT_1 → far2 (attack 2),
            // ATT_2 → far3 (attack 3).
            if (lastAttStatus == STATUS_BOSS_ATT_3) {
                mToPosition = POSITION_NEAR;
                lastAttStatus = STATUS_BOSS_ATT_4;
            } else if (lastAttStatus == STATUS_BOSS_ATT_4) {
                mToPosition = POSITION_FAR;
                FarPositionX = CMath.getRandNumber(50, 90) * 320 / 100;
                // For example, a draw of 5 gives 2220/100 = 22, plus 36 = 58.
                FarPositionY = CMath.getRandNumber(5, 90) * 444 / 100 + 36;
                lastAttStatus = STATUS_BOSS_ATT_1;
            } else if (lastAttStatus == STATUS_BOSS_ATT_1) {
                mToPosition = POSITION_FAR2;
                FarPositionX = CMath.getRandNumber(50, 90) * 320 / 100;
                FarPositionY = CMath.getRandNumber(5, 90) * 444 / 100 + 36;
                lastAttStatus = STATUS_BOSS_ATT_2;
            } else if (lastAttStatus == STATUS_BOSS_ATT_2) {
                mToPosition = POSITION_FAR3;
                FarPositionX = CMath.getRandNumber(50, 90) * 320 / 100;
                FarPositionY = CMath.getRandNumber(5, 90) * 444 / 100 + 36;
                lastAttStatus = STATUS_BOSS_ATT_3;
            }
            setState(STATUS_TRACE, gameTime);
        } else {
            if (getMPosition() == POSITION_NEAR) {
                setState(STATUS_BOSS_ATT_4, gameTime);
            } else if (getMPosition() == POSITION_FAR) {
                setState(STATUS_BOSS_ATT_1, gameTime);
            } else if (getMPosition() == POSITION_FAR2) {
                setState(STATUS_BOSS_ATT_2, gameTime);
            } else {
                setState(STATUS_BOSS_ATT_3, gameTime);
            }
        }
    }

    private void selectAttackTypeBossGeneral(long gameTime) {
        // Cycle: ATT_3 → near, ATT_1 → far, ATT_2 → far2 at the fixed Y 258. Positions other than
        // those three start nothing.
        if (mToPosition == -1) {
            if (lastAttStatus == STATUS_BOSS_ATT_3) {
                mToPosition = POSITION_NEAR;
                lastAttStatus = STATUS_BOSS_ATT_1;
            } else if (lastAttStatus == STATUS_BOSS_ATT_1) {
                mToPosition = POSITION_FAR;
                FarPositionX = CMath.getRandNumber(80, 90) * 320 / 100;
                FarPositionY = (getY() + 36 + CMath.getRandNumber(1, 3) * 444 / 4) % 444;
                lastAttStatus = STATUS_BOSS_ATT_2;
            } else if (lastAttStatus == STATUS_BOSS_ATT_2) {
                mToPosition = POSITION_FAR2;
                FarPositionX = CMath.getRandNumber(85, 90) * 320 / 100 + 0;
                FarPositionY = 258;
                lastAttStatus = STATUS_BOSS_ATT_3;
            }
            setState(STATUS_TRACE, gameTime);
        } else {
            if (getMPosition() == POSITION_NEAR) {
                setState(STATUS_BOSS_ATT_1, gameTime);
            } else if (getMPosition() == POSITION_FAR) {
                setState(STATUS_BOSS_ATT_2, gameTime);
            } else if (getMPosition() == POSITION_FAR2) {
                setState(STATUS_BOSS_ATT_3, gameTime);
            }
        }
    }

    private void selectAttackTypeBossGeneral1(long gameTime) {
        // Every selection goes to STATUS_BOSS_THREE_HEAD_ATT_1_1 until isAddCycleBullet becomes
        // true, and this method never sets it.
        if (!isAddCycleBullet) {
            setState(STATUS_BOSS_THREE_HEAD_ATT_1_1, gameTime);
        } else {
            if (mToPosition == -1) {
                if (lastAttStatus == STATUS_BOSS_ATT_4) {
                    mToPosition = POSITION_NEAR;
                    FarPositionX = 288;
                    // Draws of 1, 2 and 3 give Y values 147, 258 and 369.
                    FarPositionY = CMath.getRandNumber(1, 3) * 111 + 36;
                    attCount = 0;
                    lastAttStatus = STATUS_BOSS_ATT_1;
                } else if (lastAttStatus == STATUS_BOSS_ATT_1) {
                    mToPosition = POSITION_FAR;
                    FarPositionX = 400;
                    FarPositionY = getY();
                    isFarAtted = false;
                    lastAttStatus = STATUS_BOSS_ATT_2;
                } else if (lastAttStatus == STATUS_BOSS_ATT_2) {
                    mToPosition = POSITION_FAR2;
                    FarPositionX = 288;
                    FarPositionY = CMath.getRandNumber(1, 3) * 111 + 36;
                    attCount = 0;
                    lastAttStatus = STATUS_BOSS_ATT_3;
                } else if (lastAttStatus == STATUS_BOSS_ATT_3) {
                    mToPosition = POSITION_FAR3;
                    FarPositionX = 400;
                    FarPositionY = getY();
                    attCount = 0;
                    lastAttStatus = STATUS_BOSS_ATT_4;
                }
                setState(STATUS_TRACE, gameTime);
            } else {
                if (getMPosition() == POSITION_NEAR) {
                    setState(STATUS_BOSS_ATT_1, gameTime);
                } else if (getMPosition() == POSITION_FAR) {
                    setState(STATUS_BOSS_ATT_2, gameTime);
                } else if (getMPosition() == POSITION_FAR2) {
                    setState(STATUS_BOSS_ATT_3, gameTime);
                } else if (getMPosition() == POSITION_FAR3) {
                    // The wait timer is restarted before STATUS_BOSS_ATT_4 begins.
                    mStayStartTime = gameTime;

                    setState(STATUS_BOSS_ATT_4, gameTime);
                }
            }
        }
    }

    private void selectAttackTypeBossGeneral2(long gameTime) {
        int toPos = -1;
        boolean ret = true;
        // The cycle ATT_3 → ATT_1 → ATT_2 → ATT_3 moves through near, far and far2, but the target
        // point below comes from the random table entry, not from the branch taken.
        if (mToPosition == -1) {
            if (lastAttStatus == STATUS_BOSS_ATT_3) {
                mToPosition = POSITION_NEAR;
                attCount = 0;
                lastAttStatus = STATUS_BOSS_ATT_1;
            } else if (lastAttStatus == STATUS_BOSS_ATT_1) {
                mToPosition = POSITION_FAR;
                attCount = 0;
                lastAttStatus = STATUS_BOSS_ATT_2;
            } else if (lastAttStatus == STATUS_BOSS_ATT_2) {
                mToPosition = POSITION_FAR2;
                attCount = 0;
                lastAttStatus = STATUS_BOSS_ATT_3;
            }
            // Redraws until the index differs from lastPos, which starts at 0. A draw above 4
            // picks from index 2 upward; otherwise the index comes from 0..2.
            while (ret) {
                final int rand = CMath.getRandNumber(0, 10);
                if (rand > 4) {
                    toPos = CMath.getRandNumber(2, CONSTANT.BOSS_GENERAL_POS.length - 1);
                } else {
                    toPos = CMath.getRandNumber(0, 2);
                }
                if (toPos != lastPos) {
                    lastPos = toPos;
                    ret = false;
                }
            }
            // Table entries are percentages. An entry of {50, 25} gives X 160 and Y 111 + 36 =
            // 147.
            FarPositionX = CONSTANT.BOSS_GENERAL_POS[toPos][0] * 320 / 100 + 0;
            FarPositionY = CONSTANT.BOSS_GENERAL_POS[toPos][1] * 444 / 100 + 36;
            setState(STATUS_TRACE, gameTime);
        } else {
            // POSITION_NEAR and POSITION_FAR both start STATUS_BOSS_ATT_1.
            if (getMPosition() == POSITION_NEAR) {
                setState(STATUS_BOSS_ATT_1, gameTime);
            } else if (getMPosition() == POSITION_FAR) {
                setState(STATUS_BOSS_ATT_1, gameTime);
            } else if (getMPosition() == POSITION_FAR2) {
                setState(STATUS_BOSS_ATT_2, gameTime);
            }
        }
    }

    private void selectAttackTypeBossSword(long gameTime) {
        // Cycle: ATT_2 → move to (160, 222); arriving there starts attack 1; ATT_1 → attack 3 on
        // the spot; ATT_3 → repeated dashes.
        if (mToPosition == -1) {
            if (lastAttStatus == STATUS_BOSS_ATT_2) {
                mToPosition = POSITION_FAR;
                FarPositionX = 160;
                FarPositionY = 222;
                lastAttStatus = STATUS_BOSS_ATT_1;
                setState(STATUS_TRACE, gameTime);
            } else if (lastAttStatus == STATUS_BOSS_ATT_3) {
                // While lastAttStatus stays ATT_3, each selection aims at the player again and
                // dashes. Once attCount exceeds 5, it resets and waits with lastAttStatus ATT_2,
                // so the next selection moves back to (160, 222).
                if (attCount > 5) {
                    lastAttStatus = STATUS_BOSS_ATT_2;
                    mToPosition = -1;
                    setState(STATUS_WAIT, gameTime);
                    attCount = 0;
                } else {
                    suicidalAttbefore();
                    setState(STATUS_BOSS_ATT_2, gameTime);
                }
            } else if (lastAttStatus == STATUS_BOSS_ATT_1) {
                lastAttStatus = STATUS_BOSS_ATT_3;
                mToPosition = -1;
                setState(STATUS_BOSS_ATT_3, gameTime);
            }
        } else {
            if (getMPosition() == POSITION_FAR) {
                setState(STATUS_BOSS_ATT_1, gameTime);
            }
        }
    }

    protected void selectAttackTypeBossFireLord(long gameTime) {
        // Same shape as the other bosses, but the Y formula has no +36: with Y 300 and a draw of
        // 2, 300 + 222 = 522, and 522 % 444 = 78.
        if (mToPosition == -1) {
            if (lastAttStatus == STATUS_BOSS_ATT_3) {
                mToPosition = POSITION_FAR;
                FarPositionX = CMath.getRandNumber(80, 90) * 320 / 100;
                FarPositionY = (getY() + CMath.getRandNumber(1, 3) * 444 / 4) % 444;
                lastAttStatus = STATUS_BOSS_ATT_1;
            } else if (lastAttStatus == STATUS_BOSS_ATT_1) {
                mToPosition = POSITION_NEAR;
                lastAttStatus = STATUS_BOSS_ATT_2;
            } else if (lastAttStatus == STATUS_BOSS_ATT_2) {
                mToPosition = POSITION_FAR2;
                FarPositionX = CMath.getRandNumber(80, 90) * 320 / 100;
                FarPositionY = (getY() + CMath.getRandNumber(1, 3) * 444 / 4) % 444;
                lastAttStatus = STATUS_BOSS_ATT_3;
            }
            setState(STATUS_TRACE, gameTime);
        } else {
            if (getMPosition() == POSITION_FAR) {
                setState(STATUS_BOSS_ATT_1, gameTime);
            } else if (getMPosition() == POSITION_NEAR) {
                setState(STATUS_BOSS_ATT_2, gameTime);
            } else {
                setState(STATUS_BOSS_ATT_3, gameTime);
            }
        }
    }

    private void selectAttackTypeBossThreeHead(long gameTime) {
        // Rotates ATT_1 → ATT_3 → ATT_2 → ATT_1 with no movement. With lastAttStatus still 0, no
        // branch matches and the boss stays in STATUS_WAIT.
        if (lastAttStatus == STATUS_BOSS_ATT_3) {
            setState(STATUS_BOSS_ATT_2, gameTime);
            lastAttStatus = STATUS_BOSS_ATT_2;
        } else if (lastAttStatus == STATUS_BOSS_ATT_1) {
            setState(STATUS_BOSS_ATT_3, gameTime);
            lastAttStatus = STATUS_BOSS_ATT_3;
        } else if (lastAttStatus == STATUS_BOSS_ATT_2) {
            setState(STATUS_BOSS_ATT_1, gameTime);
            lastAttStatus = STATUS_BOSS_ATT_1;
        }
    }

    private void selectAttackTypeMagicain(long gameTime) {
        // Order of checks: a hit sends the enemy far and clears the flag; 5 or more attacks send
        // it near; 2 to 4 attacks usually mean another attack; otherwise it attacks unless a draw
        // of 10 or less sends it near.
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
        // A draw above 5 chooses STATUS_ATTACK_FAR2, and anything else chooses STATUS_ATTACK_FAR.
        if (CMath.getRandNumber(0, 10) > 5) {
            setState(STATUS_ATTACK_FAR2, gameTime);
        } else {
            setState(STATUS_ATTACK_FAR, gameTime);
        }
    }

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
        // Follows the same ladder as selectAttackTypeMagicain1, but only while the related actor
        // exists and is in use; otherwise the enemy enters STATUS_SUMMON.
        if (isBeenAttacked()) {
            setFarPosition();
            setState(STATUS_TRACE, gameTime);
            setBeenAttacked(false);
        } else {
            if (getRelatePlayer() != null && getRelatePlayer().inUse()) {
                if (attackCount >= 5) {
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
            } else {
                setState(STATUS_SUMMON, gameTime);
            }
        }
    }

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
        // Unlike the magician selectors, this method leaves isBeenAttacked set after reacting to
        // it.
        if (getMPosition() == POSITION_FAR) {
            if (isBeenAttacked()) {
                setNearPosition();
                setState(STATUS_TRACE, gameTime);
            } else if (attackCount > 1) {
                mToPosition = POSITION_NEAR;
                setState(STATUS_TRACE, gameTime);
                attackCount = 0;
            } else {
                // A draw above 20 means a far attack, and a second draw above 50 also restarts
                // mStayStartTime and sets isFarAtted. Otherwise the enemy traces to near.
                if (CMath.getRandNumber(0, 100) > 20) {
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
            }
        } else {
            if (isBeenAttacked()) {
                setNearPosition();
                setState(STATUS_TRACE, gameTime);
            } else {
                // Away from POSITION_FAR, a draw above 20 splits evenly between re-tracing to near
                // and a melee STATUS_ATTACK; otherwise it makes a far attack.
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

    private void selectAttackTypeFishermanSprint(long gameTime) {
        // Starts a looping attack animation and aims the velocity straight at the player.
        setState(STATUS_ATTACK, gameTime);
        animCyclic = true;
        suicidalAttbefore();
    }

    private void selectAttackTypeDemon2(long gameTime) {
        setState(STATUS_ATTACK, gameTime);
        // Restarts the stay timer and clears isFarAtted on entering the attack.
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


    private void selectAttackTypeCorbie(long gameTime) {
        setState(STATUS_ATTACK, gameTime);
        setRenderContent(3, true, gameTime);
        suicidalAttbefore();
    }

    /**
     * Sets a straight-line velocity toward the player: the longer axis gets speed and the other is
     * scaled. Gap (30, −10) with speed 6 gives vx 6, vy 6*10/30 = 2, set as (6, −2).
     */
    private void suicidalAttbefore() {
        final int xDiff = MainCanvas.getGameEngine().getPlayer().getX() - getX();
        final int yDiff = MainCanvas.getGameEngine().getPlayer().getY() - getY();
        int vx, vy;
        //get v
        final int absdifx = Math.abs(xDiff);
        final int absdify = Math.abs(yDiff);
        // A zero gap gives (−speed, 0), because xDiff > 0 is false, so the enemy moves toward
        // smaller X.
        if (absdify == 0 && absdifx == 0) {
            vx = speed;
            vy = 0;
        } else {
            if (absdify > absdifx) {
                vx = speed * absdifx / absdify;
                vy = speed;
            } else if (absdify < absdifx) {
                vx = speed;
                vy = speed * absdify / absdifx;
            } else {
                vx = speed;
                vy = speed;
            }
        }
        setVx(xDiff > 0 ? vx : -vx);
        setVy(yDiff > 0 ? vy : -vy);
    }

    private void selectAttackTypeNormalAtt1(long gameTime) {
        // Same ladder as the magician selectors, but the stay timer is restarted before each far
        // attack.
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

    private void setFarPosition() {
        mToPosition = POSITION_FAR;
        // For example, draws of 75 and 1 give X 240 and Y 111 + 36 = 147.
        FarPositionX = CMath.getRandNumber(70, 90) * 320 / 100 + 0;
        FarPositionY = CMath.getRandNumber(1, 3) * 444 / 4 + 36;
    }

    private void setNearPosition() {
        mToPosition = POSITION_NEAR;
        // These are the subtypes that selectAttackType sends to selectAttackTypeNormal; they step
        // 20 to the right. Y is left unchanged.
        if (getSubType() == SUBTYPE_NORMAL || getSubType() == SUBTYPE_NORMAL_NO_FIRST_FAR_ATT || getSubType() == SUBTYPE_NORMAL_ATT_WHILE_RUN_1 || getSubType() == SUBTYPE_NORMAL_ATT_WHILE_RUN_2 
                || getSubType() == SUBTYPE_GRIFFIN || getSubType() == SUBTYPE_GRIFFIN_NO_FIRST_FAR_ATT || getSubType() == SUBTYPE_SKULL || getSubType() == SUBTYPE_SKULL_NO_FIRST_FAR_ATT || getSubType() == SUBTYPE_EYE) {
            FarPositionX = getX() + 20;
        } else {
            // For example, a draw of 10 gives 32, so the target is 32 to the left.
            FarPositionX = getX() - CMath.getRandNumber(0, 20) * 320 / 100;
        }
    }

    private void updateBossBoom(long gametime) {
        if (boomStartTime2 == null) {
            return;
        }
        for (int i = 0; i < boomStartTime2.length; i++) {
            // Each slot restarts on its own when its run of animation boomAnid ends, and gets a
            // new random offset.
            if (checkAniOver(boom02Pif, boomAnid, gametime, boomStartTime2[i])) {
                boomStartTime2[i] = gametime;
                setRandomBossBoomPos(gametime, i);
            }
        }
    }

    /**
     * 随机在boss各处产生爆炸
     */
    public void setRandomBossBoomPos(long gametime, int i) {
        switch (getSubType()) {
            case SUBTYPE_BOSS_THREE_HEAD:
                // Three Head explosions reach further right (−7..60) than the default range
                // (−37..37); Y uses −26..26 for all bosses.
                bossBoomDiffX[i] = CMath.getRandNumber(-7, 60);
                bossBoomDiffY[i] = CMath.getRandNumber(-26, 26);
                break;

            default:
                bossBoomDiffX[i] = CMath.getRandNumber(-37, 37);
                bossBoomDiffY[i] = CMath.getRandNumber(-26, 26);
                break;
        }
    }

    public boolean checkAniOver(PWPifLifeAnimations anim, int anid,
            long gametime, long starttime) {
        // The elapsed time is cut down to int before being passed to animationIsOver.
        return anim.animationIsOver(anid, (int) (gametime - starttime));

    }

    protected void callOfOpenFire(long gameTime, GameActor[] actorPool, GameEngine gameEngine, int startx, int starty, int type, int bulletnumber) {
        // The pool is the engine's static array shared by all shooters.
        final GameActor[] bulletPool = GameEngine.getBulletPool();
        int addCount = 0;
        for (int i = 0; i < bulletPool.length; i++) {
            // Busy slots are skipped; a free slot that held a finished bullet is configured again
            // from the start.
            if (bulletPool[i] != null && bulletPool[i].inUse()) {
                continue;
            }
            if (bulletPool[i] == null) {
                bulletPool[i] = new GameBullet();
            }
            // A type not listed below still counts toward addCount, with the slot left as it was.
            switch (type) {
                case 23:
                    // lineFire and callTailBullet do not set a position, so the start point is
                    // applied after them.
                    lineFire(gameEngine.enemy02BulletPif, gameTime, gameEngine, bulletPool[i], 4, 14);
                    bulletPool[i].setX(startx);
                    bulletPool[i].setY(starty);
                    break;
                case 19:
                    callTailBullet(gameEngine.enemyTailBulletPif, gameTime, gameEngine, bulletPool[i]);
                    bulletPool[i].setX(startx);
                    bulletPool[i].setY(starty);
                    break;
                case 26:
                    callBulletShortGun3(gameEngine.bossBullet01Pif, gameTime, gameEngine, startx, starty, bulletPool[i], addCount);
                    ((GameBullet) bulletPool[i]).mDamage = getFarattdamage1();
                    // The damage is set in the case above because callBulletShortGun3 sets none.
                    break;
                case 20:
                    callBulletShortGun(gameEngine.enemy03BulletPif, gameTime, gameEngine, startx, starty, bulletPool[i], addCount);
                    break;
                case 31:
                    callBulletBossSwords(gameEngine.bossSwordPif, gameTime, gameEngine, startx, starty, bulletPool[i], addCount);
                    break;
                case 16:
                    callBulletBurnFire(gameTime, gameEngine, startx, starty, bulletPool[i], addCount);
                    break;
                case 13:
                    callBulletBossThreeHeadNormal(gameTime, gameEngine, bulletPool[i]);
                    break;
            }
            // addCount tells each helper the bullet's index within the volley. The check comes
            // after the increment, so a bulletnumber of 1 or less still fires one bullet, and a
            // full pool fires fewer.
            addCount++;
            if (addCount > bulletnumber - 1) {
                return;
            }
        }
    }

    private void callBulletBossThreeHeadNormal(long gameTime, GameEngine gameEngine, GameActor bulletPool) {
        bulletPool.setAnimation(gameEngine.bossBullet01Pif);
        bulletPool.init(gameTime, 3);
        bulletPool.setSubType(13);
        // Moves toward smaller X at a speed drawn from 5 to 10, with no vertical motion.
        bulletPool.setVx(CMath.getRandNumber(5, 10) * -1);
        bulletPool.setX(CMath.getRandNumber(320, 160));
        bulletPool.setY(CMath.getRandNumber(55, 388) + 36);
        bulletPool.setVy(0);
        ((GameBullet) bulletPool).mDamage = getFarattdamage3();
    }

    /**
     * A stationary bullet placed at the given point, dealing farattdamage4.
     */
    private void callBulletStayBurn(long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool) {
        bulletPool.setAnimation(gameEngine.bossFireLordPif);
        bulletPool.init(gameTime, 5);
        bulletPool.setSubType(18);
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        bulletPool.setVy(0);
        ((GameBullet) bulletPool).mDamage = getFarattdamage4();
    }

    /**
     * Aims at a snapshot of the player's position taken at spawn time.
     */
    private void callBulletBigBomb(long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool) {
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

    private void callBulletBurnFire(long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(gameEngine.bossBullet01Pif);
        bulletPool.init(gameTime, 2);
        bulletPool.setSubType(16);
        ((GameBullet) bulletPool).setGoalX(CMath.getRandNumber(64, 120) + 0);
        ((GameBullet) bulletPool).setGoalY((addCount + 1) * 444 / 4 + 36);
        // Each volley index gets its own lane as goal Y: (addCount+1)*444/4 + 36 gives 147, 258
        // and 369 for 0, 1 and 2. The goal X is drawn from 64 to 120.
        bulletPool.setVx(CMath.getRandNumber(5, 10));
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        bulletPool.setVy(0);
        ((GameBullet) bulletPool).mDamage = getFarattdamage1();
    }

    private void callBulletShortGunVenom(long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(gameEngine.bulletSpiderPif);
        bulletPool.setRenderContent(0, true, gameTime);
        bulletPool.init(gameTime, 6);
        bulletPool.setSubType(21);
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        // A three-way spread, all with vx −2: index 0 angles up using a raw vy of
        // −(CMath.sin(15)*2), index 1 stays level, and index 2 angles down.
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

    private void callBulletShootLine(long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        boolean ret = false;
        bulletPool.setAnimation(gameEngine.enemy03BulletPif);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(34);
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        int offAimAngle = 0;
        int currentAngle = 0;
        // The first shot goes exactly along AimAngle. The second adds a non-zero step from −2 to 2
        // times 15 and remembers that step. Later shots draw a non-zero step that differs from the
        // remembered one; for example, AimAngle 180 with step −2 gives 150.
        switch (attCount) {
            case 0:
                currentAngle = AimAngle;
                break;
            case 1:
                while (offAimAngle == 0) {
                    offAimAngle = CMath.getRandNumber(-2, 2);
                }
                lastAimAngle = offAimAngle;
                currentAngle = AimAngle + offAimAngle * 15;
                break;
            default:
                while (!ret) {
                    offAimAngle = CMath.getRandNumber(-2, 2);
                    if (offAimAngle != 0 && offAimAngle != lastAimAngle) {
                        ret = true;
                    }
                }
                currentAngle = AimAngle + offAimAngle * 15;
                break;
        }
        int spd;
        // Speed rises as life falls. With maxlife 90, life 29 gives 7, life 59 gives 5, and life
        // 60 gives 2.
        if (getLife() < getMaxlife() / 3) {
            spd = 7;
        } else if (getLife() < getMaxlife() * 2 / 3) {
            spd = 5;
        } else {
            spd = 2;
        }
        // The raw setters take the CMath.sin/cos products directly.
        bulletPool.setRawVy(CMath.sin(currentAngle) * spd);
        bulletPool.setRawVx(CMath.cos(currentAngle) * spd);
        ((GameBullet) bulletPool).mDamage = getFarattdamage1();
    }

    private void callBulletBossBat(long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(gameEngine.bossBulletBat);
        bulletPool.init(gameTime, 8);
        bulletPool.setSubType(28);
        // Forced into state 3 right after init, and moves toward smaller X at 2.
        bulletPool.setState((byte) 3, gameTime);
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        bulletPool.setVx(-2);
        ((GameBullet) bulletPool).mDamage = getFarattdamage2();
    }

    private void callBulletBossSword(long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(gameEngine.bossKingPif);
        bulletPool.init(gameTime, 9);
        bulletPool.setSubType(33);
        bulletPool.setState((byte) 3, gameTime);
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        bulletPool.setVx(-8);
        bulletPool.setVy(0);
        ((GameBullet) bulletPool).mDamage = getFarattdamage1();
    }

    private void callBulletBossBlaster(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(25);
        // Blaster and sword edge share subtype 25 and a speed of −10; the edge version also
        // switches to render content 1.
        bulletPool.setVx(-10);
        bulletPool.setVy(0);
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        ((GameBullet) bulletPool).mDamage = getFarattdamage2();
    }

    private void callBulletBossSwordEdge(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(25);
        bulletPool.setVx(-10);
        bulletPool.setVy(0);
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        bulletPool.setRenderContent(1, true, gameTime);
        ((GameBullet) bulletPool).mDamage = getFarattdamage2();
    }

    private void callBulletBossSwords(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(31);
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        // Maps volley index to content ids 7 to 14: index 0 gives 9, 5 gives 14, 6 gives 7 and 7
        // gives 8. Each index also takes a direction 45 apart at speed 13.
        bulletPool.setRenderContent((addCount + 9 - 7) % 8 + 7, true, gameTime);
        ((GameBullet) bulletPool).vx = CMath.cos(addCount * 45) * 13;
        ((GameBullet) bulletPool).vy = CMath.sin(addCount * 45) * 13;
        ((GameBullet) bulletPool).mDamage = getFarattdamage1();
    }

    private void callBulletBossLaser(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(27);
        bulletPool.setY(-28);
        bulletPool.setVx(0);
        bulletPool.setVy(4);
        // For example, a home X of 250 with addCount 2 gives 390 % 320 = 70. The bullet starts at
        // Y −28 and falls at 4.
        int x = (BossHeadBackPosx + 0 + addCount * 70) % 320;
        bulletPool.setX(x);
        bulletPool.setRenderContent(5, true, gameTime);
        ((GameBullet) bulletPool).mDamage = getFarattdamage2();
    }

    private void callBulletCycle(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(30);
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        bulletPool.setRenderContent(12, true, gameTime);
        // The bullet orbits this enemy with stay time −1, at an angle of addCount*90 (0, 90, 180,
        // 270) and a radius equal to this enemy's type-0 rect height, so that rect must be
        // non-null.
        bulletPool.setRelatePlayer(this);
        ((GameBullet) bulletPool).mStayTime = -1;
        ((GameBullet) bulletPool).mCycleAngel = addCount * 90;
        ColRect selfRect = getColRect(gameTime, 0);
        ((GameBullet) bulletPool).mCycleRadius = selfRect.h;
        ((GameBullet) bulletPool).mDamage = getFarattdamage2();
    }

    private void callSuperIceBullet(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, GameActor bulletPool) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(35);
        // A stationary bullet of subtype 35 dealing farattdamage2; the caller must position it.
        bulletPool.setVx(0);
        bulletPool.setVy(0);
        ((GameBullet) bulletPool).mDamage = getFarattdamage2();
    }

    protected void callTailBullet(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, GameActor bulletPool) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        // A stationary bullet with no position of its own; callOfOpenFire case 19 sets the start
        // point afterward.
        bulletPool.setSubType(19);
        bulletPool.setVx(0);
        bulletPool.setVy(0);
        ((GameBullet) bulletPool).mDamage = getFarattdamage2();
    }

    private void callBossTailBullet(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, GameActor bulletPool) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(19);
        bulletPool.setRenderContent(13, true, gameTime);
        bulletPool.setVx(0);
        bulletPool.setVy(0);
        ((GameBullet) bulletPool).mDamage = getFarattdamage2();
    }

    private void callBulletShortGun3(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(14);
        bulletPool.setX(startx);
        bulletPool.setY(starty);

        // Indexes 0 to 11 each pick a fixed (vx, vy) pair: 0 → (−6, 0), 3 → (0, −6), 6 → (6, 0), 9
        // → (0, 6). Higher indexes keep whatever velocity init gave.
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
            bulletPool.setVx(-4);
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
        bulletPool.setRenderContent(0, true, gameTime);
    }

    private void callBulletShortGun(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, int startx, int starty, GameActor bulletPool, int addCount) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(14);
        bulletPool.setX(startx);
        bulletPool.setY(starty);
        // A five-way fan toward smaller X: (−2, −4), (−4, −2), (−2, 4), (−4, 2) and (−6, 0) for
        // indexes 0 to 4.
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
        bulletPool.setRenderContent(0, true, gameTime);
        ((GameBullet) bulletPool).mDamage = getFarattdamage1();
    }

    protected void lineFire(PWPifLifeAnimations anim, long gameTime, GameEngine gameEngine, GameActor bulletPool, int v, int bullettype) {
        bulletPool.setAnimation(anim);
        bulletPool.init(gameTime, 1);
        bulletPool.setSubType(bullettype);
        int yDiff = 0;
        final int xDiff = gameEngine.getPlayer().getX() - getX();
        // attCount picks the aim height: 0 aims one player-rect height above the player, 1 at the
        // player's Y, 2 one height below, and any other value above again.
        switch (attCount) {
            case 0:
                yDiff = gameEngine.getPlayer().getY() - gameEngine.getPlayer().getColRect(gameTime, 0).h - getY();
                break;
            case 1:
                yDiff = gameEngine.getPlayer().getY() - getY();
                break;
            case 2:
                yDiff = gameEngine.getPlayer().getY() + gameEngine.getPlayer().getColRect(gameTime, 0).h - getY();
                break;
            default:
                yDiff = gameEngine.getPlayer().getY() - gameEngine.getPlayer().getColRect(gameTime, 0).h - getY();
        }
        int vx, vy;
        //get v
        final int absdifx = Math.abs(xDiff);
        final int absdify = Math.abs(yDiff);
        // Same scaling as suicidalAttbefore. A zero gap gives (−v, 0), and a gap of (−40, 20) with
        // v 4 gives (−4, 2).
        if (absdify == 0 && absdifx == 0) {
            vx = v;
            vy = 0;
        } else {
            if (absdify > absdifx) {
                vx = v * absdifx / absdify;
                vy = v;
            } else if (absdify < absdifx) {
                vx = v;
                vy = v * absdify / absdifx;
            } else {
                vx = v;
                vy = v;
            }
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
        return isBeenAttacked;//被攻击了
    }

    public void findAttribute(short idx, short lv) {
        // Scans every row without stopping, so when several rows match, each is applied in turn
        // and the last one wins. With no match the fields stay unchanged, and the table must be
        // loaded first.
        for (int i = 0; i < mEnemyAttribute.length; i++) {
            if (mEnemyAttribute[i][0] == idx && mEnemyAttribute[i][1] == lv) {
                setAttribute(mEnemyAttribute[i]);
            }
        }
    }

    public void setAttribute(short[] attributes) {
        // Column layout: 1 level, 2 soul, 3 HP drop, 4 MP drop, 5–8 melee damage, 9–12 ranged
        // damage, 13 speed2, 14 life.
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

    private void setLifeOfAtt(short attributes) {
        // Only a positive value replaces both life and max life; zero or a negative value keeps
        // the current life.
        if (attributes > 0) {
            setLife(attributes);
            setMaxlife(getLife());
        }
    }

    public int getAttdamage1() {
        // Each damage getter falls back to 4 when the stored value is zero or negative.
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

    public int getBombsoul() {
        int i = 0;
        // If the current level's entry in CONSTANT.LEVEL_MAX_LEVEL is −1, the full value counts;
        // otherwise it is 1. A bombsoul of 12 gives 12 or 1, and any value of 0 or less gives 0.
        if (bombsoul > 0) {
            final int gamelevel = MainCanvas.indexOfLevel;
            if (CONSTANT.LEVEL_MAX_LEVEL[gamelevel] == -1) {
                i = bombsoul;
            } else {
                i = 1;
            }
        }
        return i;
    }

    public void setBombsoul(int bombsoul) {
        this.bombsoul = bombsoul;
    }

    public int getBombHP() {
        // A negative stored value reads as 0.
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
