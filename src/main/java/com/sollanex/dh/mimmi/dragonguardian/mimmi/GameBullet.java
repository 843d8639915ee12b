/*
 * Runs every bullet and hazard as a pooled actor, for both player and enemy shots, and frees a
 * slot by clearing inUse rather than deleting it. Each frame process drives a small state machine:
 * in STATUS_FLY it first moves the bullet with updatePosition, then applies per-subtype steering
 * and lifetime rules in processFly, then tests hits against enemies or the player. STATUS_BOOM
 * plays out through processBomb until the animation ends, STATUS_CATCH holds a player, and
 * STATUS_BORN waits for an intro animation before flying. setState picks render content from the
 * bullet's type, while most movement and hit behaviour is chosen by subtype. init resets the
 * subtype to 0, so spawners such as bombBullet call init first and then set the subtype, position
 * and velocity; bombBullet and bombSmallIce fill free slots of the shared pool from
 * GameEngine.getBulletPool.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import android.graphics.Canvas;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;

import java.util.Vector;

public class GameBullet extends GameActor {

    /**
     * Subtypes 0 to 10 are player bullet levels; setStateNormal uses the subtype number itself as
     * the flying render index, so their order matters.
     */
    public static final int SUBTYPE_PLAYER_LEVEL_0 = 0;
    public static final int SUBTYPE_PLAYER_LEVEL_1 = 1;
    public static final int SUBTYPE_PLAYER_LEVEL_2_0 = 2;
    public static final int SUBTYPE_PLAYER_LEVEL_2_1 = 3;
    public static final int SUBTYPE_PLAYER_LEVEL_2_2 = 4;
    public static final int SUBTYPE_PLAYER_LEVEL_3_0 = 5;
    public static final int SUBTYPE_PLAYER_LEVEL_3_1 = 6;
    public static final int SUBTYPE_PLAYER_LEVEL_3_2 = 7;
    public static final int SUBTYPE_PLAYER_LEVEL_4_0 = 8;
    public static final int SUBTYPE_PLAYER_LEVEL_4_1 = 9;
    public static final int SUBTYPE_PLAYER_LEVEL_4_2 = 10;
    public static final int SUBTYPE_SUPER_ATTACK_FIRE_STONE_STORM = 11;
    public static final int SUBTYPE_BOSS_SUPER_ATTACK = 12;
    public static final int SUBTYPE_BOSS_NORMAL_ATTACK = 13;
    public static final int SUBTYPE_BOMB_SMALL = 14;
    public static final int SUBTYPE_SUPER_ATTACK_ICE_STORM = 15;
    public static final int SUBTYPE_BURN_FIRE = 16;
    public static final int SUBTYPE_BOMB_BIG = 17;
    public static final int SUBTYPE_STAY_BURN = 18;
    public static final int SUBTYPE_TAIL = 19;
    public static final int SUBTYPE_SHORTGUN = 20;
    public static final int SUBTYPE_SHORTGUN_VENOM = 21;
    public static final int SUBTYPE_SPIDER_WEB = 22;
    public static final int SUBTYPE_MAGIC_LINE_FIRE = 23;
    public static final int SUBTYPE_BOSS_SHORT_GUN_2 = 24;
    public static final int SUBTYPE_BOSS_BLASTER = 25;
    public static final int SUBTYPE_SHORT_GUN_3 = 26;
    public static final int SUBTYPE_BOSS_LASER = 27;
    public static final int SUBTYPE_BOSS_BAT = 28;
    public static final int SUBTYPE_BOSS_GENERAL_TAIL = 29;
    public static final int SUBTYPE_BOSS_CIRCLE = 30;
    public static final int SUBTYPE_BOSS_SWORD_GUN = 31;
    public static final int SUBTYPE_BOSS_CALLED_SKULL = 32;
    public static final int SUBTYPE_BOSS_SWORD_ATT = 33;
    public static final int SUBTYPE_BOSS_SHOOT_LINE = 34;
    public static final int SUBTYPE_BOSS_SUPER_ICE = 35;
    public static final int SUBTYPE_BOSS_SMALL_ICE = 36;
    public static final int SUBTYPE_BOSS_SWORD_EDGE = 37;
    public static final int SUBTYPE_BOSS_KING_SHORT_GUN = 38;
    /**
     * Values stored through setState; process switches on them each frame.
     */
    public static final byte STATUS_FLY = 0;
    public static final byte STATUS_BOOM = 1;
    public static final byte STATUS_CATCH = 2;
    public static final byte STATUS_BORN = 3;
    /**
     * Orbit time in milliseconds for SUBTYPE_BOSS_CIRCLE; init sets -1, which means the bullet
     * orbits until its related actor leaves use.
     */
    public long mStayTime;
    /**
     * Orbit distance around the related actor, 40 after init.
     */
    public int mCycleRadius;
    /**
     * Orbit angle in degrees, advanced by 15 each frame and kept in 0..345, so one revolution
     * takes 24 frames.
     */
    public int mCycleAngel;
    /**
     * Damage passed to the player's reduceLife by enemy bullets, 4 after init; bombSmallIce copies
     * it to the bullets it spawns.
     */
    public int mDamage;
    /**
     * Target point used by moveToArea for SUBTYPE_BURN_FIRE and SUBTYPE_BOMB_BIG; set through the
     * setters before flight.
     */
    private int goalX, goalY;

    @Override
    public void init(long gameTime, int type) {
        // Type must be set before setState, because setState dispatches on getType().
        setType(type);
        // Resets any subtype left over from the slot's previous use; setStateNormal then selects
        // render index 0.
        setSubType(SUBTYPE_PLAYER_LEVEL_0);
        setState(STATUS_FLY, gameTime);
        // enable for use
        setInUse(true);
        mDamage = 4;
        mStayTime = -1;
        mCycleRadius = 40;
        mCycleAngel = 0;
    }

    @Override
    public void setState(byte newState, long time) {
        // Types 2 to 9 each have their own render mapping; every other type, including 0 and 1,
        // uses setStateNormal.
        switch (getType()) {
            case 2:
                setStateBurnFire(newState, time);
                break;
            case 3:
                setStateBossNormalAtt(newState, time);
                break;
            case 4:
                setStateBigBomb(newState, time);
                break;
            case 5:
                setStateStayBurn(newState, time);
                break;
            case 6:
                setStateShortGunVenmo(newState, time);
                break;
            case 7:
                setStateSpiderWeb(newState, time);
                break;
            case 8:
                setStateBat(newState, time);
                break;
            case 9:
                setStateSword(newState, time);
                break;
            default:
                setStateNormal(newState, time);
                break;
        }
    }

    /**
     * This setter and the next three store stateStartTime themselves before calling the
     * superclass. The STATUS_CATCH timer and the 5000 ms limit on SUBTYPE_STAY_BURN read that
     * field.
     */
    public void setStateShortGunVenmo(byte newState, long time) {
        stateStartTime = time;
        super.setState(newState, time);
        switch (newState) {
            case STATUS_FLY:
                setRenderContent(0, true, time);
                break;
            case STATUS_BOOM:
                setRenderContent(1, false, time);
                break;
            default:
                setRenderContent(0, true, time);
                break;
        }
    }

    /**
     * The web uses content 2 both when it bursts and when it catches a player, and content 3 while
     * flying.
     */
    public void setStateSpiderWeb(byte newState, long time) {
        stateStartTime = time;
        super.setState(newState, time);
        switch (newState) {
            case STATUS_FLY:
                setRenderContent(3, true, time);
                break;
            case STATUS_BOOM:
                setRenderContent(2, false, time);
                break;
            case STATUS_CATCH:
                setRenderContent(2, false, time);
                break;
            default:
                setRenderContent(3, true, time);
                break;
        }
    }

    public void setStateBat(byte newState, long time) {
        stateStartTime = time;
        super.setState(newState, time);
        switch (newState) {
            case STATUS_FLY:
                setRenderContent(0, true, time);
                break;
            case STATUS_BORN:
                setRenderContent(1, false, time);
                break;
            default:
                setRenderContent(0, true, time);
                break;
        }
    }

    /**
     * States other than fly, boom and born, such as STATUS_CATCH, leave the current render content
     * unchanged.
     */
    public void setStateSword(byte newState, long time) {
        stateStartTime = time;
        super.setState(newState, time);
        switch (newState) {
            case STATUS_FLY:
                setRenderContent(6, true, time);
                break;
            case STATUS_BOOM:
                setRenderContent(0, false, time);
                break;
            case STATUS_BORN:
                setRenderContent(5, false, time);
                break;
            default:
                break;
        }
    }

    /**
     * Every state shows content 12 looping, so the stay-burn hazard looks the same for its whole
     * life.
     */
    public void setStateStayBurn(byte newState, long time) {
        stateStartTime = time;
        super.setState(newState, time);
        switch (newState) {
            case STATUS_FLY:
                setRenderContent(12, true, time);
                break;
            default:
                setRenderContent(12, true, time);
                break;
        }
    }

    public void setStateBigBomb(byte newState, long time) {
        super.setState(newState, time);
        switch (newState) {
            case STATUS_FLY:
                setRenderContent(3, true, time);
                break;
            case STATUS_BOOM:
                setRenderContent(0, false, time);
                break;
            default:
                setRenderContent(3, true, time);
                break;
        }
    }

    public void setStateBossNormalAtt(byte newState, long time) {
        super.setState(newState, time);
        switch (newState) {
            case STATUS_FLY:
                setRenderContent(3, true, time);
                break;
            case STATUS_BOOM:
                setRenderContent(0, false, time);
                break;
            default:
                setRenderContent(3, true, time);
                break;
        }
    }

    public void setStateBurnFire(byte newState, long time) {
        super.setState(newState, time);
        switch (newState) {
            case STATUS_FLY:
                setRenderContent(1, true, time);
                break;
            case STATUS_BOOM:
                setRenderContent(0, false, time);
                break;
            default:
                setRenderContent(1, true, time);
                break;
        }
    }

    public void setStateNormal(byte newState, long time) {
        super.setState(newState, time);
        switch (newState) {
            case STATUS_FLY:
                // The expression reduces to getSubType(); for example, a bullet of subtype 3 flies
                // with render content 3.
                setRenderContent((SUBTYPE_PLAYER_LEVEL_0 + getSubType() - SUBTYPE_PLAYER_LEVEL_0), true, time);
                break;
            case STATUS_BOOM:
                setRenderContent(0, false, time);
                break;
            default:
                setRenderContent(0, true, time);
                break;
        }
    }

    /**
     * Spawns up to four diagonal bullets at this bullet's position, in the order (2,2), (2,-2),
     * (-2,2), (-2,-2). If the pool has fewer than four free or null slots, fewer bullets are
     * spawned.
     */
    private void bombBullet(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
        GameActor[] bulletPool = GameEngine.getBulletPool();
        int addCount = 0;
        // spread four bullets over free slots of the pool
        for (int i = 0; i < bulletPool.length; i++) {
            if (bulletPool[i] == null || !bulletPool[i].inUse()) {
                if (bulletPool[i] == null) {
                    // Empty pool slots are filled lazily, so the pool array can start with nulls.
                    bulletPool[i] = new GameBullet();
                }
                bulletPool[i].setAnimation(gameEngine.enemy01BulletPif);
                // init resets the subtype, so the subtype and position are set after it.
                bulletPool[i].init(gameTime, 1);
                bulletPool[i].setSubType(SUBTYPE_BOMB_SMALL);
                bulletPool[i].setX(getX());
                bulletPool[i].setY(getY());
                if (addCount == 0) {
                    bulletPool[i].setVy(2);
                    bulletPool[i].setVx(2);
                } else if (addCount == 1) {
                    bulletPool[i].setVy(-2);
                    bulletPool[i].setVx(2);
                } else if (addCount == 2) {
                    bulletPool[i].setVy(2);
                    bulletPool[i].setVx(-2);
                } else if (addCount == 3) {
                    bulletPool[i].setVy(-2);
                    bulletPool[i].setVx(-2);
                }
                // add bullet finish
                addCount++;
                if (addCount > 3) {
                    return;
                }
            }
        }
    }

    /**
     * Spawns bulletnum randomly aimed bullets of speed 2, or fewer if the pool runs out. If
     * bulletnum is 0 or less, the return check is already true after the first spawn, so exactly
     * one bullet is made.
     */
    private void bombSmallIce(long gameTime, GameActor[] actorPool, GameEngine gameEngine, int bulletnum) {
        GameActor[] bulletPool = GameEngine.getBulletPool();
        int addCount = 0;
        // fill free slots of the pool with randomly aimed bullets
        for (int i = 0; i < bulletPool.length; i++) {
            if (bulletPool[i] == null || !bulletPool[i].inUse()) {
                if (bulletPool[i] == null) {
                    bulletPool[i] = new GameBullet();
                }
                bulletPool[i].setAnimation(gameEngine.enemy01BulletPif);
                bulletPool[i].init(gameTime, 1);
                bulletPool[i].setSubType(SUBTYPE_BOSS_SMALL_ICE);
                bulletPool[i].setX(getX());
                bulletPool[i].setY(getY());
                // The same angle feeds both axes, so each bullet flies in a straight line at that
                // heading.
                int shootAngel = CMath.getRandNumber(0, 360);
                bulletPool[i].setRawVy(CMath.sin(shootAngel) * 2);
                bulletPool[i].setRawVx(CMath.cos(shootAngel) * 2);
                ((GameBullet) bulletPool[i]).mDamage = mDamage;
                // add bullet finish
                addCount++;
                // With bulletnum 3, addCount reaches 3 after the third bullet, 3 > 2 holds, and
                // the method returns.
                if (addCount > bulletnum - 1) {
                    return;
                }
            }
        }
    }

    @Override
    public void process(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
        if (isStopProcessing()) {
            return;
        }
        // main game loop
        switch (getState()) {
            case STATUS_FLY:
                // Movement runs before processFly, so the bounds and lifetime checks there see the
                // new position of this frame.
                updatePosition();
                processFly(gameTime, actorPool, gameEngine);
                // player bullet
                if (getType() == 0) {
                    if (getSubType() == SUBTYPE_SUPER_ATTACK_FIRE_STONE_STORM) {
                        // Once past x 60 and y 178, the storm bullet bursts in place.
                        // setRenderContent(4) runs after setState, so it replaces the content
                        // setState chose for STATUS_BOOM.
                        if (getX() > 60 && getY() > 178) {
                            setState(STATUS_BOOM, gameTime);
                            MainCanvas.getGameEngine().setLightScreenOverlapEnemy(true);
                            this.setRenderContent(4, false, gameTime);
                            // processBomb keeps adding vx to x during the burst, so this velocity
                            // makes the explosion drift.
                            setVx(1);
                            setVy(1);
                        }
                    } else {
                        for (int i = 0; i < actorPool.length; i++) {
                            // hit detection
                            if (actorPool[i] == null || !actorPool[i].inUse()
                                    || actorPool[i].getType() != 1 || actorPool[i].getSubType() == 31) {
                                continue;
                            }
                            // Actors of subtype 4 are tested rect by rect against their current
                            // animation frame instead of through isCollide.
                            if (actorPool[i].getSubType() == 4) {
                                Vector<ColRect> col_rects = new Vector<ColRect>();
                                col_rects = actorPool[i].getAnimation().GetColRects(actorPool[i].animID, gameTime, actorPool[i].animCyclic);
                                ColRect crSelf = new ColRect();
                                ColRect crOther = new ColRect();
                                // Rect 0 of this bullet is shifted to world space by its own
                                // position; each target rect is shifted by the target's position
                                // below.
                                crSelf.Copy(getX(), getY(), getColRect(gameTime, 0));
                                for (int index = 0; index < col_rects.size(); index++) {
                                    ColRect cr = col_rects.elementAt(index);
                                    // Only rects whose value is 0 count as hittable.
                                    if (cr.GetVal() == 0) {
                                        crOther.Copy(actorPool[i].getX(), actorPool[i].getY(), cr);
                                        if (ColRect.RectIntersect(crOther, crSelf)) {
                                            // The ice storm deals no damage on contact; it only
                                            // bursts. Other player bullets deal the player's
                                            // attack value.
                                            if (getSubType() != SUBTYPE_SUPER_ATTACK_ICE_STORM) {
                                                actorPool[i].reduceLife(MainCanvas.getGameEngine().getPlayer().getPlayerATL(), 0, crOther, gameTime);
                                            }
                                            // bullet state change
                                            this.setState(STATUS_BOOM, gameTime);
                                            switch (getSubType()) {
                                                case SUBTYPE_SUPER_ATTACK_ICE_STORM:
                                                    // Picks render content 3 or 4 by adding 3 to the
                                                    // random value.
                                                    this.setRenderContent(CMath.getRandNumber(0, 1) + 3, false, gameTime);
                                                    setVx(1);
                                                    setVy(-1);
                                                    break;
                                                default:
                                                    setAnimation(gameEngine.boom01Pif);
                                                    break;
                                            }
                                            // This break leaves only the loop over the target's
                                            // rects.
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // isCollide works on rect 0 of both actors, and getIntersectRect
                                // passes the overlap area to reduceLife.
                                if (isCollide(gameTime, actorPool[i], 0, 0)) {
                                    // bullet state change
                                    this.setState(STATUS_BOOM, gameTime);
                                    if (getSubType() != SUBTYPE_SUPER_ATTACK_ICE_STORM) {
                                        actorPool[i].reduceLife(MainCanvas.getGameEngine().getPlayer().getPlayerATL(), 0, getIntersectRect(gameTime, actorPool[i], 0, 0), gameTime);
                                    }
                                    // Gives the burst a drift of 1 per frame in x, which
                                    // processBomb applies until the animation ends.
                                    setVx(1);
                                    switch (getSubType()) {
                                        case SUBTYPE_SUPER_ATTACK_ICE_STORM:
                                            this.setRenderContent(CMath.getRandNumber(0, 1) + 3, false, gameTime);
                                            setVx(1);
                                            setVy(-1);
                                            break;
                                        default:
                                            setAnimation(gameEngine.boom01Pif);
                                            break;
                                    }
                                    // Leaves the actor loop, so a bullet that hits a normal target
                                    // damages only that one target.
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // enemy or boss bullet
                    boolean continueProcess = true;
                    if (continueProcess) {
                        // hit detection on player
                        if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
                            switch (getSubType()) {
                                case SUBTYPE_BURN_FIRE:
                                    // bullet state change
                                    if (getState() != STATUS_BOOM) {
                                        this.setState(STATUS_BOOM, gameTime);
                                    }

                                    // Burning fire damages the player on every frame they overlap,
                                    // not only on first contact.
                                    gameEngine.getPlayer().reduceLife(mDamage, 0, getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                                    break;

                                // Stay-burn keeps flying after a hit and damages on every
                                // overlapping frame until its lifetime or bounds check frees it.
                                case SUBTYPE_STAY_BURN:
                                    gameEngine.getPlayer().reduceLife(mDamage, 0, getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                                    break;
                                default:
                                    // bullet state change
                                    this.setState(STATUS_BOOM, gameTime);
                                    // The boom00Pif burst drifts left by 1 per frame through
                                    // processBomb.
                                    setVx(-1);
                                    setVy(0);
                                    setAnimation(gameEngine.boom00Pif);
                                    gameEngine.getPlayer().reduceLife(mDamage, 0, getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                                    break;
                            }
                        }
                    }
                }
                break; // end fly
            case STATUS_BOOM:
                processBomb(gameTime, actorPool, gameEngine);
                break;
            case STATUS_CATCH:
                // The web stays caught while it holds a related player; if none is set, this state
                // does nothing.
                if (getRelatePlayer() != null) {
                    // The link is cleared in both directions so that neither object keeps a
                    // reference to the other after the web is freed.
                    if (((Player) getRelatePlayer()).isPlayerDead()) {
                        getRelatePlayer().setRelatePlayer(null);
                        setRelatePlayer(null);
                        setInUse(false);
                        break;
                    }
                    // The player is pinned to the web's position for at most 5000 ms after the
                    // state began, and only while getPowerNewton() is above 0. After that the
                    // player receives endNotify with code 8 and is released.
                    if ((gameTime - stateStartTime) <= 5000 && getPowerNewton() > 0) {
                        getRelatePlayer().setX(getX());
                        getRelatePlayer().setY(getY());
                    } else {
                        getRelatePlayer().endNotify(gameTime, 8);
                        getRelatePlayer().setRelatePlayer(null);
                        setRelatePlayer(null);
                        setInUse(false);
                    }
                }
                break;
            case STATUS_BORN:
                // Sword attacks just wait for the born animation to end; other born bullets aim at
                // the player in proBatBorn.
                if (getSubType() == SUBTYPE_BOSS_SWORD_ATT) {
                    if (isAnimationOver(gameTime)) {
                        setState(STATUS_FLY, gameTime);
                    }
                } else {
                    proBatBorn(gameTime);
                }
                break;
        }
    }

    /**
     * When the born animation ends, sets a new velocity toward the player's current position,
     * using |vx| as the speed. The axis with the larger distance gets the full speed and the other
     * axis is scaled by integer division. For example, with speed 6, xDiff 30 and yDiff -10, this
     * gives vx 6 and vy 6*10/30 = 2, and the sign rule then makes vy -2.
     */
    private void proBatBorn(long gameTime) {
        if (isAnimationOver(gameTime)) {
            int xDiff = MainCanvas.getGameEngine().getPlayer().getX() - getX();
            int yDiff = MainCanvas.getGameEngine().getPlayer().getY() - getY();
            int absdifx = Math.abs(xDiff);
            int absdify = Math.abs(yDiff);
            int speed = Math.abs(vx);
            // When the bullet sits exactly on the player, xDiff is 0, so the sign rule below makes
            // vx -speed and the bullet flies in the negative x direction.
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

            // The speed components are computed from absolute values, so the direction toward the
            // player is restored here.
            vx = (xDiff > 0) ? vx : -vx;
            vy = (yDiff > 0) ? vy : -vy;
            setState(STATUS_FLY, gameTime);
        }
    }

    private void processBomb(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
        switch (getSubType()) {
            case SUBTYPE_BURN_FIRE:
                // Burning fire plays its first burst, then switches to content 2, and only frees
                // itself when that second animation ends.
                if (animID == 0) {
                    if (isAnimationOver(gameTime)) {
                        this.setRenderContent(2, false, gameTime);
                    }
                } else if (animID == 2) {
                    if (isAnimationOver(gameTime)) {
                        // !! bullet dead
                        setInUse(false);
                    }
                }
                // Keeps damaging the player while the fire is in its burst state.
                if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
                    gameEngine.getPlayer().reduceLife(mDamage, 0, getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                }
                break;
            default:
                if (isAnimationOver(gameTime)) {
                    // !! bullet dead
                    setInUse(false);
                } else {
                    // Drift during a burst uses the vx set at the moment of the hit.
                    setX(getX() + getVx());
                }
                break;
        }
    }

    private void processFly(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
        switch (getSubType()) {
            case SUBTYPE_SUPER_ATTACK_FIRE_STONE_STORM:
                // The checks use fixed bounds: x 0 to 240, y 36 to 320.
                if (this.getX() > 240 || getY() > 320) {
                    // !! bullet dead
                    setInUse(false);
                }
                break;
            case SUBTYPE_SUPER_ATTACK_ICE_STORM:
                // && binds tighter than ||, so the bullet is freed past x 240, or above y 36 only
                // while it is moving up.
                if (this.getX() > 240 || this.getY() < 36 && getVy() < 0) {
                    // !! bullet dead
                    setInUse(false);
                }
                break;
            case SUBTYPE_BOSS_NORMAL_ATTACK:
                if (this.getX() < 0) {
                    setInUse(false);
                }
                break;
            case SUBTYPE_BURN_FIRE:
                // Moves toward the goal at speed getVx() each frame; the bullet bursts once
                // moveToArea reports true.
                if (moveToArea(goalX, goalY, getVx(), 0, 0, true, gameTime, false)) {
                    this.setState(STATUS_BOOM, gameTime);
                }
                break;
            case SUBTYPE_BOMB_BIG:
                if (moveToArea(goalX, goalY, getVx(), 0, 0, true, gameTime, false)) {
                    // Spawns the four small bullets before this slot is freed, so the slot is not
                    // reused by the bomb it creates.
                    bombBullet(gameTime, actorPool, gameEngine);
                    // !! bullet dead
                    setInUse(false);
                }
                break;
            case SUBTYPE_STAY_BURN:
                // Measured from stateStartTime, which setStateStayBurn stores when the state is
                // set.
                if ((gameTime - stateStartTime) > 5000) {
                    // dead
                    setInUse(false);
                }
                if (!gameEngine.isStopScrollBG()) {
                    // Scrolls with the foreground map so that the hazard stays fixed on the
                    // ground, unless scrolling is stopped.
                    x -= gameEngine.getXMapFrontOffsetSpeed();
                }
                ColRect crself3 = getColRect(gameTime, 0);
                if (crself3 != null) {
                    // Freed only after its right edge (x plus rect width) has left the screen; if
                    // the bullet has no rect, x alone is used.
                    if (getX() + crself3.w < 0) {
                        setInUse(false);
                    }
                } else {
                    if (getX() < 0) {
                        setInUse(false);
                    }
                }
                break;
            case SUBTYPE_TAIL:
                proTail(gameTime, gameEngine);
                break;
            case SUBTYPE_BOSS_LASER:
                if (this.getY() > 320) {
                    // !! bullet dead
                    setInUse(false);
                }
                break;
            case GameBullet.SUBTYPE_BOSS_CIRCLE:
                if (getRelatePlayer() != null && getRelatePlayer().inUse()) {
                    // After mStayTime ms the orbiting bullet becomes a bat bullet and flies
                    // outward along its current angle at six times the sine and cosine values. The
                    // break skips the orbit placement below, so updatePosition moves it from the
                    // next frame on.
                    if (mStayTime != -1 && gameTime - stateStartTime >= mStayTime) {
                        this.setSubType(SUBTYPE_BOSS_BAT);
                        vy = CMath.sin(mCycleAngel) * 6;
                        vx = CMath.cos(mCycleAngel) * 6;
                        this.setRelatePlayer(null);
                        break;
                    }
                    mCycleAngel += 15;
                    mCycleAngel %= 360;
                    // The orbit centre is the middle of the related actor's rect 0, or its x and y
                    // if it has no rect. mCycleRadius times the CMath value is converted with F2I
                    // before it is added.
                    ColRect selfRect = getRelatePlayer().getColRect(gameTime, 0);
                    int tx, ty;
                    if (selfRect != null) {
                        tx = (getRelatePlayer().getX() + selfRect.x + (selfRect.w >> 1) + CMath.F2I(mCycleRadius * CMath.cos(mCycleAngel)));
                        ty = (getRelatePlayer().getY() + selfRect.y + (selfRect.h >> 1) + CMath.F2I(mCycleRadius * CMath.sin(mCycleAngel)));
                    } else {
                        tx = (getRelatePlayer().getX() + CMath.F2I(mCycleRadius * CMath.cos(mCycleAngel)));
                        ty = (getRelatePlayer().getY() + CMath.F2I(mCycleRadius * CMath.sin(mCycleAngel)));
                    }
                    setX(tx);
                    setY(ty);
                } else {
                    // Freed as soon as the actor it orbits is gone or no longer in use.
                    this.setRelatePlayer(null);
                    setInUse(false);
                }
                break;
            case SUBTYPE_BOSS_SUPER_ICE:
                proTail(gameTime, gameEngine);
                // Spawns three small ice bullets on every frame that falls in the first 100 ms of
                // each second since the state began. For example, with frames 50 ms apart, that is
                // two bursts of three bullets per second.
                if ((gameTime - stateStartTime) % 1000 < 100) {
                    // shoot bullet
                    bombSmallIce(gameTime, actorPool, gameEngine, 3);
                }
                break;
            default:
                if (this.getX() > 240 || this.getX() < 0) {
                    // !! bullet dead
                    setInUse(false);
                }
                if (this.getY() > 320 || this.getY() < 36) {
                    // !! bullet dead
                    setInUse(false);
                }
                break;
        }
    }

    /**
     * Homes toward the player with speed 2 for 2000 ms after the state began, then keeps flying
     * straight. Both SUBTYPE_TAIL and SUBTYPE_BOSS_SUPER_ICE use this method.
     */
    private void proTail(long gameTime, GameEngine gameEngine) {
        if (gameTime - stateStartTime < 2000) {
            // follow the player for the first two seconds
            Player player = gameEngine.getPlayer();
            ColRect rect = player.getColRect(gameTime, 0);
            // Without a player rect, the bullet does not move during the homing phase.
            if (rect != null) {
                moveToArea(player.getX(), player.getY() - (rect.h >> 1), 2, (rect.w >> 1), (rect.h >> 1), true, gameTime, false);
            }
        } else // fly
        {
            // On the first frame after homing, velocity is taken from the last step's
            // displacement. If there was no x movement, vx becomes I2F(1), so vx is never zero
            // again and this branch runs only once. The bullet does not move on that frame.
            if (getVx() == 0) {
                vx = ((x - lastX) == 0) ? CMath.I2F(1) : (x - lastX);
                vy = y - lastY;
            } else {
                x += vx;
                y += vy;
            }
            if (this.getX() > 240 || this.getX() < 0) {
                // !! bullet dead
                setInUse(false);
            }
            if (this.getY() > 320 || this.getY() < 36) {
                // !! bullet dead
                setInUse(false);
            }
        }
    }

    private void updatePosition() {
        if (getType() == 0) {
            if (getSubType() == SUBTYPE_SUPER_ATTACK_FIRE_STONE_STORM) {
                setX(getX() + getVx());
                setY(getY() + getVy());
            } else if (getSubType() == SUBTYPE_SUPER_ATTACK_ICE_STORM) {

                // The ice storm applies acceleration before moving, so its path curves.
                setVy(getVy() + getAy());
                setVx(getVx() + getAx());
                setX(getX() + getVx());
                setY(getY() + getVy());
            } else {
                x += vx;
                y += vy;
            }
        } else {
            switch (getSubType()) {
                // These subtypes move by their velocity through the setters.
                case SUBTYPE_BOSS_NORMAL_ATTACK:
                case SUBTYPE_BOMB_SMALL:
                case SUBTYPE_BOSS_BLASTER:
                case SUBTYPE_BOSS_LASER:
                    setX(getX() + getVx());
                    setY(getY() + getVy());
                    break;
                // These subtypes do not move here: processFly steers, scrolls or places them
                // instead.
                case SUBTYPE_BURN_FIRE:
                case SUBTYPE_BOMB_BIG:
                case SUBTYPE_STAY_BURN:
                case SUBTYPE_TAIL:
                case SUBTYPE_BOSS_CIRCLE:
                case SUBTYPE_BOSS_SUPER_ICE:
                    break;
                case SUBTYPE_BOSS_BAT:
                case SUBTYPE_BOSS_SWORD_GUN:
                case SUBTYPE_BOSS_SWORD_ATT:
                case SUBTYPE_BOSS_SHOOT_LINE:
                case SUBTYPE_BOSS_SMALL_ICE:
                case SUBTYPE_SHORTGUN_VENOM:
                    this.x += vx;
                    this.y += vy;
                    break;
                default:
                    // All other enemy subtypes move 4 to the left each frame, whatever their
                    // velocity.
                    this.setX(getX() - 4);
                    break;
            }
        }
    }

    /**
     * @return the STATUS_FLY
     */
    public static byte getSTATUS_FLY() {
        return STATUS_FLY;
    }

    /**
     * Bullets take no damage.
     */
    @Override
    public void reduceLife(int reducePoint, int type, ColRect rc, long gametime) {
    }

    @Override
    public void beginNotify(long gameTime, int type) {
        // Any begin notification removes the bullet by freeing its pool slot.
        this.setInUse(false);
    }

    @Override
    public void endNotify(long gameTime, int type) {
    }

    public void setGoalX(int goalX) {
        this.goalX = goalX;
    }

    public int getGoalX() {
        return goalX;
    }

    public void setGoalY(int goalY) {
        this.goalY = goalY;
    }

    public int getGoalY() {
        return goalY;
    }

    @Override
    public void renderGameActor(Canvas g, long gameTime) {
        // a caught player is drawn beneath the web
        if (getSubType() == SUBTYPE_SPIDER_WEB && getRelatePlayer() != null) {
            getRelatePlayer().basicRenderGameActor(g, gameTime);
        }
        super.renderGameActor(g, gameTime);
    }
}
