package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;

public class Enemy extends EnemyBase {

	@Override
	public void process(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		//怪物存活過長,逃走之
		if (gameTime - stateStartTime > 6000)
		{
			endNotify(gameTime, 6);
		}
		// * 判斷是否暫停
		if (isStopProcessing()) {
			stateStartTime += MainCanvas.getGameEngine().getCurFrameTime();
			return;
		}

		switch (getSubType()) {
		case 14: {
			processMagicAtt1(gameTime, actorPool, gameEngine);
		}
			break;
		case 15: {
			processMagicAtt2(gameTime, actorPool, gameEngine);
		}
			break;
		case 16: {
			processMagicAttWhileRun1(gameTime, actorPool, gameEngine);
		}
			break;
		case 17: {
			processMagicAttWhileRun2(gameTime, actorPool, gameEngine);
		}
			break;
		case 20:
		case 21: {
			processNormalAttWhileRun(gameTime, actorPool, gameEngine);
		}
			break;
		case 24: {
			processCorbie(gameTime, actorPool, gameEngine);
		}
			break;
		case 25: {
			processDemon(gameTime, actorPool, gameEngine);
		}
			break;
		case 28:
			processDemon2(gameTime, actorPool, gameEngine);
			break;
		case 30:
			processDemon4(gameTime, actorPool, gameEngine);
			break;
		case 31:
			processFire(gameTime, actorPool, gameEngine);
			break;
		case 29: {
			processDemon3(gameTime, actorPool, gameEngine);
		}
			break;	
		case 42: {
			uiBoss = this;
			processBossSword(gameTime, actorPool, gameEngine);
		}
			break;
		default:
			processUnderling(gameTime, actorPool, gameEngine);
			break;
		}
	}

	public void processCannibalPlant(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		switch (getState()) {
		case 0: {
			setState((byte) 1, gameTime);
		}
			break;
		case 1:
			processTrackCannibalPlant(gameTime, gameEngine);
			break;
		case 2:
			processCannibalPlantAtt(gameTime, gameEngine);
			break;
		case 4:
		{
			setState((byte) 1, gameTime);
		}
			break;
		case 5: {
			if (isAnimationOver(gameTime)) {
				gameEngine.setStopScrollBG(false);
				if (null != getRelatePlayer()) {
					if ((getRelatePlayer().getType() == 0&& ((Player) getRelatePlayer()).isPlayerDead())
							|| (getRelatePlayer().getType() == 1&& ((Enemy) getRelatePlayer()).isAlive() == false))
					{
												
						if (getRelatePlayer().getType() == 1)
						{							
							getRelatePlayer().endNotify(gameTime, 7);
						}
						// 此時分離
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
						gameEngine.setStopScrollBG(false);
					} else {
						getRelatePlayer().endNotify(gameTime, 9);
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
					}
												
				}
				
				setInUse(false);
			}
		}
			break;
		case 15:
			processRetreat(gameTime, gameEngine);
			break;
		case 17: {
			if (getRelatePlayer() == null)
			{
				break;
			}
			if ((getRelatePlayer().getType() == 0&& ((Player) getRelatePlayer()).isPlayerDead())
					|| (getRelatePlayer().getType() == 1&& ((Enemy) getRelatePlayer()).isDead()))
			{
				
				if (getRelatePlayer().getType() == 1)
				{
					getRelatePlayer().endNotify(gameTime, 7);
				}
				// 此時分離
				getRelatePlayer().setRelatePlayer(null);
				setRelatePlayer(null);
				gameEngine.setStopScrollBG(false);
			}	
			// 甩動魔王
			else if (gameTime - stateStartTime <= mWaitTime
					&& getPowerNewton() > 0) {
				getRelatePlayer().setX(getX());
				getRelatePlayer().setY(getY());
				if (gameTime % 100 < 10) {
					(getRelatePlayer())
							.reduceLife(getAttdamage1(), 5, null,
									gameTime);
				}
			}
			else
			{
				//甩魔王時間到
				getRelatePlayer().endNotify(gameTime, 9);
				getRelatePlayer().reduceLife(10, 11, null,gameTime);
				getRelatePlayer().setRelatePlayer(null);
				setRelatePlayer(null);
				gameEngine.setStopScrollBG(false);
				setState((byte) 18, gameTime);
			}
		} break;
		case 18:
		{		
			int speed =0;
			if(this.isBeatedBack)
			{
				speed=3;
			}
			else
			{
				speed =12;
			}
			if(moveToPos(getX(), BossHeadBackPosy, speed, gameTime, false))
			{
				setState((byte) 1, gameTime);
			}
		}
		break;
		default: {
		}
		}
		followMapSpeedPlant(gameTime, gameEngine);

	}
	
