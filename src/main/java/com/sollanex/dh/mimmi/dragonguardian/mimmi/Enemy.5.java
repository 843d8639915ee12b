package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;

public class Enemy extends EnemyBase {

	private void processSpiderIITrack(long gameTime, GameEngine gameEngine) {
		switch (getMPosition()) {
		case 0:
			if (moveToArea(getX(), gameEngine.getPlayer().getY(), this.speed, 0, 60, true, gameTime, true)) {
				setState((byte) 2, gameTime);
			}

			break;
		case 1:
			if (moveToArea(getX(), gameEngine.getPlayer().getY(), this.speed, 0, 60, true, gameTime, true)) {
				setState((byte) 17, gameTime);
			}

			break;
		case 2:
			if (moveToPos(getX(), BossHeadGoalPosy, this.speed, gameTime, false)) {
				setState((byte) 2, gameTime);
			}
			break;
		}
	}

	private void processSpiderTrack(long gameTime, GameEngine gameEngine) {
		moveToPos(gameEngine.getPlayer().getX(), getY(), this.speed, gameTime, false);
		getColRect(gameTime, 3).h = 284;
		if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0)
				&& gameEngine.getPlayer().getState() != 5) {
			BossHeadGoalPosx = getX();
			BossHeadGoalPosy = gameEngine.getPlayer().getY();
			BossHeadBackPosx = getX();
			BossHeadBackPosy = getY();

			this.isReachedGoal = false;
			this.isBeatedBack = false;
			setState((byte) 2, gameTime);
		} else {
			GameActor[] actorPool = GameEngine.actorPool;
			if (actorPool != null) {
				for (int i = 0; i < actorPool.length; i++) {
					if (actorPool[i] == null || actorPool[i].getType() != 1
							|| actorPool[i].getSubType() == 7
							|| actorPool[i].getSubType() == 9
							|| actorPool[i].getSubType() == 10
							|| actorPool[i].getSubType() == 11
							|| actorPool[i].getSubType() == 5
							|| actorPool[i].getSubType() == 6
							|| actorPool[i].getSubType() == 12
							|| actorPool[i].getSubType() == 31
							|| !isCollide(gameTime, actorPool[i], 3, 0) || !(((Enemy) actorPool[i]).isAlive())) {
						continue;
					}

					BossHeadGoalPosx = getX();
					BossHeadGoalPosy = actorPool[i].getY();
					BossHeadBackPosx = getX();
					BossHeadBackPosy = getY();

					this.isReachedGoal = false;
					this.isBeatedBack = false;
					setState((byte) 2, gameTime);
				}
			}
		}
	}

	private void processTrackCannibalPlant(long gameTime, GameEngine gameEngine) {
		if (animID == 1) {
			if (isAnimationOver(gameTime)) {
				setState((byte) 2, gameTime);
			}
		} else {
			ColRect crAtt = getColRect(gameTime, 3);
			crAtt.h = 284;
			crAtt.y = -crAtt.h;

			if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0)
					&& gameEngine.getPlayer().getState() != 5) {
				BossHeadGoalPosx = getX();
				BossHeadGoalPosy = gameEngine.getPlayer().getY();
				BossHeadBackPosx = getX();
				BossHeadBackPosy = getY();

				this.isReachedGoal = false;
				this.isBeatedBack = false;
				setRenderContent(1, false, gameTime);
			} else {
				GameActor[] actorPool = GameEngine.actorPool;
				if (actorPool != null) {
					for (int i = 0; i < actorPool.length; i++) {
						if (actorPool[i] == null || actorPool[i].getType() != 1
								|| actorPool[i].getSubType() == 7
								|| actorPool[i].getSubType() == 9
								|| actorPool[i].getSubType() == 10
								|| actorPool[i].getSubType() == 11
								|| actorPool[i].getSubType() == 5
								|| actorPool[i].getSubType() == 6
								|| actorPool[i].getSubType() == 12
								|| actorPool[i].getSubType() == 31
								|| !isCollide(gameTime, actorPool[i], 3, 0)
								|| !(((Enemy) actorPool[i]).isAlive())) {
							continue;
						}

						BossHeadGoalPosx = getX();
						BossHeadGoalPosy = actorPool[i].getY();
						BossHeadBackPosx = getX();
						BossHeadBackPosy = getY();

						this.isReachedGoal = false;
						this.isBeatedBack = false;
						setRenderContent(1, false, gameTime);
					}
				}
			}
		}
	}

	private void processSpiderAtt(long gameTime, GameEngine gameEngine) {
		if (this.isReachedGoal) {
			if (isAnimationOver(gameTime)) {
				int spd = 0;
				boolean isSwap = false;

				if (this.isBeatedBack) {
					spd = 3;
				} else {
					spd = 12;
				}
				if (moveToPos(BossHeadBackPosx, BossHeadBackPosy, spd, gameTime, isSwap)) {
					if (this.isBeatedBack) {
						if (getRelatePlayer() != null) {
							if ((getRelatePlayer().getType() == 0 && ((Player) (getRelatePlayer())).isPlayerDead() ) ||
									(getRelatePlayer().getType() == 1 &&  ((Enemy) getRelatePlayer()).isAlive() == false)	){
								if(getRelatePlayer().getType() == 1){
									getRelatePlayer().endNotify(gameTime, 7);
								}
								this.isBeatedBack = false;
								getRelatePlayer().reduceLife(0, 0, null, gameTime);
								getRelatePlayer().setRelatePlayer(null);
								setRelatePlayer(null);
							}else{
								getRelatePlayer().reduceLife(getAttdamage1(), 10, null, gameTime);
								getRelatePlayer().endNotify(gameTime, 7);
								getRelatePlayer().setRelatePlayer(null);
								setRelatePlayer(null);
								setState((byte) 17, gameTime);
							}
						}
					} else {
						setState((byte) 1, gameTime);
					}
					this.isReachedGoal = false;
					this.isBeatedBack = false;
				} else {
					if (this.isBeatedBack) {
						if (getRelatePlayer() != null) {
							getRelatePlayer().setX(getX());
							getRelatePlayer().setY(getY());

							if ((getRelatePlayer().getType() == 0 && ((Player) (getRelatePlayer())).isPlayerDead() ) ||
									(getRelatePlayer().getType() == 1 &&  ((Enemy) getRelatePlayer()).isAlive() == false)	){
								if(getRelatePlayer().getType() == 1){
									getRelatePlayer().endNotify(gameTime, 7);
								}
								this.isBeatedBack = false;
								getRelatePlayer().setRelatePlayer(null);
								setRelatePlayer(null);
							}else{
								if (this.getPowerNewton() <= 0) {
									getRelatePlayer().reduceLife(getAttdamage1() >> 1, 10, null, gameTime);
									getRelatePlayer().endNotify(gameTime, 7);
									getRelatePlayer().setRelatePlayer(null);
									setRelatePlayer(null);
								}
							}
						}
					}
				}
			}
		} else {
			if (moveToPos(BossHeadGoalPosx, BossHeadGoalPosy, 12, gameTime, false)) {
				this.isReachedGoal = true;
				setRenderContent(6, false, gameTime);
			}

			// may hit player
			if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0) == true
					&& gameEngine.getPlayer().getState() != 5 && !gameEngine.getPlayer().isPlayerDead()) {
				this.isReachedGoal = true;
				this.isBeatedBack = true;
				setRenderContent(0, false, gameTime);
				setRelatePlayer(gameEngine.getPlayer());
				gameEngine.getPlayer().setRelatePlayer(this);
				getRelatePlayer().beginNotify(gameTime, 7);
				setPowerNewton(50);
			} else {
				GameActor[] actorPool = GameEngine.actorPool;
				for (int i = 0; i < actorPool.length; i++) {
					if (actorPool[i] == null || actorPool[i].getType() != 1
							|| actorPool[i].getSubType() == 7
							|| actorPool[i].getSubType() == 9
							|| actorPool[i].getSubType() == 10
							|| actorPool[i].getSubType() == 11
							|| actorPool[i].getSubType() == 5
							|| actorPool[i].getSubType() == 6
							|| actorPool[i].getSubType() == 12
							|| actorPool[i].getSubType() == 31
							|| !isCollide(gameTime, actorPool[i], 3, 0)
							|| !(((Enemy) actorPool[i]).isAlive())) {
						continue;
					}

					this.isReachedGoal = true;
					this.isBeatedBack = true;
					setPowerNewton(50);
					setRenderContent(0, false, gameTime);
					setRelatePlayer(actorPool[i]);
					actorPool[i].setRelatePlayer(this);
					getRelatePlayer().beginNotify(gameTime, 7);
					break;
				}
			}
		}
	}

	private void processCannibalPlantAtt(long gameTime, GameEngine gameEngine) {
		if (this.isReachedGoal) {
			if (this.isBeatedBack) {
				getRelatePlayer().setX(getX());
				getRelatePlayer().setY(getY());
			}
			if (isAnimationOver(gameTime)) {
				if (this.isBeatedBack) {
					setState((byte) 17, gameTime);
				} else {
					setState((byte) 18, gameTime);
				}
			}
		} else {
			if (moveToPos(getX(), BossHeadGoalPosy, 12, gameTime, false)) {
				this.isReachedGoal = true;
				setRenderContent(2, false, gameTime);
			}
			// may hit player;
			if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0) == true
					&& gameEngine.getPlayer().getState() != 5
					&& !(gameEngine.getPlayer().isPlayerDead())) {
				this.isReachedGoal = true;
				this.isBeatedBack = true;
				setRenderContent(2, false, gameTime);
				setPowerNewton(50);
				setRelatePlayer(gameEngine.getPlayer());
				gameEngine.getPlayer().setRelatePlayer(this);
				getRelatePlayer().beginNotify(gameTime, 9);
				gameEngine.setStopScrollBG(true);
			} else {
				GameActor[] actorPool = GameEngine.actorPool;
				for (int i = 0; i < actorPool.length; i++) {
					if (actorPool[i] == null || actorPool[i].getType() != 1
							|| actorPool[i].getSubType() == 7
							|| actorPool[i].getSubType() == 9
							|| actorPool[i].getSubType() == 10
							|| actorPool[i].getSubType() == 11
							|| actorPool[i].getSubType() == 12
							|| actorPool[i].getSubType() == 5
							|| actorPool[i].getSubType() == 6
							|| actorPool[i].getSubType() == 3) {
						continue;
					}
					if (!isCollide(gameTime, actorPool[i], 3, 0)
							|| !(((Enemy) actorPool[i]).isAlive())) {
						continue;
					}

					this.setPowerNewton(50);;
					this.isReachedGoal = true;
					this.isBeatedBack = true;
					setRenderContent(2, false, gameTime);
					setRelatePlayer(actorPool[i]);
					actorPool[i].setRelatePlayer(this);
					getRelatePlayer().beginNotify(gameTime, 9);
					break;
				}
			}
		}
	}

	@Override
	public void setState(byte newState, long time) {
		switch (getSubType()) {
		case 31:
			setStateFire(newState, time);
			break;
		case 42:
		case 44:
			setStateBossSword(newState, time);
			break;
		default:
			setStateUnderling(newState, time);
			break;
		}
	}

	public void setStateCaneUp(byte newState, long time) {
		switch (newState) {
		case 0:
			super.setState(newState, time);
			this.stateStartTime = time;
			break;
		case 2:
			super.setState(newState, time);
			setRenderContent(0, false, time);
			break;
		case 4:
			super.setState(newState, time);
			BossHeadBackPosy = getY();
			setRenderContent(0, true, time);
			break;
		case 6:
			return;
		case 16:
			return;
		default:
			super.setState(newState, time);
			setRenderContent(0, true, time);
		}
	}

	public void setStateCaneButtom(byte newState, long time) {
		switch (newState) {
		case 0:
			super.setState(newState, time);
			this.stateStartTime = time;
			break;
		case 2:
			super.setState(newState, time);
			setRenderContent(3, false, time);
			break;
		case 4:
			super.setState(newState, time);
			BossHeadBackPosy = getY();
			setRenderContent(3, true, time);
			break;
		case 6:
			return;
		case 16:
			return;
		default:
			super.setState(newState, time);
			setRenderContent(3, true, time);
		}
	}

	public void setStateSpiderII(byte newState, long time) {
		this.stateStartTime = time;
		switch (newState) {
		case 0:
			setRenderContent(1, true, time);
			this.mStayStartTime = time;
			this.attCount = 0;
			super.setState(newState, time);
			break;
		case 3:
		case 2:
			super.setState(newState, time);
			this.attCount = CMath.getRandNumber(0, 2);
			setRenderContent(8, false, time);
			break;
		case 4:
			super.setState(newState, time);
			BossHeadBackPosy = getY();
			setRenderContent(1, true, time);
			break;
		case 5:
			System.out.println("stat " + (int) getState());
			if (isAlive()) {
				super.setState(newState, time);
				setRenderContent(7, false, time);
				this.boomStartTime = time;
				this.boomDiffX = 0;
				this.boomDiffY = getAnimation().GetAniFrameHeight(this.animID, 0) >> 1;
			}
			break;
		case 6:
			return;
		case 7:
			super.setState(newState, time);
			setExplode(time);
			break;
		case 15:
			if (isAlive()) {
				super.setState(newState, time);
				this.isRetreat = true;
				setRenderContent(1, true, time);
			}
			break;
		case 16:
			super.setState(newState, time);
			this.bloodStartTime = time;
			setRenderContent(7, false, time);
			break;
		case 17:
			super.setState(newState, time);
			setRenderContent(2, false, time);
			break;
		default:
			super.setState(newState, time);
			setRenderContent(1, true, time);
		}

	}

	public void setStateCannibalPlant(byte newState, long time) {
		this.stateStartTime = time;
		switch (newState) {
		case 0:
			super.setState(newState, time);
			setRenderContent(5, true, time);
			break;
		case 1:
			super.setState(newState, time);
			setRenderContent(5, true, time);
			this.isReachedGoal = false;
			this.isBeatedBack = false;
			break;
		case 2:
			super.setState(newState, time);
			setRenderContent(4, false, time);
			break;
		case 4:
			super.setState(newState, time);
			break;
		case 5:
			super.setState(newState, time);
			setRenderContent(1, false, time);
			break;
		case 15:
			if (isAlive()) {
				super.setState(newState, time);
				this.isRetreat = true;
				if (getRelatePlayer() != null) {
					if ((getRelatePlayer().getType() == 0 && ((Player) (getRelatePlayer())).isPlayerDead() ) ||
							(getRelatePlayer().getType() == 1 && ((Enemy) getRelatePlayer()).isAlive() == false)	){
						if(getRelatePlayer().getType() == 1){
							getRelatePlayer().endNotify(time, 7);
						}
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
					}else{
						getRelatePlayer().reduceLife(getAttdamage1(), 10, null, time);
						getRelatePlayer().endNotify(time, 7);
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);;
					}
				}
			}
			break;
		case 17:
			super.setState(newState, time);
			setRenderContent(3, true, time);
			break;
		case 18:
			super.setState(newState, time);
			setRenderContent(5, false, time);
			break;
		}
	}

	public void setStateSpider(byte newState, long time) {
		this.stateStartTime = time;
		switch (newState) {
		case 0:
			if (this.isInSupperAtt == false) {
				super.setState(newState, time);
				setRenderContent(5, true, time);
			}
			break;
		case 6:
			break;
		case 1:
			super.setState(newState, time);
			setY(36);
			setRenderContent(5, true, time);
			break;
		case 4:
			super.setState(newState, time);
			setRenderContent(5, true, time);
			break;
		case 2:
			super.setState(newState, time);
			setRenderContent(3, false, time);
			break;
		case 15:
			if (isAlive()) {
				super.setState(newState, time);
				this.isRetreat = true;
				if (getRelatePlayer() != null) {
					if ((getRelatePlayer().getType() == 0 && ((Player) (getRelatePlayer())).isPlayerDead() ) ||
							(getRelatePlayer().getType() == 1 &&  ((Enemy) getRelatePlayer()).isAlive() == false)	){
						if(getRelatePlayer().getType() == 1){
							getRelatePlayer().endNotify(time, 7);
						}
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
					}else{
						getRelatePlayer().reduceLife(getAttdamage1(), 10, null, time);
						getRelatePlayer().endNotify(time, 7);
						getRelatePlayer().setRelatePlayer(null);
						setRelatePlayer(null);
					}
				}
			}
			break;
		case 17:
			super.setState(newState, time);
			setAnimation(bloodEff2Pif);
			setRenderContent(0, false, time);
			break;
		default:
			super.setState(newState, time);
			setRenderContent(5, true, time);
		}
	}

	public void setStateBossCyclops(byte newState, long time) {
		switch (newState) {
		case 0:
			super.setState(newState, time);
			setRenderContent(0, false, time);
			this.mStayStartTime = time;
			break;
		case 1:
			super.setState(newState, time);
			this.mStayStartTime = time;
			setRenderContent(0, true, time);
			break;
		case 4:
			super.setState(newState, time);
			this.alarmOfNumber = 7;
			this.alarmOfSpeed = 10;
			this.drawAlarm = false;
			this.lastAttStatus = 11;
			initBossUI();
			setRenderContent(0, true, time);
			break;
		case 5:
			if (isAlive()) {
				super.setState(newState, time);
				this.stateStartTime = time;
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
			setRenderContent(1, false, time);
			break;
		case 9:
			super.setState(newState, time);
			setRenderContent(2, false, time);
			BossLaserAngel = 240;
			break;
		case 10:
			super.setState(newState, time);
			setRenderContent(4, false, time);
			break;
		case 11:
			super.setState(newState, time);
			setRenderContent(3, false, time);
			break;
		case 15:
			setEnemyRetreat(newState, time);
			break;
		case 16:
			super.setState(newState, time);
			this.bloodStartTime = time;
			setRenderContent(0, false, time);
			break;
		default:
			super.setState(newState, time);
			setRenderContent(0, true, time);
			break;
		}
	}

	public void setStateBossGeneral(byte newState, long time) {
		switch (newState) {
		case 0:
			super.setState(newState, time);
			setRenderContent(0, true, time);
			this.mStayStartTime = time;
			break;
		case 1:
			super.setState(newState, time);
			this.mStayStartTime = time;
			setRenderContent(0, true, time);
			break;
		case 4:
			super.setState(newState, time);
			this.alarmOfNumber = 7;
			this.alarmOfSpeed = 10;
			this.drawAlarm = false;
			this.lastAttStatus = 10;
			initBossUI();
			setRenderContent(0, true, time);
			break;
		case 5:
			if (isAlive()) {
				super.setState(newState, time);
				this.stateStartTime = time;
				setRenderContent(3, false, time);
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
			setRenderContent(4, false, time);
			break;
		case 9:
			super.setState(newState, time);
			setRenderContent(14, false, time);
			BossHeadGoalPosy = getY();
			break;
		case 15:
			setEnemyRetreat(newState, time);
			break;
		case 10:
			super.setState(newState, time);
			setRenderContent(6, false, time);
			break;
		case 16:
			super.setState(newState, time);
			this.bloodStartTime = time;
			setRenderContent(3, false, time);
			break;
		default:
			super.setState(newState, time);
			setRenderContent(0, true, time);
			break;
		}
	}

	public void setStateBossGeneral1(byte newState, long time) {
		switch (newState) {
		case 0:
			super.setState(newState, time);
			setRenderContent(0, true, time);
			this.mStayStartTime = time;
			break;
		case 1:
			super.setState(newState, time);
			this.mStayStartTime = time;
			setRenderContent(0, true, time);
			break;
		case 4:
			super.setState(newState, time);
			this.alarmOfNumber = 7;
			this.alarmOfSpeed = 10;
			this.drawAlarm = false;
			this.lastAttStatus = 10;
			initBossUI();
			setRenderContent(0, true, time);
			break;
		case 5:
			if (isAlive()) {
				super.setState(newState, time);
				this.stateStartTime = time;
				ColRect rect = getColRect(time, 0);
				addBonus(time, rect);
				setRenderContent(0, true, time);
				setBossDeadBoom(time);
			}
			break;
		case 6:
			break;
		case 8:
			super.setState(newState, time);
			setRenderContent(8, false, time);
			break;
		case 9:
			super.setState(newState, time);
			setRenderContent(8, false, time);
			break;
		case 10:
			super.setState(newState, time);
			setRenderContent(8, false, time);
			break;
		case 11:
			super.setState(newState, time);
			setRenderContent(8, false, time);
			break;
		case 12:
			super.setState(newState, time);
			setRenderContent(7, false, time);
			break;
		case 15:
			setEnemyRetreat(newState, time);
			break;
		case 16:
			super.setState(newState, time);
			this.bloodStartTime = time;
			setRenderContent(3, false, time);
			break;
		default:
			super.setState(newState, time);
			setRenderContent(0, true, time);
			break;
		}
	}

	public void setStateBossGeneral2(byte newState, long time) {
		switch (newState) {
		case 0:
			super.setState(newState, time);
			setRenderContent(9, true, time);
			this.mStayStartTime = time;
			break;
		case 1:
			super.setState(newState, time);
			this.mStayStartTime = time;
			setRenderContent(9, true, time);
			break;
		case 4:
			super.setState(newState, time);
			this.alarmOfNumber = 7;
			this.alarmOfSpeed = 10;
			this.drawAlarm = false;
			this.lastAttStatus = 10;
			initBossUI();
			setRenderContent(9, true, time);
			break;
		case 5:
			if (isAlive()) {
				super.setState(newState, time);
				this.stateStartTime = time;
				ColRect rect = getColRect(time, 0);
				addBonus(time, rect);
				setRenderContent(9, true, time);
			}
			break;
		case 8:
			super.setState(newState, time);
			setRenderContent(11, false, time);
			break;
		case 9:
			super.setState(newState, time);
			setRenderContent(18, false, time);
			break;
		case 15:
			setEnemyRetreat(newState, time);
			break;
		case 16:
			super.setState(newState, time);
			this.bloodStartTime = time;
			setRenderContent(9, false, time);
			break;
		}
	}

}
