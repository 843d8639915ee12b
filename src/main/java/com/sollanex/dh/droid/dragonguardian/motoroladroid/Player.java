/*
 * Runs the player-controlled flying hero of a side-view game: movement, the shot fired each attack
 * frame, a chained melee combo, a mana-paid super attack, and damage, knock-back, capture, death
 * and revival. The engine calls process each frame; it dispatches on the state byte and then
 * applies combo timeout and attraction by a boss actor. adjustPosition runs separately: it keeps
 * the live hero on screen, ends the game when a dead hero leaves the screen, and finishes revival.
 * setState is the single entry into each state and sets that state's animation and screen effects.
 * beginNotify and endNotify carry phase codes between the hero and the actor and bonus pools.
 * Kill, death, combo and bullet-level counters are static, so they outlive init.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

import android.graphics.Canvas;

import com.sollanex.dh.droid.j2me.graphics.ColRect;

import java.util.Vector;

public class Player extends GameActor {

    /**
     * Main state values stored through setState. isPlayerDead treats every value from STATUS_DEAD
     * upward as dead, so any new state must keep that ordering in mind.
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
     * Sub-state values stored in the subtype slot. The EJECTING values move the hero each frame
     * until canMove blocks it; the EJECTED values then bring it back a fixed distance.
     */
    public static final byte SUB_STATUS_NORMAL = 0;
    public static final byte SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD = 1;
    public static final byte SUB_STATUS_EJECTING_RIGHT = 2;
    public static final byte SUB_STATUS_EJECTED_RIGHT = 3;
    public static final byte SUB_STATUS_EJECTING_TOP = 4;
    public static final byte SUB_STATUS_EJECTED_TOP = 5;

    /**
     * Set to the current time when the bullet level rises and cleared by init; nothing in this
     * class reads it.
     */
    private long renderPowerUpTime;
    //英雄的“力量”     -> 游戏角色的生命值
    private int playerLife = 216;
    //英雄的“幻力”     -> 英雄的攻击力
    private int playerMagicDamage = 8;
    //英雄的“近身防御” -> 英雄的近身防御能力
    private int playerDefenceClose = 12;
    //英雄的“远身防御” -> 英雄的远身防御能力
    private int playerDefenceFarAway = 6;
    //英雄的“行动力”   -> 英雄的飞行速度
    private int playerFlySpeed = 7;
    //英雄的“追忆力”   -> 英雄的斜飞速度
    private int playerLeanFlySpeed = 5;
    //英雄的“精神”     -> 每次回复的法力值
    private int playerSpirit = 3;
    //每次出现攻击区域时只发射一次子弹
    private boolean addBullet = true;
    /**
     * Cleared each time a fresh attack chain starts in setState.
     */
    private int lastEffectX = 0;
    /**
     * Hits in the current combo. Raised at most once per 500 ms of contact, and cleared after 2000
     * ms without a hit or whenever the hero takes damage.
     */
    private int continuousHits = 0;
    //上一次英雄接触到敌人的时间
    private long lastHitTime = 0;
    /**
     * Next melee animation stage queued while the current stage plays. The values run from 4 to 7,
     * and processAttack plays a stage only if it is higher than the current animID.
     */
    private int attackAnim = 0;
    //防止碰撞后立刻重新碰撞到敌人而必须留下的浏览时间
    private long invincibleTime = 0;
    // Current mana amount
    private int mana = 0;
    //以5秒为单位回复英雄的Mana
    private long manaRestoreTime = 0;

    /**
     * Base magic damage plus a flat 200, so 208 with the defaults that init sets.
     */
    public int getSuperAttackDamage() {
        return playerMagicDamage + 200;
    }

    @Override
    public void process( long curTime, GameActor[] actorPool, GameEngine gameEngine ) {
        if ( isStopProcessing() ) {
            // The hit-stop lasts playerHitLevel × 80 ms. For example, level 3 freezes all actors
            // for 240 ms; after that the global freeze and the screen shake are both released.
            if ( curTime - stopProcessingTime > ( GameActor.playerHitLevel * 80 ) ) {
                setGlobalStopProcessing( false, curTime );

                MainCanvas.getGameEngine().setShakeScreen( false );
            }

            //Every frame add the offsetTime.
            stateStartTime += MainCanvas.getGameEngine().getCurFrameTime();

            // While stopped, the hero skips mana regeneration, the invincibility countdown and all
            // state handling.
            return;
        }

        //每5秒恢复法力
        if ( manaRestoreTime > 5000 ) {
            // Frame times pile up until more than 5000 ms, and then one tick adds playerSpirit (3
            // by default). The frame that grants the tick does not add its own frame time.
            setMana( getMana() + playerSpirit );

            // Cut value off at max
            if ( getMana() > 100 ) {
                // Mana is capped at 100, the same value init starts with.
                setMana( 100 );
            }

            manaRestoreTime = 0;
        } else {
            manaRestoreTime += MainCanvas.getGameEngine().getCurFrameTime();
        }

        //Reduce invincible time over time.
        if ( getInvincibleTime() > 0 ) {
            // Invincibility counts down by the engine's frame time and stops at zero, never going
            // negative.
            long offsetTime = getInvincibleTime() - gameEngine.getCurFrameTime();
            setInvincibleTime( offsetTime > 0 ? offsetTime : 0 );
        }

        switch ( getState() ) {
            case Player.STATUS_WAIT:
                // processWait also handles movement, firing and the switch into attack through
                // processKey.
                processWait( curTime, gameEngine );
                break;
            case Player.STATUS_ATTACK:
                // processAttack can fall back to STATUS_WAIT either when the combo ends or when a
                // move key is taken.
                processAttack( curTime, actorPool );
                break;
            case Player.STATUS_SUPER_ATTACK_FIRE_STONE_STORM:
                // Runs the two-stage super attack animation and keeps the storm bullet alive until
                // it finishes.
                processFireStoneStorm( curTime, gameEngine );
                break;
            case Player.STATUS_HURT:
                // The hero can still fly while hurt. When the hurt animation ends it is pushed
                // another 14 px left, on top of the 7 px that setState applied on entry.
                processKey( curTime ); //继续允许移动.
                if ( isAnimationOver( curTime ) ) {
                    setX( getX() - 14 );
                    setState( Player.STATUS_WAIT, curTime );
                } else {
                    getColRect( curTime, 0 );
                }
                break;
            case Player.STATUS_EJECT:
                // EJECTING_RIGHT moves the hero 28 px left each frame until canMove refuses, which
                // happens once its left half-width reaches x 0. The sub-state then becomes
                // EJECTED_RIGHT.
                if ( getSubType() == Player.SUB_STATUS_EJECTING_RIGHT ) {
                    if ( canMove( curTime, -28, 0 ) ) {
                        setX( getX() - 28 );
                    } else {
                        setSubType( Player.SUB_STATUS_EJECTED_RIGHT );
                    }
                } else if ( getSubType() == Player.SUB_STATUS_EJECTING_TOP ) {
                    // EJECTING_TOP adds 28 px to y each frame until canMove refuses, which happens
                    // once y reaches 320. It then switches to EJECTED_TOP.
                    if ( canMove( curTime, 0, 28 ) ) {
                        setY( getY() + 28 );
                    } else {
                        setSubType( Player.SUB_STATUS_EJECTED_TOP );
                    }
                } else if ( getSubType() == Player.SUB_STATUS_EJECTED_RIGHT ) {
                    // After a right ejection, the hero walks back 7 px per frame with the screen
                    // shaking until x is at least 28. The ejection then ends in STATUS_WAIT, and
                    // setState also stops the shake.
                    if ( getX() < 28 ) {
                        //重新背景屏幕震动
                        MainCanvas.getGameEngine().setShakeScreen( true );
                        if ( canMove( curTime, 7, 0 ) ) {
                            setX( getX() + 7 );
                        } else {
                            //戻护背景屏幕震动状态
                            MainCanvas.getGameEngine().setShakeScreen( false );
                            setState( Player.STATUS_WAIT, curTime );
                        }
                    } else {
                        //戻护背景屏幕震动状态
                        MainCanvas.getGameEngine().setShakeScreen( false );
                        setState( Player.STATUS_WAIT, curTime );
                    }
                } else if ( getSubType() == Player.SUB_STATUS_EJECTED_TOP ) {
                    // After an ejection along y, the hero steps y down by 7 per frame while it is
                    // above 292, then returns to wait. For example, from 320 this takes four
                    // steps, ending at 292.
                    if ( getY() > 292 ) {
                        //重新背景屏幕震动
                        MainCanvas.getGameEngine().setShakeScreen( true );
                        if ( canMove( curTime, 0, -7 ) ) {
                            setY( getY() - 7 );
                        } else {
                            //戻护背景屏幕震动状态
                            MainCanvas.getGameEngine().setShakeScreen( false );
                            setState( Player.STATUS_WAIT, curTime );
                        }
                    } else {
                        //戻护背景屏幕震动状态
                        MainCanvas.getGameEngine().setShakeScreen( false );
                        setState( Player.STATUS_WAIT, curTime );
                    }
                }

                break;
            case Player.STATUS_CAUGHT:
                //按攻击键挣脱，削弱抓住英雄的敌人的力量
                if ( GameEngine.keyReleased == 512 && getRelatePlayer() != null ) {
                    getRelatePlayer().setPowerNewton( getRelatePlayer().getPowerNewton() - 10 );
                }
                break;
            case Player.STATUS_DEAD:
                // Free fall: velocity is added to position, and ay is added to vy each frame.
                // setState sets these values when death begins.
                processDead: {
                    x += vx;
                    y += vy;
                    vy += ay;
                }
                break;
			case Player.STATUS_REVIVAL:
				// Revival slides the hero in from the left edge at 3 px per frame. adjustPosition
				// ends the revival once the hero is fully inside the screen bounds.
				setX(getX() + 3);
				break;
        }

        //At last part, process continuousHits.
        if ( getContinuousHits() > 0 ) {
            // A combo expires after 2000 ms with no new hit; both the count and the timestamp are
            // cleared.
            if ( curTime - getLastHitTime() > 2000 ) {
                setContinuousHits( 0 );
                setLastHitTime( 0 );
            }
        }
        //被三头boss吸引时向boss移动
        if ( getSubType() == Player.SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD ) {
            ColRect crBoss = null;
            GameActor bossThreeHead = null;

            // Takes the first in-use actor in the shared pool whose subtype is 4, and reads its
            // collision rect 3.
            for ( int i = 0; i < GameEngine.actorPool.length; i++ ) {
                if ( GameEngine.actorPool[ i ] != null && GameEngine.actorPool[ i ].inUse() && GameEngine.actorPool[ i ].getSubType() == 4 ) {
                    bossThreeHead = GameEngine.actorPool[ i ];
                    crBoss = GameEngine.actorPool[ i ].getColRect( curTime, 3 );
                    break;
                }
            }

            if ( crBoss != null ) {
                ColRect crSelf = getColRect( curTime, 0 );
                // Aim point: horizontal centre of the boss rect, and the rect's top edge, both in
                // world coordinates. moveToArea is given the top plus half the hero's height, at
                // speed 7.
                int middleX = crBoss.x + ( crBoss.w >> 1 ) + bossThreeHead.getX();
                int middleY = crBoss.y + bossThreeHead.getY();
                moveToArea( middleX, middleY + ( crSelf.h >> 1 ), 7, crBoss.w, crBoss.h, true, curTime, false );
                // Returning here keeps the attraction sub-state for the next frame.
                return;
            }

            //如果找不到BOSS的COL_RECT_FLY，那一定是BOSS死了，必须跳离恶魔的范围
            setSubType( Player.SUB_STATUS_NORMAL );
        }
    }

    // Notify actors and bonuses that the super attack has ended.
    private void invokeEndSuperAttack( long curTime, int phase ) {
        // Sends endNotify with the phase to every in-use actor, then to every in-use bonus. The
        // hero may be in the actor pool too, which would make it receive its own phase code.
        for ( int i = 0; i < MainCanvas.getGameEngine().actorPool.length; i++ ) {
            if ( MainCanvas.getGameEngine().actorPool[ i ] != null && MainCanvas.getGameEngine().actorPool[ i ].inUse() ) {
                MainCanvas.getGameEngine().actorPool[ i ].endNotify( curTime, phase );
            }
        }

        for ( int i = 0; i < MainCanvas.getGameEngine().bonusPool.length; i++ ) {
            if ( MainCanvas.getGameEngine().bonusPool[ i ] != null && MainCanvas.getGameEngine().bonusPool[ i ].inUse() ) {
                MainCanvas.getGameEngine().bonusPool[ i ].endNotify( curTime, phase );
            }
        }
    }

    private void processFireStoneStorm( long curTime, GameEngine gameEngine ) {
        // Stage one is animation 9, played with a darkened screen. When it ends, the screen
        // lightens, shaking starts and animation 10 begins.
        if ( animID == 9) {
            if ( isAnimationOver( curTime ) ) {
                MainCanvas.getGameEngine().setDarkScreen( false );
                MainCanvas.getGameEngine().setShakeScreen( true );
                setRenderContent( ++animID, false, curTime );
            }
        } else {
            if ( isAnimationOver( curTime ) ) {
                boolean clear = true;

                // Once stage two's animation is over, the attack waits until no in-use bullet of
                // subtype 11 (the storm) remains. It then returns to wait and broadcasts end phase
                // 0.
                for ( int i = 0; i < MainCanvas.getGameEngine().bulletPool.length; i++ ) {
                    if ( MainCanvas.getGameEngine().bulletPool[ i ] != null && MainCanvas.getGameEngine().bulletPool[ i ].inUse() && MainCanvas.getGameEngine().bulletPool[ i ].getSubType() == 11 ) {
                        clear = false;
                        break;
                    }
                }

                //所有火石风暴子弹都结束后才结束超级攻击
                if ( clear ) {
                    setState( Player.STATUS_WAIT, curTime );
                    invokeEndSuperAttack( curTime, 0 );
                }

                return;
            }

            GameActor[] bullet = MainCanvas.getGameEngine().getBulletPool();

            //只使用子弹池的第一个位置放置火石风暴
            for ( int i = 0; i < bullet.length; i++ ) {
                // Because of the break at the end of the body, only slot 0 is examined. If that
                // slot already holds a live storm bullet nothing is done; otherwise slot 0 is
                // reinitialised as a new storm on every frame of stage two.
                if ( bullet[ i ] != null && bullet[ i ].inUse() && bullet[ i ].getSubType() == 11 ) {
                    break;
                }

                if ( bullet[ i ] == null ) {
                    bullet[ i ] = new GameBullet();
                }

                bullet[ i ].setAnimation( gameEngine.superAttackFireStoneStormPif );
                bullet[ i ].init( curTime, 0 );
                bullet[ i ].setSubType( 11 );
                bullet[ i ].setRenderContent( 0, true, curTime );

                int basePosX = 0;
                int basePosY = 0;
                ColRect rcFireStorm = bullet[ i ].getColRect( curTime, 0 );

                // The storm starts just off the top-left of the screen. Working through the
                // arithmetic, either basePosY = 118 + basePosX (right edge placed at x 0) or
                // basePosX = basePosY - 82 (bottom edge at y 0). For example, with rect x 10 and w
                // 50, basePosX = -60 and basePosY = 58.
                if ( rcFireStorm.x + rcFireStorm.w + 60 < rcFireStorm.y + rcFireStorm.h + 142 ) {
                    basePosX = -rcFireStorm.x - rcFireStorm.w;
                    basePosY = 178 - ( 60 - basePosX );
                } else {
                    basePosY = -rcFireStorm.y - rcFireStorm.h;
                    basePosX = 60 - ( 142 - basePosY );
                }

                bullet[ i ].setX( basePosX );
                bullet[ i ].setY( basePosY );

                // Equal vx and vy of 8 send the storm along a 45-degree diagonal, with x and y
                // both growing.
                bullet[ i ].setVx( 1 * 8 );
                bullet[ i ].setVy( bullet[ i ].getVx() );

                break;
            }
        }
    }

    private void processAttack( long curTime, GameActor[] actorPool ) {
        if ( isAnimationOver( curTime ) ) {
            // When a stage ends, a queued higher stage plays next; otherwise the combo is over,
            // the dark screen is cleared and the hero returns to wait. For example, animID 5 with
            // attackAnim 6 plays stage 6.
            if ( attackAnim > animID ) {
                //the last attack stage darkens the screen.
                if ( attackAnim == 7 ) {
                    MainCanvas.getGameEngine().setDarkScreen( true );
                }
                setRenderContent( attackAnim, false, curTime );
            } else {
                MainCanvas.getGameEngine().setDarkScreen( false );
                setState( Player.STATUS_WAIT, curTime );
            }
        } else {
            //chain to the next attack stage.
            if ( GameEngine.keyReleased == 512 && attackAnim < 7 ) {
                attackAnim = animID + 1;
            }
        }

        boolean collision = false;

        //Do attack check.
        for ( int i = 0; i < actorPool.length; i++ ) {
            if ( actorPool[ i ] != null && actorPool[ i ].inUse() ) {
                // Only actors of type 1 are hit. Subtype 4 actors are checked against each of
                // their own collision rects whose value is 0. Every other type 1 actor uses the
                // generic isCollide, comparing the hero's rect 3 with the other actor's rect 0.
                if ( actorPool[ i ].getType() == 1 ) {
                    //若普通攻击碰撞到敌人的话触发伤害运算
                    if ( actorPool[ i ].getSubType() == 4 ) {
                        // This checks the rectangles of the actor's current animation frame
                        // directly, and uses the first value-0 rect that overlaps the hero's rect
                        // 3.
                        Vector col_rects = actorPool[ i ].getAnimation().GetColRects( actorPool[ i ].animID, curTime, actorPool[ i ].animCyclic );

                        ColRect crSelf = new ColRect();
                        ColRect crOther = new ColRect();

                        crSelf.Copy( getX(), getY(), getColRect( curTime, 3 ) );

                        for ( int index = 0; index < col_rects.size(); index++ ) {
                            ColRect cr = (ColRect) col_rects.elementAt( index );

                            if ( cr.GetVal() == 0 ) {
                                crOther.Copy( actorPool[ i ].getX(), actorPool[ i ].getY(), cr );

                                if ( ColRect.RectIntersect( crOther, crSelf ) ) {
                                    collision = true;
                                    //reduce enemy...

                                    int curPlayerHitLevel = animID - 4; //from 0 to ...

                                    int damage = getPlayerATS( curPlayerHitLevel );
                                    actorPool[ i ].reduceLife( damage, curPlayerHitLevel + 1, cr, curTime );

                                    // Level 3 is raised to 4 here, so the values stored in
                                    // playerHitLevel are 1, 2, 3 and 5. The stage 7 hit-stop
                                    // therefore lasts 400 ms rather than 320 ms.
                                    if ( curPlayerHitLevel == 3 ) {
                                        curPlayerHitLevel = 4;
                                    }

                                    // A new hit-stop freezes both the target and the hero and
                                    // shakes the screen. It starts only if more than 1000 ms have
                                    // passed since the last stop or the hit level changed, so
                                    // repeated contact at one level does not freeze the game every
                                    // frame.
                                    if ( ( curTime - stopProcessingTime ) > 1000 || GameActor.playerHitLevel != curPlayerHitLevel + 1 ) {
                                        actorPool[ i ].setStopProcessing( true, curTime );
                                        setStopProcessing( true, curTime );

                                        MainCanvas.getGameEngine().setShakeScreen( true );
                                        //record to playerLevel.
                                        GameActor.playerHitLevel = curPlayerHitLevel + 1;
                                    }

                                    break;
                                }
                            }
                        }
                    } else if ( isCollide( curTime, actorPool[ i ], 3, 0 ) ) {
                        collision = true;

                        int curPlayerHitLevel = animID - 4; //from 0 to ...

                        int damage = getPlayerATS( curPlayerHitLevel );
                        actorPool[ i ].reduceLife( damage, curPlayerHitLevel + 1, getIntersectRect( curTime, actorPool[ i ], 3, 0 ), curTime );

                        //temp prevent 3-level issue.
                        if ( curPlayerHitLevel == 3 ) {
                            curPlayerHitLevel = 4;
                        }

                        //force prevent (ensure) this can stop for any uaHitLevel.
                        if ( ( curTime - stopProcessingTime ) > 1000 || GameActor.playerHitLevel != curPlayerHitLevel + 1 ) {
                            actorPool[ i ].setStopProcessing( true, curTime );
                            setStopProcessing( true, curTime );

                            MainCanvas.getGameEngine().setShakeScreen( true );
                            //record to playerLevel.
                            GameActor.playerHitLevel = curPlayerHitLevel + 1;
                        }
                    }
                }
            }
        }

        //increaseContinuousHits.
        if ( collision == true ) {
            // Contact raises the combo count at most once per 500 ms, however many frames or
            // targets overlap during that time.
            if ( curTime - getLastHitTime() > 500 ) {
                setLastHitTime( curTime );
                increaseContinuousHits();
            }
        }

        // While the current frame has an attack rect 3, the hero drifts 2 px right each frame
        // unless it is at the right bound.
        if ( getColRect( curTime, 3 ) != null ) {
            if ( canMove( curTime, 2, 0 ) ) {
                setX( getX() + 2 );
            }
        }

        //At last, control key.
        boolean keyAnsware = processKey( curTime );

        // A move key that actually moves the hero cancels the combo straight back to wait.
        if ( keyAnsware ) {
            setState( Player.STATUS_WAIT, curTime );
        }
    }

    public int getPlayerATS( int hitLv ) {
        // Reads row 0 of the shared damage table. Valid hit levels run from 0 to 3, which are the
        // levels processAttack passes in.
        return MainCanvas.weaponDamageValue[ 0 ][ hitLv ];
    }

    /**
     * Returns a fixed 6 regardless of level.
     */
    public int getPlayerATL() {
        return 6;
    }

    public void setGlobalStopProcessing( boolean stopStatus, long curTime ) {
        // Sets or clears the stop flag on every in-use actor in the shared pool. process uses it
        // to end a hit-stop for everyone at once.
        for ( int i = 0; i < MainCanvas.getGameEngine().actorPool.length; i++ ) {
            if ( MainCanvas.getGameEngine().actorPool[ i ] != null && MainCanvas.getGameEngine().actorPool[ i ].inUse() ) {
                MainCanvas.getGameEngine().actorPool[ i ].setStopProcessing( stopStatus, curTime );
            }
        }
    }

    /**
     * Returns the first free bullet slot, creating a GameBullet there if the slot is empty. The
     * bulletRect and gameTime arguments are not used. It returns null when every slot is in use.
     */
    private GameActor getABullet( long gameTime, ColRect bulletRect ) {
        GameActor[] bullet = MainCanvas.getGameEngine().getBulletPool();

        for ( int i = 0; i < bullet.length; i++ ) {
            if ( bullet[ i ] == null || !bullet[ i ].inUse() ) {
                if ( bullet[ i ] == null ) {
                    bullet[ i ] = new GameBullet();
                }

                return bullet[ i ];
            }
        }

        return null;
    }

    private void processWait( long gameTime, GameEngine gameEngine ) {
        // The three keys that decrease x (left, left-top and left-bottom) play animation 1 and
        // then hold animation 2. Any other input shows animation 3, the idle loop.
        if ( GameEngine.curKey == 256
                || GameEngine.curKey == 32
                || GameEngine.curKey == 2048 ) {
            if ( animID != 2 && animID != 1 ) {
                setRenderContent( 1, false, gameTime );
            } else if ( animID == 1 ) {
                if ( isAnimationOver( gameTime ) ) {
                    setRenderContent( 2, true, gameTime );
                }
            }
        } else {
            if ( animID != 3 ) {
                setRenderContent( 3, true, gameTime );
            }
        }

        processKey( gameTime );
 
        // Rect 1 in the current frame marks the firing moment. addBullet makes sure only one
        // volley is fired per appearance of that rect, and it is re-armed on the first frame
        // without it.
        ColRect bulletRect = getColRect( gameTime, 1 );

        if ( bulletRect != null ) {
            if ( addBullet == true ) {
                GameActor bullet = null;

                // Levels 0 and 1 fire one straight bullet, with subtype 0 or 1. adjustBullet
                // returns quietly if the pool gave back null.
                if ( getBulletLevel() == 0 ) {
                    bullet = getABullet( gameTime, bulletRect );
                    adjustBullet( gameTime, bulletRect, bullet, 0 );
                } else if ( getBulletLevel() == 1 ) {
                    bullet = getABullet( gameTime, bulletRect );
                    adjustBullet( gameTime, bulletRect, bullet, 1 );
                }

                // Levels 2, 3 and 4 fire a three-way spread whose subtypes start at 2, 5 and 8.
                // The first bullet goes out at (8, -4), the middle one keeps adjustBullet's (10,
                // 0), and the last goes at (8, 4). If the pool runs out, the rest of the spread is
                // dropped.
                if ( getBulletLevel() == 2 ) {
                    for ( int i = 0; i < 3; i++ ) {
                        bullet = getABullet( gameTime, bulletRect );
                        if ( bullet == null ) {
                            break;
                        }

                        adjustBullet( gameTime, bulletRect, bullet, 2 + i );

                        if ( i == 0 ) {
                            bullet.setVx( 8 );
                            bullet.setVy( -4 );
                        } else if ( i == 2 ) {
                            bullet.setVx( 8 );
                            bullet.setVy( 4 );
                        }
                    }
                } else if ( getBulletLevel() == 3 ) {
                    for ( int i = 0; i < 3; i++ ) {
                        bullet = getABullet( gameTime, bulletRect );
                        if ( bullet == null ) {
                            break;
                        }

                        adjustBullet( gameTime, bulletRect, bullet, 5 + i );

                        if ( i == 0 ) {
                            bullet.setVx( 8 );
                            bullet.setVy( -4 );
                        } else if ( i == 2 ) {
                            bullet.setVx( 8 );
                            bullet.setVy( 4 );
                        }
                    }
                } else if ( getBulletLevel() == 4 ) {
                    for ( int i = 0; i < 3; i++ ) {
                        bullet = getABullet( gameTime, bulletRect );
                        if ( bullet == null ) {
                            break;
                        }

                        adjustBullet( gameTime, bulletRect, bullet, 8 + i );

                        if ( i == 0 ) {
                            bullet.setVx( 8 );
                            bullet.setVy( -4 );
                        } else if ( i == 2 ) {
                            bullet.setVx( 8 );
                            bullet.setVy( 4 );
                        }
                    }
                }

                addBullet = false;
            }
        } else {
            addBullet = true;
        }
    }

    private void adjustBullet( long gameTime, ColRect bulletRect, GameActor bullet, int bulletType ) {
        if ( bullet == null ) {
            return;
        }
        // Resets the bullet with the shared bullet animation, the given subtype and state 0. It is
        // placed at the centre of the hero's rect 1 in world coordinates and flies straight along
        // x at speed 10.
        bullet.setAnimation( MainCanvas.getGameEngine().bulletPif );
        bullet.init( gameTime, 0 );
        bullet.setSubType( bulletType );
        bullet.setState( (byte) 0, gameTime );
        bullet.setX( this.getX() + bulletRect.x + ( bulletRect.w >> 1 ) );
        bullet.setY( this.getY() + bulletRect.y + ( bulletRect.h >> 1 ) );
        bullet.setVx( 10 );
        bullet.setVy( 0 );
    }

    private boolean canMove( long gameTime, int offsetX, int offsetY ) {
        boolean canMove = true;
        ColRect crHero = getColRect( gameTime, 0 );

        // x is the hero's horizontal centre and y its bottom edge, so the bounds are x 0 to 240
        // and top 36 to bottom 320. Only movement that heads further out from a bound that is
        // already reached is refused. Because the current position is tested rather than the
        // destination, one step can pass a bound; adjustPosition later clamps the live hero back
        // inside.
        if ( ( ( getX() - ( crHero.w >> 1 ) ) <= 0 && offsetX < 0 ) ||
                ( ( getX() + ( crHero.w >> 1 ) ) >= 240 && offsetX > 0 ) ||
                ( ( getY() - crHero.h ) <= 36 && offsetY < 0 ) ||
                ( ( getY() ) >= ( 320 ) && offsetY > 0 ) ) {
            canMove = false;
        }

        return canMove;
    }

    private boolean processKey( long gameTime ) {
        boolean keyAnsware = false;

        // curKey holds a single key code, so only one of these cases runs per frame. It returns
        // true only when the hero actually moved.
        switch ( GameEngine.curKey ) {
            case 64: {
                // Keys 64 and 4096 move the hero along y, and keys 256 and 1024 along x, each by
                // playerFlySpeed (7).
                if ( canMove( gameTime, 0, -playerFlySpeed ) ) {
                    keyAnsware = true;
                    setY( getY() - playerFlySpeed );
                }
                break;
            }
            case 4096: {
                if ( canMove( gameTime, 0, playerFlySpeed ) ) {
                    keyAnsware = true;
                    setY( getY() + playerFlySpeed );
                }
                break;
            }
            case 256: {
                if ( canMove( gameTime, -playerFlySpeed, 0 ) ) {
                    keyAnsware = true;
                    setX( getX() - playerFlySpeed );
                }
                break;
            }
            case 1024: {
                if ( canMove( gameTime, playerFlySpeed, 0 ) ) {
                    keyAnsware = true;
                    setX( getX() + playerFlySpeed );
                }
                break;
            }

            //LEFT-TOP
            case 32: {
                // The diagonal keys move the hero on both axes by playerLeanFlySpeed (5) and check
                // both offsets in a single canMove call.
                if ( canMove( gameTime, -playerLeanFlySpeed, -playerLeanFlySpeed ) ) {
                    keyAnsware = true;
                    setX( getX() - playerLeanFlySpeed );
                    setY( getY() - playerLeanFlySpeed );
                }
                break;
            }

            //RIGHT-BOTTOM
            case 8192: {
                if ( canMove( gameTime, playerLeanFlySpeed, playerLeanFlySpeed ) ) {
                    keyAnsware = true;
                    setX( getX() + playerLeanFlySpeed );
                    setY( getY() + playerLeanFlySpeed );
                }
                break;
            }

            //LEFT-BOTTOM
            case 2048: {
                if ( canMove( gameTime, -playerLeanFlySpeed, playerLeanFlySpeed ) ) {
                    keyAnsware = true;
                    setX( getX() - playerLeanFlySpeed );
                    setY( getY() + playerLeanFlySpeed );
                }
                break;
            }

            //RIGHT-TOP
            case 128: {
                if ( canMove( gameTime, playerLeanFlySpeed, -playerLeanFlySpeed ) ) {
                    keyAnsware = true;
                    setX( getX() + playerLeanFlySpeed );
                    setY( getY() - playerLeanFlySpeed );
                }
                break;
            }

            case 32768: {
                // The super attack costs 30 mana and is refused below that. Clearing the key means
                // one press triggers at most one super attack.
                if ( getMana() >= 30 ) {
                    setState( Player.STATUS_SUPER_ATTACK_FIRE_STONE_STORM, gameTime );
                    setMana( getMana() - 30 );
                }
                keyAnsware = false; //绝对不允许连续消耗掉魔法值.
                GameEngine.clearKey();
                break;
            }
        }

        //按下攻击键
        if ( GameEngine.keyReleased == 512 && ( getState() != Player.STATUS_HURT && getState() != Player.STATUS_ATTACK ) ) {
            setState( Player.STATUS_ATTACK, gameTime );

            keyAnsware = false;
        }

        return keyAnsware;
    }

    @Override
    public void setState( byte newStatus, long stateTime ) {
        // Dark screen and shake are cleared on every state change. A state that needs either one
        // must set it after this point, as the super attack does.
        MainCanvas.getGameEngine().setDarkScreen( false );
        MainCanvas.getGameEngine().setShakeScreen( false );

        switch ( newStatus ) {
            case Player.STATUS_WAIT:
                super.setState( newStatus, stateTime );

                setRenderContent( 3, true, stateTime );
                break;
            case Player.STATUS_ATTACK:
                // If a combo stage (animation 4 to 7) is already playing, the request is ignored.
                // Otherwise the combo restarts at stage 4.
                if ( animID >= 4 && animID <= 7 ) {
                    //do nothing.
                } else {
                    lastEffectX = 0;
                    attackAnim = 4;
                    super.setState( newStatus, stateTime );
                    setRenderContent( attackAnim, false, stateTime );
                }
                break;
            case Player.STATUS_SUPER_ATTACK_FIRE_STONE_STORM:
                // Subtype 0 cancels any attraction or ejection sub-state. The bullet pool is reset
                // before the storm starts, and every actor and bonus receives begin phase 0.
                setSubType( 0 );
                super.setState( newStatus, stateTime );

                setRenderContent( 9, false, stateTime );
                MainCanvas.getGameEngine().setDarkScreen( true );

                MainCanvas.getGameEngine().resetBulletPool();

                invokeBeginSuperAttack( stateTime, 0 );
                break;
            case Player.STATUS_HURT:
                super.setState( newStatus, stateTime );
                setRenderContent( 8, false, stateTime );
                // Knocks the hero back 7 px on entry. processHurt adds 14 more when the animation
                // ends.
                setX( getX() - 7 );
                break;
            case Player.STATUS_EJECT: {
                super.setState( newStatus, stateTime );
                setRenderContent( 15, true, stateTime );
            }
            break;
            case Player.STATUS_CAUGHT:
                super.setState( newStatus, stateTime );
                setRenderContent( 15, true, stateTime );
                break;
            case Player.STATUS_DEAD:
              // Death runs once, because this block is skipped for any state from STATUS_DEAD
              // upward. It releases the related actor, broadcasts begin phase 6, stops background
              // scrolling and places a bonus at the hero's position.
              if (!isPlayerDead()) {
                setRelatePlayer(null);

                invokeBeginSuperAttack( stateTime, 6 );

                MainCanvas.getGameEngine().setStopScrollBG( true );

                GameBonus bonus = (GameBonus) getABonus();
                bonus.init( stateTime, 0 );

                ColRect rect = getColRect( stateTime, 0 );

                bonus.setX( getX() + ( rect.w >> 1 ) );
                bonus.setY( getY() - ( rect.h >> 1 ) );

                super.setState( newStatus, stateTime );

                setRenderContent( 8, false, stateTime );

                // The fall begins with a quarter of the last frame's x movement and all of its y
                // movement. vy is then capped so it is never greater than -(I2F(1) >> 1), which
                // always gives an initial rise. ay then pulls it back by I2F(1) >> 1 per frame.
                vx = ( x - lastX ) >> 2;
                vy = y - lastY;

                if ( vy > ( -CMath.I2F( 1 ) ) >> 1 ) {
                    vy = ( -CMath.I2F( 1 ) ) >> 1;
                }

                ax = 0;
                ay = CMath.I2F( 1 ) >> 1;
              }
                break;
            case Player.STATUS_REVIVAL: {
            	// Calling init here, while still dead, keeps the kill count and resets the bullet
            	// level. init's own switch to wait is then replaced by STATUS_REVIVAL, with the
            	// hero placed one width off the left edge at y 249.
            	init(stateTime, type);

                ColRect crHero = getColRect( stateTime, 0 );
                super.setState( newStatus, stateTime );
                setX( -crHero.w );
                setY( 249 );
                break;
            }

            default:
                super.setState( newStatus, stateTime );
                setRenderContent( 3, true, stateTime );
                break;
        }
    }

    private void invokeBeginSuperAttack( long curTime, int phase ) {
         for ( int i = 0; i < MainCanvas.getGameEngine().actorPool.length; i++ ) {
             if ( MainCanvas.getGameEngine().actorPool[ i ] != null && MainCanvas.getGameEngine().actorPool[ i ].inUse() ) {
                 MainCanvas.getGameEngine().actorPool[ i ].beginNotify( curTime, phase );
             }
         }

        for ( int i = 0; i < MainCanvas.getGameEngine().bonusPool.length; i++ ) {
            if ( MainCanvas.getGameEngine().bonusPool[ i ] != null && MainCanvas.getGameEngine().bonusPool[ i ].inUse() ) {
                MainCanvas.getGameEngine().bonusPool[ i ].beginNotify( curTime, phase );
            }
        }
    }

    @Override
    public void init( long gameTime, int type ) {
        //reduce playerData to initValue.
        playerLife = 216;
        // These are the starting stats. playerLife also becomes both the current life and the
        // maximum life below.
        playerMagicDamage = 8;
        playerDefenceClose = 12;
        playerDefenceFarAway = 6;
        playerFlySpeed = 7;
        playerLeanFlySpeed = 5;
        playerSpirit = 3;

        // A fresh start (not dead) clears all the static statistics. A revival keeps them and
        // resets only the bullet level.
        if (!isPlayerDead()) {
            //reset killed enemy to zero.
            setKilledEnemy( 0 );
            setDeadCount( 0 );
            setMaxContinuousHits( 0 );
            setTotalPlayedTime( 0 );
        } else {
            //keep killedEnemy data. the other data will be reset in below code.
            setBulletLevel( 0 );
        }

        //stop processing status.
        stopProcessing = false;
        stopProcessingTime = 0;
        playerHitLevel = 0;
        //-------------------------------------------------

        //reset restore time point.
        manaRestoreTime = 0;

        setRenderPowerUpTime( 0 );

        //防止碰撞后立刻重新碰撞到敌人
        setInvincibleTime( 0 );

        //重新定义角色的力量
        setLife( playerLife );
        setMaxlife( getLife() );

        //reset mana values
        setMana( 100 );

        //initial position.
        setX( 120 );
        setY( 249 );

        setRelatePlayer( null );

        // In level index 6, a fresh start takes life and mana from the values stored on mainCanvas
        // instead of the defaults.
        if (!isPlayerDead() && MainCanvas.indexOfLevel == 6) {
            setLife(MainCanvas.getGameEngine().mainCanvas.playerLife);
            setMana(MainCanvas.getGameEngine().mainCanvas.playerMana);
        }

        setSubType( 0 );
        // setState must come before setInUse: it sets the idle animation and clears the screen
        // effects.
        setState( Player.STATUS_WAIT, gameTime );

        setInUse( true );
    }

    @Override
    public void reduceLife( int reducePoint, int notifyType, ColRect collisionRect, long curTime ) {
        // Damage is ignored while life is 0, while invincible, or while dead or reviving. Any
        // damage that gets through breaks the combo.
        if ( getLife() > 0 && getInvincibleTime() <= 0 && !isPlayerDead() ) {
            setContinuousHits( 0 );
            setLastHitTime( 0 );

            // notifyType 0 uses the far defence (6); every other type uses the close defence (12).
            // The result never falls below 1. For example, 20 close damage becomes 8, and 10 close
            // damage becomes 1. A hit of 1 or less skips defence entirely.
            if ( reducePoint > 1 ) {
                if ( notifyType == 0 ) {
                    reducePoint -= playerDefenceFarAway;
                } else {
                    reducePoint -= playerDefenceClose;
                }

                if ( reducePoint < 1 ) {
                    reducePoint = 1;
                }
            }

            if ( getInvincibleTime() <= 0 ) {
                setLife( getLife() - reducePoint );
            }

            if ( getLife() <= 0 ) {
                setLife( 0 );
                setState( Player.STATUS_DEAD, curTime );
            } else {
                // Types 6 to 8 eject the hero only when nothing holds it: type 8 along y, types 6
                // and 7 along x. Type 10 ejects along y even when the hero is held. Other damage
                // causes hurt, unless the hero is caught or already hurt.
                if ( ( notifyType == 6 || notifyType == 7 || notifyType == 8 ) && getRelatePlayer() == null ) {
                    if ( getState() != Player.STATUS_EJECT ) {
                        setState( Player.STATUS_EJECT, curTime );
                        setSubType( Player.SUB_STATUS_EJECTING_RIGHT );
                    }
                    if ( notifyType == 8 ) {
                        setSubType( Player.SUB_STATUS_EJECTING_TOP );
                    } else {
                        setSubType( Player.SUB_STATUS_EJECTING_RIGHT );
                    }
                } else if ( notifyType == 10 ) {
                    if ( getState() != Player.STATUS_EJECT ) {
                        setState( Player.STATUS_EJECT, curTime );
                    }
                    setSubType( Player.SUB_STATUS_EJECTING_TOP );
                } else if ( getState() != Player.STATUS_CAUGHT && getState() != Player.STATUS_HURT ) {
                    setState( Player.STATUS_HURT, curTime );
                }
            }
        }
    }

    @Override
    public void beginNotify( long curTime, int notifyType ) {
        // Phase 2 starts the attraction unless an ejection is in progress. Phases 7 to 9 capture a
        // living hero.
        if ( notifyType == 2 && getState() != Player.STATUS_EJECT ) {
            setSubType( Player.SUB_STATUS_ATTRACT_BY_BOSS_THREE_HEAD );
        }

        if ( getLife() > 0 && ( notifyType == 7 || notifyType == 8 || notifyType == 9 ) ) {
            setState( Player.STATUS_CAUGHT, curTime );
        }

        if ( notifyType == 0 || notifyType == 3 || notifyType == 4
             || notifyType == 5
             || notifyType == 1 ) {
            // These phases freeze background scrolling. A running combo has its timer restarted so
            // the freeze does not use up the 2000 ms window.
            MainCanvas.getGameEngine().setStopScrollBG( true );

            //连击计时从此刻重新开始
            if ( getContinuousHits() > 0 ) {
                setLastHitTime( curTime );
            }
        }
    }

    @Override
    public void endNotify( long curTime, int notifyType ) {
        // Phase 7 only resumes scrolling. Otherwise, because && binds tighter than ||, phase 8
        // always returns the hero to wait, while phase 9 does so only if the hero is not dead.
        if ( notifyType != 7 ) {
            if ( notifyType == 8 || notifyType == 9 && !isPlayerDead() ) {
                setState( Player.STATUS_WAIT, curTime );
            }

            // Ending phase 2 leaves the attraction sub-state in place. process clears it by itself
            // once no actor of subtype 4 is found.
            if ( notifyType != 2 ) {
                setSubType( Player.SUB_STATUS_NORMAL );
            }

            //放弃背景屏幕震动.
            MainCanvas.getGameEngine().setShakeScreen( false );
        }

        //解除背景卷底的限制，或说尝试解除.
        MainCanvas.getGameEngine().setStopScrollBG( false );
    }

    @Override
    public void renderGameActor( Canvas g, long curTime ) {
        // Nothing is drawn while a related actor holds the hero.
        if ( getRelatePlayer() == null ) {
            //enable damage-flash.
            if ( getInvincibleTime() <= 0 || ( ( curTime % 3 ) <= 1 ) ) {
                super.renderGameActor( g, curTime );
                MainCanvas.getGameEngine().playerWeaponPif.drawAnimation( g, animID, curTime - stateStartTime, getX(), getY(), animCyclic );
                MainCanvas.getGameEngine().playerBladeShadowPif.drawAnimation( g, animID, curTime - stateStartTime, getX(), getY(), animCyclic );
            }
        }
    }

    public int getContinuousHits() {
        return this.continuousHits;
    }

    public void setContinuousHits( int continuousHits ) {
        this.continuousHits = continuousHits;
    }

    public void increaseContinuousHits() {
        this.continuousHits++;

        // Also updates the static best combo, which survives revival.
        if ( this.continuousHits > getMaxContinuousHits() ) {
            setMaxContinuousHits( this.continuousHits );
        }
    }

    public boolean isPlayerDead() {
        // True for both STATUS_DEAD and STATUS_REVIVAL.
        return getState() >= Player.STATUS_DEAD;
    }

    public void adjustPosition( long curTime, GameActor[] actorPool ) {
        ColRect crHero = getColRect( curTime, 0 );

        // A caught hero is neither clamped to the screen nor pushed back. A dead hero is only
        // watched until it leaves the screen.
        if ( isPlayerDead() || getState() == Player.STATUS_CAUGHT ) { //dead don't keep on-screen.
            if ( getState() == Player.STATUS_DEAD ) {
                boolean gameOver = false;

                // The game pauses as soon as any part of the off-screen test holds: centre plus
                // half-width left of 0, centre minus half-width past 240, bottom above 36, or top
                // below 320.
                if ( ( getX() + ( crHero.w >> 1 ) ) < 0 ) {
                    gameOver = true;
                } else if ( ( getX() - ( crHero.w >> 1 ) ) > 240 ) {
                    gameOver = true;
                } else if ( getY() < 36 ) {
                    gameOver = true;
                } else if ( ( getY() - crHero.h ) > 320 ) {
                    gameOver = true;
                }

                if ( gameOver ) {
                    MainCanvas.getGameEngine().mainCanvas.pauseGame();
                }
            } else if ( getState() == Player.STATUS_REVIVAL ) {
            	//旋转重生后无碰撞，直接跳主角回屏幕.
                boolean reviveSuccess = false;
                
            	// Revival succeeds once the hero is no longer fully outside the screen on any
            	// side. It then sends end phase 6, resumes scrolling, returns to wait and grants
            	// 3000 ms of invincibility.
            	if ( ( getX() + ( crHero.w >> 1 ) ) < 0 ) {
                    reviveSuccess = false;
                } else if ( ( getX() - ( crHero.w >> 1 ) ) > 240 ) {
                	reviveSuccess = false;
                } else if ( getY() < 36 ) {
                	reviveSuccess = false;
                } else if ( ( getY() - crHero.h ) > 320 ) {
                	reviveSuccess = false;
                } else {
                	reviveSuccess = true;
                }

                //screen revival OK?
                if ( reviveSuccess ) {
                    invokeEndSuperAttack( curTime, 6 );
                    MainCanvas.getGameEngine().setStopScrollBG( false );

                    //adjustPlayerAfterKilled
                    setState( Player.STATUS_WAIT, curTime );

                    //flash while invincible after revival.
                    setInvincibleTime( 3000 );
                }
            }
        } else {
            //alive: push back from touching actors and keep on screen.
            for ( int i = 0; i < actorPool.length; i++ ) {
                // Each colliding actor pushes the hero back by playerFlySpeed along -x, so two
                // overlapping actors push it 14 px.
                if ( actorPool[ i ] != null && actorPool[ i ].inUse() && actorPool[ i ] != this ) {
                    if ( isCollide( curTime, actorPool[ i ], 0, 0 ) ) {
                        setX( getX() - playerFlySpeed );
                    }
                }
            }

            // Clamps the centre-anchored x to half a width inside 0 to 240, and the
            // bottom-anchored y so the top stays at or below 36 and the bottom at or above 320.
            if ( getX() - ( crHero.w >> 1 ) < 0 ) {
                setX( ( crHero.w >> 1 ) + 0 );
            } else if ( getX() + ( crHero.w >> 1 ) > 240 ) {
                setX( 240 - ( crHero.w >> 1 ) );
            }

            if ( getY() - crHero.h < 36 ) {
                setY( crHero.h + 36 );
            } else if ( getY() > 320 ) {
                setY( 320 );
            }
        }
    }

    public static final int getKilledEnemy() {
        return totalKilledEnemy;
    }

    public static final void setKilledEnemy( int killedEnemy ) {
        // Values above 9999 are stored as 9999.
        totalKilledEnemy = killedEnemy <= 9999 ? killedEnemy : 9999;
    }

    public void increaseKilledEnemy( int exp ) {
        // Adds one kill per call whatever exp is; the 9999 cap applies only through
        // setKilledEnemy.
        totalKilledEnemy++;
    }

    public void setLastHitTime( long lastKillTime ) {
        this.lastHitTime = lastKillTime;
    }

    public long getLastHitTime() {
        return this.lastHitTime;
    }

    public static final void setBulletLevel( int bulletLevelPara ) {
        bulletLevel = bulletLevelPara;
    }

    public void increaseBulletLevel( long curTime ) {
        setRenderPowerUpTime( curTime );

        // Levels stop at 4, the highest level processWait fires for. The power-up time is recorded
        // even when the level is already at 4.
        if ( bulletLevel < 4 ) {
            bulletLevel++;
        }
    }

    public static final int getBulletLevel() {
        return bulletLevel;
    }

    private void setRenderPowerUpTime( long renderPowerUpTime ) {
        this.renderPowerUpTime = renderPowerUpTime;
    }

    private long getRenderPowerUpTime() {
        return renderPowerUpTime;
    }

    public void setMana( int mana ) {
        // No bounds are applied here; process caps regeneration at 100, and processKey only spends
        // mana when at least 30 is available.
        this.mana = mana;
    }

    public int getMana() {
        return this.mana;
    }

    public static final void setDeadCount( int count ) {
        deadCount = count;
    }

    public static final int getDeadCount() {
        return deadCount;
    }

    public static final void increaseDeadCount() {
        deadCount++;
    }

    public static final void setMaxContinuousHits( int count ) {
        maxContinuousHits = count;
    }

    public static final int getMaxContinuousHits() {
        return maxContinuousHits;
    }

    public static final void setTotalPlayedTime( long time ) {
        totalPlayedTime = time;
    }

    public static final long getTotalPlayedTime() {
        return totalPlayedTime;
    }

    public static final void increaseTotalTime( long offsetTime ) {
        totalPlayedTime += offsetTime;
    }

    public void setInvincibleTime( long invincibleTime ) {
        this.invincibleTime = invincibleTime;
    }

    public long getInvincibleTime() {
        return this.invincibleTime;
    }

    //------------------------------------------------------------------------------
    // Current State Flags
    //------------------------------------------------------------------------------

    // Death last recorded
    private static int deadCount = 0;

    // Highest number of continuous hits
    private static int maxContinuousHits = 0;

    // Total time played in game
    private static long totalPlayedTime = 0;

    // Current bullet level
    private static int bulletLevel = 0;

    /**
     * Static counters are shared by the whole class and survive init during revival. Only a fresh
     * start, or an explicit setter call, resets them.
     */
    private static int totalKilledEnemy = 0;
    //------------------------------------------------------------------------------
}