	public void processCaneUp(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}
		
		switch (getState()) {
		case 0:
		{
			if (isReachedGoal)
			{
				setState((byte) 2, gameTime);
			}
			else
			{
				setState((byte) 1, gameTime);
			}
		}
			break;
		case 1:
			{
				if (moveToPos(getX(), EndY, speed, gameTime, false)) {
					if (gameTime - stateStartTime > mWaitTime)
					{
						isReachedGoal = true;
						setState((byte) 0, gameTime);
					}
				}
				ColRect cr = getColRect(gameTime, 0);
				cr.h= 284;
				cr.y = -cr.h;				
			}
			break;
		case 2:
			{
				
				ColRect cr = getColRect2(gameTime,
						3, 6);
				ColRect cr1 = getColRect2(gameTime,
						3, 7);
				// 暫時放大攻擊範圍,判定後還原
				int tempW =  cr.w;
				cr.w= cr1.w << 1;
				int tempH =  cr.h;
				cr.h= 284;
				int tempY =  cr.y;
				cr.y = -cr.h;
				
				BossHeadPosx = getX();
				BossHeadPosy = getY() - cr1.h;
				
				if (IsCollision2(gameTime, gameEngine.getPlayer(), 
						3, 0, 6)) {
					gameEngine.getPlayer().reduceLife(getAttdamage1(), 5, null, gameTime);
				}
				
				ColRect cr2 = getColRect(gameTime, 0);
				cr2.h= 284;
				cr2.y = -cr2.h;
				
				cr.w =tempW;
				cr.h =tempH;
				cr.y =tempY;
			}
			break;
		case 4:
		{
			setState((byte) 0, gameTime);
		}
			break;
		case 5:
		{
			if(moveToPos(getX(), 36, speed, gameTime, false))
			{
				setInUse(false);
			}
		}
			break;
		default: {
			break;
		}
		}

