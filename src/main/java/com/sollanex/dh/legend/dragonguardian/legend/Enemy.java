package com.sollanex.dh.legend.dragonguardian.legend;

import com.sollanex.dh.legend.j2me.graphics.ColRect;

public class Enemy extends EnemyBase {
	@Override
	public void process(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (gameTime - stateStartTime > 6000) {
			// 現在のステートを6秒以上保持していたら強制的にその行動を終了する．
			endNotify(gameTime, 6);
		}

		if (isStopProcessing()) {
			stateStartTime += MainCanvas.getGameEngine().getCurFrameTime();
			return;
		}

		switch (getSubType()) {
		case 14:
			processMagicAtt1(gameTime, actorPool, gameEngine);
			break;
		case 15:
			processMagicAtt2(gameTime, actorPool, gameEngine);
			break;
		case 16:
			processMagicAttWhileRun1(gameTime, actorPool, gameEngine);
			break;
		case 17:
			processMagicAttWhileRun2(gameTime, actorPool, gameEngine);
			break;
		case 20:
		case 21:
			processNormalAttWhileRun(gameTime, actorPool, gameEngine);
			break;
		case 24:
			processCorbie(gameTime, actorPool, gameEngine);
			break;
		case 25:
			processDemon(gameTime, actorPool, gameEngine);
			break;
		case 28:
			processDemon2(gameTime, actorPool, gameEngine);
			break;
		case 29:
			processDemon3(gameTime, actorPool, gameEngine);
			break;
		case 30:
			processDemon4(gameTime, actorPool, gameEngine);
			break;
		case 31:
			processFire(gameTime, actorPool, gameEngine);
			break;
		case 42:
			uiBoss = this;
			processBossSword(gameTime, actorPool, gameEngine);
			break;
		default:
			processUnderling(gameTime, actorPool, gameEngine);
			break;
		}
	}

