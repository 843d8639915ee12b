package com.sollanex.dh.legend.dragonguardian.legend;

import com.sollanex.dh.legend.j2me.graphics.ColRect;
import com.sollanex.dh.legend.j2me.graphics.PWPifLifeAnimations;

public class Enemy extends EnemyBase
{

  private void bossDraculaEndBloodAtt(long gameTime)
    {
        if (getRelatePlayer() != null)
        {
         if(  (getRelatePlayer().getType() == 0&& ((Player)getRelatePlayer()).isPlayerDead()))
         {
            setRelatePlayer(null);
            setState((byte) 23, gameTime);
         }else
         {
            getRelatePlayer().endNotify(gameTime, 9);
            getRelatePlayer().setRelatePlayer(null);
            setRelatePlayer(null);
            setState((byte) 23, gameTime);
         }
        }else
        {
            setState((byte) 23, gameTime);
        }
    }

   
    private void proBossDraculaAtt3(long gameTime, GameActor abullet[], GameEngine gameEngine)
    {
        ColRect cr = getColRect(gameTime, 1);
        if (cr != null)
        {
            if (addBullet)
            {
              BossHeadBackPosx = CMath.getRandNumber(0,70);
              int cx= getX() + cr.x + CMath.getRandNumber(0,cr.w);
              int cy= getY() + cr.y + CMath.getRandNumber(0,cr.h);
              callOfOpenFire(gameTime, abullet, gameEngine, cx, cy, 28, 1);
                addBullet = false;

                return;
            }
        } else
        {
            addBullet = true;

        }
    }
    /**
     * Cyclops BOSS 的行为处理
     * @param gameTime long
     * @param gameEngine GameEngine
     */
    public void processBossCyclops(long gameTime, GameActor abullet[], GameEngine gameEngine)
    {
        if (!isInSupperAtt)
        {
            switch (getState())
            {
                case 0:
                    processWait(gameTime, gameEngine);
                    break;
                case 1:
                    processTrackBossCyclops(gameTime, gameEngine, mToPosition);
                    break;
                case 4:
                    {
                        if (moveToPos(EndX, EndY,
                                      this.speed, gameTime, false))
                        {

                            if (isDrawAlartOver(gameTime))
                            {
                                setState((byte) 0, gameTime);
                            } else
                            {
                                drawAlarm = true;
                            }
                        }
                        proInitAlarm(gameTime);
                    }
                    break;
                case 5: //死亡
                    if (gameTime - stateStartTime > 5000)
                    {
                        bossDead(gameTime);
                    } else
                    {
                       randomBossBoom(gameTime);
                    }

                    break;
                case 7: //死亡后的消失状态
                    if (isAnimationOver(gameTime))
                    {
                        setInUse(false);
                    }

                    break;
                case 8:
                    if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0))
                    {
                        ColRect icr = getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0);
                        gameEngine.getPlayer().reduceLife(
                                getAttdamage1(), 8, icr,
                                gameTime);
                    }
                    if (isAnimationOver(gameTime))
                    {
                        mToPosition = -1;
                        bossHurtTime = 0;
                        setState((byte) 0, gameTime);
                    }

                     
                    break;
                case 9:
                    {
                        ColRect cr = getColRect(gameTime, 1);
                        if (cr != null)
                        {
                            // 先求角度求直线
                            BossHeadGoalPosx = getX() + cr.x + (cr.w >> 1) + 3;
                            BossHeadGoalPosy = (int) CMath.F2I(CMath.tan(
                                    BossLaserAngel) *
                                                               BossHeadGoalPosx);
                            if (LineRectIntersect(
                                    getX() + cr.x + (cr.w >> 1),
                                    getY() + cr.y + (cr.h >> 1), -3,
                                    BossHeadGoalPosy, gameEngine.getPlayer(),
                                    gameEngine.getPlayer().getColRect(gameTime, 0)))//计算直线是否与人物重合
                            {
                                gameEngine.getPlayer().reduceLife(getFarattdamage1(), 0, null, gameTime); //减血
                            }
                            BossLaserAngel -= 1;
                            if (BossLaserAngel <= 120)
                                BossLaserAngel = 120;
                            BossLaserAngel = (BossLaserAngel +
                                                360) %
                                    360;

                        }
                        proEndBossAtt(gameTime);
                    }

