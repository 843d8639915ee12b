package com.sollanex.dh.legend.dragonguardian.legend;

import android.graphics.Canvas;

import com.sollanex.dh.legend.j2me.graphics.ColRect;
import com.sollanex.dh.legend.j2me.util.Graphics;

public class Enemy extends EnemyBase{

	public void setStateBossKing(byte newState, long gametime)
	{
		switch (newState) {
		
		case 0:
			super.setState(newState, gametime);
			setRenderContent(0, true, gametime);
			mStayStartTime = gametime;
			break;
			
			//站立待命
		case 1:
		{
			super.setState(newState,gametime);
			mStayStartTime = gametime;
			setRenderContent(0,true,gametime);
		}
		break;
		case 4://警报
		{
			super.setState(newState, gametime);
			alarmOfNumber = 7;
			alarmOfSpeed = 10;
			drawAlarm = false;
			lastAttStatus = 10;
			initBossUI();
			setRenderContent(0, true, gametime);
		}break;
			
		case 5://死亡
			if (isAlive())
			{
				super.setState(newState,gametime);
				stateStartTime = gametime;
				setRenderContent(0,false,gametime);
				setBossDeadBoom(gametime);
			}
			break;
			
		case 7://死亡后爆炸状态
			super.setState(newState, gametime);
			setExplode(gametime);
			break;
			
		case 8:
			super.setState(newState,gametime);
			setRenderContent(3, false, gametime);
			break;
			
		case 9:
			super.setState(newState,gametime);
			setRenderContent(1, false, gametime);
			break;
			
		case 10:
			super.setState(newState,gametime);
			setRenderContent(7, false, gametime);
			break;
			
		case 11:
			super.setState(newState,gametime);
			setRenderContent(9, false, gametime);
			break;
			
		case 13:
			super.setState(newState,gametime);
			setRenderContent(2, false, gametime);
			break;
			
		case 14:
			super.setState(newState,gametime);
			setRenderContent(8, false, gametime);
			break;
		
		case 15:
			setEnemyRetreat(newState, gametime);
			break;
			
		case 16://受伤状态
			super.setState(newState,gametime);
			bloodStartTime = gametime;
			setRenderContent(0,false,gametime);
			break;
			
		case 21:
			{
				super.setState(newState,gametime);
				setRenderContent(10,false,gametime);
			}
			break;
			
		default:
			break;
		}
	}
	
	///////////////////////////////////////////////////////// 
	public void setStateBossSword(byte newState, long gametime)
	{
		switch (newState) {
		case 0:
			super.setState(newState,gametime);
			setRenderContent(5,true,gametime);
			mStayStartTime = gametime;
			break;
			
		case 1:
			super.setState(newState,gametime);
			mStayStartTime = gametime;
			setRenderContent(5,true,gametime);
			break;
			
		case 4:
			super.setState(newState, gametime);
			alarmOfNumber = 7;
			alarmOfSpeed = 10;
			drawAlarm = false;
			lastAttStatus = 10;
			if(getSubType() != 44)
				initBossUI();
			setRenderContent(5, true, gametime);
			break;
			
		case 5://死亡
			if (isAlive())
			{
				super.setState(newState,gametime);
				stateStartTime = gametime;
				setRenderContent(5,false,gametime);
				setBossDeadBoom(gametime);
			}
			break;
			
		case 6:
			break;
			
		case 7://死亡后爆炸状态
			super.setState(newState, gametime);
			setExplode(gametime);
			break;
			
		case 8:
			super.setState(newState,gametime);
			setRenderContent(6,false,gametime);
			break;
		
		case 9://冲击波动作
			{
			super.setState(newState,gametime);
			setRenderContent(15,true,gametime);
			BossHeadGoalPosy = getY();
			}
			break;
			
			//攻击
		case 10:
			super.setState(newState,gametime);
			setRenderContent(0, false, gametime);
			break;
			
			//着陆
		case 13:
			super.setState(newState,gametime);
			setRenderContent(1,false,gametime);
			break;
			
			//空中前攻击
		case 14:
			super.setState(newState,gametime);
			setRenderContent(2,false,gametime);
			break;

		case 15:
			setEnemyRetreat(newState, gametime);
			break;
		
		case 16://受伤状态
			{
			super.setState(newState,gametime);
			bloodStartTime = gametime;
			setRenderContent(5,false,gametime);
			}
			break;
			
		default:
			super.setState(newState,gametime);
			setRenderContent(5,false,gametime);
			break;
		}
	}
	
