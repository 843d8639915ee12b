package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;

public class Enemy extends EnemyBase {

    public void processMagicAttWhileRun2(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }

        switch (getState()) {
        case 0:
            processWait(gameTime, gameEngine);
            break;

        case 2:
            processAtt(gameTime, gameEngine);
            break;

        case 3:
            processAttFar(gameTime, gameEngine);
            break;

        case 4:
            processInitMagicAttWhileRun2(gameTime, gameEngine, enemyPool);
            break;

        case 1:
            processTrack(gameTime, gameEngine, mToPosition);
            break;

        case 5:
            proDead(gameTime);
            break;

        case 6:
            processSuperAtt(gameTime, gameEngine);
            break;

        case 7:
            if (isAnimationOver(gameTime)) {
                setInUse(false);
            }
            break;

        case 15:
            processRetreat(gameTime, gameEngine);
            break;

        case 16:
            processUnderlingHurt(gameTime);
            break;
        case 19:
            if (isFarAtted) {
                if (gameTime - mStayStartTime >= mFarAttStayTime) {
                    isFarAtted = false;
                    selectAttackType(gameTime);
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            reelUpDown(gameTime);
            openFire(gameTime, gameEngine);
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;
        }
    }

    public void processMagicAttWhileRun1(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }

        switch (getState()) {
        case 0:
            processWait(gameTime, gameEngine);
            break;

        case 2:
            processAtt(gameTime, gameEngine);
            break;

        case 3:
            processAttFar(gameTime, gameEngine);
            break;

        case 4:
            processInitMagicAttWhileRun1(gameTime, gameEngine, enemyPool);
            break;

        case 1:
            processTrack(gameTime, gameEngine, mToPosition);
            break;

        case 5:
            proDead(gameTime);
            break;

        case 6:
            processSuperAtt(gameTime, gameEngine);
            break;

        case 7:
            if (isAnimationOver(gameTime)) {
                setInUse(false);
            }
            break;

        case 15:
            processRetreat(gameTime, gameEngine);
            break;
        case 16:
            processUnderlingHurt(gameTime);
            break;
        case 19:
            if (isFarAtted) {
                if (gameTime - mStayStartTime >= mFarAttStayTime) {
                    isFarAtted = false;
                    selectAttackType(gameTime);
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            reelUpDown(gameTime);
            openFire(gameTime, gameEngine);
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;
        }
    }

    public void processNormalAttWhileRun(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }

        switch (getState()) {
        case 0:
            processWait(gameTime, gameEngine);
            break;

        case 2:
            processAtt(gameTime, gameEngine);
            break;

        case 3:
            processAttFar(gameTime, gameEngine);
            break;

        case 4:
            processInitNormalAttWhileRun(gameTime, gameEngine, enemyPool);
            break;

        case 1:
            processTrack(gameTime, gameEngine, mToPosition);
            break;

        case 5:
            proDead(gameTime);
            break;

        case 6:
            processSuperAtt(gameTime, gameEngine);
            break;

        case 7:
            if (isAnimationOver(gameTime)) {
                setInUse(false);
            }
            break;

        case 15:
            processRetreat(gameTime, gameEngine);
            break;
        case 16:
            processUnderlingHurt(gameTime);
            break;

        case 19:
            if (isFarAtted) {
                if (gameTime - mStayStartTime >= mFarAttStayTime) {
                    isFarAtted = false;
                    selectAttackType(gameTime);
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            reelUpDown(gameTime);
            openFire(gameTime, gameEngine);
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;
        }
    }

    public void processFishermanSprint(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }

        switch (getState()) {
        case 2:
            setX(getX() + getVx());
            setY(getY() + getVy());
            if (getX() < 0) {
                setInUse(false);
            }
            if (getY() > 320 || getY() < 36) {
                setInUse(false);
            }
            if (!isFarAtted) {
                if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0)) {
                    gameEngine.getPlayer().reduceLife(getAttdamage1(), 5,
                            getIntersectRect(gameTime, gameEngine.getPlayer(),
                                    3, 0), gameTime);
                    isFarAtted = true;
                }
            }

            break;

        default:
            processNormalAttWhileRun(gameTime, enemyPool, gameEngine);
        }
    }