                    break;
                case 10:
                    {
                        ColRect cr = getColRect(gameTime, 1);
                        if (cr != null)
                        {
                            if (addBullet)
                            {

                                int maxbullet = 4;
                                int n = maxbullet;
                                BossHeadBackPosx = CMath.getRandNumber(0,70);
                                int cx= getX() + cr.x ;
                                int cy= getY() + cr.y ;
                              callOfOpenFire(gameTime, abullet, gameEngine, cx, cy, 27, n);
                              addBullet = false;
                            }
                        } else
                        {
                            addBullet = true;
                        }
                        proEndBossAtt(gameTime);
                    }
                    break;
                case 11:
                    if (isAnimationOver(gameTime))
                    {
                        mToPosition = -1;
                        setState((byte) 0, gameTime);
                    } else
                    {
                        proBossCyclopsStoneAtt(gameTime,abullet);
                    }
                    break;
                case 16:
                    processUnderlingHurt(gameTime);
                    break;
            }
        }
    }

    private void proBossCyclopsStoneAtt(long gameTime, GameActor abullet[]){

        ColRect cr = getColRect(gameTime, 1);
        if (cr != null)
        {

            if (addBullet)
            {
                for(int i = 0; i <abullet.length; i++)
                {
                  if ( abullet[i] == null||abullet[i].inUse() ==false  ) {
                            if(  abullet[i] == null)
                            {
                                abullet[i] = new Enemy();
                            }
                            EnemyBase  e  = (EnemyBase)abullet[i];
                            PWPifLifeAnimations anim = MainCanvas.getGameEngine().stonePif;
                            e.setAnimation(anim);
                            e.setSubType(5);
                            e.init(gameTime, 1);
                            e.setState( (byte) 2,gameTime);
                            e.setRenderContent(0,true,gameTime);
                            e.setX(this.getX() + cr.x + (cr.w >> 2));
                            e.setY(this.getY() + cr.y + cr.h + (e.getAnimation().GetAniFrameHeight(0, 0) >> 1));
                            e.speed = 9;
                            e.setAttdamage1(getFarattdamage3());
                            setRockVxy(e);
                            break;
                  }
                }
                addBullet =false;
                attCount++;
                return;
            }
        } else
        {

            addBullet = true;

        }

    }

    private void setRockVxy(EnemyBase rck){
        GameEngine gameEngine = MainCanvas.getGameEngine();
        final int x = gameEngine.getPlayer().getX() - this.getX();
        final int y = gameEngine.getPlayer().getY() - this.getY();
        int vx =0, vy =0;
        final int absdifx = Math.abs(x);
        final int absdify = Math.abs(y);
        if( absdify ==0 && absdifx ==0)
        {
            vx = rck.speed;
        }else if (absdify>absdifx)
        {
            vx = (rck.speed *absdifx )/absdify;
            vy = rck.speed ;

        }else if (absdify < absdifx){
            vy =  (rck.speed *absdify  )/absdifx;
            vx =  rck.speed;
        }else
        {
            vx = rck.speed;
            vy = rck.speed;
        }

        rck.setVx(x > 0 ? vx :-vx );
        rck.setVy(y > 0 ? vy :-vy );

    }

    public void processBossFireLord(long gameTime, GameActor abullet[], GameEngine gameEngine)
    {
      
        if (!isInSupperAtt)
        {
            switch (getState())
            {
                case 0:
                    processWaitBossFireLord(gameTime, gameEngine);
                    break;
                case 1:  processTrackBossFireLord(gameTime, gameEngine,
                        mToPosition);
                    break;
                case 4:
                    if (animID == 0 && isAnimationOver(gameTime))
                    {
                        setRenderContent(1, true, gameTime);
                        drawAlarm = true;
                        mStayStartTime = gameTime;
                    } else if (animID == 1)
                    {
                        if (this.isDrawAlartOver(gameTime))
                        {//本次攻击结束
                            mToPosition = -1;
                           selectAttackTypeBossFireLord(gameTime);
                        }

                        int angle = (int) (gameTime - mStayStartTime) /
                                      alarmOfSpeed;
                        int movx = CMath.F2I(CMath.cos(angle) << alarmOfNumber);
                        if (movx > 0)
                        {
                            alarmOffset = movx;
                        } else
                        {
                            alarmOfNumber =2;
                            alarmOffset = 0;
                            alarmOfSpeed =1;
                        }
                    }
                    if( drawAlarm ==false )
                    {
                        mStayStartTime = gameTime;
                    }
                   break;
                case 5: //死亡
                    if (gameTime - stateStartTime > 5000)
                    {
                        setState((byte) 18, gameTime);
                    } else
                    {
                        randomBossBoom(gameTime); 
                    }

                    break;
                case 7: //死亡后的消失状态
                    if (isAnimationOver(gameTime))
                    {
                        setInUse(false);
                    }

                    break;
                case 8:
                    if (animID == 7)
                    {
                        ColRect cr = getColRect(gameTime, 1);
                        if (cr != null)
                        {
                            if (addBullet)
                            {
                                  callOfOpenFire(gameTime, abullet, gameEngine, getX() + cr.x, getY() + cr.y, 24, 5);
                                addBullet = false;

                            }
                        } else
                        {
                            addBullet = true;
                        }
                        if (isAnimationOver(gameTime))
                        {
                            setRenderContent(1, true, gameTime);
                            mStayStartTime = gameTime;
                        }
                    } else
                    {

                        //处理等待时间
                        if (gameTime - mStayStartTime >= 2000)
                        {
                            mToPosition = -1;
                            selectAttackTypeBossFireLord(gameTime);
                        }

                    }
                    break;
                case 9:
                    if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0))
                    {
                        ColRect icr = getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0);
                        gameEngine.getPlayer().reduceLife(
                                getAttdamage1(), 8, icr,
                                gameTime);
                    }
                    if (isAnimationOver(gameTime))
                    {
                        mToPosition = -1;
                        bossHurtTime = 0;
                       selectAttackTypeBossFireLord(gameTime);
                    }
                    break;
                case 10:
                    if (animID == 8)
                    {
                        ColRect cr = getColRect(gameTime, 1);
                        if (cr != null)
                        {
                            if (addBullet)
                            {

                                //初始化头部的位置
                                   BossHeadPosx = getX() + cr.x;
                                   BossHeadPosy = getY() + cr.y;
                                   BossHeadGoalPosx = 16;
                                   BossHeadGoalPosy = BossHeadPosy;
                                   BossHeadBackPosx = BossHeadPosx;
                                   BossHeadBackPosy = BossHeadPosy;
                                isReachedGoal = false;
                                isBeatedBack = false;
                                setState((byte) 13, gameTime);
                                addBullet = false;

                            }
                        } else
                        {
                            addBullet = true;
                        }
                    } else
                    {
                        if (this.getY() < this.getLastY() && animID != 2)
                        {
                            setRenderContent(2, true, gameTime);
                        } else if (this.getY() > this.getLastY() && animID != 3)
                        {
                            setRenderContent(3, true, gameTime);
                        }
                        
                        if (isReachedGoal)
                        {

                            if (gameTime - mStayStartTime >= 2000)
                            {
                                setRenderContent(8, false, gameTime);
                            } else
                            {
                                setRenderContent(1, true, gameTime);
                            }
                        } else
                        {

                            if (this.moveToArea(FarPositionX,
                                                gameEngine.getPlayer().getY(),
                                                speed, 0, 60, true, gameTime,true ))
                            {
                                //到达目标
                                isReachedGoal = true;
                            }
                        }
                    }

                    break;
                case 13:
                    if (isReachedGoal)
                    {
                        if (moveToArea2(BossHeadBackPosx,
                                        BossHeadBackPosy,
                                        this.speed, 0, 0))
                        {

                            setState((byte) 14, gameTime);

                        }

                    } else
                    {

                        if (moveToArea2(BossHeadGoalPosx,
                                        BossHeadGoalPosy,
                                        this.speed, 0, 0))
                        {
                            isReachedGoal = true;
                        }
                    }

                    if (IsCollision2(gameTime, gameEngine.getPlayer(), 0, 0,
                                    11))
                    {
                        gameEngine.getPlayer().reduceLife(
                                getFarattdamage3(), 7,
                                getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
                    }

                    break;
                case 14:

                    if (isAnimationOver(gameTime))
                    {
                        mToPosition = -1;
                        selectAttackTypeBossFireLord(gameTime);
                       
                    }
                    break;
                 case 15: //撤退
                                processRetreat(gameTime,gameEngine);
                    break;
                 case 16:
                                processUnderlingHurt(gameTime);
                    break;
                 
                 case 18:
                    if (isAnimationOver(gameTime))
                    {
                        bossDead(gameTime);
                    }
                    break;

            }
        }
    }

    /**
     * 取巨石的位置
     * @param i int 位置序号(1,2,3)
     * @param isTopOrBottom boolean 是否按宽度计算
     * @param area int 总长度
     */
    private int getRockPosition(int i, boolean isTopOrBottom, int area)
    {
       PWPifLifeAnimations anim = MainCanvas.getGameEngine().stonePif;
       int p; 
       if( i == 2)
       {
         p = area >>1;
       }else{
         if( isTopOrBottom)// top 
         {
          p = (area -anim.GetAniFrameWidth(0,0))>>1;
         }else{
          p = (area -anim.GetAniFrameHeight(0,0))>>1;
         }
         p =  i==1 ? p >> 1 :area -(p>>1);
       }
       return p;
    }

   

    public void processFire(long gameTime, GameActor abullet[], GameEngine gameEngine)
    {

        if (!isInSupperAtt)
        {

            followMapSpeed(gameTime,gameEngine);

            switch (getState())
            {

                case 0:

                    if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0))
                    {
                        gameEngine.getPlayer().reduceLife(getAttdamage1(), 0,
                                getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                        setInUse(false); //消失
                    }
                    break;

                case 4: //初始化
                    setState((byte) 0, gameTime);
                    break;

            }

            ColRect cr = getColRect(gameTime, 0);
            if (cr != null)
            {
                if (this.getX() + cr.x + cr.w < 0)
                {
                    setInUse(false); //消失
                }
            } else if (this.getX() < 0)
            {
                setInUse(false); //消失
            }
        }
    }

    public void processSkullWall(long gameTime, GameActor abullet[],
                                 GameEngine gameEngine)
    {
        if (!isInSupperAtt)
        {
            followMapSpeed(gameTime,gameEngine);

            switch (getState())
            {
                case 0:
                    if (isCollide(gameTime, gameEngine.getPlayer(),0,0))
                    {
                        gameEngine.getPlayer().reduceLife(getAttdamage1(), 0,
                                getIntersectRect(gameTime, gameEngine.getPlayer(),0,0), gameTime);
                        setState((byte) 5, gameTime);
                    }
                    break;
         case 4:
                    if (isAnimationOver(gameTime))
                    {
                        setState((byte) 0, gameTime);
                    }
                   
                    break;
         case 5:
                    if (isAnimationOver(gameTime))
                    {
                        setInUse(false); //消失
                    }
                    break;

            }

            ColRect cr = getColRect(gameTime, 0);
            if (cr != null)
            {
                if (this.getX() + cr.x + cr.w < 0)
                {
                    setInUse(false); //消失
                }
            } else if (this.getX() < 0)
            {
                setInUse(false); //消失
            }
        }
    }

    public void processRock(long gameTime, GameActor abullet[], GameEngine gameEngine)
    {

        if (!isInSupperAtt)
        {
            switch (getState())
            {
                case 0:
                    if ((gameTime - stateStartTime) > 500)

                    {
                        if (this.getY() ==
                            (getAnimation().GetAniFrameHeight(animID, 0) >> 1) + 36)
                        {
                            // 从上方落下
                            setAnimation(MainCanvas.getGameEngine().stonePif);
                            setRenderContent(0, true, gameTime);
                            setY(getAnimation().GetAniFrameHeight(0, 0) >> 1);
                            setVx(0);
                            setVy(speed);
                        } else
                        {
                            // 从右侧飞入
                            setAnimation(MainCanvas.getGameEngine().stonePif);
                            setRenderContent(0, true, gameTime);
                            setX((getAnimation().GetAniFrameWidth(0, 0) >> 1) + 320);
                            setVx(-speed);
                            setVy(0);
                        }

                        setState((byte) 2, gameTime);
                    }
                    break;
                case 2:
                    if (this.getX() >= 0 && this.getY() <= 480)
                    {
                        if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0))
                        {
                            int damageType = this.getVy() > 0 ?
                                             8 :
                                             7;
                            gameEngine.getPlayer().reduceLife(getAttdamage1(),damageType
                                                              ,
                                                              getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0),
                                                              gameTime);

                            setState((byte) 7, gameTime);
                            break;
                        }
                        setX(this.getX() + this.getVx());
                        setY(this.getY() + this.getVy());
                        break;
                    }
                    setInUse(false); //隐藏
                    break;
                case 4:
                    if (GameCommands.commandInfo != null &&
                        GameCommands.commandInfo != this && getSubType() ==
                        6)
                    {

                            boolean isTopOrBottom = GameCommands.commandInfo.getY() ==
                                                    (getAnimation().
                                    GetAniFrameHeight(animID, 0) >> 1) ?
                                                    true : false; //上

                            int i = CMath.getRandNumber(1, 3);
                            int pos;
                            if (isTopOrBottom)
                            {

                                while (getRockPosition(i, isTopOrBottom, 320) ==
                                       GameCommands.commandInfo.getX())
                                {
                                    i = CMath.getRandNumber(1, 3);
                                }

                                pos = getRockPosition(i, isTopOrBottom, 320) +
                                      0;
                                setX(pos);
                                setY((getAnimation().GetAniFrameHeight(animID, 0) >>
                                      1) + 36); //	巨石高度
                            } else
                            {
                                while (getRockPosition(i, isTopOrBottom, 444) ==
                                       GameCommands.commandInfo.getY())
                                {
                                    i = CMath.getRandNumber(1, 3);
                                }
                                setX(320 - (getAnimation().GetAniFrameWidth(animID, 0) >> 1));
                                setY(getRockPosition(i, isTopOrBottom, 444) + 36); //	巨石高度

                            }
                            GameCommands.commandInfo = null;
                     

                    } else
                    {
                        boolean isTopOrBottom = CMath.getRandNumber(0,
                                764) < 320 ? true : false; //上
                        int i = CMath.getRandNumber(1, 3);

                        if (isTopOrBottom)
                        {
                            int pos = getRockPosition(i, isTopOrBottom, 320) +
                                      0;
                            setX(pos);
                            setY((getAnimation().GetAniFrameHeight(animID, 0) >>
                                  1) + 36); //	巨石高度

                        } else
                        {
                            setX(320 - (getAnimation().GetAniFrameWidth(animID, 0) >> 1));
                            setY(getRockPosition(i, isTopOrBottom, 444) + 36);
                                 
                        }
                    }

                    setState((byte) 0, gameTime);
                    break;
                case 7:
                    if (isAnimationOver(gameTime))
                    {
                        setInUse(false); //隐藏
                        break;
                    }
                    setX(this.getX() + this.getVx());
                    setY(this.getY() + this.getVy());

                    break;

            }
        }
    }

    public void processHitRunMagic(long gameTime, GameActor abullet[],
                                    GameEngine gameEngine)
    {

        if (!isInSupperAtt)
        {

            switch (getState())
            {
                case 0: //等待
                    if (!isInSupperAtt)
                    {
                        if (isRetreat)
                        {
                            setState((byte) 15, gameTime);
                        }
                    }
                    reelUpDown(gameTime);
                    break;
                case 3: //攻击
                    reelUpDown(gameTime);
                    openFire(gameTime, gameEngine);
                    if (isAnimationOver(gameTime))
                    {
                        setState((byte) 0, gameTime); //处理下一个状态
                    }
                    break;
                case 4: //初始化
                    processInit(gameTime, gameEngine);
                    break;
                case 5: //死亡
                    proDead(gameTime);
                    break;
                case 7: //死亡后的消失状态
                    if (isAnimationOver(gameTime))
                    {
                        setInUse(false);
                    }
                    break;
                case 16:
                    processUnderlingHurt(gameTime);
                    break;
                case 6: //出招了
                    processSuperAtt(gameTime, gameEngine);

                    break;
                case 15: //撤退
                    processRetreat(gameTime,gameEngine);
                    break;
                

            }
        }  
    }
 
  private void underAddSpirit(long gameTime,ColRect icr )
  {
     if (causeOfDeath == 0)
     {
         setState((byte) 7, gameTime);
       setRenderContent(12, false, gameTime);
     } else
     {
      
         setState((byte) 7, gameTime);
        setRenderContent(2, false, gameTime);
      
     }
     addBonus(gameTime ,icr);
  }

  public void processMagicAtt1(long gameTime, GameActor abullet[],
                               GameEngine gameEngine)
  {

      if (!isInSupperAtt)
      { 
          switch (getState())
          {
              case 0: //等待
                  processWait(gameTime, gameEngine);
                  break;
              case 3: //攻击

                  processAttFar(gameTime, gameEngine);

                  break; 
              case 1: //追踪人物
                  processTrack(gameTime, gameEngine, mToPosition);
                  break;
              case 4: //初始化
                  processInit(gameTime, gameEngine);
                  break;
              case 5: //死亡
                  proDead(gameTime);

                  break;
              case 7: //死亡后的消失状态
                  if (isAnimationOver(gameTime))
                  {
                      setInUse(false);
                  }
                  break;
              case 16:
                  processUnderlingHurt(gameTime);
                  break;
              case 6: //出招了
                  processSuperAtt(gameTime, gameEngine);
                  break;
              case 15://撤退
                  processRetreat(gameTime,gameEngine);
                  break;
              
          }
           
      } 
  }
  /**
      * 边移动边开火的怪物的行为处理
      * @param gameTime long
      * @param abullet GameActor[]
      * @param gameEngine GameEngine
      */
     public void processMagicAtt2(long gameTime, GameActor abullet[],
                                  GameEngine gameEngine)
     {
 
         if (!isInSupperAtt)
         {

             switch (getState())
             {
                 case 0: //等待
                     processWait(gameTime, gameEngine);
                     break;
                 case 19: //攻击
                     if (isFarAtted)
                     {

                         if (gameTime - mStayStartTime >= mFarAttStayTime)
                         {
                             isFarAtted = false;
                             selectAttackType(gameTime);
                         } else
                         {
                             reelUpDown(gameTime);
                         }

                     } else
                     {
                        reelUpDown(gameTime);
                        openFire(gameTime, gameEngine);
                         if (isAnimationOver(gameTime))
                         {
                             attackCount++;
                             isFarAtted = true;
                             mStayStartTime = gameTime;
                             setRenderContent(0, true,
                                                        gameTime);
                         }

                     }
                     break;

                 case 1: //追踪人物
                     processTrack(gameTime, gameEngine, mToPosition);
                     break;
                 case 4: //初始化
                     processInit(gameTime, gameEngine);
                     break;
                 case 5: //死亡

                     proDead(gameTime);
                     break;

                 case 7: //死亡后的消失状态
                     if (isAnimationOver(gameTime))
                     {
                         setInUse(false);
                     }
                     break;
                 case 16:
                     processUnderlingHurt(gameTime);
                     break;
                 case 6: //出招了
                     processSuperAtt(gameTime, gameEngine);
                     break;
                 case 15: //撤退
                     processRetreat(gameTime, gameEngine);
                     break;
                

             }
         }
     }
}