	public void processCannibalPlant(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		switch (getState()) {
		case 0:
			setState((byte) 1, gameTime);
			break;
		case 1:
			processTrackCannibalPlant(gameTime, gameEngine);
			break;
		case 2:
			processCannibalPlantAtt(gameTime, gameEngine);
			break;
		case 4:
			setState((byte) 1, gameTime);
			break;
		case 5:
			if (isAnimationOver(gameTime)) //動画終了後にフラグをOFF
			{
				gameEngine.setStopScrollBG(false);
				if (getRelatePlayer() != null) {
					if ((getRelatePlayer().getType() == 0 && ((Player) getRelatePlayer()).isPlayerDead()) ||
							(getRelatePlayer().getType() == 1 && !((Enemy) getRelatePlayer()).isAlive()))
					{
						if (getRelatePlayer().getType() == 1) {
							getRelatePlayer().endNotify(gameTime, 7);
						}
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
			break;
		case 15:
			processRetreat(gameTime, gameEngine);
			break;
		case 17:
			if (getRelatePlayer() != null) {
				if ((getRelatePlayer().getType() == 0 && ((Player) getRelatePlayer()).isPlayerDead()) ||
						(getRelatePlayer().getType() == 1 && ((Enemy) getRelatePlayer()).isDead())) {
					if (getRelatePlayer().getType() == 1) {
						getRelatePlayer().endNotify(gameTime, 7);
					}
					getRelatePlayer().setRelatePlayer(null);
					setRelatePlayer(null);
					gameEngine.setStopScrollBG(false);
				} else if (gameTime - stateStartTime > mWaitTime || getPowerNewton() <= 0)
				{
					getRelatePlayer().endNotify(gameTime, 9);
					getRelatePlayer().reduceLife(10, 11, null, gameTime);
					getRelatePlayer().setRelatePlayer(null);
					setRelatePlayer(null);
					gameEngine.setStopScrollBG(false);
					setState((byte) 18, gameTime);
				} else {
					// 捕まえている相手を自分の位置に固定する
					getRelatePlayer().setX(getX());
					getRelatePlayer().setY(getY());
					if ((gameTime % 100) < 10) {
						getRelatePlayer().reduceLife(getAttdamage1(), 5, null, gameTime);
					}
				}
			}
			break;
		case 18:
			{
				int beatedTime = isBeatedBack ? 3 : 12;
				if (moveToPos(getX(), BossHeadBackPosy, beatedTime, gameTime, false)) {
					setState((byte) 1, gameTime);
				}
			}
			break;
		}

		followMapSpeedPlant(gameTime, gameEngine);
	}

	public void processCaneUp(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		switch (getState()) {
		case 0:
			if (isReachedGoal) {
				setState((byte) 2, gameTime);
			} else {
				setState((byte) 1, gameTime);
			}
			break;
		case 1:
			if (moveToPos(getX(), EndY, speed, gameTime, false)) {
				if ((gameTime - stateStartTime) > mWaitTime) {
					isReachedGoal = true;
					setState((byte) 0, gameTime);
				}
			}
			ColRect crself = getColRect(gameTime, 0);
			crself.h = 444;
			crself.y = -crself.h;
			break;
		case 2:
			// Down Attack
			// The attack rect is stretched over the full height for the check and restored afterwards.
			ColRect cratt = getColRect2(gameTime, 3, 6);
			ColRect cratt2 = getColRect2(gameTime, 3, 7);
			int tmpw = cratt.w;
			cratt.w = cratt2.w << 1;
			int tmph = cratt.h;
			cratt.h = 444;
			int tmpy = cratt.y;
			cratt.y = -cratt.h;

			BossHeadPosx = getX();
			BossHeadPosy = getY() - cratt2.h;

			if (IsCollision2(gameTime, gameEngine.getPlayer(), 3, 0, 6) == true) {
				gameEngine.getPlayer().reduceLife(getAttdamage1(), 5, null, gameTime);
			}
			ColRect crself2 = getColRect(gameTime, 0);
			crself2.h = 444;
			crself2.y = -crself2.h;
			cratt.w = tmpw;
			cratt.h = tmph;
			cratt.y = tmpy;
			break;
		case 4:
			setState((byte) 0, gameTime);
			break;
		case 5:
			if (moveToPos(getX(), 36, speed, gameTime, false)) //エネミー消滅フラグ
			{
				setInUse(false);
			}
			break;
		}

		followMapSpeed(gameTime, gameEngine);
	}

	private void followMapSpeed(long gameTime, GameEngine gameEngine) {
		if (!gameEngine.isStopScrollBG()) {
			x -= gameEngine.getXMapFrontOffsetSpeed();
		}

		ColRect crself = getColRect(gameTime, 0);
		if (crself != null) {
			if (getX() + crself.w < 0) {
				setInUse(false);
			}
		} else {
			if (getX() < 0) {
				setInUse(false);
			}
		}
	}

	private void followMapSpeedPlant(long gameTime, GameEngine gameEngine) {
		if (!gameEngine.isStopScrollBG()) {
			x -= gameEngine.getXMapFrontOffsetSpeed();
		}

		ColRect crself = getColRect(gameTime, 0);
		if (crself != null) {
			if (getX() + crself.w < 0) {
				if (getRelatePlayer() != null) {
					if ((getRelatePlayer().getType() == 0 && ((Player) getRelatePlayer()).isPlayerDead()) ||
							(getRelatePlayer().getType() == 1 && !((Enemy) getRelatePlayer()).isAlive())) {
						if (getRelatePlayer().getType() == 1) {
							getRelatePlayer().endNotify(gameTime, 7);
						}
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
		} else {
			if (getX() < 0) {
				if (getRelatePlayer() != null) {
					if ((getRelatePlayer().getType() == 0 && ((Player) getRelatePlayer()).isPlayerDead()) ||
							(getRelatePlayer().getType() == 1 && !((Enemy) getRelatePlayer()).isAlive())) {
						if (getRelatePlayer().getType() == 1) {
							getRelatePlayer().endNotify(gameTime, 7);
						}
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

	public void processCaneButtom(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		switch (getState()) {
		case 0:
			if (isReachedGoal) {
				setState((byte) 2, gameTime);
			} else {
				setState((byte) 1, gameTime);
			}
			break;
		case 1:
			if (moveToPos(getX(), EndY, speed, gameTime, false)) {
				if ((gameTime - stateStartTime) > mWaitTime) {
					isReachedGoal = true;
					setState((byte) 0, gameTime);
				}
			}
			getColRect(gameTime, 0).h = 444;
			break;
		case 2:
			// The attack rect is stretched over the full height for the check and restored afterwards.
			ColRect cratt = getColRect2(gameTime, 3, 6);
			ColRect cratt2 = getColRect2(gameTime, 3, 7);
			int tmpw = cratt.w;
			cratt.w = cratt2.w << 1;
			int tmph = cratt.h;
			cratt.h = 444;

			BossHeadPosx = getX();
			BossHeadPosy = getY() + cratt2.h;

			if (IsCollision2(gameTime, gameEngine.getPlayer(), 3, 0, 6) == true) {
				gameEngine.getPlayer().reduceLife(getAttdamage1(), 5, null, gameTime);
			}
			getColRect(gameTime, 0).h = 444;
			cratt.w = tmpw;
			cratt.h = tmph;
			break;
		case 4:
			setState((byte) 0, gameTime);
			break;
		case 5:
			if (moveToPos(getX(), 480, speed, gameTime, false)) //エネミー消滅フラグ
			{
				setInUse(false);
			}
			break;
		}

		followMapSpeed(gameTime, gameEngine);
	}

	public void processSpiderII(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		switch (getState()) {
		case 0:
			if (isInSupperAtt) {
				mStayStartTime = gameTime;
			}
			if ((gameTime - mStayStartTime) > mWaitTime) {
				selectAttackTypeSpiderII(gameTime);
			}
			break;
		case 1:
			processSpiderIITrack(gameTime, gameEngine);
			break;
		case 2:
			if (isAnimationOver(gameTime)) //動画終了後にフラグをOFF
			{
				setState((byte) 0, gameTime);
			} else {
				ColRect bulletRect = getColRect(gameTime, 1);
				if (bulletRect == null) {
					addBullet = true;
				} else {
					if (addBullet) {
						callOfOpenFire(gameTime, actorPool, gameEngine, getX() + bulletRect.x,
							getY() + bulletRect.y, 21, 1);
						addBullet = false;
						attCount++;
						attCount = attCount % 3;
					}
				}
			}
			break;
		case 4:
			if (moveToPos(getX(), EndY, speed, gameTime, false)) {
				setState((byte) 0, gameTime);
			}
			break;
		case 5:
			proDead(gameTime);
			break;
		case 7:
			if (isAnimationOver(gameTime)) {
				setInUse(false);
			}
			break;
		case 15:
			if (moveToPos(getX(), EndY, speed, gameTime, false)) {
				setInUse(false);
			}
			break;
		case 16:
			if (isAnimationOver(gameTime)) {
				setState((byte) 0, gameTime);
			}
			break;
		case 17:
			if (isAnimationOver(gameTime)) {
				setState((byte) 0, gameTime);
			} else {
				openFire(gameTime, gameEngine);
			}
			break;
		}
	}

	public void processSpider(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}
		if (getRelatePlayer() != null && ((getRelatePlayer().getType() == 0 && ((Player) getRelatePlayer()).isPlayerDead()) ||
				(getRelatePlayer().getType() == 1 && !((Enemy) getRelatePlayer()).isAlive()))) {
			if (getRelatePlayer().getType() == 1) {
				getRelatePlayer().endNotify(gameTime, 7);
			}
			getRelatePlayer().setRelatePlayer(null);
			setRelatePlayer(null);
		} else {
			switch (getState()) {
			case 0:
				if ((gameTime - stateStartTime) > mWaitTime)
				{
					setX(CMath.getRandNumber(0, 320));
					setState((byte) 1, gameTime);
				}
				break;
			case 1:
				processSpiderTrack(gameTime, gameEngine);
				break;
			case 2:
				processSpiderAtt(gameTime, gameEngine);
				break;
			case 4:
				setState((byte) 1, gameTime);
				break;
			case 6:
				processSuperAtt(gameTime, gameEngine);
				break;
			case 15:
				if (moveToPos(getX(), 0, speed, gameTime, false)) {
					if (getRelatePlayer() != null) {
						if ((getRelatePlayer().getType() == 0 && ((Player) getRelatePlayer()).isPlayerDead()) ||
								(getRelatePlayer().getType() == 1 && !((Enemy) getRelatePlayer()).isAlive())) {
							if (getRelatePlayer().getType() == 1) {
								getRelatePlayer().endNotify(gameTime, 7);
							}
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
				break;
			case 17:
				if (isAnimationOver(gameTime)) {
					setAnimation(gameEngine.enemy05Pif);
					setState((byte) 0, gameTime);
				}
				break;
			}
		}
	}

	private void proEndBossAtt(long gameTime) {
		if (isAnimationOver(gameTime))
		{
			mToPosition = -1;
			setState((byte) 0, gameTime);
		}
	}

	public void processBossSword(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		switch (getState()) {
		case 0:
			processWait(gameTime, gameEngine);
			break;
		case 1:
			processTrackBossSword(gameTime, gameEngine, mToPosition);
			break;
		case 4:
			if (moveToPos(EndX, EndY, speed, gameTime, false))
			{
				if (isDrawAlartOver(gameTime)) {
					setState((byte) 0, gameTime);
					mStayStartTime = gameTime;
				}
				drawAlarm = true;
			}

			proInitAlarm(gameTime);
			break;
		case 5:
			if (gameTime - stateStartTime > 5000) {
				bossDead(gameTime);
			} else {
				randomBossBoom(gameTime);
			}
			break;
		case 7:
			if (isAnimationOver(gameTime))
			{
				setInUse(false);
			}
			break;
		case 8:
			ColRect bulletRect2 = getColRect(gameTime, 1);
			if (bulletRect2 == null) {
				addBullet = true;
			} else {
				if (addBullet) {
					callOfOpenFire(gameTime, actorPool, gameEngine, getX(), getY(), 31, 8);
					addBullet = false;
				}
			}

			proEndBossAtt(gameTime);
			break;
		case 9:
			setX(getX() + getVx());
			setY(getY() + getVy());

			if (getX() > 320 || getX() < 0) {
				attCount++;
				selectAttackType(gameTime);
			}
			if (getY() > 480 || getY() < 36) {
				attCount++;
				selectAttackType(gameTime);
			}

			if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
				gameEngine.getPlayer().reduceLife(getFarattdamage2(), 5,
					getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
			}
			break;
		case 10:
			if (isAnimationOver(gameTime))
			{
				setX(gameEngine.getPlayer().getX() + 30);
				setY(gameEngine.getPlayer().getY() - CMath.getRandNumber(0, 30));
				setState((byte) 13, gameTime);
			}
			break;
		case 13:
			if (isAnimationOver(gameTime)) {
				setX(CMath.getRandNumber(0, 320) + 0);
				setY(CMath.getRandNumber(0, 444) + 36);
				setState((byte) 14, gameTime);
			}
			proBossNearAtt(gameTime, gameEngine);
			break;
		case 14:
			proEndBossAtt(gameTime);
			break;
		case 16:
			processUnderlingHurt(gameTime);
			break;
		}
	}

	private void proBossNearAtt(long gameTime, GameEngine gameEngine) {
		if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0))
		{
			gameEngine.getPlayer().reduceLife(getAttdamage1(), 5,
				getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
		}
	}

	private void proBossGeneralAtt2(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (gameTime - stateStartTime > 5000) {
			mToPosition = -1;
			setState((byte) 0, gameTime);
		} else {
			ColRect cr3 = getColRect(gameTime, 1);
			if (cr3 == null) {
				addBullet = true;
			} else
			{
				if (addBullet) {
					BossHeadBackPosx = CMath.getRandNumber(0, 70);
					callOfOpenFire(gameTime, actorPool, gameEngine, getX() + cr3.x + (cr3.w >> 1),
						getY() + cr3.y + (cr3.h >> 1), 29, 1);
					addBullet = false;
				}
			}
		}
	}

	public void processBossDracula(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		switch (getState()) {
		case 0:
			processWait(gameTime, gameEngine);
			break;
		case 1:
			processTrackBossDracula(gameTime, gameEngine, mToPosition);
			break;
		case 4:
			if (moveToPos(EndX, EndY, speed, gameTime, false))
			{
				if (isDrawAlartOver(gameTime)) {
					setState((byte) 0, gameTime);
					mStayStartTime = gameTime;
				}
				drawAlarm = true;
			}

			proInitAlarm(gameTime);
			break;
		case 5:
			if (gameTime - stateStartTime > 5000)
			{
				bossDead(gameTime);
			} else {
				randomBossBoom(gameTime);
			}
			break;
		case 7:
			if (isAnimationOver(gameTime))
			{
				setInUse(false);
			}
			break;
		case 8:
			if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0)) {
				gameEngine.getPlayer().reduceLife(getAttdamage1(), 7,
					getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
			}

			if (isAnimationOver(gameTime))
			{
				mToPosition = -1;
				bossHurtTime = 0;
				setState((byte) 0, gameTime);
			}
			break;
		case 9:
			if (animID == 3) {
				if (isAnimationOver(gameTime)) {
					setRenderContent(8, true, gameTime);
				}
			} else
			{
				ColRect cr3 = getColRect(gameTime, 1);
				if (cr3 != null) {
					lineLaserAtt(gameTime, gameEngine, cr3);
					BossHeadGoalPosy = getY() + (cr3.y << 1);
				}
				proEndBossAtt(gameTime);
			}
			break;
		case 10:
			if (gameTime - stateStartTime > 5000) {
				mToPosition = -1;
				setState((byte) 0, gameTime);
			} else {
				proBossDraculaAtt3(gameTime, actorPool, gameEngine);
			}
			break;
		case 11:
			if (isAnimationOver(gameTime)) {
				setState((byte) 21, gameTime);
			}
			break;
		case 16:
			processUnderlingHurt(gameTime);
			break;
		case 21:
			if (isAnimationOver(gameTime)) {
				setPowerNewton(50);
				setState((byte) 22, gameTime);
			}
			if (getRelatePlayer() != null) {
				if (getRelatePlayer().getType() == 0 && ((Player) getRelatePlayer()).isPlayerDead()) {
					getRelatePlayer().setRelatePlayer(null);
					setRelatePlayer(null);
				} else {
					getRelatePlayer().setX(getX());
					getRelatePlayer().setY(getY());
				}
			}
			break;
		case 22:
			if (animID == 10) {
				if (gameTime - stateStartTime > 1500)
				{
					setRenderContent(9, true, gameTime);
				} else if (getPowerNewton() <= 0) {
					bossDraculaEndBloodAtt(gameTime);
				}
			} else {
				if (isAnimationOver(gameTime)) {
					// 吸い取った分だけ自分の体力を回復する
					getRelatePlayer().reduceLife(getFarattdamage3(), 5, null, gameTime);

					setLife(getLife() + getFarattdamage3());

					if (getLife() >= getMaxlife()) {
						setLife(getMaxlife());
					}

					bossDraculaEndBloodAtt(gameTime);
				}
			}

			if (getRelatePlayer() != null && (getRelatePlayer().getType() == 0 && ((Player) getRelatePlayer()).isPlayerDead())) {
				getRelatePlayer().setRelatePlayer(null);
				setRelatePlayer(null);
				setState((byte) 23, gameTime);
			}
			break;
		case 23:
			proEndBossAtt(gameTime);
			break;
		}
	}
}
