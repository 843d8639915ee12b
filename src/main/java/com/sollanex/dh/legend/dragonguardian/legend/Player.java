/*
 * Runs the player actor inside a field bounded by x 0 to 320 and y 36 to 480. Each frame process()
 * restores mana, counts down invincibility and dispatches on the state: movement, the melee combo,
 * bullet volleys, the super attack, knockback, capture, the death fall or revival. It then handles
 * the combo timeout and the pull toward a subtype-4 actor. setState() is the single entry for
 * state changes and always clears the engine's dark and shake flags first. reduceLife(),
 * beginNotify() and endNotify() take events from other actors, while this class broadcasts the
 * notifications over the engine's actor and bonus pools. adjustPosition() is the separate pass
 * that pushes off overlaps, clamps to the field and detects when death or revival leaves or
 * re-enters it.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

import android.graphics.Canvas;

import com.sollanex.dh.legend.j2me.graphics.ColRect;

import java.util.Vector;

public class Player extends GameActor {

    private static int totalKilledEnemy = 0;        // 累计击杀敌人数量
    private static int deadCount = 0;               // 死亡次数
    private static int maxContinuousHits = 0;       // 最大连续击打次数
    private static long totalPlayedTime = 0;        // 累计的游戏时间

    /**
     * The order of these values matters: isPlayerDead() treats every state from STATUS_DEAD upward
     * as dead, so STATUS_DEAD and STATUS_REVIVAL must stay the two highest values, and setState()
     * and process() switch on these exact numbers.
     */
    public static final byte STATUS_WAIT = 0;
    public static final byte STATUS_ATTACK = 1;
    public static final byte STATUS_SUPER_ATTACK_FIRE_STONE_STORM = 2;
    public static final byte STATUS_HURT = 3;
    public static final byte STATUS_EJECT = 4;
    public static final byte STATUS_CAUGHT = 5;
    public static final byte STATUS_DEAD = 6;
    public static final byte STATUS_REVIVAL = 7;

    /**
     * Values kept in the actor's subType: 1 makes process() pull the player toward a subtype-4
     * actor, while 2 to 5 are the phases of STATUS_EJECT, an outward move of 28 per frame followed
     * by a return of 7 per frame.
     */
    public static final byte SUB_STATUS_NORMAL = 0;
    public static final byte SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD = 1;
    public static final byte SUB_STATUS_EJECTING_RIGHT = 2;
    public static final byte SUB_STATUS_EJECTED_RIGHT = 3;
    public static final byte SUB_STATUS_EJECTING_TOP = 4;
    public static final byte SUB_STATUS_EJECTED_TOP = 5;

    private long renderPowerUpTime;

    /**
     * Base stats; init() writes these same defaults back on every start or revival, so a changed
     * default must be changed there too. Defence values are subtracted in reduceLife(), fly speeds
     * are per-frame steps in processKey(), and playerSpirit is the mana gained per 5-second tick.
     */
    private int playerLife = 216;
    private int playerMagicDamage = 8;
    private int playerDefenceClose = 12;
    private int playerDefenceFarAway = 6;
    private int playerFlySpeed = 7;
    private int playerLeanFlySpeed = 5;
    private int playerSpirit = 3;

    /**
     * Latch for processWait(): a volley fires only on the first frame where collision rect kind 1
     * exists, and the flag rearms once that rect is gone, so a firing pose lasting several frames
     * still yields one volley.
     */
    private boolean addBullet = true;
    /**
     * Static, so shared by all instances; increaseBulletLevel() keeps it between 0 and 4, and
     * init() zeroes it only on the revival path, not on a fresh start.
     */
    private static int bulletLevel = 0;

    private int lastEffectX = 0;

    /**
     * Combo counter: raised at most once per 500 ms of hitting, cleared after 2000 ms without a
     * hit or when the player takes damage; lastHitTime holds the time of the last counted hit, or
     * 0 when idle.
     */
    private int continuousHits = 0;
    private long lastHitTime = 0;

    /**
     * Next attack animation id to play, 4 to 7; processAttack() raises it to animID + 1 when the
     * attack key is released mid-animation.
     */
    private int attackAnim = 0;
    /**
     * Remaining invincibility in ms, counted down by frame time in process(); while positive,
     * reduceLife() ignores damage and renderGameActor() flickers.
     */
    private long invincibleTime = 0;

    /**
     * Mana from 0 to 100; manaRestoreTime accumulates frame time until it passes 5000 ms, then
     * playerSpirit is added and the counter restarts at 0, dropping any excess.
     */
    private int mana = 0;
    private long manaRestoreTime = 0;

    /**
     * With the default playerMagicDamage of 8 this returns 208.
     */
    public int getSuperAttackDamage() {
        return playerMagicDamage + 200;
    }

    @Override
    public void process(long time, GameActor[] actorPool, GameEngine engine) {
        ColRect rc;
        // While frozen by a hit, the freeze lasts 80 ms per hit level, so level 3 gives 240 ms,
        // after which every in-use actor is released. Adding the frame time to stateStartTime
        // keeps the current animation from advancing during the pause.
        if (isStopProcessing()) {
            if (time - stopProcessingTime > 80 * playerHitLevel) {
                setGlobalStopProcessing(false, time);
                MainCanvas.getGameEngine().setShakeScreen(false);
            }
            stateStartTime += MainCanvas.getGameEngine().getCurFrameTime();
            return;
        }

        // Example: with 99 mana and playerSpirit 3, the tick gives 102, which is clamped to 100.
        if (manaRestoreTime > 5000) {
            setMana(getMana() + playerSpirit);
            if (getMana() > 100) {
                setMana(100);
            }
            manaRestoreTime = 0;
        } else {
            manaRestoreTime += MainCanvas.getGameEngine().getCurFrameTime();
        }

        // Clamped at 0 so the value never goes negative and the > 0 checks elsewhere act as the
        // invincible flag.
        if (getInvincibleTime() > 0) {
            long invtime = getInvincibleTime() - engine.getCurFrameTime();
            setInvincibleTime((invtime) > 0? invtime: 0);
        }

        switch (getState()) {
        case STATUS_WAIT:
            processWait(time, engine);
            break;
        case STATUS_ATTACK:
            processAttack(time, actorPool);
            break;
        case STATUS_SUPER_ATTACK_FIRE_STONE_STORM:
            processFireStoneStorm(time, engine);
            break;
        case STATUS_HURT:
            // The player can still move while hurt, but processKey() will not start an attack in
            // this state. At the end of the hurt animation the player steps back 14 more, on top
            // of the 7 taken in setState(), for 21 in total.
            processKey(time);
            if (isAnimationOver(time)) {
                setX(getX() - 14);
                setState(STATUS_WAIT, time);
            } else {
                getColRect(time, 0);
            }
            break;
        case STATUS_EJECT:
            // Ejection has two phases: the ejecting subtypes move 28 per frame until canMove()
            // hits a bound, then the ejected subtypes drift back 7 per frame with screen shake.
            // Example for the top case: stopped at y 480, the return goes 473, 466, 459, 452, and
            // since 452 is not above 452 the state returns to WAIT.
            if (getSubType() == SUB_STATUS_EJECTING_RIGHT) {
                if (canMove(time, -28, 0)) {
                    setX(getX() - 28);
                } else {
                    setSubType(SUB_STATUS_EJECTED_RIGHT);
                }
            } else if (getSubType() == SUB_STATUS_EJECTING_TOP) {
                if (canMove(time, 0, 28)) {
                    setY(getY() + 28);
                } else {
                    setSubType(SUB_STATUS_EJECTED_TOP);
                }
            } else if (getSubType() == SUB_STATUS_EJECTED_RIGHT) {
                // Example: ejected to x 10, the return steps to 17, 24 and 31, and at 31 the x <
                // 28 test fails so the player is back in WAIT.
                if (getX() < 28) {
                    MainCanvas.getGameEngine().setShakeScreen(true);
                    if (canMove(time, 7, 0)) {
                        setX(getX() + 7);
                    } else {
                        MainCanvas.getGameEngine().setShakeScreen(false);
                        setState(STATUS_WAIT, time);
                    }
                } else {
                    MainCanvas.getGameEngine().setShakeScreen(false);
                    setState(STATUS_WAIT, time);
                }
            } else if (getSubType() == SUB_STATUS_EJECTED_TOP) {
                if (getY() > 452) {
                    MainCanvas.getGameEngine().setShakeScreen(true);
                    if (canMove(time, 0, -7)) {
                        setY(getY() - 7);
                    } else {
                        MainCanvas.getGameEngine().setShakeScreen(false);
                        setState(STATUS_WAIT, time);
                    }
                } else {
                    MainCanvas.getGameEngine().setShakeScreen(false);
                    setState(STATUS_WAIT, time);
                }
            }
            break;
        case STATUS_CAUGHT:
            // While caught, each release of key code 512 lowers the related actor's
            // getPowerNewton() value by 10; without a related actor the key does nothing here.
            if (GameEngine.keyReleased == 512) {
                if (getRelatePlayer() != null) {
                    getRelatePlayer().setPowerNewton(getRelatePlayer().getPowerNewton()  - 10);
                }
            }
            break;
        case STATUS_DEAD:
            // Death fall: the velocities set in setState(STATUS_DEAD) are integrated each frame,
            // with ay added to vy, until adjustPosition() sees the player leave the field and
            // pauses the game.
            x += vx;
            y += vy;
            vy += ay;
            break;
        case STATUS_REVIVAL:
            // 3PPF
            setX(getX() + 3);
            break;
        }

        // 超过2s没打击敌人，清空连击记数
        if (getContinuousHits() > 0) {
            if (time - getLastHitTime() > 2000) {
                setContinuousHits(0);
                setLastHitTime(0);
            }
        }

        // The pull target is the first in-use actor with subtype 4 in the engine pool, using its
        // collision rect kind 3. The destination is that rect's horizontal center, and its y
        // offset plus half the player's height, approached at speed 7. With no such actor the
        // subtype is dropped, so the pull cannot persist.
        if (getSubType() == SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD) {
            // 被Boss的三头吸进去了
            GameActor boss = null;
            ColRect crBoss = null;
            for (int i = 0; i< GameEngine.actorPool.length; ++i) {
                if (GameEngine.actorPool[i] != null && GameEngine.actorPool[i].inUse()) {
                    if (GameEngine.actorPool[i].getSubType() == 4){
                        boss = GameEngine.actorPool[i];
                        crBoss = GameEngine.actorPool[i].getColRect(time, 3);
                        break;
                    }
                }
            }

            if (crBoss != null) {
                rc = getColRect(time, 0);
                int dstX = crBoss.x + (crBoss.w >> 1) + boss.getX() ;
                int dstY = crBoss.y + boss.getY() + (rc.h >> 1) ;
                moveToArea(dstX, dstY, 7, crBoss.w, crBoss.h, true, time, false);
            } else {
                // 没有boss，重置自己的状态。
                setSubType(Player.SUB_STATUS_NORMAL);
            }
        }
    }

    /**
     * Sends endNotify(time, state) to every in-use actor and bonus; used with 0 when the super
     * attack finishes and with STATUS_DEAD when revival completes.
     */
    private void invokeEndSuperAttack(long time, int state) {
        for (int i = 0; i < GameEngine.actorPool.length; ++i) {
            if (GameEngine.actorPool[i] == null) {
                continue;
            }
            if (GameEngine.actorPool[i].inUse()) {
                GameEngine.actorPool[i].endNotify(time, state);
            }
        }
        for (int i = 0; i < GameEngine.bonusPool.length; ++i) {
            if (GameEngine.bonusPool[i] == null) {
                continue;
            }
            if (GameEngine.bonusPool[i].inUse()) {
                GameEngine.bonusPool[i].endNotify(time, state);
            }
        }
    }


    // 很长的超必杀技的处理。
    // 处理火焰之石的处理。
    private void processFireStoneStorm(long time, GameEngine engine) {
        // Phase 1 is intro animation 9, played on the screen darkened by setState(); when it ends
        // the screen is lit, shaking starts and animation 10 begins.
        if (animID == 9) {
            if (isAnimationOver(time)) {
                MainCanvas.getGameEngine().setDarkScreen(false);
                MainCanvas.getGameEngine().setShakeScreen(true);
                setRenderContent(++animID, false, time);
            }
            return;
        }

        // Phase 3: once animation 10 ends, the player stays in this state until no subtype-11
        // bullet is in use in the pool, then returns to WAIT and sends endNotify(0) to everyone.
        if (isAnimationOver(time)) {
            // 是否还有超必杀的子弹。如果有子弹，就等待子弹播放完毕。
            boolean superAttackEnd = true;
            GameActor[] bulletPool = GameEngine.bulletPool;
            for (int i = 0; i < bulletPool.length; ++i) {
                if (bulletPool[i] != null && bulletPool[i].inUse()) {
                    if (bulletPool[i].getSubType() == 11) {
                        superAttackEnd = false;
                        break;
                    }
                }
            }

            if (superAttackEnd) {
                setState(STATUS_WAIT, time);
                invokeEndSuperAttack(time, 0);
            }
            return;
        }

        // Phase 2: only slot 0 of the bullet pool is checked. Whenever it is null, idle or holding
        // a bullet of another subtype, a new subtype-11 storm bullet is placed there, replacing
        // even an in-use bullet of another kind. A new one thus appears as soon as the previous
        // one is no longer in use.
        GameActor[] bulletPool = GameEngine.getBulletPool();
        int i = 0;
        if (i < bulletPool.length
                && (bulletPool[i] == null || !bulletPool[i].inUse() || bulletPool[i].getSubType() != 11)) {
            if (bulletPool[i] == null) {
                bulletPool[i] = new GameBullet();
            }

            bulletPool[i].setAnimation(engine.superAttackFireStoneStormPif);
            bulletPool[i].init(time, 0);
            bulletPool[i].setSubType(11);
            bulletPool[i].setRenderContent(0, true, time);

            // 设置他出来的位置，不遮挡自己，让画面直观一些。
            // 为了美观，尽量保持左下到右上，或者右上到左下。
            ColRect rcFireStorm = bulletPool[i].getColRect(time, 0);
            int x1 = rcFireStorm.x + rcFireStorm.w + 80;
            int y1 = rcFireStorm.y + rcFireStorm.h + 222;
            int x = 0, y = 0;
            if (x1 < y1) {
                // 左下到右上的投射路线。
                x = -rcFireStorm.x -rcFireStorm.w;
                y = 222 + 36 - (80- x);
            } else {
                // 右上到左下的投射路线。
                y = -rcFireStorm.y - rcFireStorm.h;
                x = 80 - (222 - y);
            }
            bulletPool[i].setX(x);
            bulletPool[i].setY(y);
            bulletPool[i].setVx(8);
            bulletPool[i].setVy(bulletPool[i].getVx());
        }
    }


    private void processAttack(long time, GameActor[] actorPool) {
        boolean hitSomeBody = false;

        // 判断是要播放连招还是播放普通招式。
        if (isAnimationOver(time)) {
            // Combo chaining: a key release during animation N stores N + 1, capped at 7; when N
            // ends, a stored value above N plays next, otherwise the attack ends. Example: a
            // release during 4 stores 5, so 5 plays after 4; with no further release, the end of 5
            // returns to WAIT.
            if (attackAnim > animID) {
                if (attackAnim == 7) {
                    // 为了突显的效果。  比较明显的招式都要变暗屏幕。
                    MainCanvas.getGameEngine().setDarkScreen(true);
                }
                setRenderContent(attackAnim, false, time);
            } else {
                MainCanvas.getGameEngine().setDarkScreen(false);
                setState(STATUS_WAIT, time);
            }
        } else {
            if (GameEngine.keyReleased == 512) {
                if (attackAnim < 7 ) {
                    attackAnim = animID + 1;
                }
            }
        }

        // 判断他能不能打到敌人。
        for (int i = 0; i < actorPool.length; ++i) {
            if (actorPool[i] == null || !actorPool[i].inUse()) {
                continue;
            }
            if (actorPool[i].getType() == 1) {
                if (actorPool[i].getSubType() == 4) {
                    Vector col_rects = actorPool[i].getAnimation().GetColRects(actorPool[i].animID, time, actorPool[i].animCyclic);
                    ColRect actor_rc = new ColRect();
                    ColRect my_rc = new ColRect();

                    my_rc.Copy(getX(), getY(), getColRect(time, 3));

                    for (int j = 0; j < col_rects.size(); ++j) {
                        ColRect colRect = (ColRect)col_rects.elementAt(j);
                        if (colRect.GetVal() == 0) {
                            actor_rc.Copy(actorPool[i].getX(), actorPool[i].getY(), colRect);
                            if (ColRect.RectIntersect(actor_rc, my_rc)) {
                                hitSomeBody = true;
                                // 减血
                                int effectLevel = animID - 4;
                                int baseAttack = getPlayerATS(effectLevel);
                                int attack = baseAttack;
                                actorPool[i].reduceLife(attack, effectLevel + 1, colRect, time);
                                effectLevel = effectLevel == 3? 4: effectLevel;
                                // A new freeze starts only if more than 1000 ms have passed since
                                // stopProcessingTime or the hit level differs, so repeated overlap
                                // frames at the same level do not keep freezing again.
                                if (time - stopProcessingTime > 1000 || playerHitLevel != effectLevel + 1) {
                                    actorPool[i].setStopProcessing(true, time);
                                    this.setStopProcessing(true, time);
                                    MainCanvas.getGameEngine().setShakeScreen(true);
                                    playerHitLevel = effectLevel + 1;
                                }
                                break;
                            }
                        }
                    }
                } else {
                    if (isCollide(time, actorPool[i], 3, 0)) {
                        hitSomeBody = true;
                        // 减血
                        int effectLevel = animID - 4;
                        int baseAttack = getPlayerATS(effectLevel);
                        int attack = baseAttack;
                        actorPool[i].reduceLife(attack, effectLevel + 1, getIntersectRect(time, actorPool[i], 3, 0), time);
                        effectLevel = effectLevel == 3? 4: effectLevel;
                        if (time - stopProcessingTime > 1000 || playerHitLevel != effectLevel + 1) {
                            actorPool[i].setStopProcessing(true, time);
                            this.setStopProcessing(true, time);
                            MainCanvas.getGameEngine().setShakeScreen(true);
                            playerHitLevel = effectLevel + 1;
                        }
                    }
                }
            }
        }

        // 统计成功击中次数，计算连击次数
        if (hitSomeBody) {
            if (time - getLastHitTime()> 500) {
                setLastHitTime(time);
                increaseContinuousHits();
            }
        }

        // 攻击时稍微向前移动
        if (getColRect(time, 3) != null) {
            if (canMove(time, 2, 0)) {
                setX(getX() + 2);
            }
        }

        if (processKey(time)) {
            setState(STATUS_WAIT, time);
        }
    }

    /**
     * Callers pass effect level 0 to 3, derived from attack animations 4 to 7; row 0 of
     * MainCanvas.weaponDamageValue is the table read.
     */
    public int getPlayerATS(int level) {
        return MainCanvas.weaponDamageValue[0][level];
    }

    public int getPlayerATL() {
        return 6;
    }

    /**
     * Sets or clears the freeze on every in-use actor in the engine's pool, whereas a hit freezes
     * only the struck actor and the player.
     */
    public void setGlobalStopProcessing(boolean value, long time) {
        for (int i = 0; i < MainCanvas.getGameEngine().actorPool.length; ++i) {
            if (MainCanvas.getGameEngine().actorPool[i] != null && MainCanvas.getGameEngine().actorPool[i].inUse()) {
                MainCanvas.getGameEngine().actorPool[i].setStopProcessing(value, time);
            }
        }
    }

    /**
     * Returns the first null or idle slot of the bullet pool, filling a null slot with a new
     * GameBullet; returns null when every slot is in use.
     */
    private GameActor getABullet(long time, ColRect rc) {
        GameActor[] bulletPool = GameEngine.getBulletPool();
        for (int i = 0; i < bulletPool.length; ++i) {
            if (bulletPool[i] == null || !bulletPool[i].inUse()) {
                if (bulletPool[i] == null) {
                    bulletPool[i] = new GameBullet();
                }
                return bulletPool[i];
            }
        }
        return null;
    }

    private void processWait(long time, GameEngine engine) {
        ColRect rc;
        // 向左、左上、左下移动时播放后退动画
        if (GameEngine.curKey == 256
                || GameEngine.curKey == 32
                || GameEngine.curKey == 2048) {
            if (animID == 2 || animID == 1) {
                if (animID == 1) {
                    if (isAnimationOver(time)) {
                        setRenderContent(2, true, time);
                    }
                }
            } else {
                setRenderContent(1, false, time);
            }
        } else {
            if (animID != 3) {
                setRenderContent(3, true, time);
            }
        }

        processKey(time);

        // A volley is tied to the frames where collision rect kind 1 exists, and its bullets start
        // at that rect's center.
        rc = getColRect(time, 1);
        if (rc != null) {
            if (addBullet) {
                GameActor bullet;
                // Levels 0 and 1 fire one straight bullet with subtype 0 or 1. Levels 2, 3 and 4
                // fire a fan of three with subtypes 2-4, 5-7 and 8-10: the first flies at (8, -4),
                // the last at (8, 4) and the middle keeps (10, 0) from adjustBullet(). A full pool
                // cuts the fan short.
                if (getBulletLevel() == 0) {
                    bullet = getABullet(time, rc);
                    adjustBullet(time, rc, bullet, 0);
                } else if (getBulletLevel() == 1) {
                    bullet = getABullet(time, rc);
                    adjustBullet(time, rc, bullet, 1);
                }

                if (getBulletLevel() == 2){
                    for (int i = 0; i < 3; ++i) {
                        bullet = getABullet(time, rc);
                        if (bullet == null) {
                            break;
                        }
                        adjustBullet(time, rc, bullet, 2 + i);
                        if (i == 0) {
                            bullet.setVx(8);
                            bullet.setVy(-4);
                        } else if (i == 2) {
                            bullet.setVx(8);
                            bullet.setVy(4);
                        }
                    }
                } else if (getBulletLevel() == 3){
                    for (int i = 0; i < 3; ++i) {
                        bullet = getABullet(time, rc);
                        if (bullet == null) {
                            break;
                        }
                        adjustBullet(time, rc, bullet, 5 + i);
                        if (i == 0) {
                            bullet.setVx(8);
                            bullet.setVy(-4);
                        } else if (i == 2) {
                            bullet.setVx(8);
                            bullet.setVy(4);
                        }
                    }
                } else if (getBulletLevel() == 4){
                    for (int i = 0; i < 3; ++i) {
                        bullet = getABullet(time, rc);
                        if (bullet == null) {
                            break;
                        }
                        adjustBullet(time, rc, bullet, 8 + i);
                        if (i == 0) {
                            bullet.setVx(8);
                            bullet.setVy(-4);
                        } else if (i == 2) {
                            bullet.setVx(8);
                            bullet.setVy(4);
                        }
                    }
                }

                addBullet = false;
            }

        } else {
            addBullet = true;
        }
    }

    /**
     * Returns at once on null, so a full pool drops a level 0 or 1 shot without error. Bullets
     * start at the center of rect rc in world coordinates and move 10 per frame along x.
     */
    private void adjustBullet(long time, ColRect rc, GameActor bullet, int subtype) {
        if (bullet == null) {
            return;
        }
        bullet.setAnimation(MainCanvas.getGameEngine().bulletPif);
        bullet.init(time, 0);
        bullet.setSubType(subtype);
        bullet.setState((byte) 0, time);
        bullet.setX(getX() + rc.x + (rc.w >> 1));
        bullet.setY(getY() + rc.y + (rc.h >> 1));
        bullet.setVx(10);
        bullet.setVy(0);
    }

    /**
     * Tests only the current position, not the one after the step. A move is refused when the
     * player already touches the bound it heads toward: x 0 and 320 counted with half the rect
     * width, y 36 plus the rect height at the top, 480 at the bottom. Because the tests are
     * chained, a diagonal move against one wall is refused whole rather than sliding;
     * adjustPosition() clamps any overshoot of up to one step.
     */
    private boolean canMove(long time, int vx, int vy) {
        boolean can = true;

        ColRect rc = getColRect(time, 0);
        if (getX() - (rc.w >> 1) <= 0 && vx < 0) {
            can = false;
        } else if (getX() + (rc.w >> 1) >= 320 && vx > 0) {
            can = false;
        } else if (getY() - (rc.h ) <= 36 && vy < 0) {
            can = false;
        } else if (getY() >= 480 && vy > 0) {
            can = false;
        }
        return can;
    }

    /**
     * Returns true only when a movement key actually moved the player; processAttack() relies on
     * that to cancel an attack. Key 32768 starts the super attack and clears the key so it acts
     * once; releasing key 512 starts an attack unless already hurt or attacking.
     */
    private boolean processKey(long time) {
        boolean caught = false;
        switch (GameEngine.curKey) {
        case 64:
            if (canMove(time, 0, -playerFlySpeed)) {
                setY(getY() - playerFlySpeed);
                caught = true;
            }
            break;
        case 128:
            if (canMove(time, playerLeanFlySpeed, -playerLeanFlySpeed)) {
                setX(getX() + playerLeanFlySpeed);
                setY(getY() - playerLeanFlySpeed);
                caught = true;
            }
            break;
        case 1024:
            if (canMove(time, playerFlySpeed, 0)) {
                setX(getX() + playerFlySpeed);
                caught = true;
            }
            break;
        case 8192:
            if (canMove(time, playerLeanFlySpeed, playerLeanFlySpeed)) {
                setX(getX() + playerLeanFlySpeed);
                setY(getY() + playerLeanFlySpeed);
                caught = true;
            }
            break;
        case 4096:
            if (canMove(time, 0, playerFlySpeed)) {
                setY(getY() + playerFlySpeed);
                caught = true;
            }
            break;
        case 32:
            if (canMove(time, -playerLeanFlySpeed, -playerLeanFlySpeed)) {
                setX(getX() - playerLeanFlySpeed);
                setY(getY() - playerLeanFlySpeed);
                caught = true;
            }
            break;
        case 256:
            if (canMove(time, -playerFlySpeed, 0)) {
                setX(getX() - playerFlySpeed);
                caught = true;
            }
            break;
        case 2048:
            if (canMove(time, -playerLeanFlySpeed, playerLeanFlySpeed)) {
                setX(getX() - playerLeanFlySpeed);
                setY(getY() + playerLeanFlySpeed);
                caught = true;
            }
            break;
        case 32768:
            // Example: 45 mana leaves 15 after casting; with 29 nothing is cast, but the key is
            // still cleared.
            if (getMana() >= 30) {
                this.setState(STATUS_SUPER_ATTACK_FIRE_STONE_STORM, time);
                // 扣除法力值。
                setMana(getMana() - 30);
            }
            caught = false;
            GameEngine.clearKey();
            break;
        default:
            break;
        }
        if (GameEngine.keyReleased == 512 && getState() != STATUS_HURT && getState() != STATUS_ATTACK) {

            setState(STATUS_ATTACK, time);
            caught = false;
        }
        return caught;
    }

    @Override
    public void setState(byte state, long time) {
        // Since every state change clears dark and shake first, code that wants either after a
        // change must set it afterwards.
        MainCanvas.getGameEngine().setDarkScreen(false);
        MainCanvas.getGameEngine().setShakeScreen(false);
        switch (state) {
        case STATUS_WAIT:
            super.setState(state, time);
            setRenderContent(3, true, time);
            break;

        case STATUS_ATTACK:
            // Re-entering ATTACK while attack animation 4 to 7 is showing is ignored so the combo
            // is not restarted; otherwise the chain begins at animation 4.
            if (animID >= 4  && animID <= 7) {
                break;
            }
            lastEffectX = 0;
            attackAnim = 4;
            super.setState(state, time);
            setRenderContent(attackAnim, false, time);
            break;

        case STATUS_SUPER_ATTACK_FIRE_STONE_STORM:
            // Dropping the subtype cancels a pull or eject phase; the engine's bullet pool is
            // reset, then every in-use actor and bonus receives beginNotify(0).
            setSubType(0);  // 中断所有的被控效果
            super.setState(state, time);
            setRenderContent(9, false, time);

            // 为了突显的效果。  比较明显的招式都要变暗屏幕。
            MainCanvas.getGameEngine().setDarkScreen(true);

            MainCanvas.getGameEngine().resetBulletPool();

            invokeBeginSuperAttack(time, 0);
            break;

        case STATUS_HURT:
            super.setState(state, time);
            setRenderContent(8, false, time);
            setX(getX() -7);
            break;
        case STATUS_EJECT:
            super.setState(state, time);
            setRenderContent(15, true, time);
            break;
        case STATUS_CAUGHT:
            super.setState(state, time);
            setRenderContent(15, true, time);
            break;

        case STATUS_DEAD:
            // The guard makes death run once, since DEAD and REVIVAL both count as dead. The
            // starting velocity keeps a quarter of the last frame's x movement and the last y
            // movement, forced to at least half of CMath.I2F(1) in the negative direction, with ay
            // set to that same half unit in the positive direction.
            if (!isPlayerDead()) {
                setRelatePlayer(null);
                invokeBeginSuperAttack(time, STATUS_DEAD);
                MainCanvas.getGameEngine().setStopScrollBG(true);

                // 生产出死亡的粒子。
                GameBonus bonus = (GameBonus) this.getABonus();
                bonus.init(time, 0);

                // 以自己为中心爆炸。
                ColRect rc = this.getColRect(time, 0);
                bonus.setX(this.getX() + (rc.w >> 1));
                bonus.setY(this.getY() - (rc.h >> 1));

                super.setState(state, time);
                setRenderContent(8, false, time);

                vx = (x - lastX) >> 2;
                vy = y - lastY;
                if (vy > -CMath.I2F(1) >> 1) {
                    vy = -CMath.I2F(1) >> 1;
                }
                ax = 0;
                ay = CMath.I2F(1) >> 1;
            }

            break;

        case STATUS_REVIVAL: {
            // When called from DEAD, init() takes its revival path (keeps statistics, zeroes
            // bullet level, skips the level-6 restore) and ends in WAIT. The state is then set to
            // REVIVAL and the player is placed just off the left edge at y 369. Example: with rect
            // width 40 the player starts at x -40, moves 3 per frame, and adjustPosition() ends
            // revival at x -19, after 7 frames.
            init(time, type);

            ColRect rc = getColRect(time, 0);
            super.setState(state, time);

            setX(-rc.w);
            setY(252 + 117);
            break;
        }
        default:
            super.setState(state, time);
            setRenderContent(3, true, time);
            break;
        }
    }

    /**
     * Sends beginNotify(time, state) to every in-use actor and bonus; used with 0 for the super
     * attack and with STATUS_DEAD on death.
     */
    private void invokeBeginSuperAttack(long time, int state) {
        for (int i = 0; i < GameEngine.actorPool.length; ++i) {
            if (GameEngine.actorPool[i] == null) {
                continue;
            }
            if (GameEngine.actorPool[i].inUse()) {
                GameEngine.actorPool[i].beginNotify(time, state);
            }
        }
        for (int i = 0; i < GameEngine.bonusPool.length; ++i) {
            if (GameEngine.bonusPool[i] == null) {
                continue;
            }
            if (GameEngine.bonusPool[i].inUse()) {
                GameEngine.bonusPool[i].beginNotify(time, state);
            }
        }
    }

    /**
     * Restores the default stats, full life and 100 mana at x 160, y 369, and finishes in WAIT.
     * Whether the player counts as dead picks the path: a fresh start zeroes the static statistics
     * and, on level index 6, takes life and mana saved on MainCanvas; a revival keeps the
     * statistics but zeroes the bullet level.
     */
    @Override
    public void init(long time, int type) {
        playerLife = 216;
        playerMagicDamage = 8;
        playerDefenceClose = 12;
        playerDefenceFarAway = 6;
        playerFlySpeed = 7;
        playerLeanFlySpeed = 5;
        playerSpirit = 3;
        if (!isPlayerDead()) {
            // 当是死后重新开始，就不用重置这些数据。
            setKilledEnemy(0);
            setDeadCount(0);
            setMaxContinuousHits(0);
            setTotalPlayedTime(0);
        } else {
            setBulletLevel(0);
        }

        stopProcessing = false;
        stopProcessingTime = 0;
        playerHitLevel = 0;

        manaRestoreTime = 0;

        setRenderPowerUpTime(0);
        setInvincibleTime(0);
        setLife(playerLife);
        setMaxlife(getLife());
        setMana(100);

        setX(160);
        setY(369);

        setRelatePlayer(null);

        // 非死后重新开始，就恢复保存的数据。
        if (!isPlayerDead() && MainCanvas.indexOfLevel == 6) {
            setLife(MainCanvas.getGameEngine().mainCanvas.playerLife);
            setMana(MainCanvas.getGameEngine().mainCanvas.playerMana);
        }

        setSubType(SUB_STATUS_NORMAL);

        setState(STATUS_WAIT, time);
        setInUse(true);
    }

    /**
     * Ignored at zero life, while invincible or dead; any damage ends the combo. Values above 1
     * lose 6 for damage type 0 and 12 for any other type, never dropping below 1: 20 of type 3
     * gives 8, 10 gives 1; a value of 1 or less is applied unchanged. Types 6 and 7 eject right
     * and 8 ejects top only without a related actor; type 10 always ejects top; all else gives
     * HURT unless already caught or hurt.
     */
    @Override
    public void reduceLife(int value, int damageType, ColRect rc, long time) {
        if (this.getLife() <= 0 || this.getInvincibleTime() > 0 || isPlayerDead()) {
            return;
        }

        setContinuousHits(0);
        setLastHitTime(0);

        if (value > 1) {
            if (damageType == 0) {
                value -= this.playerDefenceFarAway;
            } else {
                value -= this.playerDefenceClose;
            }
            if (value < 1) {
                value = 1;
            }
        }

        if (this.getInvincibleTime() <= 0) {
            setLife(getLife() - value);
        }

        if (this.getLife() <= 0) {
            this.setLife(0);
            this.setState(STATUS_DEAD, time);
        } else if ((damageType == 6 || damageType == 7 || damageType == 8)
                    && this.getRelatePlayer() == null) {

            // 被击飞的效果。

            if (this.getState() != STATUS_EJECT) {
                this.setState(STATUS_EJECT, time);
                this.setSubType(SUB_STATUS_EJECTING_RIGHT);
            }

            if (damageType == 8) {
                this.setSubType(SUB_STATUS_EJECTING_TOP);
            } else {
                this.setSubType(SUB_STATUS_EJECTING_RIGHT);
            }
        } else if (damageType == 10) {
            if (this.getState() != STATUS_EJECT) {
                this.setState(STATUS_EJECT, time);
            }
            this.setSubType(SUB_STATUS_EJECTING_TOP);
        } else {
            if (this.getState() != STATUS_CAUGHT && this.getState() != STATUS_HURT) {
                this.setState(STATUS_HURT, time);
            }
        }
    }

    /**
     * Value 2 starts the pull toward a subtype-4 actor unless the player is being ejected; 7, 8 or
     * 9 capture a living player. Values 0, 1, 3, 4 and 5 stop background scrolling and refresh
     * lastHitTime of an active combo, so the 2000 ms combo timeout restarts from this event.
     */
    @Override
    public void beginNotify(long time, int value) {
        // 被Boss吸引
        if (value == 2) {
            if (this.getState() != STATUS_EJECT) {
                this.setSubType(SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD);
            }
        }

        if (this.getLife() > 0) {
            if (value == 7
                    || value == 8
                    || value == 9) {
                this.setState(STATUS_CAUGHT, time);
            }
        }

        if (value == 0
                || value == 3
                || value == 4
                || value == 5
                || value == 1) {
            MainCanvas.getGameEngine().setStopScrollBG(true);

            if (this.getContinuousHits() > 0) {
                this.setLastHitTime(time);
            }
        }

    }


    /**
     * Value 7 only resumes scrolling. Any other value clears the shake; 8, or 9 while alive,
     * returns to WAIT, and every value except 2 drops the current subtype, such as the pull.
     * Scrolling always resumes.
     */
    @Override
    public void endNotify(long time, int value) {
        if (value != 7) {
            if (value == 8
                    || (value == 9 && !isPlayerDead())) {
                setState(STATUS_WAIT, time);
            }
            if (value != 2) {
                // 结束吸附式攻击的状态。
                this.setSubType(SUB_STATUS_NORMAL);
            }
            MainCanvas.getGameEngine().setShakeScreen(false);
        }
        MainCanvas.getGameEngine().setStopScrollBG(false);
    }

    /**
     * Nothing is drawn while a related actor is set. During invincibility the player is drawn only
     * when time % 3 is 0 or 1, which gives the flicker. The weapon and blade-shadow layers use the
     * same animation id and elapsed time, so they stay in step with the body.
     */
    @Override
    public void renderGameActor(Canvas g, long time) {
        if (getRelatePlayer() == null) {
            // 根据剩余的无敌时间判断当前是否渲染。
            if (getInvincibleTime() <= 0 || (time % 3) <= 1) {
                super.renderGameActor(g, time);
                MainCanvas.getGameEngine().playerWeaponPif.drawAnimation(g,
                        animID, time - stateStartTime, getX(), getY(),
                        animCyclic);

                MainCanvas.getGameEngine().playerBladeShadowPif.drawAnimation(g,
                        animID, time - stateStartTime, getX(), getY(),
                        animCyclic);
            }
        }
    }

    public int getContinuousHits() {
        return continuousHits;
    }

    public void setContinuousHits(int continuousHits) {
        this.continuousHits = continuousHits;
    }

    /**
     * Also records any new best in the static maxContinuousHits.
     */
    public void increaseContinuousHits() {
        this.continuousHits++;
        if (this.continuousHits > getMaxContinuousHits()) {
            setMaxContinuousHits(this.continuousHits);
        }
    }

    /**
     * True for DEAD and REVIVAL, relying on their being the two highest state values.
     */
    public boolean isPlayerDead() {
        return getState() >= STATUS_DEAD;
    }

    /**
     * Alive and not caught: each overlapping other actor pushes the player back by playerFlySpeed,
     * so two overlaps push 14. Then x is clamped so the half width stays within 0 to 320 (with
     * width 40, x ends between 20 and 300), and y between rect height plus 36 and 480. During
     * death, leaving the field pauses the game; during revival, being inside it ends revival with
     * 3000 ms of invincibility.
     */
    public void adjustPosition(long time, GameActor[] actorPool) {
        ColRect rc = getColRect(time, 0);
        if (!isPlayerDead() && getState() != STATUS_CAUGHT) {
            for (int i = 0; i < actorPool.length; ++i) {
                if (actorPool[i] == null || !actorPool[i].inUse() ) {
                    continue;
                }

                if (actorPool[i] != this) {
                    if (isCollide(time, actorPool[i], 0, 0)) {
                        this.setX(this.getX() - playerFlySpeed);
                    }
                }
            }

            if (getX() - (rc.w >> 1) < 0) {
                setX((rc.w >> 1) + 0);
            } else if (getX() + (rc.w >> 1) > 320) {
                setX(320 - (rc.w >> 1));
            }

            if (getY() - rc.h  < 36) {
                setY(rc.h + 36);
            } else if (getY() > 480) {
                setY(480);
            }
        } else if (getState() == STATUS_DEAD) {
            boolean snMainCanvas = false;
            if (getX() + (rc.w >> 1) < 0) {
                snMainCanvas = true;
            } else if (getX() - (rc.w >> 1) > 320) {
                snMainCanvas = true;
            }

            if (getY() < 36) {
                snMainCanvas = true;
            } else if (getY() - rc.h > 480) {
                snMainCanvas = true;
            }

            if (snMainCanvas) {
                MainCanvas.getGameEngine().mainCanvas.pauseGame();
            }
        } else if (getState() == STATUS_REVIVAL) {
            boolean snBack = false;
            if (getX() + (rc.w >> 1) < 0) {
                snBack = true;
            } else if (getX() - (rc.w >> 1) > 320) {
                snBack = true;
            }

            if (getY() < 36) {
                snBack = true;
            } else if (getY() - rc.h > 480) {
                snBack = true;
            }

            if (!snBack) {
                invokeEndSuperAttack(time, STATUS_DEAD);
                MainCanvas.getGameEngine().setStopScrollBG(false);
                setState(STATUS_WAIT, time);
                setInvincibleTime(3000);
            }
        }
    }

    public static final int getKilledEnemy() {
        return totalKilledEnemy;
    }

    /**
     * Stored values are capped at 9999.
     */
    public static final void setKilledEnemy(int killedEnemy) {
        Player.totalKilledEnemy = killedEnemy <= 9999?killedEnemy: 9999;
    }

    public void increaseKilledEnemy(int experience) {
        totalKilledEnemy ++;
    }

    public void setLastHitTime(long lastHitTime) {
        this.lastHitTime = lastHitTime;
    }

    public long getLastHitTime() {
        return lastHitTime;
    }

    public static final void setBulletLevel(int value) {
        bulletLevel = value;
    }

    /**
     * Records the time for the power-up display and stops at level 4, the highest level
     * processWait() handles.
     */
    public void increaseBulletLevel(long time) {
        this.setRenderPowerUpTime(time);
        if (bulletLevel < 4) {
            bulletLevel++;
        }
    }

    public static final int getBulletLevel() {
        return bulletLevel;
    }

    private void setRenderPowerUpTime(long renderPowerUpTime) {
        this.renderPowerUpTime = renderPowerUpTime;
    }

    private long getRenderPowerUpTime() {
        return renderPowerUpTime;
    }

    public void setMana(int mana) {
        this.mana = mana;
    }

    public int getMana() {
        return mana;
    }

    public static final void setDeadCount(int deadCount) {
        Player.deadCount = deadCount;
    }

    public static final int getDeadCount() {
        return deadCount;
    }

    public static final void increaseDeadCount() {
        Player.deadCount ++;
    }

    public static final void setMaxContinuousHits(int maxSnHit) {
        Player.maxContinuousHits = maxSnHit;
    }

    public static final int getMaxContinuousHits() {
        return maxContinuousHits;
    }

    public static final void setTotalPlayedTime(long totalPlayedTime) {
        Player.totalPlayedTime = totalPlayedTime;
    }

    public static final long getTotalPlayedTime() {
        return totalPlayedTime;
    }

    public static final void increaseTotalTime(long playedTime) {
        Player.totalPlayedTime += playedTime;
    }

    public void setInvincibleTime(long invincibleTime) {
        this.invincibleTime = invincibleTime;
    }

    public long getInvincibleTime() {
        return invincibleTime;
    }
}