	public void setStateBossDracula(byte newState, long gametime)
	{
		switch (newState) {
		case 0:
			super.setState(newState, gametime);
			setRenderContent(0, true, gametime);
			mStayStartTime = gametime;
			break;
		case 1:
			super.setState(newState, gametime);
			mStayStartTime = gametime;
			setRenderContent(0, true, gametime);
			break;
		case 4:
			super.setState(newState, gametime);
			alarmOfNumber = 7;
			alarmOfSpeed = 10;
			drawAlarm = false;
			lastAttStatus = 11;
			initBossUI();
			setRenderContent(0, false, gametime);
			break;
		case 5://死亡
			if (isAlive())
			{
				super.setState(newState,gametime);
				stateStartTime = gametime;
				setRenderContent(0,false,gametime);
				setBossDeadBoom(gametime);
			}
			break;
		case 6:
			break;
		case 7://死亡后爆炸状态
			super.setState(newState, gametime);
			setExplode(gametime);
			break;
		case 8:
			super.setState(newState,gametime);
			setRenderContent(2, false, gametime);
			break;
		case 9:
			super.setState(newState,gametime);
			setRenderContent(3, false, gametime);
			BossHeadGoalPosy = getY();
			break;
		case 10:
			super.setState(newState,gametime);
			setRenderContent(4, true, gametime);
			break;
		case 11:
			super.setState(newState, gametime);
			setRenderContent(7, false, gametime);
			break;
		case 15:
			setEnemyRetreat(newState, gametime);
			break;
		case 16://受伤状态
			{
			super.setState(newState,gametime);
			bloodStartTime = gametime;
			setRenderContent(6,false,gametime);
			}
			break;
		case 21:
			{
			super.setState(newState, gametime);
			setRelatePlayer(MainCanvas.getGameEngine().getPlayer());
			getRelatePlayer().beginNotify(gametime, 9);
			getRelatePlayer().setRelatePlayer(this);
			setX(getRelatePlayer().getX());
			setY(getRelatePlayer().getY());
			setRenderContent(5,false,gametime);
			}
			break;
		case 22:
			{
				super.setState(newState,gametime);
				setRenderContent(10,true,gametime);
			}
			break;
		case 23:
			{
				super.setState(newState,gametime);
				setRenderContent(11,false,gametime);
			}
			break;
		default:
			super.setState(newState,gametime);
			setRenderContent(0,true,gametime);
			break;
		}
	}
	
	
	public void setStateBossFireLord(byte newState, long gametime)
	{
		switch (newState) {
		case 0:
			super.setState(newState, gametime);
			setRenderContent(1,true,gametime);
			break;
		case 1:
		{
			super.setState(newState, gametime);
			mStayStartTime = gametime;
			fireLordEggOffx = getX();
			fireLordEggOffy = getY();
		}
		break;
		case 4://警报
		{
			super.setState(newState, gametime);
			setX(EndX);
			setY(EndY);
			alarmOfNumber = 7;
			alarmOfSpeed = 10;
			drawAlarm = false;
			setRenderContent(0, false, gametime);
			initBossUI();
		}break;
		case 5://死亡
		{
			if (getState() != 5 && getState() != 18 && getState() != 7)
			{
				super.setState(newState, gametime);
				stateStartTime = gametime;
				setRenderContent(4,false,gametime);
				setBossDeadBoom(gametime);
			}
		}
		break;
		case 6:
			break;
		case 7:
		{
			super.setState(newState, gametime);
			setExplode(gametime);
		}
		break;
		case 8:
		{
			super.setState(newState, gametime);
			setRenderContent(7,false,gametime);
		}
		break;
		case 9:
		{
			super.setState(newState, gametime);
			setRenderContent(6,false,gametime);
		}
		break;
		case 10:
		{
			super.setState(newState, gametime);
			setRenderContent(1,true,gametime);
			mStayStartTime = gametime;
			isReachedGoal = false;
		}
		break;
		case 13:
		{
			super.setState(newState, gametime);
			setRenderContent(9,true,gametime);
		}
		break;
		case 14:
		{
			super.setState(newState, gametime);
			setRenderContent(10,false,gametime);
		}
		break;
		case 15:
		{
			setEnemyRetreat(newState, gametime);
		}
		break;
		case 16:
		{
			super.setState(newState, gametime);
			setRenderContent(4,false,gametime);
		}
		break;
		case 18:
		{
			super.setState(newState, gametime);
			setRenderContent(5, false, gametime);
		}
		break;
		default:
			super.setState(newState,gametime);
			setRenderContent(1,true,gametime);
			break;
		}
	}
	
	
	private void setBossDeadBoom(long gametime)
	{
		this.setRamdomBossBoomTime(gametime);
		for(int i = 0; i < boomStartTime2.length; i ++)
			this.setRandomBossBoomPos(gametime,i);
	}
	
