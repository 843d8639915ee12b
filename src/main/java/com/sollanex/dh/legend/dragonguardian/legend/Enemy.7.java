package com.sollanex.dh.legend.dragonguardian.legend;

import android.graphics.Canvas;

import com.sollanex.dh.legend.j2me.graphics.ColRect;
import com.sollanex.dh.legend.j2me.util.Graphics;

public class Enemy extends EnemyBase {

    private boolean isOutHurtTime(long gameTime) {
        return gameTime - mHurtStartTime > 1000 || mHurtStartTime == -1;
    }

    public void renderGameBossGeneral(Canvas g, long gameTime) {
        getState();

        if (isOutHurtTime(gameTime)) {
            animation.drawAnimation(g, animID,
                    gameTime - stateStartTime, getX(), getY(),
                    animCyclic);
        } else if ((gameTime % 1000) > 50) {
            animation.drawAnimation(g, animID,
                    gameTime - stateStartTime, getX(), getY(),
                    animCyclic);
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

    public void renderGameBossGeneral1_2(Canvas g, long gameTime) {
        getState();

        if (isOutHurtTime(gameTime)) {
            animation.drawAnimation(g, animID,
                    gameTime - stateStartTime, getX(), getY(),
                    animCyclic);
        } else if ((gameTime % 1000) > 50) {
            animation.drawAnimation(g, animID,
                    gameTime - stateStartTime, getX(), getY(),
                    animCyclic);
        }

        if (getState() == 4 && drawAlarm) {
            drawAlarm(g, gameTime);
        }

        drawHitEffe(g, gameTime);
        drawBlood2(g, gameTime);
    }

    public void renderGameBossSword(Canvas g, long gameTime) {
        getState();

        if (isOutHurtTime(gameTime)) {
            animation.drawAnimation(g, animID,
                    gameTime - stateStartTime, getX(), getY(),
                    animCyclic);
        } else if ((gameTime % 1000) > 50) {
            animation.drawAnimation(g, animID,
                    gameTime - stateStartTime, getX(), getY(),
                    animCyclic);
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

    public void renderGameBossFireLord(Canvas g, long gameTime) {
        switch (getState()) {
            case 13:
                animation.drawAnimation(g,
                        11, gameTime - stateStartTime,
                        BossHeadPosx, BossHeadPosy, true);
                animation.drawAnimation(g, animID,
                        gameTime - stateStartTime, getX(), getY(),
                        animCyclic);
                break;
            default:
                if (isOutHurtTime(gameTime)) {
                    animation.drawAnimation(g, animID,
                            gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                } else if ((gameTime % 1000) > 50) {
                    animation.drawAnimation(g, animID,
                            gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                }
                break;
        }

        if (getState() == 4) {
            if (animID == 1) {
                drawAlarm(g, gameTime);
            }
        }
        drawHitEffe(g, gameTime);
        drawBlood2(g, gameTime);
        if (getState() == 5) {
            drawBossBoom(g, gameTime);
        }
    }

    private void drawboom(Canvas g, long gameTime) {
        boom02Pif.drawAnimation(g, boomAnid, gameTime - boomStartTime,
                getX() - boomDiffX, getY() - boomDiffY, false);
    }


    private void drawAlarm(Canvas g, long gameTime) {
    }

    public void renderSpider(Canvas g, long gameTime) {
        if (getRelatePlayer() != null) {
            getRelatePlayer().basicRenderGameActor(g, gameTime);
        }
        drawSpiderLine(g);
        animation.drawAnimation(g, animID,
                gameTime - stateStartTime, getX(), getY(), animCyclic);

    }

    private void drawSpiderLine(Canvas g) {
        Graphics gg = new Graphics(g);
        gg.setColor(0xFFFFFF);
        gg.drawLine(getX(), 36, getX(), (getY() - 10));
        gg.drawLine(getX() + 1, 36, getX() + 1, (getY() - 10));
    }

    public void renderSpiderII(Canvas g, long gameTime) {
        drawSpiderLine(g);
        animation.drawAnimation(g, animID,
                gameTime - stateStartTime, getX(), getY(), animCyclic);
        drawHitEffe(g, gameTime);
        drawBlood2(g, gameTime);
        if (getState() == 5) {
            drawboom(g, gameTime);
        }
        drawIceEff(g, gameTime);
    }

    private void drawHitEffe(Canvas g, long gameTime) {
        if (!isBloodAnimationOver(gameTime)) {
            bloodEffPif.drawAnimation(g, bloodAnid, gameTime - bloodStartTime,
                    bloodX, bloodY, false);
        }
    }

    private void drawBlood2(Canvas g, long gameTime) {
        if (!isBlood2AnimationOver(gameTime)) {
            bloodEff2Pif.drawAnimation(g, 1, gameTime - bloodStartTime, bloodX,
                    bloodY, false);
        }
    }

    public void renderCannibalPlant(Canvas g, long gameTime) {
        if (getRelatePlayer() != null) {
            getRelatePlayer().basicRenderGameActor(g, gameTime);
        }
        int midh = animation.GetAniFrameHeight(0, 0);
        for (int midy = (getY() + midh); midy <= (midh + 480); midy += midh) {
            animation.drawAnimation(g, 0, gameTime - stateStartTime,
                    getX(), midy, animCyclic);
        }
        animation.drawAnimation(g, animID,
                gameTime - stateStartTime, getX(), getY(), animCyclic);
    }

    public void renderGameBossThreeHead(Canvas g, long gameTime) {
        switch (getState()) {
            case 12:
                if (animID != 10) {
                    for (int i = 0; i < BossNeckPosx.length; i++) {
                        animation.drawAnimation(g,
                                9, gameTime - stateStartTime,
                                BossNeckPosx[i], BossNeckPosy[i], true);
                    }
                    animation.drawAnimation(g,
                            8, gameTime - stateStartTime,
                            BossHeadPosx, BossHeadPosy, true);
                }
                animation.drawAnimation(g, animID,
                        gameTime - stateStartTime, getX(), getY(),
                        animCyclic);
                break;
            default:
                if (isOutHurtTime(gameTime)) {
                    animation.drawAnimation(g, animID,
                            gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                } else if ((gameTime % 1000) > 50) {
                    animation.drawAnimation(g, animID,
                            gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                }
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

    public void renderGameCaneUp(Canvas g, long gameTime) {
        int headh = animation.GetAniFrameHeight(0, 0);
        int midh = animation.GetAniFrameHeight(1, 0);
        int lefth = animation.GetAniFrameWidth(6, 0);
        if (getState() == 2) {
            for (int leftoffy = getY() - lefth; leftoffy > 36; leftoffy -= lefth) {
                animation.drawAnimation(g,
                        6, gameTime, getX(), leftoffy, animCyclic);
                animation.drawAnimation(g,
                        7, gameTime, getX(), leftoffy, animCyclic);
            }
        }
        for (int midoffy = getY() - headh; midoffy > 36; midoffy -= midh) {
            animation.drawAnimation(g, 1, gameTime, getX(),
                    midoffy, animCyclic);
        }
        animation.drawAnimation(g, animID,
                gameTime - stateStartTime, getX(), getY(), animCyclic);
    }

    public void renderGameEye(Canvas g, long gameTime) {
        switch (getState()) {
            case 3:
                drawDirectLine(g, gameTime);
                break;
            case 4:
                drawDirectLine(g, gameTime);
                break;
            default:
                if (isOutHurtTime(gameTime)) {
                    animation.drawAnimation(g, animID,
                            gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                } else if ((gameTime % 1000) > 50) {
                    animation.drawAnimation(g, animID,
                            gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                }
                break;
        }
        drawHitEffe(g, gameTime);
        drawBlood2(g, gameTime);
        if (getState() == 5 && animID != 7) {
            drawboom(g, gameTime);
        }
        drawIceEff(g, gameTime);
    }


    private void drawLineLaser(Canvas g, long gameTime) {
        ColRect bulletRect = getColRect(gameTime, 1);
        if (bulletRect != null) {
            int lx = getX() + bulletRect.x + (bulletRect.w >> 1);
            int ly = getY() + bulletRect.y + (bulletRect.h >> 1);
            drawLaser(g, lx, ly, -3, BossHeadGoalPosy);
        }
        animation.drawAnimation(g, animID,
                gameTime - stateStartTime, getX(), getY(), animCyclic);
    }


    public void renderGameCaneButtom(Canvas g, long gameTime) {
        int headh = animation.GetAniFrameHeight(3, 0);
        int midh = animation.GetAniFrameHeight(4, 0);
        int lefth = animation.GetAniFrameWidth(6, 0);

        if (getState() == 2) {
            for (int leftoffy = (getY() + lefth); leftoffy < 480; leftoffy += lefth) {
                animation
                        .drawAnimation(g, 6, gameTime, getX(), leftoffy, animCyclic);
                animation
                        .drawAnimation(g, 7, gameTime, getX(), leftoffy, animCyclic);
            }
        }

        for (int midoffy = (getY() + headh); midoffy < 480; midoffy += midh) {
            animation.drawAnimation(g, 4, gameTime,
                    getX(), midoffy, animCyclic);
        }
        animation.drawAnimation(g, animID,
                gameTime - stateStartTime, getX(), getY(), animCyclic);

    }


    public void renderGameUnderling(Canvas g, long gameTime) {
        if (isOutHurtTime(gameTime)) {
            animation.drawAnimation(g, animID,
                    gameTime - stateStartTime, getX(), getY(), animCyclic);
        } else if ((gameTime % 1000) > 50) {
            animation.drawAnimation(g, animID,
                    gameTime - stateStartTime, getX(), getY(), animCyclic);
        }
        drawHitEffe(g, gameTime);
        drawBlood2(g, gameTime);
        if (getState() == 5 && animID != 7) {
            drawboom(g, gameTime);
        }
        drawIceEff(g, gameTime);
    }

    private void drawIceEff(Canvas g, long gameTime) {
    }


    /**
     * 角色显示了受伤的效果
     *
     * @param reducePoint 减去的生命
     * @param rc          攻击矩形 可能为null
     */
    @Override
    public void reduceLife(int reducePoint, int type, ColRect rc,
                           long gametime) {
        if (getSubType() == 5 || getSubType() == 6 || getSubType() == 7) {
            return;
        }
        if (getSubType() == 31) {
            if (type == 1 || type == 2 || type == 3 || type == 4) {
                setInUse(false);
            }
            return;
        }
        if (getState() == 4
                && (getSubType() == 4 || getSubType() == 3
                || getSubType() == 26 || getSubType() == 32
                || getSubType() == 42 || getSubType() == 39
                || getSubType() == 43 || getSubType() == 45 || getSubType() == 46)) {
            return;
        }
        if (getSubType() == 3) {
            if (getState() == 5 || getState() == 7 || getState() == 18) {
                return;
            }
        }
        if (getState() == 5 || getState() == 7) {
            return;
        }

        if (getSubType() != 44) {
            setLife(getLife() - reducePoint);
        }
        if (getLife() <= 0) {// 该角色死亡
            setLife(0);
            causeOfDeath = type;
            setState((byte) 5, gametime);
        } else { // 该角色没有死亡

            mHurtStartTime = gametime;

            switch (getSubType()) {
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                    setNoHurtBoss(gametime, type, rc);
                    break;
                default:
                    setHurtUnderling(gametime, type, rc);
            }

        }

        switch (getSubType()) {
            case 3:
            case 4:
            case 26:
            case 32:
            case 39:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                break;
            default:
                updateUI(gametime);
        }
    }


    /**
     * 为三头龙添加的被攻击之后的处理函数
     *
     * @param gametime
     * @param type
     * @param rc
     */
    private void setHurtBossThreeHeead(long gametime, int type, ColRect rc) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                if (getState() == 0) {// 被攻击了
                    setBeenAttacked(true);
                    isBeatedBack = true;
                    setState((byte) 16, gametime);
                }
                if (rc != null) {
                    bloodX = getX() + rc.x + (rc.w >> 1);
                    bloodY = getY() + rc.y + (rc.h >> 1);
                } else {
                    bloodX = getX();
                    bloodY = getY();
                }
                bloodStartTime = gametime;
                break;
            case 9:
                if (getState() == 0) {// 被攻击了
                    setBeenAttacked(true);
                    isBeatedBack = true;
                    setState((byte) 16, gametime);
                }
                break;
        }
        if (isAlive() && (getState() != 11)
                && (((getLife() * 100) / getMaxlife()) <= 30)) {
            setState((byte) 11, gametime);
        }
    }

    /**
     * 火王boss的被攻击的效果
     *
     * @param gametime
     * @param type
     * @param rc
     */
    private void setHurtBossFireLord(long gametime, int type, ColRect rc) {
        int beatbackoffx = 0;
        int beatbackoffy = 0;
        BeatBackSpeed = 1;
        switch (type) {
            case 1:
                beatbackoffx = 3;
                BeatBackSpeed = 1;
                bloodAnid = 1;
                break;
            case 2:
                beatbackoffx = 3;
                BeatBackSpeed = 1;
                bloodAnid = 1;
                break;
            case 3:
                beatbackoffx = 3;
                BeatBackSpeed = 1;
                bloodAnid = 1;
                break;
            case 4:
                beatbackoffx = 64;
                beatbackoffy = CMath.getRandNumber(-20, 20);
                BeatBackSpeed = 4;
                bloodAnid = 1;
                break;
        }
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                bossHurtTime++;
                setNormalBeenHitted(gametime, rc, beatbackoffx, beatbackoffy);
                if (bossHurtTime < 12) {
                    mStayStartTime = gametime;
                    setState((byte) 16, gametime);
                }
                break;
            case 9:
                // 被技能打中
                setBeenAttacked(true);
                FarPositionX = getX();
                BeatBackX = getX() + beatbackoffx;
                BeatBackY = getY() + beatbackoffy;

                {
                    ColRect selfrc = getColRect(gametime, 0);
                    if (selfrc != null) {
                        bloodX = getX() + selfrc.x + (selfrc.w >> 1);
                        bloodY = getY() + selfrc.y + (selfrc.h >> 1);
                    } else {
                        bloodX = getX();
                        bloodY = getY();
                    }
                }

                mStayStartTime = gametime;
                setState((byte) 16, gametime);
                break;
        }
    }

    /**
     * 无敌状态下的boss
     *
     * @param gametime
     * @param type
     * @param rc
     */
    private void setNoHurtBoss(long gametime, int type, ColRect rc) {
        int beatbackoffx = 0;
        int beatbackoffy = 0;
        BeatBackSpeed = 1;
        switch (type) {
            case 1:
                beatbackoffx = 3;
                BeatBackSpeed = 1;
                bloodAnid = 1;
                break;
            case 2:
                beatbackoffx = 3;
                BeatBackSpeed = 1;
                bloodAnid = 1;
                break;
            case 3:
                beatbackoffx = 3;
                BeatBackSpeed = 1;
                bloodAnid = 1;
                break;
            case 4:
                beatbackoffx = 64;
                beatbackoffy = CMath.getRandNumber(-20, 20);
                BeatBackSpeed = 4;
                bloodAnid = 1;
                break;
        }
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                setBeenAttacked(true);
                if (rc != null) {
                    bloodX = rc.x + (rc.w >> 1);
                    bloodY = rc.y + (rc.h >> 1);
                } else {
                    ColRect selfrc = getColRect(gametime, 0);
                    if (selfrc != null) {
                        bloodX = getX() + selfrc.x + (selfrc.w >> 1);
                        bloodY = getY() + selfrc.y + (selfrc.h >> 1);
                    } else {
                        bloodX = getX();
                        bloodY = getY();
                    }
                }
                BeatBackX = getX() + beatbackoffx;
                BeatBackY = getY() + beatbackoffy;
                bloodStartTime = gametime;
                break;
            case 9:
                // 被技能打中
                setBeenAttacked(true);
                {
                    ColRect selfrc = getColRect(gametime, 0);
                    if (selfrc != null) {
                        bloodX = getX() + selfrc.x + (selfrc.w >> 1);
                        bloodY = getY() + selfrc.y + (selfrc.h >> 1);
                    } else {
                        bloodX = getX();
                        bloodY = getY();
                    }
                }
                bloodStartTime = gametime;
                break;
        }
    }

    /**
     * 没有boss情况下的处理模式
     *
     * @param gametime
     * @param type
     * @param rc
     */
    private void setHurtUnderling(long gametime, int type, ColRect rc) {
        int beatbackoffx = 0;
        int beatbackoffy = 0;
        BeatBackSpeed = 1;
        switch (type) {
            case 1:
                beatbackoffx = 3;
                BeatBackSpeed = 1;
                bloodAnid = 1;
                break;
            case 2:
                beatbackoffx = 3;
                BeatBackSpeed = 1;
                bloodAnid = 1;
                break;
            case 3:
                beatbackoffx = 3;
                BeatBackSpeed = 1;
                bloodAnid = 1;
                break;
            case 4:
                beatbackoffx = 64;
                beatbackoffy = CMath.getRandNumber(-20, 20);
                BeatBackSpeed = 4;
                bloodAnid = 1;
                break;
        }
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                setNormalBeenHitted(gametime, rc, beatbackoffx, beatbackoffy);
                mStayStartTime = gametime;
                setState((byte) 16, gametime);
                break;
            case 9:
                // 被技能打中
                setBeenAttacked(true);
                FarPositionX = getX();
                BeatBackX = getX() + beatbackoffx;
                BeatBackY = getY() + beatbackoffy;
                {
                    ColRect selfrc = getColRect(gametime, 0);
                    if (selfrc != null) {
                        bloodX = getX() + selfrc.x + (selfrc.w >> 1);
                        bloodY = getY() + selfrc.y + (selfrc.h >> 1);
                    } else {
                        bloodX = getX();
                        bloodY = getY();
                    }
                }
                mStayStartTime = gametime;
                setState((byte) 16, gametime);
                break;
        }

    }

    /**
     * 通用的处理方式
     *
     * @param gametime
     * @param rc
     * @param beatbackoffx
     * @param beatbackoffy
     */
    private void setNormalBeenHitted(long gametime, ColRect rc, int beatbackoffx, int beatbackoffy) {
        setBeenAttacked(true);
        if (rc != null) {
            FarPositionX = getX() + rc.w * CMath.getRandNumber(1, 3);
            bloodX = rc.x + (rc.w >> 1);
            bloodY = rc.y + (rc.h >> 1);
        } else {
            FarPositionX = getX();
            ColRect selfrc = getColRect(gametime, 0);
            if (selfrc != null) {
                bloodX = getX() + selfrc.x + (selfrc.w >> 1);
                bloodY = getY() + selfrc.y + (selfrc.h >> 1);
            } else {
                bloodX = getX();
                bloodY = getY();
            }
        }
        BeatBackX = getX() + beatbackoffx;
        BeatBackY = getY() + beatbackoffy;
        ColRect selfrc = getColRect(gametime, 0);
        if (selfrc != null && rc != null) {
            FarPositionY = getY()
                    + ((getY() + selfrc.y + (selfrc.h >> 1)) - (rc.y + (rc.h >> 1)));
        } else {
            FarPositionY = getY();
        }
    }


    public void setRetreat(long gameTime, int edx, int edy) {
        setState((byte) 15, gameTime);
        EndX = edx;
        EndY = edy;
        isRetreat = true;
    }

    protected boolean isBloodAnimationOver(long gameTime) {
        return bloodEffPif.animationIsOver(bloodAnid,
                (int) (gameTime - bloodStartTime));
    }

    protected boolean isBlood2AnimationOver(long gameTime) {
        return bloodEff2Pif.animationIsOver(1,
                (int) (gameTime - bloodStartTime));
    }

    protected boolean isBoomAnimationOver(long gameTime) {
        return boom02Pif.animationIsOver(boomAnid,
                (int) (gameTime - boomStartTime));
    }


    public static boolean LineRectIntersect(int x1, int y1, int x2, int y2,
                                            GameActor actor, ColRect cr) {
        int res1 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX() + cr.x,
                actor.getY() + cr.y, actor.getX() + cr.x + cr.w, actor.getY()
                        + cr.y);
        int res2 = ColRect.LineIntersect(x1, y1, x2, y2,
                actor.getX() + cr.x + cr.w, actor.getY() + cr.y, actor.getX()
                        + cr.x + cr.w, actor.getY() + cr.y + cr.h);
        int res3 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX() + cr.x,
                actor.getY() + cr.y + cr.h, actor.getX() + cr.x + cr.w, actor
                        .getY()
                        + cr.y + cr.h);
        int res4 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX() + cr.x,
                actor.getY() + cr.y, actor.getX() + cr.x, actor.getY() + cr.y
                        + cr.h);

        if (2 == res1 && 2 == res2 && 2 == res3 && 2 == res4) {// 和cr所代表的矩形不相交
            if (actor.getX() + cr.x < x1 && x1 < actor.getX() + cr.x + cr.w
                    && actor.getY() + cr.y < y1
                    && y1 < actor.getY() + cr.y + cr.h
                    && actor.getX() + cr.x < x2 && x2 < actor.getX() + cr.x + cr.w
                    && actor.getY() + cr.y < y2
                    && y2 < actor.getY() + cr.y + cr.h) {// 在矩形内部就返回真
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public int getSpeed2() {
        return speed2 > 0 ? speed2 : speed;
    }

    public int getAniPal() {
        return lv - 1 <= 0 ? 0 : lv - 1;
    }

    public void setAniPal(int aniPal) {
        this.aniPal = aniPal;
    }


    public void setDropID(int dropID) {
        this.dropID = dropID;
    }
}
