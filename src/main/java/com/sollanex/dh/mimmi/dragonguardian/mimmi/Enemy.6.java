package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import android.graphics.Canvas;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;
import com.sollanex.dh.mimmi.j2me.util.Graphics;

public class Enemy extends EnemyBase {

    public void setStateBossKing(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(0, true, time);
                mStayStartTime = time;
                break;
            case 1:
                super.setState(newState, time);
                mStayStartTime = time;
                setRenderContent(0, true, time);
                break;
            case 4:
                super.setState(newState, time);

                alarmOfNumber = 7;
                alarmOfSpeed = 10;
                drawAlarm = false;
                lastAttStatus = 10;
                initBossUI();
                setRenderContent(0, true, time);
                break;
            case 5:
                if (isAlive()) {
                    super.setState(newState, time);

                    stateStartTime = time;
                    setRenderContent(0, false, time);
                    setBossDeadBoom(time);

                }
                break;
            case 7:
                super.setState(newState, time);
                setExplode(time);

                break;
            case 8:
                super.setState(newState, time);

                setRenderContent(3, false, time);
                break;
            case 9:
                super.setState(newState, time);

                setRenderContent(1, false, time);
                break;
            case 10:
                super.setState(newState, time);

                setRenderContent(7, false, time);
                break;
            case 11:
                super.setState(newState, time);

                setRenderContent(9, false, time);
                break;
            case 13:
                super.setState(newState, time);

                setRenderContent(2, false, time);
                break;
            case 14:
                super.setState(newState, time);

                setRenderContent(8, false, time);
                break;
            case 15:
                setEnemyRetreat(newState, time);
                break;

            case 16:
                super.setState(newState, time);
                bloodStartTime = time;
                setRenderContent(0, false, time);
                break;

            case 21:
                super.setState(newState, time);

                setRenderContent(10, false, time);
                break;
            default:
                return;
        }

    }

    public void setStateBossSword(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(5, true, time);
                mStayStartTime = time;
                break;
            case 1:
                super.setState(newState, time);
                mStayStartTime = time;
                setRenderContent(5, true, time);
                break;
            case 4:
                super.setState(newState, time);

                alarmOfNumber = 7;
                alarmOfSpeed = 10;
                drawAlarm = false;
                lastAttStatus = 10;
                if (getSubType() != 44) {
                    initBossUI();
                }
                setRenderContent(5, true, time);
                break;
            case 5:
                if (isAlive()) {
                    super.setState(newState, time);

                    stateStartTime = time;
                    setRenderContent(5, false, time);
                    setBossDeadBoom(time);

                }
                break;
            case 6:
                break;
            case 7:
                super.setState(newState, time);
                setExplode(time);

                break;
            case 8:
                super.setState(newState, time);

                setRenderContent(6, false, time);
                break;
            case 9:
                super.setState(newState, time);

                setRenderContent(15, true, time);
                BossHeadGoalPosy = getY();
                break;
            case 10:
                super.setState(newState, time);

                setRenderContent(0, false, time);
                break;
            case 13:
                super.setState(newState, time);

                setRenderContent(1, false, time);
                break;
            case 14:
                super.setState(newState, time);

                setRenderContent(2, false, time);
                break;
            case 15:
                setEnemyRetreat(newState, time);
                break;

            case 16:
                super.setState(newState, time);
                bloodStartTime = time;
                setRenderContent(5, false, time);
                break;

            default:
                super.setState(newState, time);

                setRenderContent(5, false, time);
                break;
        }
    }

    public void setStateBossDracula(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(0, true, time);
                mStayStartTime = time;
                break;
            case 1:
                super.setState(newState, time);
                mStayStartTime = time;
                setRenderContent(0, true, time);
                break;
            case 4:
                super.setState(newState, time);

                alarmOfNumber = 7;
                alarmOfSpeed = 10;
                drawAlarm = false;
                lastAttStatus = 11;
                initBossUI();
                setRenderContent(0, false, time);
                break;
            case 5:

                if (isAlive()) {
                    super.setState(newState, time);

                    stateStartTime = time;
                    setRenderContent(0, false, time);
                    setBossDeadBoom(time);

                }
                break;
            case 6:
                break;
            case 7:

                super.setState(newState, time);
                setExplode(time);

                break;
            case 8:
                super.setState(newState, time);

                setRenderContent(2, false, time);
                break;
            case 9:
                super.setState(newState, time);

                setRenderContent(3, false, time);
                BossHeadGoalPosy = getY();
                break;
            case 10:
                super.setState(newState, time);

                setRenderContent(4, true, time);
                break;
            case 11:
                super.setState(newState, time);

                setRenderContent(7, false, time);
                break;
            case 15:
                setEnemyRetreat(newState, time);
                break;

            case 16:
                super.setState(newState, time);
                bloodStartTime = time;
                setRenderContent(6, false, time);
                break;
            case 21:
                super.setState(newState, time);
                setRelatePlayer(MainCanvas.getGameEngine().getPlayer());
                getRelatePlayer().beginNotify(time, 9);
                getRelatePlayer().setRelatePlayer(this);
                setX(getRelatePlayer().getX());
                setY(getRelatePlayer().getY());
                setRenderContent(5, false, time);
                break;
            case 22:
                super.setState(newState, time);

                setRenderContent(10, true, time);
                break;
            case 23:
                super.setState(newState, time);

                setRenderContent(11, false, time);
                break;
            default:
                super.setState(newState, time);

                setRenderContent(0, true, time);
                break;
        }

    }

    public void setStateBossFireLord(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(1, true, time);
                break;
            case 1:
                super.setState(newState, time);
                mStayStartTime = time;
                fireLordEggOffx = getX();
                fireLordEggOffy = getY();
                break;
            case 4:
                super.setState(newState, time);

                setX(EndX);
                setY(EndY);
                alarmOfNumber = 7;
                alarmOfSpeed = 10;
                drawAlarm = false;
                setRenderContent(0, false, time);
                initBossUI();
                break;
            case 5:
                if (getState() == 5 || getState() == 18 || getState() == 7)
                    return;
                super.setState(newState, time);

                stateStartTime = time;
                setRenderContent(4, false, time);
                setBossDeadBoom(time);
                break;
            case 6:
                break;
            case 7:
                super.setState(newState, time);
                setExplode(time);
                break;
            case 8:
                super.setState(newState, time);

                setRenderContent(7, false, time);
                break;
            case 9:
                super.setState(newState, time);

                setRenderContent(6, false, time);
                break;
            case 10:
                super.setState(newState, time);
                setRenderContent(1, true, time);
                mStayStartTime = time;
                isReachedGoal = false;
                break;
            case 13:
                super.setState(newState, time);

                setRenderContent(9, true, time);
                break;
            case 14:
                super.setState(newState, time);

                setRenderContent(10, false, time);
                break;
            case 15:
                setEnemyRetreat(newState, time);
                break;
            case 16:
                super.setState(newState, time);
                setRenderContent(4, false, time);
                break;
            case 18:
                super.setState(newState, time);

                setRenderContent(5, false, time);
                break;
            default:
                super.setState(newState, time);

                setRenderContent(1, true, time);
                break;
        }

    }

    private void setBossDeadBoom(long time) {
        setRamdomBossBoomTime(time);
        for (int i = 0; i < boomStartTime2.length; i++) {
            setRandomBossBoomPos(time, i);
        }
    }

    public void setStateBossThreeHead(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(0, true, time);
                attackCount = 0;
                break;
            case 4:
                super.setState(newState, time);
                setRenderContent(0, true, time);

                alarmOfNumber = 7;
                alarmOfSpeed = 10;
                drawAlarm = false;
                initBossUI();
                break;
            case 5:
                if (isAlive()) {
                    MainCanvas.getGameEngine().getPlayer().endNotify(time, 2);
                    super.setState(newState, time);
                    setRenderContent(1, false, time);
                    setBossDeadBoom(time);
                }
                break;
            case 6:
                break;
            case 7:
                super.setState(newState, time);
                setExplode(time);
                break;
            case 8:
                super.setState(newState, time);

                setRenderContent(2, false, time);
                break;
            case 9:
                super.setState(newState, time);

                setRenderContent(4, false, time);
                break;
            case 10:
                super.setState(newState, time);
                MainCanvas.getGameEngine().getPlayer().beginNotify(time, 2);

                setRenderContent(5, false, time);
                break;
            case 11:
                super.setState(newState, time);

                setRenderContent(6, false, time);
                break;
            case 12:
                super.setState(newState, time);

                setRenderContent(3, true, time);
                break;
            case 15:
                setEnemyRetreat(newState, time);
                break;

            case 16:
                super.setState(newState, time);
                bloodStartTime = time;

                setRenderContent(1, false, time);
                break;

            default:
                super.setState(newState, time);

                setRenderContent(0, true, time);
                break;
        }
    }

    private void initBossUI() {
        MainCanvas.getGameEngine().setBossLifeWidth(0);
        MainCanvas.getGameEngine().setBossLifeBGWidth(0);
        MainCanvas.getGameEngine().isBossUiUpdated = false;
    }

    public void setStateRock(byte newState, long time) {
        if (newState == 6)
            return;
        stateStartTime = time;
        super.setState(newState, time);

        switch (newState) {
            case 4:
                setRenderContent(0, true, time);
                break;
            case 7:
                setRenderContent(1, true, time);
                break;

        }

    }

    public void setStateFire(byte newState, long time) {
        if (newState == 6)
            return;
        super.setState(newState, time);
        setRenderContent(0, true, time);

    }

    public void setStateSkullWall(byte newState, long time) {
        if (newState == 6)
            return;
        switch (newState) {
            case 4:
                super.setState(newState, time);

                setRenderContent(15, false, time);
                break;
            case 5: {
                if (getState() != 5) {
                    super.setState(newState, time);

                    setRenderContent(16, false, time);
                }
                break;

            }
            default:
                super.setState(newState, time);

                setRenderContent(17, true, time);
                break;
        }
    }

    public void setStateFishermanSprint(byte newState, long time) {
        switch (newState) {
            case 16:
                bloodStartTime = time;
                break;
            case 2:
                super.setState(newState, time);

                setRenderContent(8, true, time);
                isFarAtted = false;
                break;
            default:
                setStateUnderling(newState, time);
                break;
        }
    }

    public void setStateUnderling(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(0, true, time);
                attackCount = 0;
                break;
            case 1:
                super.setState(newState, time);
                mStayStartTime = time;
                break;
            case 2:
                super.setState(newState, time);
                setRenderContent(3, false, time);
                break;
            case 3:
                super.setState(newState, time);
                attCount = 0;
                setUnderlingFarAtt(time);
                break;
            case 4:
                if (getSubType() == 22
                        || getSubType() == 34
                        || getSubType() == 37)
                    attackCount = 3;
                else
                    attackCount = 0;

                if (getSubType() == 20)
                    lineatt = true;
                else
                    lineatt = false;

                super.setState(newState, time);
                setRenderContent(0, true, time);

                break;
            case 5: {
                if (isAlive()) {
                    super.setState(newState, time);
                    switch (causeOfDeath) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 9:
                            bloodStartTime = time;
                            setRenderContent(7, false, time);
                            break;
                        default:
                            setRenderContent(5, false, time);
                            break;
                    }

                    boomStartTime = time;
                    boomDiffX = 0;
                    boomDiffY = getAnimation().GetAniFrameHeight(animID, 0) >> 1;
                }
                break;
            }
            case 6:
                getLife();
                break;
            case 7:
                super.setState(newState, time);
                setExplode(time);
                break;
            case 15:
                setEnemyRetreat(newState, time);

                break;
            case 16:
                if (isAlive()) {

                    super.setState(newState, time);
                    bloodStartTime = time;
                    if (BeatBackSpeed == 1) {
                        setRenderContent(5, false, time);
                    } else if (BeatBackSpeed == 4) {
                        setRenderContent(6, false, time);
                    }
                }
                break;
            case 17:
                break;
            case 19:

                super.setState(newState, time);
                setRenderContent(3, false, time);
                break;
            case 20:
                super.setState(newState, time);
                setRenderContent(8, false, time);
                break;

            default:
                super.setState(newState, time);
                setRenderContent(0, true, time);

        }
    }

    private void setEnemyRetreat(byte newState, long time) {
        if (isAlive()) {
            super.setState(newState, time);
            isRetreat = true;
        }
    }

    private boolean isAlive() {
        return getState() != 5 && getState() != 7;
    }

    private boolean isDead() {
        return getState() == 5 || getState() == 7;
    }

    private void setExplode(long time) {

    }

    private void setUnderlingFarAtt(long time) {
        if (getSubType() == 0 || getSubType() == 13
                || getSubType() == 20 || getSubType() == 21
                || getSubType() == 22) {
            // these subtypes pick a line attack or a plain attack at random
            if (CMath.getRandNumber(0, 10) > 3) {
                lineatt = true;
                setRenderContent(0, true, time);
            } else {
                lineatt = false;
                setRenderContent(4, false, time);
            }

        } else if (getSubType() == 18 || getSubType() == 38
                || getSubType() == 40) {
            lineatt = true;
            setRenderContent(0, true, time);
        } else if (getSubType() == 19) {
            lineatt = false;
            setRenderContent(4, false, time);
        } else
            setRenderContent(4, false, time);
    }

    private void selectAttackTypeSpiderII(long gameTime) {
        if (CMath.getRandNumber(0, 10) >= 5)
            if (MainCanvas.getGameEngine().getPlayer().getState() != 5) {
                setMPosition((byte) 1);
                setState((byte) 1, gameTime);
            } else
                selectTrackTypeSpiderII(gameTime);
        else
            selectTrackTypeSpiderII(gameTime);
    }

    private void selectTrackTypeSpiderII(long gameTime) {
        if (CMath.getRandNumber(0, 10) >= 5)
            setMPosition((byte) 0);
        else {
            BossHeadGoalPosy = MainCanvas.getGameEngine().getPlayer().getY() >> 1;
            setMPosition((byte) 2);
        }
        setState((byte) 1, gameTime);
    }

    @Override
    public void init(long gameTime, int type) {
        causeOfDeath = -1;
        SetInstanceId(-1);
        setType(type);

        aniPal = 0;
        setDropID(0);
        stopProcessing = false;
        mAlarmStayTime = 0;

        switch (getSubType()) {
            case 24:
                setLife(30);
                mWaitTime = 500;
                mFarAttStayTime = 2000;
                isFarAtted = false;

                attCount = 0;
                boom02Pif = MainCanvas.getGameEngine().boom02Pif;
                boomAnid = 0;
                break;
            case 42:
                mWaitTime = 1000;
                lastAttStatus = 10;
                setLife(1200);

                isBeatedBack = false;
                bossHurtTime = 0;
                initBossBoom(gameTime);
                break;
            default:
                setLife(150);
                mHurtStartTime = -1;
                mWaitTime = 500;
                mFarAttStayTime = 2000;
                isFarAtted = false;
                attCount = 0;
                boom02Pif = MainCanvas.getGameEngine().boom02Pif;
                boomAnid = 0;
                break;

        }
        bloodEffPif = MainCanvas.getGameEngine().bloodEffPif;
        bloodEff2Pif = MainCanvas.getGameEngine().bloodEff2Pif;
        bloodAnid = 1;
        setMaxlife(getLife());

        isReachedGoal = false;
        isDeadSelf = false;
        hitDamage = 4;

        isInSupperAtt = false;
        mToPosition = -1;

        isRetreat = false;
        wayPointsStep = 0;
        setBeenAttacked(false);

        setInUse(true);
        setState((byte) 4, gameTime);
        setRelatePlayer(null);
    }

    private void initBossBoom(long gametime) {
        boom02Pif = MainCanvas.getGameEngine().boom02Pif;
        boomAnid = 0;
        boomStartTime2 = new long[5];
        bossBoomDiffX = new int[5];
        bossBoomDiffY = new int[5];
    }

    public void setRamdomBossBoomTime(long gametime) {
        for (int i = 0; i < boomStartTime2.length; i++)
            boomStartTime2[i] = CMath.getRandNumber(-500, 500) + gametime;
    }

    public void drawBossBoom(Canvas g, long gameTime) {
        for (int i = 0; i < boomStartTime2.length; i++) {
            boom02Pif.drawAnimation(g, boomAnid, gameTime - boomStartTime2[i],
                    getX() - bossBoomDiffX[i], getY() - bossBoomDiffY[i], false);
        }

    }

    public static void resetEnemyUI() {
        mUIUpdateTime = -1;
        mUILifeUpdateLevel = 0;
        mUILifePercent = 10000;
    }

    private void updateUI(long gameTime) {
        if (gameTime - mUIUpdateTime >= 1000 || mUILifeUpdateLevel == 0) {

            mUILifePercent = getLife() * 100 / getMaxlife();
            if (getLife() <= 0)
                mUILifeUpdateLevel = 1;
            else
                mUILifeUpdateLevel = 0;

            mUIUpdateTime = gameTime;
        }
    }

    public void setStartEndPos(int stx, int sty, int edx, int edy, int spd) {
        // start position is given in percent of the play area
        StartX = stx * 240 / 100;
        StartY = sty * 284 / 100 + 36;
        // these subtypes take their end position as is, the others in percent like the start
        if ((getSubType() == 0) || (getSubType() == 1)
                || (getSubType() == 16) || (getSubType() == 14)
                || (getSubType() == 15) || (getSubType() == 17)
                || (getSubType() == 18) || (getSubType() == 19)
                || (getSubType() == 8) || (getSubType() == 13)
                || (getSubType() == 20) || (getSubType() == 21)
                || (getSubType() == 22) || (getSubType() == 2)
                || (getSubType() == 24) || (getSubType() == 27)
                || (getSubType() == 25) || (getSubType() == 28)
                || (getSubType() == 29) || (getSubType() == 30)
                || (getSubType() == 23) || (getSubType() == 33)
                || (getSubType() == 34) || (getSubType() == 35)
                || (getSubType() == 36) || (getSubType() == 37)
                || (getSubType() == 38) || (getSubType() == 40)
                || (getSubType() == 41)) {
            EndX = edx;
            EndY = edy;
        } else {
            EndX = edx * 240 / 100;
            EndY = edy * 284 / 100 + 36;
        }
        speed = spd;
        setX(StartX);
        setY(StartY);
    }

    public void setMPosition(byte position) {
        mPosition = position;
    }

    @Override
    public void renderGameActor(Canvas g, long gameTime) {
        if (getRelatePlayer() == null || getSubType() == 7
                || getSubType() == 12
                || (!((getRelatePlayer().getSubType() == 7)
                || getRelatePlayer().getSubType() == 12)))
        {
            int oldPal = getAnimation().getPalette();
            getAnimation().setPalette(getAniPal());

            switch (getSubType()) {
                case 42:
                case 44:
                    renderGameBossSword(g, gameTime);
                    break;
                default:
                    renderGameUnderling(g, gameTime);
                    break;
            }
            getAnimation().setPalette(oldPal);
        }
    }

    public void renderGameBossDracula(Canvas g, long gameTime) {

        switch (getState()) {
            case 9:
                drawDirectLine(g, gameTime);
                break;
            default:
                if (isOutHurtTime(gameTime)) {
                    animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                } else if ((gameTime % 1000) > 50)
                    animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(),
                            animCyclic);

                break;
        }

        if (getState() == 4 && drawAlarm) {
            drawAlarm(g, gameTime);
        }

        drawHitEffe(g, gameTime);
        drawBlood2(g, gameTime);

        if (getState() == 5) {
            drawBossBoom(g, gameTime);
        }

    }

    private void drawDirectLine(Canvas g, long gameTime) {
        animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);

        if (animID != 3) {
            ColRect bulletRect = getColRect(gameTime, 1);
            if (bulletRect != null) {
                int lx = getX() + bulletRect.x + (bulletRect.w >> 1);
                int ly = getY() + bulletRect.y + (bulletRect.h >> 1);
                drawLaser(g, lx, ly, -3, ly);
            }

        }
    }

    private void drawLaser(Canvas g, int x1, int y1, int x2, int y2) {
        Graphics gg = new Graphics(g);
        gg.setColor(0xff8400);
        gg.drawLine(x1, y1 - 3, x2, y2 - 3);
        gg.setColor(0xff8400);
        gg.drawLine(x1, y1 - 2, x2, y2 - 2);
        gg.setColor(0xffff00);
        gg.drawLine(x1, y1 - 1, x2, y2 - 1);
        gg.setColor(0xffff00);
        gg.drawLine(x1, y1, x2, y2);
        gg.setColor(0xffff00);
        gg.drawLine(x1, y1 + 1, x2, y2 + 1);
        gg.setColor(0xff8400);
        gg.drawLine(x1, y1 + 2, x2, y2 + 2);
        gg.setColor(0xff8400);
        gg.drawLine(x1, y1 + 3, x2, y2 + 3);

    }

    public void renderGameBossCyclops(Canvas g, long gameTime) {
        switch (getState()) {
            case 9:
                drawLineLaser(g, gameTime);
                break;
            default:
                if (isOutHurtTime(gameTime)) {
                    animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                } else if ((gameTime % 1000) > 50)
                    animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                break;
        }

        if (getState() == 4 && drawAlarm) {
            drawAlarm(g, gameTime);
        }
        drawHitEffe(g, gameTime);
        drawBlood2(g, gameTime);
        if (getState() == 5) {
            drawBossBoom(g, gameTime);
        }
    }

}