	public void setStateBossThreeHead(byte newState, long gametime)
	{
		switch (newState) {
		case 0:
			super.setState(newState, gametime);
			setRenderContent(0, true, gametime);
			attackCount = 0;
			break;
		case 4:
		{
			super.setState(newState, gametime);
			setRenderContent(0, true, gametime);
			alarmOfNumber = 7;
			alarmOfSpeed = 10;
			drawAlarm = false;
			initBossUI();
		}break;
		case 5:
			if (isAlive())
			{
				MainCanvas.getGameEngine().getPlayer().endNotify(gametime, 2);
				super.setState(newState, gametime);
				setRenderContent(1, false, gametime);
				setBossDeadBoom(gametime);
			}
			break;
		case 6:
			break;
		case 7:
			{
				super.setState(newState, gametime);
				setExplode(gametime);
			}
			break;
		case 8:
			{
				super.setState(newState, gametime);
				setRenderContent(2, false, gametime);
			}
			break;
		case 9:
			super.setState(newState, gametime);
			setRenderContent(4, false, gametime);
			break;
		case 10:
			super.setState(newState, gametime);
			MainCanvas.getGameEngine().getPlayer().beginNotify(gametime, 2);
			setRenderContent(5, false, gametime);
			break;
		case 11:
			super.setState(newState, gametime);
			setRenderContent(6, false, gametime);
			break;
		case 12:
			super.setState(newState, gametime);
			setRenderContent(3, true, gametime);
			break;
		case 15:
			setEnemyRetreat(newState, gametime);
			break;
		case 16:
			super.setState(newState, gametime);
			bloodStartTime = gametime;
			setRenderContent(1, false, gametime);
			break;
		default:
			super.setState(newState,gametime);
			setRenderContent(0, true, gametime);
			break;
		}
	}

	private void initBossBoom(long gametime)
	{
		boom02Pif		=  MainCanvas.getGameEngine().boom02Pif;
		boomAnid		= 0;
		
		this.boomStartTime2 = new long[5];
		this.bossBoomDiffX = new int[5];
		this.bossBoomDiffY = new int[5];
	}
	
	public void setRamdomBossBoomTime(long gametime)
	{
		for(int i = 0; i < boomStartTime2.length; i ++)
		{
			boomStartTime2[i] = CMath.getRandNumber(-500, 500) + gametime;
		}
	}
	
	public void drawBossBoom(Canvas g, long gametime)
	{
		for(int i = 0; i < boomStartTime2.length; i ++)
		{
			boom02Pif.drawAnimation(g,boomAnid, (gametime - boomStartTime2[i]) ,
								   this.getX() - bossBoomDiffX[i] ,
								   this.getY() - bossBoomDiffY[i] , false);
		}
	}
	
	public static void resetEnemyUI()
	{
		mUIUpdateTime = -1;
		mUILifeUpdateLevel = 0;
		mUILifePercent = 10000;
	}
	
	private void updateUI(long gametime)
	{
		//update every 1 sec
		if((gametime - mUIUpdateTime) >= 1000L ||
			mUILifeUpdateLevel == 0)
		{
			mUILifePercent = getLife()*100/getMaxlife();
			if(getLife() <= 0)
			{
				mUILifeUpdateLevel = 1;
			}else
				mUILifeUpdateLevel = 0;
				
			mUIUpdateTime = gametime;
		}
	}
	