		followMapSpeed(gameTime, gameEngine);

	}

	/**
	 * 跟隨背景捲動
	 */
	private void followMapSpeed(long gameTime, GameEngine gameEngine) {
		if (gameEngine.isStopScrollBG() == false) {
			x -= gameEngine.getXMapFrontOffsetSpeed();
		}

		ColRect cr =null;
		cr = getColRect(gameTime, 0);
		if(cr!=null)
		{	
			if (getX() + cr.w < 0) {
				setInUse(false);
			}
		}
		else
		{
			if (getX() < 0) {
				setInUse(false);
			}
		}

	}
	/**
	 * 跟隨背景捲動,離開畫面時放開纏住的對象
	 */
	private void followMapSpeedPlant(long gameTime, GameEngine gameEngine) {
		if (gameEngine.isStopScrollBG() == false) {
			x -= gameEngine.getXMapFrontOffsetSpeed();
		}

		ColRect cr =null;
		cr = getColRect(gameTime, 0);
		if(cr!=null)
		{	
			if (getX() + cr.w < 0) {
				if (null != getRelatePlayer()) {
					if ((getRelatePlayer().getType() == 0&& ((Player) getRelatePlayer()).isPlayerDead())
							|| (getRelatePlayer().getType() == 1&& ((Enemy) getRelatePlayer()).isAlive() == false))
					{
						if (getRelatePlayer().getType() == 1)
						{
							
							getRelatePlayer().endNotify(gameTime, 7);
						}
						// 此時分離
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
					} else {
						getRelatePlayer().endNotify(gameTime, 9);
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
					}
				}
				setInUse(false);
			}
		}
		else
		{
			if (getX() < 0) {
				if (null != getRelatePlayer()) {
					if ((getRelatePlayer().getType() == 0&& ((Player) getRelatePlayer()).isPlayerDead())
							|| (getRelatePlayer().getType() == 1&& ((Enemy) getRelatePlayer()).isAlive() == false))
					{
						if (getRelatePlayer().getType() == 1)
						{
							
							getRelatePlayer().endNotify(gameTime, 7);
						}
						// 此時分離
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
					} else {
						getRelatePlayer().endNotify(gameTime, 9);
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
					}
				}
				setInUse(false);
			}
		}

	}
	
	
	
	public void processCaneButtom(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}
		
		switch (getState()) {
		case 0:
		{
			if (isReachedGoal)
			{
				setState((byte) 2, gameTime);
			}
			else
			{
				setState((byte) 1, gameTime);
			}
		}
			break;
		case 1:
			{
				if (moveToPos(getX(), EndY, speed, gameTime, false)) {
					if (gameTime - stateStartTime > mWaitTime)
					{
						isReachedGoal = true;
						setState((byte) 0, gameTime);
					}
				}
				ColRect cr = getColRect(gameTime, 0);
				cr.h= 284;				
			}
			break;
		case 2:
			{
				
				ColRect cr = getColRect2(gameTime,
						3, 6);
				ColRect cr1 = getColRect2(gameTime,
						3, 7);
				// 暫時放大攻擊範圍,判定後還原
				int tempW =  cr.w;
				cr.w= cr1.w << 1;
				int tempH =  cr.h;
				cr.h= 284;
				
				BossHeadPosx = getX();
				BossHeadPosy = getY() + cr1.h;
				
				if (IsCollision2(gameTime, gameEngine.getPlayer(), 
						3, 0, 6)) {
					gameEngine.getPlayer().reduceLife(getAttdamage1(), 5,  null, gameTime);
				}
				
				ColRect cr2 = getColRect(gameTime, 0);
				cr2.h= 284;
				
				cr.w =tempW;
				cr.h =tempH;
			}
			break;
		case 4:
		{
			setState((byte) 0, gameTime);
		}
			break;
		case 5:
		{
			if(moveToPos(getX(), 320, speed, gameTime, false))
			{
				setInUse(false);
			}
		}
			break;
		default: {
			break;
		}
		}

		followMapSpeed(gameTime, gameEngine);

	}
	
	//===蜘蛛怪
	public void processSpiderII(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}
		switch (getState()) {
		case 0: {
			if (isInSupperAtt) {
				mStayStartTime = gameTime;
			}

			if (gameTime - mStayStartTime > mWaitTime) {

				selectAttackTypeSpiderII(gameTime);
			}
			

		}
			break;
		case 1:
			processSpiderIITrack(gameTime, gameEngine);
			break;
		case 2:
		{
			if (isAnimationOver(gameTime)) {
				setState((byte) 0, gameTime);
			} else
			{
				ColRect cr = getColRect(gameTime, 1);
				if (cr != null)
				{					
					if (addBullet)
					{
						callOfOpenFire(gameTime, actorPool, gameEngine,
								getX() + cr.x, getY() + cr.y, 21, 1);
						addBullet = false;
						
						attCount++;
						attCount = attCount % 3;
					}
				} else {
					addBullet =true;
				}		
			} 
		}
			break;
		case 4:
		{	
			if (moveToPos(getX(), EndY, speed, gameTime, false)) {				
								
				setState((byte) 0, gameTime);
			}
		}
			break;
		case 5:
		{
			proDead(gameTime);
		}
		break;
		case 7:
		{
			if (isAnimationOver(gameTime)) {
				setInUse(false);
			}
		}
		break;
		case 15:
		{
			if (moveToPos(getX(), EndY, speed, gameTime, false)) {
				setInUse(false);
			}
		}
		break;
		case 16:
		{
			if (isAnimationOver(gameTime)) {
				setState((byte) 0, gameTime);
			}
		}
		break;
		case 17:
		{
			if (isAnimationOver(gameTime)) {
				setState((byte) 0, gameTime);
			}
			else
			{
				openFire(gameTime, gameEngine);
			}
		}
		break;
		default:
		{
			
		}
		break;

		}
	}

	public void processSpider(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		if (getRelatePlayer() != null) {
			if ((getRelatePlayer().getType() == 0&& ((Player) getRelatePlayer()).isPlayerDead())
					|| (getRelatePlayer().getType() == 1&& ((Enemy) getRelatePlayer()).isAlive() == false))
			{
												
				if (getRelatePlayer().getType() == 1)
				{							
					getRelatePlayer().endNotify(gameTime, 7);
				}
				// 此時分離
				getRelatePlayer().setRelatePlayer(null);
				setRelatePlayer(null);
				return;
			}
		}
		switch (getState()) {
		case 0:
		{
		
			if (gameTime - stateStartTime > mWaitTime){
				setX(CMath.getRandNumber(0, 240));				
				setState((byte) 1, gameTime);
			}
		}
			break;
		case 1:
		{
			processSpiderTrack(gameTime, gameEngine);
		}
			break;
		case 2:
		{
			processSpiderAtt(gameTime, gameEngine);		
		}
			break;	
		case 15:
		{
			if(moveToPos(getX(), 0, speed, gameTime, false))
			{
				
				if (getRelatePlayer() != null) {
					if ((getRelatePlayer().getType() == 0&& ((Player) getRelatePlayer()).isPlayerDead())
							|| (getRelatePlayer().getType() == 1&& ((Enemy) getRelatePlayer()).isAlive() == false))
					{
						if (getRelatePlayer().getType() == 1)
						{
							
							getRelatePlayer().endNotify(gameTime, 7);
						}
						// 此時分離
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
					} else {
						getRelatePlayer().endNotify(gameTime, 7);
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
					}
				}
				setInUse(false);
			}
		}
			break;
		case 4:
		{
			setState((byte) 1, gameTime);
		}
			break;
		case 6:
		{
			processSuperAtt(gameTime, gameEngine);
		}
			break;
		case 17:
		{
			if (isAnimationOver(gameTime)) {
				setAnimation(gameEngine.enemy05Pif);
				setState((byte) 0, gameTime);
			}
		}
			break;
		default: {
			
		}
		}

	}
	
	private void proEndBossAtt(long gameTime) 
	{				
		if (isAnimationOver(gameTime)) {	
			mToPosition = -1;
			setState((byte) 0, gameTime);
		}
	}
	
	public void processBossSword(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}
		
		switch (getState()) {
		case 0:
		{
			processWait(gameTime, gameEngine);
		}
			break;
		case 1:
		{
			processTrackBossSword(gameTime, gameEngine,mToPosition);
		}
			break;
		case 4:
		{	
			if (moveToPos(EndX, EndY, speed, gameTime, false)) {				
				if (isDrawAlartOver(gameTime))
				{				
					setState((byte) 0, gameTime);
					mStayStartTime = gameTime;
				}
				drawAlarm = true;				
			}
			proInitAlarm(gameTime);
		}
			break;
		case 5:
		{
			
			if (gameTime - stateStartTime > 5000) {
				bossDead(gameTime);
			} else {
				randomBossBoom(gameTime);
			}
		}
			break;
		case 7:
		{
			if (isAnimationOver(gameTime)) {	
				setInUse(false);
			}
		}
			break;
		case 8:
		{
			ColRect bulletRect = getColRect(gameTime,
					1);
			if (bulletRect != null) {
				if (addBullet)
				{
					callOfOpenFire(gameTime, actorPool, gameEngine, getX(),
							getY(), 0x1F, 8);		
					
					addBullet = false;
				}
			} else 
			{
				addBullet = true;
			}
			proEndBossAtt(gameTime);
		}
			break;
		case 9:
		{
			setX(getX()+getVx());		
			setY(getY()+getVy());
			if (getX() > 240 || getX() < 0) {
				attCount++;
				selectAttackType(gameTime);
			}
			if (getY() > 320 || getY() < 36) {
				attCount++;
				selectAttackType(gameTime);
			}			
			if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
				gameEngine.getPlayer().reduceLife(getFarattdamage2(),
						5, getIntersectRect(gameTime,
								gameEngine.getPlayer(), 0, 0), gameTime);
			}
		}
			break;
		case 10:
		{
			if (isAnimationOver(gameTime)) {
				setX(gameEngine.getPlayer().getX() +30);
				setY(gameEngine.getPlayer().getY() - CMath.getRandNumber(0, 30));
				setState((byte) 13, gameTime);
			}			
		}
			break;
		case 13:
		{
			if (isAnimationOver(gameTime)) {
				setX(0 + CMath.getRandNumber(0, 240));
				setY(36 + CMath.getRandNumber(0, 284));
				
				setState((byte) 14, gameTime);
			}
			proBossNearAtt(gameTime, gameEngine);
		}
			break;
		case 14:
		{
			proEndBossAtt(gameTime);
		}
			break;
		case 16:
		{
			processUnderlingHurt(gameTime);
		}
			break;
		default:
			break;
		}
	}
	
	private void proBossNearAtt(long gameTime, GameEngine gameEngine)
	{
		if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0
				)) {
			gameEngine.getPlayer().reduceLife(getAttdamage1(), 5,  getIntersectRect(gameTime,
					gameEngine.getPlayer(), 3,
					0), gameTime);
		}
	}
	
	private void proBossGeneralAtt2(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine)
	{
		if (gameTime - stateStartTime > 5000) {
			mToPosition = -1;
			setState((byte) 0, gameTime);
		} else {
			ColRect bulletRect = getColRect(gameTime, 1);
			if (bulletRect != null) {
				if (addBullet) {
					BossHeadBackPosx = CMath.getRandNumber(0, 70);	
					callOfOpenFire(gameTime, actorPool, gameEngine, getX()
							+ bulletRect.x + (bulletRect.w >> 1), getY()
							+ bulletRect.y + (bulletRect.h >> 1),
							0x1D, 1);
					addBullet = false;
				}				
			} else {
				addBullet = true;
			}
		}
	}
	
	public void processBossDracula(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}
		
		switch (getState()) {
		case 0:
		{
			processWait(gameTime, gameEngine);
		}
			break;
		case 1:
		{
			processTrackBossDracula(gameTime, gameEngine,mToPosition);
		}
			break;
		case 4:
		{	
			if (moveToPos(EndX, EndY, speed, gameTime, false)) {				
				if (isDrawAlartOver(gameTime))
				{				
					setState((byte) 0, gameTime);
					mStayStartTime = gameTime;
				}
				drawAlarm = true;				
			}
			proInitAlarm(gameTime);
		}
			break;
		case 5:
		{
			
			if (gameTime - stateStartTime > 5000) {
				bossDead(gameTime);
			} else {
				randomBossBoom(gameTime);
			}
		}
			break;
		case 7:
		{
			if (isAnimationOver(gameTime)) {	
				setInUse(false);
			}
		}
			break;
		case 8:
		{
			if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0
					)) {
				gameEngine.getPlayer().reduceLife(getAttdamage1(), 7,  getIntersectRect(gameTime,
						gameEngine.getPlayer(), 3,
						0), gameTime);
			}
			if (isAnimationOver(gameTime)){
				mToPosition =-1;
				bossHurtTime =0;
				setState((byte) 0, gameTime);
			}			
		}
			break;
		case 9:
		{
			if(animID==3)
			{
				if (isAnimationOver(gameTime)){
					setRenderContent(8, true, gameTime);
				}
				break;
			}
			ColRect bulletRect = getColRect(gameTime, 1);
			if (bulletRect != null) {
					 lineLaserAtt(gameTime,gameEngine,
						bulletRect);
				BossHeadGoalPosy = getY() + (bulletRect.y<<1);
			} 
			
			proEndBossAtt(gameTime);
		}
			break;
		case 10:
		{
			if (gameTime - stateStartTime > 5000) {
				mToPosition = -1;
				setState((byte) 0, gameTime);
			} else {
				proBossDraculaAtt3(gameTime, actorPool, gameEngine);
			}
		}
			break;
		case 11:
		{
			if (isAnimationOver(gameTime)) {
				setState((byte) 21, gameTime);
			}			
		}
			break;		
		case 16:
		{
			processUnderlingHurt(gameTime);
		}
			break;
		case 21:
		{			
			if (isAnimationOver(gameTime)) {
				setPowerNewton(50);																					
				setState((byte) 22, gameTime);
			}
			if (getRelatePlayer() != null) {
				if (getRelatePlayer().getType() == 0&& ((Player) getRelatePlayer()).isPlayerDead())
				{
					// 此時分離
					getRelatePlayer().setRelatePlayer(null);
					setRelatePlayer(null);
				} else {
					// 抓住的對象跟著移動
					getRelatePlayer().setX(getX());
					getRelatePlayer().setY(getY());
				}
			}		
		}
			break;
		case 22:
		{
			if(animID==10)
			{
				if (gameTime - stateStartTime > 1500) {
					setRenderContent(9, true, gameTime);
				}
				else if(getPowerNewton()<=0)
				{
					bossDraculaEndBloodAtt(gameTime);
				}
			}
			else
			{
				if (isAnimationOver(gameTime)) {
					(getRelatePlayer()).reduceLife(getFarattdamage3(), 5, null, gameTime);
					//boss 吸取的血量加回自身,不超過上限
					setLife(getFarattdamage3()+getLife());
					if(getLife()>=getMaxlife())
					setLife(getMaxlife());
					bossDraculaEndBloodAtt(gameTime);
				}
			}
			
			if (getRelatePlayer() != null && getRelatePlayer().getType() == 0 && ((Player) getRelatePlayer()).isPlayerDead()){
					// 此時分離
					getRelatePlayer().setRelatePlayer(null);
					setRelatePlayer(null);
					setState((byte) 23, gameTime);
			}												
		}
			break;	
		case 23:
		{
			proEndBossAtt(gameTime);
		}
			break;	
		default:
			break;
		}
	}

}
