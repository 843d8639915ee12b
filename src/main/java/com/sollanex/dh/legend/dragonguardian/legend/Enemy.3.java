package com.sollanex.dh.legend.dragonguardian.legend;

import com.sollanex.dh.legend.j2me.graphics.ColRect;

public class Enemy extends EnemyBase {
	public void processMagicAttWhileRun2(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {
			case 0:
				processWait(gameTime, gameEngine);
				break;
			case 1:
				processTrack(gameTime, gameEngine, mToPosition);
				break;
			case 2:
				processAtt(gameTime, gameEngine);
				break;
			case 3:
				processAttFar(gameTime, gameEngine);
				break;
			case 4:
				processInitMagicAttWhileRun2(gameTime, gameEngine, actorPool);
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
						break;
					}
					reelUpDown(gameTime);
					break;
				}
				reelUpDown(gameTime);
				openFire(gameTime, gameEngine);
				if (isAnimationOver(gameTime)) {
					attackCount++;
					isFarAtted = true;
					mStayStartTime = gameTime;
					setRenderContent(0, true, gameTime);
				}
				break;

			}
		}
	}

	public void processMagicAttWhileRun1(long gameTime, GameActor[] actorPool,
			final GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {
			case 0:
				processWait(gameTime, gameEngine);
				break;
			case 1:
				processTrack(gameTime, gameEngine, mToPosition);
				break;
			case 2:
				processAtt(gameTime, gameEngine);
				break;
			case 3:
				processAttFar(gameTime, gameEngine);
				break;
			case 4:
				processInitMagicAttWhileRun1(gameTime, gameEngine, actorPool);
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
						break;
					}
					reelUpDown(gameTime);
					break;
				}
				reelUpDown(gameTime);
				openFire(gameTime, gameEngine);
				if (isAnimationOver(gameTime)) {
					attackCount++;
					isFarAtted = true;
					mStayStartTime = gameTime;
					setRenderContent(0, true, gameTime);
				}
				break;

			}
		}
	}

	public void processNormalAttWhileRun(long gameTime, GameActor[] actorPool,
			final GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {
			case 0:
				processWait(gameTime, gameEngine);
				break;
			case 1:
				processTrack(gameTime, gameEngine, mToPosition);
				break;
			case 2:
				processAtt(gameTime, gameEngine);
				break;
			case 3:
				processAttFar(gameTime, gameEngine);
				break;
			case 4:
				processInitNormalAttWhileRun(gameTime, gameEngine, actorPool);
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
						break;
					}
					reelUpDown(gameTime);
					break;
				}
				reelUpDown(gameTime);
				openFire(gameTime, gameEngine);
				if (isAnimationOver(gameTime)) {
					attackCount++;
					isFarAtted = true;
					mStayStartTime = gameTime;
					setRenderContent(0, true, gameTime);
				}
				break;

			}
		}
	}

	public void processFishermanSprint(long gameTime, GameActor[] actorPool,
			final GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {
			case 2:
				setX(getX() + getVx());
				setY(getY() + getVy());
				if (getX() < 0)
					// 逃跑
					setInUse(false);
				if (getY() > 480 || getY() < 36)
					setInUse(false);
				if (!isFarAtted) {
					if (this.isCollide(gameTime, gameEngine.getPlayer(),
							3, 0)) {
						gameEngine.getPlayer().reduceLife(getAttdamage1(),
								5,
								getIntersectRect(gameTime, gameEngine
										.getPlayer(), 3, 0),
								gameTime);
						isFarAtted = true;
					}
				}
				break;
			default:
				processNormalAttWhileRun(gameTime, actorPool, gameEngine);
				break;
			}
		}
	}

	public void processEye2(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {

		switch (getState()) {
		case 3:
			if (isFarAtted) {
				if (gameTime - mStayStartTime >= mFarAttStayTime) {
					isFarAtted = false;
					selectAttackType(gameTime);
					break;
				}
				reelUpDown(gameTime);
				break;
			}
			if (animID == 0) {
				if (moveToArea(getX(), gameEngine.getPlayer().getY(),
						speed, 0, 60, true, gameTime, true)) {
					setRenderContent(4, false,
							gameTime);
				}
			} else {
				if (isAnimationOver(gameTime)) {
					attackCount++;
					isFarAtted = true;
					mStayStartTime = gameTime;
					setRenderContent(0, true,
							gameTime);
					attackCount++;
					break;
				}

				moveToArea(getX(), gameEngine.getPlayer().getY(),
						speed, 0, 60, true, gameTime, true);

				ColRect bulletRect = getColRect(gameTime,
						1);
				if (bulletRect != null) {
					BossHeadGoalPosy = getY()
							+ bulletRect.y + ((bulletRect.h) >> 1);
					lineLaserAtt(gameTime, gameEngine, bulletRect);
				}
			}
			break;
		case 4:
			processInitEyeAttWhileRun(gameTime, gameEngine, actorPool);
			break;
		default:
			processNormalAttWhileRun(gameTime, actorPool, gameEngine);
			break;
		}
	}

	public void processDemon3(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {

			case 2:
				reelUpDown(gameTime);
				break;
			case 4:
				processInitDemon(gameTime, gameEngine, actorPool);
				break;
			default:
				processMagicAttWhileRun1(gameTime, actorPool, gameEngine);
				break;
			}
		}
	}

	public void processDemon4(long gameTime, GameActor[] actorPool, final GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {
			case 3:
			case 19:
				if (isFarAtted) {
					if (gameTime - mStayStartTime >= mFarAttStayTime) {
						isFarAtted = false;
						selectAttackType(gameTime);
						break;
					}
					reelUpDown(gameTime);
					break;
				}
				ColRect bulletRect = getColRect(gameTime, 1);
				if (bulletRect != null) {
					if (addBullet) {
						callOfOpenFire(gameTime, actorPool, gameEngine, getX() + bulletRect.x,
								getY() + bulletRect.y, 26, 12);
						addBullet = false;
					}
				} else {
					addBullet = true;
				}
				if (isAnimationOver(gameTime)) {
					attackCount++;
					isFarAtted = true;
					mStayStartTime = gameTime;
					setRenderContent(0, true,
							gameTime);
				}
				break;
			case 4:
				processInitDemon(gameTime, gameEngine, actorPool);
				break;
			default:
				processMagicAttWhileRun1(gameTime, actorPool, gameEngine);
				break;
			}
		}
	}

	public void processDemon2(long gameTime, GameActor[] actorPool,
			final GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {
			case 2:
				ColRect bombRect = getColRect(gameTime, 4);
				if (bombRect != null) {
					int movx;
					int movy;

					ColRect otherRc = gameEngine.getPlayer().getColRect(
							gameTime, 0);
					if (otherRc != null) {
						movx = otherRc.x + gameEngine.getPlayer().getX()
								+ otherRc.w;
						movy = otherRc.y + gameEngine.getPlayer().getY()
								+ ((otherRc.h) >> 1);
					} else {
						movx = gameEngine.getPlayer().getX() + 30;
						movy = gameEngine.getPlayer().getY();
					}
					moveToArea(movx, movy, speed,
							((bombRect.w) >> 2) * 3, bombRect.h, false,
							gameTime, false);
				} else {
					int movx = gameEngine.getPlayer().getX() + 30;
					moveToArea(movx, gameEngine.getPlayer().getY(), speed,
							10, 30, false, gameTime, false);
				}
				if (isCollide(gameTime, gameEngine.getPlayer(),
						4, 0)) {
					if (!isFarAtted) {
						isFarAtted = true;
						mStayStartTime = gameTime;
					}
				} else {
					if (!isFarAtted) {
						mStayStartTime = gameTime;
					}
				}
				if (gameTime - mStayStartTime >= 3000) // 冒出来后区域呆3秒就撤
				{
					if (isCollide(gameTime, gameEngine.getPlayer(),
							4, 0)) {
						gameEngine.getPlayer().reduceLife(
								getAttdamage1(),
								7,
								getIntersectRect(gameTime, gameEngine
										.getPlayer(), 0, 0), gameTime);
					}
					setState((byte) 5, gameTime);
					isDeadSelf = true;
				}

				break;
			case 4:
				processInitDemon(gameTime, gameEngine, actorPool);
				break;
			default:
				processMagicAttWhileRun1(gameTime, actorPool, gameEngine);
				break;
			}
		}
	}

	public void processDemon(long gameTime, GameActor[] actorPool,
			final GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {

			case 2:
				setX(getX() + getVx());
				setY(getY() + getVy());
				if (getX() > 320 || getX() < 0)
					setInUse(false);
				if (getY() > 480 || getY() < 36)
					setInUse(false);
				if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
					gameEngine.getPlayer().reduceLife(
							getAttdamage1(),
							7,
							getIntersectRect(gameTime,
									gameEngine.getPlayer(), 0, 0), gameTime);

					setState((byte) 5, gameTime);
					isDeadSelf = true;
				}
				break;
			case 4:
				processInitDemon(gameTime, gameEngine, actorPool);
				break;
			default:
				processMagicAttWhileRun1(gameTime, actorPool, gameEngine);
				break;
			}
		}
	}

	public void processCorbie(long gameTime, GameActor[] actorPool,
			final GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {

			case 2:
				setX(getX() + getVx());
				setY(getY() + getVy());
				if (getX() > 320 || getX() < 0)
					setInUse(false);
				if (getY() > 480 || getY() < 36)
					setInUse(false);
				if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
					gameEngine.getPlayer().reduceLife(
							getAttdamage1(),
							7,
							getIntersectRect(gameTime,
									gameEngine.getPlayer(), 0, 0), gameTime);

					setState((byte) 5, gameTime);
					isDeadSelf = true;
				}
				break;
			default:
				processMagicAttWhileRun1(gameTime, actorPool, gameEngine);
				break;
			}
		}
	}

	public void processGriffin(long gameTime, GameActor[] actorPool,
			final GameEngine gameEngine) {
		if (!isInSupperAtt) {
			processNormalAttWhileRun(gameTime, actorPool, gameEngine);
		}
	}

	public void processSummoner(long gameTime, GameActor[] actorPool,
			final GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {
			case 0:
				processWait(gameTime, gameEngine);
				break;
			case 1:
				processTrack(gameTime, gameEngine, mToPosition);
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
						break;
					}
					reelUpDown(gameTime);
					break;
				}
				reelUpDown(gameTime);
				openFire(gameTime, gameEngine);
				if (isAnimationOver(gameTime)) {
					attackCount++;
					isFarAtted = true;
					mStayStartTime = gameTime;
					setRenderContent(0, true, gameTime);
				}
				break;

			case 20:
				processSummon(gameTime, gameEngine, actorPool);
				break;
			}
		}
	}

	public void processUnderling(long gameTime, GameActor[] actorPool,
			final GameEngine gameEngine) {

		if (!isInSupperAtt) {
			switch (getState()) {
			case 0:
				processWait(gameTime, gameEngine);
				break;
			case 1:
				processTrack(gameTime, gameEngine, mToPosition);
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
						break;
					}
					reelUpDown(gameTime);
					break;
				}
				reelUpDown(gameTime);
				openFire(gameTime, gameEngine);
				if (isAnimationOver(gameTime)) {
					attackCount++;
					isFarAtted = true;
					mStayStartTime = gameTime;
					setRenderContent(0, true, gameTime);
				}
				break;

			}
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
		// 被击退：余弦值非负时向右后退，之后回到等待
		int movx = (CMath.cos((int) ((gameTime - mStayStartTime) / 2)) << BeatBackSpeed);
		if (movx >= 0 && !isInSupperAtt) {
			x += movx;
			ColRect crself = getColRect(gameTime, 0);
			if (getX() + (crself.w >> 1) >= 320) {
				setX(320 - (crself.w >> 1));
			}
			moveToPos(getX(), BeatBackY, speed, gameTime, true);
		} else {
			if (isAnimationOver(gameTime)) {
				mStayStartTime = gameTime;
				setState((byte) 0, gameTime);
			}
		}
	}

	@Override
	public void beginNotify(long gameTime, int type) {
		if (getState() == 7 || getState() == 5) {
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

	private void setSuperAttEff(long gameTime, int type) {
	}

	@Override
	public void endNotify(long gameTime, int type) {
		superAttType = -1;
		switch (type) {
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

	private void openFire(long gameTime, final GameEngine gameEngine) {
		ColRect bulletRect = this.getColRect(gameTime, 1);
		if (bulletRect != null) {
			if (addBullet) {
				GameActor[] bulletPool = GameEngine.getBulletPool();
				for (int i = 0; i < bulletPool.length; i++) {
					if (bulletPool[i] == null || !bulletPool[i].inUse()) {
						if (bulletPool[i] == null)
							bulletPool[i] = new GameBullet();
						switch (getSubType()) {
						case 0:
						case 13:
						case 18:
						case 19:
						case 20:
						case 21:
						case 22:
						case 27:
							if (lineatt) {
								bulletPool[i]
										.setAnimation(gameEngine.enemy03BulletPif);
								bulletPool[i].init(gameTime, 1);
								((GameBullet) bulletPool[i]).mDamage = getFarattdamage1();
								break;
							}
							callOfOpenFire(gameTime, bulletPool, gameEngine,
									getX() + bulletRect.x, getY()
											+ bulletRect.y,
									20, 4);
							break;
						case 1:
						case 2:
						case 16:
						case 17:
						case 24:
							if (getState() == 3) {
								lineFire(gameEngine.enemy02BulletPif,
										gameTime, gameEngine,
										bulletPool[i],
										4,
										14);
							} else if (getState() == 19) {
								callTailBullet(
										gameEngine.enemyTailBulletPif,
										gameTime, gameEngine,
										bulletPool[i]);
							}
							break;
						case 8:
							lineFire(gameEngine.enemy02BulletPif,
									gameTime, gameEngine,
									bulletPool[i],
									4, 14);
							break;
						case 14:
							lineFire(gameEngine.enemy02BulletPif,
									gameTime, gameEngine,
									bulletPool[i],
									4, 14);
							break;
						case 15:
							callTailBullet(
									gameEngine.enemyTailBulletPif,
									gameTime, gameEngine, bulletPool[i]);
							break;
						}
						bulletPool[i].setX(getX() + bulletRect.x
								+ (bulletRect.w >> 1));
						bulletPool[i].setY(getY() + bulletRect.y
								+ (bulletRect.h >> 1));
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

	private void processInit(long gameTime, final GameEngine gameEngine) {
		changeFrontage(gameTime);
		int wayPointIndex = EndX;
		if (moveToPos(
				(Path.getWayPoints()[wayPointIndex][wayPointsStep][0] * 320 / 100),
				(Path.getWayPoints()[wayPointIndex][wayPointsStep][1]
						* 444 / 100)
						+ 36, speed, gameTime, false)) {
			wayPointsStep++;
			if (wayPointsStep >= Path.getWayPoints()[wayPointIndex].length) {
				setMPosition((byte)0);

				if (getSubType() == 14) {
					setState((byte) 3, gameTime);
				} else if (getSubType() == 15) {
					setState((byte) 19, gameTime); // 停留画面后就开始攻击
				} else if (getSubType() != 18
						&& getSubType() != 19
						&& getSubType() != 8) {
					selectAttackType(gameTime);
				} else {
					setState((byte) 3, gameTime);
				}
			}
		}

	}
}