	private void initBossUI()
	{
		MainCanvas.getGameEngine().setBossLifeWidth(0);
		MainCanvas.getGameEngine().setBossLifeBGWidth(0);
		MainCanvas.getGameEngine().isBossUiUpdated = false;
	}

	public void setStateRock(byte newState,long gametime)
	{
		if(newState == 6)
			return;
		
		stateStartTime = gametime;
		super.setState(newState,gametime);
		switch(newState)
		{
		case 4:
		{
			setRenderContent(0,true,gametime);
		}
		break;
		
		case 7:
		{
			setRenderContent(1,true,gametime);
		}
		break;
		
		default:
			break;
		}
	}
	
	public void setStateFire(byte newState,long gametime)
	{
		if(newState == 6)
			return;
		
		super.setState(newState,gametime);
		setRenderContent(0,true,gametime);
	}
	
	public void setStateSkullWall(byte newState,long gametime)
	{
		if(newState == 6)
			return;
		
		switch(newState)
		{
		case 4:
		{
			super.setState(newState,gametime);
			setRenderContent(15,false,gametime);
		}
		break;
		
		case 5:
		{
			if(getState() != 5)
			{
				super.setState(newState,gametime);
				setRenderContent(16,false,gametime);
			}
		}
		break;
		
		default:
		{
			super.setState(newState,gametime);
			setRenderContent(17,true,gametime);
		}
		}
	}
	
	public void setStateFishermanSprint(byte newState, long gametime)
	{
		switch (newState) {
		
		case 2:
		{
			super.setState(newState, gametime);
			setRenderContent(8, true, gametime);
			isFarAtted = false;
		}
			break;
		case 16:
			{
				this.bloodStartTime = gametime;
			}
			break;
		default:
			setStateUnderling(newState,gametime);
			break;
		}
	}
	
