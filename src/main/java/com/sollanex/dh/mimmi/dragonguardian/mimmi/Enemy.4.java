package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;

public class Enemy extends EnemyBase {

	private void processInitEyeAttWhileRun(long gameTime, GameEngine gameEngine, GameActor[] actorpool){
		if (animID != 4) {
			changeFrontage(gameTime);
		}
		if (moveToPos(Path.getWayPoints()[EndX][wayPointsStep][0] * 240/100, (Path.getWayPoints()[EndX][wayPointsStep][1]*284/100)+36, speed, gameTime, false))
		{
			if(Path.getWayPoints()[EndX][wayPointsStep].length == 3 && Path.getWayPoints()[EndX][wayPointsStep][2] == 1)
			{
				attCount = 0;
				
				setRenderContent(4, false, gameTime);
				
			}
			
			wayPointsStep++;
			
			if (wayPointsStep >= Path.getWayPoints()[EndX].length)
			{
				
				if(getSubType() == 41)
				{
					mStayStartTime = gameTime;
					setState((byte)3, gameTime);
					
				}else
				{
				setMPosition((byte)0);
				selectAttackType(gameTime);
				}
				
			}
		}
		
		if(animID == 4)
		{
			if(isAnimationOver(gameTime))
			{
				attCount = 0;
				setRenderContent(0, true, gameTime);
				
			}else
			{

				ColRect r = getColRect(gameTime, 1);
				
				if(r != null)
				{
					lineLaserAtt(gameTime, gameEngine, r);
					// 同步傷害線位置
					BossHeadGoalPosy = getY()+(r.y<<1);
				}
				

			}
				
		}
		
	}
	
	private void lineLaserAtt(long gameTime, GameEngine gameEngine, ColRect r)
	{
		if(LineRectIntersect(this.getX()+r.x+(r.w>>1), this.getY()+r.y+(r.h>>1), -3, this.getY() + r.y+(r.h>>1), 
				gameEngine.getPlayer(), 
				gameEngine.getPlayer().getColRect(gameTime, 0)))
			gameEngine.getPlayer().reduceLife(getFarattdamage1(), 0,  null, gameTime);
		
	}
	
	private void processInitNormalAttWhileRun(long gameTime, GameEngine gameEngine, GameActor[] actorpool){
		
		if (animID != 4) {
			changeFrontage(gameTime);
		}
		
		if (moveToPos(Path.getWayPoints()[EndX][wayPointsStep][0] * 240/100, (Path.getWayPoints()[EndX][wayPointsStep][1]*284/100)+36, speed, gameTime, false))
		{
			
			if(Path.getWayPoints()[EndX][wayPointsStep].length == 3 && Path.getWayPoints()[EndX][wayPointsStep][2] == 1 && isReachedGoal == false)
			{
				attCount = 0;
				
				setRenderContent(4, false, gameTime);
				
			}
			
			wayPointsStep++;
			
			if (wayPointsStep >= Path.getWayPoints()[EndX].length)
			{
				
				isReachedGoal = true;

				wayPointsStep = (short) (Path.getWayPoints()[EndX].length-1);
				
				if(animID == 4)
				{
					if(isAnimationOver(gameTime))
					{
						
						setMPosition((byte)0);
						selectAttackType(gameTime);
						isReachedGoal = false;
						
					}
				}else
				{
					setMPosition((byte)0);
					selectAttackType(gameTime);
					isReachedGoal = false;
				}
			}
			
		}
		
		
		if(animID == 4)
		{
			if(isAnimationOver(gameTime))
			{
				attCount = 0;
				setRenderContent(0, true, gameTime);
				
			}else
			{
				openFire(gameTime, gameEngine);
			}
				
		}
		
	}
	
	private void processInitDemon(long gameTime, GameEngine gameEngine, GameActor[] actorpool){
		
		if (moveToPos(Path.getWayPoints()[EndX][wayPointsStep][0] * 240/100, (Path.getWayPoints()[EndX][wayPointsStep][1]*284/100)+36, getSpeed2(), gameTime, false))
		{
			
			if(Path.getWayPoints()[EndX][wayPointsStep].length == 3 && Path.getWayPoints()[EndX][wayPointsStep][2] == 1)
			{
				attCount = 0;
				addAfire(gameTime, gameEngine, actorpool);

				
			}
			
			wayPointsStep++;
			
			if (wayPointsStep >= Path.getWayPoints()[EndX].length)
			{
				setMPosition((byte)0);
				selectAttackType(gameTime);
				
			}
		}
		
	}
	