    public void processEye2(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        boolean isRemove = true;
        ColRect bulletRect;
        switch (getState()) {
        case 3:
            if (isFarAtted) {
                if (gameTime - mStayStartTime >= mFarAttStayTime) {
                    isFarAtted = false;
                    selectAttackType(gameTime);
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            if (animID == 0) {
                isRemove = moveToArea(getX(), gameEngine.getPlayer().getY(), speed, 0,
                        60, true, gameTime, true);
                if (isRemove) {
                    setRenderContent(4, false, gameTime);
                }
                return;
            } else if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
                attackCount++;
            } else {
                moveToArea(getX(), gameEngine.getPlayer().getY(), speed, 0, 60, true, gameTime, true);
                bulletRect = getColRect(gameTime, 1);
                if (bulletRect != null) {
                    BossHeadGoalPosy = getY() + bulletRect.y + (bulletRect.h >> 1);
                    lineLaserAtt(gameTime, gameEngine, bulletRect);
                }
            }
            break;

        case 4:
            processInitEyeAttWhileRun(gameTime, gameEngine, enemyPool);
            break;

        default:
            processNormalAttWhileRun(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    public void processDemon3(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 2:
            reelUpDown(gameTime);
            break;

        case 4:
            processInitDemon(gameTime, gameEngine, enemyPool);
            break;

        default:
            processMagicAttWhileRun1(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    public void processDemon4(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 3:
        case 19:
            if (isFarAtted) {
                if (gameTime - mStayStartTime >= mFarAttStayTime) {
                    isFarAtted = false;
                    selectAttackType(gameTime);
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            ColRect bulletRect = getColRect(gameTime, 1);

            // 只在攻击框出现时发射一颗子弹
            if (bulletRect != null) {
                if (addBullet) {
                    int bulletX = getX() + bulletRect.x;
                    int bulletY = getY() + bulletRect.y;
                    int bulletSpriteID = 26;
                    int bulletPallateID = 12;
                    callOfOpenFire(gameTime, enemyPool, gameEngine, bulletX, bulletY, bulletSpriteID, bulletPallateID);
                    addBullet = false;
                }
            } else {
                addBullet = true;
            }
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;
        case 4:
            processInitDemon(gameTime, gameEngine, enemyPool);
            break;
        default:
            processMagicAttWhileRun1(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    public void processDemon2(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 2:
            ColRect bombRect = getColRect(gameTime, 4);
            ColRect otherRc;
            int movx, movy;
            if (bombRect != null) {
                otherRc = gameEngine.getPlayer().getColRect(gameTime, 0);
                if (otherRc != null) {
                    movx = gameEngine.getPlayer().getX() + otherRc.x + otherRc.w;
                    movy = gameEngine.getPlayer().getY() + otherRc.y + (otherRc.h >> 1);
                } else {
                    movx = gameEngine.getPlayer().getX() + 30;
                    movy = gameEngine.getPlayer().getY();
                }
                moveToArea(movx, movy, speed, (bombRect.w >> 2) * 3, bombRect.h, false, gameTime, false);
            } else {
                movx = gameEngine.getPlayer().getX() + 30;
                moveToArea(movx, gameEngine.getPlayer().getY(), speed, 10, 30, false, gameTime, false);
            }
            // 贴住人物达到3秒后自爆
            if (isCollide(gameTime, gameEngine.getPlayer(), 4, 0)) {
                if (!isFarAtted) {
                    isFarAtted = true;
                    mStayStartTime = gameTime;
                }
            } else if (!isFarAtted) {
                mStayStartTime = gameTime;
            }
            if (gameTime - mStayStartTime >= 3000) {
                if (isCollide(gameTime, gameEngine.getPlayer(), 4, 0)) {
                    gameEngine.getPlayer().reduceLife(getAttdamage1(), 7,
                            getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                }
                setState((byte) 5, gameTime);
                isDeadSelf = true;
            }
            break;

        case 4:
            processInitDemon(gameTime, gameEngine, enemyPool);
            break;

        default:
            processMagicAttWhileRun1(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    public void processDemon(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 2:
            setX(getX() + getVx());
            setY(getY() + getVy());
            if (getX() > 240 || getX() < 0) {
                setInUse(false);
            }
            if (getY() > 320 || getY() < 36) {
                setInUse(false);
            }
            if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
                gameEngine.getPlayer().reduceLife(getAttdamage1(), 7,
                        getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                setState((byte) 5, gameTime);
                isDeadSelf = true;
            }
            break;

        case 4:
            processInitDemon(gameTime, gameEngine, enemyPool);
            break;

        default:
            processMagicAttWhileRun1(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    public void processCorbie(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 2:
            setX(getX() + getVx());
            setY(getY() + getVy());
            if (getX() > 240 || getX() < 0) {
                setInUse(false);
            }
            if (getY() > 320 || getY() < 36) {
                setInUse(false);
            }
            if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
                gameEngine.getPlayer().reduceLife(getAttdamage1(), 7,
                        getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                setState((byte) 5, gameTime);
                isDeadSelf = true;
            }
            break;

        default:
            processMagicAttWhileRun1(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    public void processGriffin(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        processNormalAttWhileRun(gameTime, enemyPool, gameEngine);
    }

    public void processSummoner(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 0:
            processWait(gameTime, gameEngine);
            break;

        case 2:
            processAtt(gameTime, gameEngine);
            break;

        case 3:
            processAttFar(gameTime, gameEngine);
            break;

        case 4:
            processInit(gameTime, gameEngine);
            break;

        case 1:
            processTrack(gameTime, gameEngine, mToPosition);
            break;

        case 5:
            proDead(gameTime);
            break;

        case 6:
            processSuperAtt(gameTime, gameEngine);
            break;

        case 7:
            if (isAnimationOver(gameTime)) {
                setInUse(false);
            }
            break;

        case 15:
            processRetreat(gameTime, gameEngine);
            break;

        case 16:
            processUnderlingHurt(gameTime);
            break;

        case 19:
            if (isFarAtted) {
                if (gameTime - mStayStartTime >= mFarAttStayTime) {
                    isFarAtted = false;
                    selectAttackType(gameTime);
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            reelUpDown(gameTime);
            openFire(gameTime, gameEngine);
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;

        case 20:
            processSummon(gameTime, gameEngine, enemyPool);
            break;
        }
    }

    public void processUnderling(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 0:
            processWait(gameTime, gameEngine);
            break;

        case 2:
            processAtt(gameTime, gameEngine);
            break;

        case 3:
            processAttFar(gameTime, gameEngine);
            break;

        case 4:
            processInit(gameTime, gameEngine);
            break;

        case 1:
            processTrack(gameTime, gameEngine, mToPosition);
            break;

        case 5:
            proDead(gameTime);
            break;

        case 6:
            processSuperAtt(gameTime, gameEngine);
            break;

        case 7:
            if (isAnimationOver(gameTime))
                setInUse(false);
            break;

        case 15:
            processRetreat(gameTime, gameEngine);
            break;

        case 16:
            processUnderlingHurt(gameTime);
            break;

        case 19:
            if (isFarAtted) {
                if (gameTime - mStayStartTime >= mFarAttStayTime) {
                    isFarAtted = false;
                    selectAttackType(gameTime);
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            reelUpDown(gameTime);
            openFire(gameTime, gameEngine);
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;
        }
    }

    private void proDead(long gameTime) {
        if (isAnimationOver(gameTime)) {
            ColRect rect = getColRect(gameTime, 0);
            addBonus(gameTime, rect);
            setInUse(false);
            if (!isDeadSelf) {
                MainCanvas.getGameEngine().getPlayer().increaseKilledEnemy(getBombsoul());
            }
        }
    }

    private void processUnderlingHurt(long gameTime) {
        // 按余弦曲线击退，位移变为负值后恢复等待
        int movx = CMath.cos((int)((gameTime - mStayStartTime) / 2L)) << BeatBackSpeed;
        if (movx >= 0 && !isInSupperAtt) {
            x += movx;
            ColRect crself = getColRect(gameTime, 0);
            if ((getX() + ((crself.w) >> 1)) >= 240) {
                setX(240 - (crself.w >> 1));
            }
            moveToPos(getX(), BeatBackY, speed, gameTime, true);
        } else if (isAnimationOver(gameTime)) {
            mStayStartTime = gameTime;
            setState((byte) 0, gameTime);
        }
    }

    @Override
    public void beginNotify(long gameTime, int type) {
        if ((getState() == 5) || (getState() == 7)) {
            return;
        }
        superAttType = type;
        isInSupperAtt = true;
        setSuperAttEff(gameTime, type);
        if (type != 5 && type != 6
                && getSubType() != 5
                && getSubType() != 6) {
            setState((byte) 0, gameTime);
        }
    }

    private void setSuperAttEff(long gameTime, int supatt) {
    }

    @Override
    public void endNotify(long gameTime, int superAtt) {
        superAttType = -1;
        switch (superAtt) {
        case 0:
        case 1:
        case 3:
        case 4:
            isAddCycleBullet = false;
            reduceLife(MainCanvas.getGameEngine().getPlayer().getSuperAttackDamage(),
                9, null, gameTime);
            break;
        default:
            break;
        }
        isInSupperAtt = false;
        setBeenAttacked(true);
    }

    private void openFire(long gameTime, GameEngine gameEngine) {
        ColRect bulletRect = getColRect(gameTime, 1);
        if (bulletRect != null) {
            if (addBullet) {
                GameActor[] enemyPool = GameEngine.getBulletPool();
                for (int i = 0; i < enemyPool.length; i++) {
                    if (enemyPool[i] == null || !enemyPool[i].inUse()) {
                        if (enemyPool[i] == null) {
                            enemyPool[i] = new GameBullet();
                        }
                        switch (getSubType()) {
                        case 0:
                        case 13: //地狱人
                        case 21:
                        case 18:
                        case 19:
                        case 20:
                        case 22: //麦甘图
                        case 27: //艾芭莎
                            if (lineatt) {
                                enemyPool[i].setAnimation(gameEngine.enemy03BulletPif);
                                enemyPool[i].init(gameTime, 1);
                                ((GameBullet) enemyPool[i]).mDamage = this.getFarattdamage1();
                            } else {
                                int bulletX = getX() + bulletRect.x;
                                int bulletY = getY() + bulletRect.y;
                                int bulletSpriteID = 20;
                                int bulletPallateID = 4;
                                callOfOpenFire(gameTime, enemyPool, gameEngine, bulletX, bulletY, bulletSpriteID, bulletPallateID);
                            }
                            break;

                        case 1: //怪海人
                        case 2: //怪水人
                        case 16: //新火盔士兵
                        case 17: //门口老头
                        case 24: //古多
                            if (getState() == 3)
                                lineFire(gameEngine.enemy02BulletPif, gameTime, gameEngine, enemyPool[i], 4, 14);
                            else if (getState() == 19)
                                callTailBullet(gameEngine.enemyTailBulletPif, gameTime, gameEngine, enemyPool[i]);
                            break;

                        case 15:
                            callTailBullet(gameEngine.enemyTailBulletPif, gameTime, gameEngine, enemyPool[i]);
                            break;
                        case 8: //小跳人
                            lineFire(gameEngine.enemy02BulletPif, gameTime, gameEngine, enemyPool[i], 4, 14);
                            break;
                        case 14: //火铠士兵
                            lineFire(gameEngine.enemy02BulletPif, gameTime, gameEngine, enemyPool[i], 4, 14);
                            break;
                        default: {
                            break;
                        }
                        }
                        enemyPool[i].setX(getX() + bulletRect.x + (bulletRect.w >> 1));
                        enemyPool[i].setY(getY() + bulletRect.y + (bulletRect.h >> 1));
                        break;
                    }
                }
                addBullet = false;
                attCount++;
            }
        } else {
            addBullet = true;
        }
    }

    private void processInit(long gameTime, GameEngine gameEngine) {
        changeFrontage(gameTime);
        boolean finished = moveToPos(Path.getWayPoints()[EndX][wayPointsStep][0] * 240 / 100,
                Path.getWayPoints()[EndX][wayPointsStep][1] * 284 / 100 + 36,
                speed, gameTime, false);
        if (finished) {
            wayPointsStep++;
            if (wayPointsStep >= Path.getWayPoints()[EndX].length) {
                setMPosition((byte) 0);
                if (getSubType() == 14) {
                    setState((byte) 3, gameTime);
                } //出现后直接设置攻击状态
                else if (getSubType() == 15) {
                    setState((byte) 19, gameTime);
                } else if (getSubType() == 18 || getSubType() == 19 || getSubType() == 8) {
                    setState((byte) 3, gameTime);
                } else {
                    selectAttackType(gameTime);
                }
            }
        }
    }
}