	public void setStateUnderling(byte newState,long gametime) 
	{
		switch (newState) {
		case 0:
		{
			super.setState(newState, gametime);
			setRenderContent(0, true, gametime);
			attackCount = 0;
		}
		break;

		case 1:
		{
			super.setState(newState, gametime);
			mStayStartTime = gametime;
		}
		break;

		case 2:
		{
			super.setState(newState,gametime);
			setRenderContent(3,false,gametime);
		}
		break;
			
		case 3://正面拍击
		{
			super.setState(newState, gametime);
			attCount = 0;			//reset when atc begin
			setUnderlingFarAtt(gametime);		//fly bat has two type of attack
		}
			break;

		case 4:
		{
			if (getSubType() != 22 && getSubType() != 34 && getSubType() != 37) {
				attackCount = 0;
			} else {
				attackCount = 3;
			}
			if (getSubType() == 20) {
				lineatt = true;
			} else {
				lineatt = false;
			}
			super.setState(newState, gametime);
			setRenderContent(0, true, gametime);
		}
		break;

		case 5:
		{
			if (isAlive()) {
				super.setState(newState, gametime);

				switch (causeOfDeath) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 9:	
					bloodStartTime = gametime;
					setRenderContent(7, false, gametime);
					break;
				default:
					setRenderContent(5, false, gametime);
					break;
				}
				boomStartTime = gametime;
				boomDiffX = 0;
				boomDiffY = getAnimation().GetAniFrameHeight(animID, 0) >> 1;
			}
		}
		break;

		case 6:
		{
			getLife();
		}
		break;

		case 7://死亡后爆炸状态
		{
			super.setState(newState, gametime);
			setExplode(gametime);
		}
			break;
		
		case 15:
			setEnemyRetreat(newState, gametime);
			break;

		case 16:
			{
				if (isAlive())
				{
					super.setState(newState, gametime);
					bloodStartTime = gametime;
					if(BeatBackSpeed == 1)
					{
						setRenderContent(5, false, gametime);
					}else
					if(BeatBackSpeed == 4)
					{
						setRenderContent(6, false, gametime);
					}
				}
			}
			break;
		case 17:
			break;
		case 19:
		{
			super.setState(newState,gametime);
			setRenderContent(3,false,gametime);
		}
		break;
		case 20:
		{
			super.setState(newState,gametime);
			setRenderContent(8,false,gametime);
		}
		break;
		default:
		{
				super.setState(newState, gametime);
				setRenderContent(0, true, gametime);
		}
			break;
		}
	}
	
	private void setEnemyRetreat(byte newState, long gametime)
	{
		if (isAlive())
		{
			super.setState(newState, gametime);
			isRetreat = true;
		}
	}

	private boolean isAlive()
	{
		return (getState() != 5 && getState() != 7);
	}

	private boolean isDead()
	{
		return (getState() == 5 && getState() == 7);
	}
	
	private void setExplode(long time)
	{
	}
	
	private void setUnderlingFarAtt(long time)
	{
		if ((getSubType() == 0)
				|| (getSubType() == 13)
				|| (getSubType() == 20)
				|| (getSubType() == 21)
				|| (getSubType() == 22))
		{
			if (CMath.getRandNumber(0, 10) > 3)
			{
				lineatt = true;
				setRenderContent(0, true, time);
			} else
			{
				lineatt = false;
				setRenderContent(4, false, time);
			}
		} else if ((getSubType() == 18) 
				  ||(getSubType() == 38) 
				  ||(getSubType() == 40))
		{
			lineatt = true;
			setRenderContent(0, true, time);
		} else if (getSubType() == 19)
		{
			lineatt = false;
			setRenderContent(4, false, time);
		} else
		{
			setRenderContent(4, false, time);
		}
	}

	private void selectAttackTypeSpiderII(long gametime)
	{
		if (CMath.getRandNumber(0, 10) >= 5)
		{
			if (MainCanvas.getGameEngine().getPlayer().getState() != 5)
			{
				setMPosition((byte) 1);
				setState((byte) 1, gametime);
			} else
			{
				selectTrackTypeSpiderII(gametime);
			}
		} else
		{
			selectTrackTypeSpiderII(gametime);
		}
	}

	private void selectTrackTypeSpiderII(long gametime)
	{
		if (CMath.getRandNumber(0, 10) >= 5)
		{
			setMPosition((byte) 0);
		} else
		{
			BossHeadGoalPosy = MainCanvas.getGameEngine().getPlayer().getY() >> 1;
			setMPosition((byte) 2);
		}
		setState((byte) 1, gametime);
	}

	@Override
	public void init(long gametime, int type)
	{
		causeOfDeath = -1;
		SetInstanceId(-1);
		setType(type);
		aniPal = 0;
		setDropID(0);
		stopProcessing = false;
		mAlarmStayTime = 0L;
		switch (getSubType()) {
		case 24:
			setLife(30);
			mWaitTime = 500L;
			mFarAttStayTime = 2000L;
			isFarAtted = false;
			attCount = 0;
			boom02Pif = MainCanvas.getGameEngine().boom02Pif;
			boomAnid = 0;
			break;
		case 42:
			mWaitTime = 1000L;
			lastAttStatus = 10;
			setLife(1200);
			isBeatedBack = false;
			bossHurtTime = 0;
			initBossBoom(gametime);
			break;
		default:
			setLife(150);
			mHurtStartTime = -1L;
			mWaitTime = 500L;
			mFarAttStayTime = 2000L;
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
		setState((byte) 4, gametime);
		setRelatePlayer(null);
	}

	/**
	 * Converts the start position (and, for most sub types, the end position) from
	 * percentages to screen coordinates.
	 * */
	public void setStartEndPos(int stx, int sty, int edx, int edy, int spd)
	{
		StartX = stx * 320 / 100;
		StartY = sty * 444 / 100 + 36;

		if (getSubType() == 0 || getSubType() == 1 || getSubType() == 16 || getSubType() == 14
				|| getSubType() == 15 || getSubType() == 17 || getSubType() == 18 || getSubType() == 19 || getSubType() == 8
				|| getSubType() == 13 || getSubType() == 20 || getSubType() == 21 || getSubType() == 22 || getSubType() == 2
				|| getSubType() == 24 || getSubType() == 27 || getSubType() == 25 || getSubType() == 28 || getSubType() == 29
				|| getSubType() == 30 || getSubType() == 23 || getSubType() == 33 || getSubType() == 34 || getSubType() == 35
				|| getSubType() == 36 || getSubType() == 37 || getSubType() == 38 || getSubType() == 40 || getSubType() == 41)
		{
			EndX = edx;
			EndY = edy;
		}else
		{
			EndX = edx * 320 / 100;
			EndY = edy * 444 / 100 + 36;
		}
		
		speed = spd;
		setX(StartX);
		setY(StartY);
	}
	
	public void setMPosition(byte sp)
	{
		mPosition = sp;
	}
	
	// ******************** RENDER GROUP *******************************
	@Override
	public void renderGameActor(Canvas g, long gametime)
	{
		// an enemy bound to a sub type 7 or 12 enemy is not drawn by itself
		if(getRelatePlayer() != null)
		{
			if(getSubType() != 7 && getSubType() != 12
					&& (getRelatePlayer().getSubType() == 7 || getRelatePlayer().getSubType() == 12))
				return;
		}
		
		int oldPal = getAnimation().getPalette();
		getAnimation().setPalette(this.getAniPal());
		switch (getSubType()) {
		case 42:
		case 44:
			renderGameBossSword(g, gametime);
			break;
		
		default:
			renderGameUnderling(g, gametime);
			break;
		}
		
		getAnimation().setPalette(oldPal);
	}
	
	public void renderGameBossDracula(Canvas g, long gametime)
	{
		switch (getState()) {
		case 9:
			{
				drawDirectLine(g, gametime);
			}
			break;
		default:
			if(isOutHurtTime(gametime)){
				animation.drawAnimation(g, animID, gametime - stateStartTime, getX(), getY(), animCyclic);
			}else{
				if (gametime % 1000 > 50){
					animation.drawAnimation(g, animID, gametime - stateStartTime, getX(), getY(), animCyclic);
				}
			}
			break;
		}
		
		if (getState() == 4 && drawAlarm) drawAlarm(g, gametime);
		
		drawHitEffe(g, gametime);
		drawBlood2(g, gametime);
		
		if (getState() == 5)
		{
			drawBossBoom(g, gametime);
		}
	}
	
	private void drawDirectLine(Canvas g,long gametime)
	{
		animation.drawAnimation(g, animID, gametime - stateStartTime, getX(), getY(), animCyclic);
		
		ColRect ret;
		int lx , ly;
		if(animID != 3)
		{
			ret = getColRect(gametime,1);
			if(ret != null)
			{
				lx = getX() + ret.x + (ret.w >> 1);
				ly = getY() + ret.y + (ret.h >> 1);
			
				drawLaser(g,lx,ly,-3,ly);
			}
		}
	}
	
	private void drawLaser(Canvas g,int x1,int y1,int x2,int y2)
	{
		Graphics gg = new Graphics(g);
		
		gg.setColor(0xFF8400);
		gg.drawLine(x1, y1 - 3, x2, y2 - 3);
		gg.setColor(0xFF8400);
		gg.drawLine(x1, y1 - 2, x2, y2 - 2);
		gg.setColor(0xFFFF00);
		gg.drawLine(x1, y1 - 1, x2, y2 - 1);
		gg.setColor(0xFFFF00);
		gg.drawLine(x1, y1, x2, y2);	
		gg.setColor(0xFFFF00);
		gg.drawLine(x1, y1 + 1, x2, y2 + 1);
		gg.setColor(0xFF8400);
		gg.drawLine(x1, y1 + 2, x2, y2 + 2);
		gg.setColor(0xFF8400);
		gg.drawLine(x1, y1 + 3, x2, y2 + 3);
	}
	
	public void renderGameBossCyclops(Canvas g, long gametime)
	{
		switch (getState()) {
		case 9:
		{
			drawLineLaser(g, gametime);
		}
			break;
		default:
			if(isOutHurtTime(gametime)){
				animation.drawAnimation(g, animID, gametime - stateStartTime, getX(), getY(), animCyclic);
			}else{
				if (gametime % 1000 > 50){
					animation.drawAnimation(g, animID, gametime - stateStartTime, getX(), getY(), animCyclic);
				}
			}
			break;
		}
		
		if (getState() == 4 && drawAlarm) drawAlarm(g, gametime);
		
		drawHitEffe(g, gametime);
		drawBlood2(g, gametime);
		
		if (getState() == 5)
		{
			drawBossBoom(g, gametime);
		}
	}
}