	private void addAfire(long gameTime, GameEngine gameEngine, GameActor[] actorpool)
	{
		for(int i = 0; i < actorpool.length;i ++){
			if(actorpool[i] == null || actorpool[i].inUse() == false){
				// 找一個空位
					if(actorpool[i] == null){
						actorpool[i] = new Enemy();
					}
				EnemyBase eb = (EnemyBase)actorpool[i];
				eb.setAnimation(gameEngine.bossBullet01Pif);
				eb.init(gameTime, 1);
				eb.setSubType(31);
				eb.setState((byte)0, gameTime);
				eb.setX(getX());
				eb.setY(getY());
				eb.setAttdamage1(getAttdamage1());
				break;
			}
		}
	}
	
	private void processInitMagicAttWhileRun1(long gameTime, GameEngine gameEngine, GameActor[] actorpool){
		if (animID != 4) {
			changeFrontage(gameTime);
		}
		if (moveToPos(Path.getWayPoints()[EndX][wayPointsStep][0] * 240/100, (Path.getWayPoints()[EndX][wayPointsStep][1]*284/100)+36, speed, gameTime, false))
		{
			if(Path.getWayPoints()[EndX][wayPointsStep].length == 3 && Path.getWayPoints()[EndX][wayPointsStep][2] == 1)
			{
				attCount = 0;
				
				setRenderContent(4, false, gameTime);
				
			}
			
			wayPointsStep++;
			
			if (wayPointsStep >= Path.getWayPoints()[EndX].length)
			{
				
				setMPosition((byte)0);
				selectAttackType(gameTime);
				
				
			}
		}
		
		if(animID == 4)
		{
			if(isAnimationOver(gameTime))
			{
				attCount = 0;
				setRenderContent(0, true, gameTime);
				
			}else
			{
				
				ColRect r = getColRect(gameTime, 1);
				if(r != null){
					if(addBullet)
					{
						// 開火
						callOfOpenFire(gameTime, actorpool, gameEngine, getX()+r.x, getY()+r.y, 23, 1);
						attCount++;
						addBullet = false;
					}
				}else
				{
					addBullet = true;
				}
				
				
			}
				
		}
		
		
	}
	
	private void processInitMagicAttWhileRun2(long gameTime, GameEngine gameEngine, GameActor[] actorpool){
		if (animID != 3) {
			changeFrontage(gameTime);
		}

		if (moveToPos(Path.getWayPoints()[EndX][wayPointsStep][0] * 240/100, (Path.getWayPoints()[EndX][wayPointsStep][1]*284/100)+36, speed, gameTime, false))
		{
			if(Path.getWayPoints()[EndX][wayPointsStep].length == 3 && Path.getWayPoints()[EndX][wayPointsStep][2] == 1)
			{
				attCount = 0;
				
				setRenderContent(3, false, gameTime);
				
			}
			
			wayPointsStep++;
			
			if (wayPointsStep >= Path.getWayPoints()[EndX].length)
			{
				
				setMPosition((byte)0);
				selectAttackType(gameTime);
				
				
			}
		}
		
		if(animID == 3)
		{
			if(isAnimationOver(gameTime))
			{
				attCount = 0;
				setRenderContent(3, true, gameTime);
				
			}else
			{
				
				ColRect r = getColRect(gameTime, 1);
				if(r != null){
					if(addBullet)
					{
						// 開火
						callOfOpenFire(gameTime, actorpool, gameEngine, getX()+r.x, getY()+r.y, 19, 1);
						attCount++;
						addBullet = false;
					}
				}else
				{
					addBullet = true;
				}
				
				
			}
				
		}
		
		
	}

	
	private void processWaitBossFireLord(long gameTime, GameEngine gameEngine)
	{
		
		if(isInSupperAtt)
			mStayStartTime = gameTime;
			
		

		if (gameTime - mStayStartTime > mWaitTime)
		{
			
			if(isRetreat == true)
			{
				// 逃跑
				setState((byte)15, gameTime);
			}else
			{
				mToPosition = 1;
				setState((byte)1, gameTime);
			}
			
		}
		
		reelUpDown(gameTime);
		
	}
	private void processWait(long gameTime, GameEngine gameEngine)
	{
		
		if(isInSupperAtt)
			mStayStartTime = gameTime;
			
		

		if (gameTime - mStayStartTime > mWaitTime)
		{
			
			if(isRetreat == true)
			{
				// 逃跑
				setState((byte)15, gameTime);
			}else
			{
				selectAttackType(gameTime);
			}
			
		}
		
		reelUpDown(gameTime);
		
	}
	
	private void processAtt(long gameTime, GameEngine gameEngine){
		
		if (isAnimationOver(gameTime))
		{
			mToPosition = 1;
			setState((byte)1, gameTime);
			attackCount++;
		}
		else if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0) != false)
		{
			gameEngine.getPlayer().reduceLife(getAttdamage1(), 5, getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
		}
	}
	
	private void processSuperAtt(long gameTime, GameEngine gameEngine){
	}
	private void processSummon(long gameTime, GameEngine gameEngine, GameActor[] actorpool) {
		if (isFarAtted)
		{
			
			if (gameTime - mStayStartTime >= mFarAttStayTime)
			{
				isFarAtted = false;
				
				selectAttackType(gameTime);
			}else
			{
			
			reelUpDown(gameTime);
			}
		}
		else
		{
			summon(gameTime, gameEngine, actorpool);

			if (isAnimationOver(gameTime))
			{
				attackCount++;
				isFarAtted = true;
				mStayStartTime = gameTime;
				setRenderContent(0, true, gameTime);
			}
		}
		
	}
	
	private void summon(long gameTime, GameEngine gameEngine, GameActor[] actorpool){
		
		ColRect r = getColRect(gameTime, 1);
		/* 召喚禽獸出來 */
		if(r != null){
			
			if(addBullet)
			{
				for(int i = 0; i < actorpool.length;i ++)
				{
					if(actorpool[i] == null || actorpool[i].inUse() == false) 	{
						// 找一個空位
							if(actorpool[i] == null){
								actorpool[i] = new Enemy();
							}
						EnemyBase eb = (EnemyBase)actorpool[i];
						eb.setAnimation(gameEngine.enemy09Pif);
						eb.setSubType(35);
						eb.init(gameTime, 1);

						eb.setState((byte)0, gameTime);
						eb.setX(getX()+r.x+(r.w>>2));
						eb.setY(getY()+r.y+r.h);
						eb.speed = speed;
						eb.lv = lv;
						eb.findAttribute((short)17, (short)eb.lv);
						setRelatePlayer(eb);
						break;
					}
				}
				
				
				addBullet = false;
				attCount++;
			}
			
			
		}else
		{
			addBullet = true;
		}
		
	}
	
	private void summonSkullWall(long gameTime, GameEngine gameEngine, GameActor[] actorpool, int startx, int starty, int bulletnumber, int disy, int stat){
		
		int addCount = 0;
		for(int i = 0; i < actorpool.length;i ++){
				if(actorpool[i] == null || actorpool[i].inUse() == false){
					// 找一個空位
					if(actorpool[i] == null){
						actorpool[i] = new Enemy();
					}
					EnemyBase eb = (EnemyBase)actorpool[i];
					eb.setAnimation(gameEngine.bossGeneralPif);
					eb.setSubType(47);
					eb.init(gameTime, 1);
					
					if(stat == 0)
						eb.setState((byte)0, gameTime);
					eb.setX(startx);
					eb.setY(addCount*disy+starty);
					eb.setAttdamage1(getFarattdamage1());
					addCount++;
					if(addCount > bulletnumber-1){
						attCount++;
						mStayStartTime = gameTime;
						break;
					}
				}
			}
		
	}
	
	private void summonCobie(long gameTime, GameEngine gameEngine, GameActor[] actorpool, int bulletnumber)
	{
		int addCount = 0;
		
		for(int i = 0; i < actorpool.length;i ++){
			if(actorpool[i] == null || actorpool[i].inUse() == false){
				// 找一個空位
					if(actorpool[i] == null){
						actorpool[i] = new Enemy();
					}
				EnemyBase eb = (EnemyBase)actorpool[i];
				eb.setAnimation(gameEngine.enemy04Pif);
				eb.setSubType(24);
				eb.init(gameTime, 1);
				eb.setState((byte)0, gameTime);
				if(attCount == 0)
				{
					eb.setX(228);
					eb.setY(50);
				}else if(attCount == 1)
				{
					eb.setX(228);
					eb.setY(305);
				}else if(attCount == 2)
				{
					if(addCount == 0){
						eb.setX(228);
						eb.setY(50);
					}else{
						eb.setX(228);
						eb.setY(305);
					}
					
				}
				eb.speed = 9;
				eb.lv = 2;
				eb.findAttribute((short)13, (short)eb.lv);
				addCount++;
				
				if(addCount > bulletnumber-1){
					// 達到召喚的上限
					attCount++;
					mStayStartTime = gameTime;
					break;
				}
			}
		}
	}
	
	private void processAttFar(long gameTime, GameEngine gameEngine)
	{
		if (isFarAtted)
		{
			
			if (gameTime - mStayStartTime >= mFarAttStayTime)
			{
				isFarAtted = false;
				
				selectAttackType(gameTime);
			}else
			{
			
			reelUpDown(gameTime);
			}
		}
		else
		{
			 if(animID == 0)
			 {
				 if (moveToArea(getX(), gameEngine.getPlayer().getY(), speed, 0, 60, true, gameTime, true))
				{
					 setRenderContent(4, false, gameTime);
					 
				}
			 }else
			 {
				 reelUpDown(gameTime);
				 openFire(gameTime, gameEngine);
				 if (isAnimationOver(gameTime))
				{
					attackCount++;
					isFarAtted = true;
					mStayStartTime = gameTime;
					setRenderContent(0, true, gameTime);
				}
			 }
			
		}
	}
	
	private void reelUpDown(long gameTime){
		y += ((CMath.sin((int)((gameTime - mStayStartTime)>>2))));
	}

	private void processTrackToNearNormal(long gameTime, GameEngine gameEngine, byte toposition)
	{
		if (isBeenAttacked())
		{
			if (moveToPos(FarPositionX, FarPositionY, getSpeed2(), gameTime, true))
			{
				setBeenAttacked(false);
				setMPosition((byte)0);
				selectAttackType(gameTime);
			}
		}
		else if (gameEngine.getPlayer().getColRect(gameTime, 0) != null)
		{
			
			long i = 30;
			
			int movx = gameEngine.getPlayer().getX()+(int)i;
		
			if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 10, 60, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition((byte)1);
					selectAttackType(gameTime);
				}
				else
				{
					movx = 1;
					setRenderContent(0, movx==1, gameTime);
				}
			}
		}
	}
	
	private void processTrackToNearMagician(long gameTime, GameEngine gameEngine, byte toposition)
	{
		if (gameEngine.getPlayer().getColRect(gameTime, 0) != null)
		{
			
			if (moveToPos(FarPositionX, getY(), getSpeed2(), gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					selectAttackType(gameTime);
				}
				else
				{
					setRenderContent(0, true, gameTime);
				}
			}
		}
		
	}
	
	private void processTrackBossCyclops(long gameTime, GameEngine gameEngine, byte toposition)
	{
		if (toposition == 1)
		{
			
			int movx = gameEngine.getPlayer().getX()+40;
			if (moveToArea(movx, gameEngine.getPlayer().getY() - 10, getSpeed2(), 40, 20, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toposition);
					selectAttackType(gameTime);
				}
				else
				{
					movx = 1;
					setRenderContent(0, movx==1, gameTime);
				}
			}
		}else
		{
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 60, true, gameTime, true))
			{
				setMPosition(toposition);
				selectAttackType(gameTime);
			}
		}
	}
	private void processTrackBossDracula(long gameTime, GameEngine gameEngine, byte toposition)
	{
		if (toposition == 1)
		{
			
			int movx = gameEngine.getPlayer().getX()+20;
			if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 40, 10, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toposition);
					selectAttackType(gameTime);
				}
				else
				{
					movx = 1;
					setRenderContent(0, movx==1, gameTime);
				}
			}
		}else
		{
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 60, true, gameTime, true))
			{
				setMPosition(toposition);
				selectAttackType(gameTime);
			}
		}
	}
	
	private void processTrackBossGE1(long gameTime, GameEngine gameEngine, byte toposition)
	{
			
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 0, true, gameTime, false))
			{
				setMPosition(toposition);
				selectAttackType(gameTime);
			}
		
	}
	
	private void processTrackBossSword(long gameTime, GameEngine gameEngine, byte toposition)
	{
		if (toposition == 1)
		{
			
			int movx = gameEngine.getPlayer().getX()+20;
			if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 40, 10, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toposition);
					selectAttackType(gameTime);
				}
				else
				{
					movx = 1;
					setRenderContent(5, movx==1, gameTime);
				}
			}
		}else
		{
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 60, true, gameTime, true))
			{
				setMPosition(toposition);
				selectAttackType(gameTime);
			}
		}
	}
	
	private void processTrackBossKing(long gameTime, GameEngine gameEngine, byte toposition)
	{
		if (toposition == 1)
		{
			
			int movx = gameEngine.getPlayer().getX()+20;
			if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 40, 10, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toposition);
					selectAttackType(gameTime);
				}
				else
				{
					movx = 1;
					setRenderContent(0, movx==1, gameTime);
				}
			}
		}else
		{
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 0, true, gameTime, true))
			{
				setMPosition(toposition);
				selectAttackType(gameTime);
			}
		}
	}
	
	private void processTrackBossGeneral(long gameTime, GameEngine gameEngine, byte toposition)
	{
		if (toposition == 1)
		{
			
			int movx = gameEngine.getPlayer().getX()+20;
			if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 40, 10, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toposition);
					selectAttackType(gameTime);
				}
				else
				{
					movx = 1;
					setRenderContent(0, movx==1, gameTime);
				}
			}
		}else
		{
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 60, true, gameTime, true))
			{
				setMPosition(toposition);
				selectAttackType(gameTime);
			}
		}
	}
	
	private void processTrackBossFireLord(long gameTime, GameEngine gameEngine, byte toposition)
	{
		int movx;
		if(getX() < getLastX() && animID != 2)
			setRenderContent(2, true, gameTime);
		else if(getX() > getLastX() && animID != 3)
			setRenderContent(3, true, gameTime);
		
		if(getY() < getLastY() && animID != 2)
		{
			setRenderContent(2, true, gameTime);
		}
		else if(getY() > getLastY() && animID != 3)
		{
			setRenderContent(3, true, gameTime);
		}
		
		if(Math.abs(fireLordEggOffx - getX()) >= 20 || Math.abs(fireLordEggOffy - getY()) >= 20)
		{
			fireLordEggOffx = getX();
			fireLordEggOffy = getY();
			
			callOfOpenFire(gameTime, null, gameEngine, getX(), getY(), 18, 1);
		}
		
		
	
		if (toposition == 1)
		{
			
			movx = gameEngine.getPlayer().getX()+30;
			if (moveToArea(movx, gameEngine.getPlayer().getY()-60, getSpeed2(), 150, 120, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toposition);
					selectAttackType(gameTime);
				}
				else
				{
					movx = 1;
					setRenderContent(1, movx==1, gameTime);
				}
			}
		}else
		{
			
			movx = getX();
			if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 0, 60, true, gameTime, true))
			{
				setMPosition(toposition);
				selectAttackType(gameTime);
			}
		}
		
	}
	
	private void processTrack(long gameTime, GameEngine gameEngine, byte toposition)
	{
		changeFrontage(gameTime);
		if (toposition == 1)
		{
			
			switch(getSubType())
			{
			case 0:
			case 20:
			case 21:
			case 22:
			case 23:
			case 34:
			case 35:
			case 37:
			case 38:
				
				processTrackToNearNormal(gameTime, gameEngine, toposition);
				break;
				
			default:
				
				processTrackToNearMagician(gameTime, gameEngine, toposition);
				
			}

		}else
		{
			if (moveToPos(FarPositionX, FarPositionY, getSpeed2(), gameTime, true))
			{
				setMPosition((byte)0);
				selectAttackType(gameTime);
			}
		}
	}
}
