package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import com.sollanex.dh.mimmi.j2me.graphics.ColRect;
import com.sollanex.dh.mimmi.j2me.graphics.PWPifLifeAnimations;

public class Enemy extends EnemyBase {

	private void bossDraculaEndBloodAtt(long gameTime) {

		if (getRelatePlayer() != null) {
			if (getRelatePlayer().getType() == 0 && ((Player) getRelatePlayer()).isPlayerDead())
				setRelatePlayer(null);
			else {
				getRelatePlayer().endNotify(gameTime, 9);

				getRelatePlayer().setRelatePlayer(null);
				setRelatePlayer(null);
				setState((byte) 23, gameTime);
				return;
			}
		}

		setState((byte) 23, gameTime);

	}

	private void proBossDraculaAtt3(long gameTime, GameActor[] actors, GameEngine gameEngine) {
		ColRect cr = getColRect(gameTime, 1);

		if (cr == null) {
			addBullet = true;
			return;
		}

		if (addBullet) {
			BossHeadBackPosx = CMath.getRandNumber(0, 70);
			int x = (getX() + cr.x) + CMath.getRandNumber(0, cr.w);
			int y = (getY() + cr.y) + CMath.getRandNumber(0, cr.h);
			callOfOpenFire(gameTime, actors, gameEngine, x, y, 28, 1);
		 
			addBullet = false;
		}
	}

	public void processBossCyclops(long gameTime, GameActor[] actors, GameEngine gameEngine) {

		if (isInSupperAtt)
			return;
		ColRect cr = null;
		switch (getState()) {
		case 0:
			processWait(gameTime, gameEngine);

			break;
		case 1:
			processTrackBossCyclops(gameTime, gameEngine, mToPosition);

			break;
		case 4: // 闪光
			if (moveToPos(EndX, EndY, speed, gameTime, false)) {
				if (this.isDrawAlartOver(gameTime))
					setState((byte) 0, gameTime);
				else
					drawAlarm = true;
			}
			proInitAlarm(gameTime);
			break;
		case 5:
			if (gameTime - stateStartTime > 5000L) {
				this.bossDead(gameTime);
			} else {
				randomBossBoom(gameTime);
			}

			break;
		case 7:

			if (isAnimationOver(gameTime)) {
				setInUse(false);
			}

			break;
		case 8:
			if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0))// touch
			// the
			// player
			{
				gameEngine.getPlayer().reduceLife(getAttdamage1(), 8,
						getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
			}
			if (this.isAnimationOver(gameTime)) {
				mToPosition = -1;
				bossHurtTime = 0;
				setState((byte) 0, gameTime);

			}
			break;

		case 9:
			cr = getColRect(gameTime, 1);

			if (cr != null) {

				BossHeadGoalPosx = getX() + cr.x + (cr.w >> 1) + 3;
				BossHeadGoalPosy = CMath.F2I(CMath.tan(BossLaserAngel) * BossHeadGoalPosx);

				if (LineRectIntersect(getX() + cr.x + (cr.w >> 1), getY() + cr.y + (cr.h >> 1), -3, BossHeadGoalPosy,
						gameEngine.getPlayer(), gameEngine.getPlayer().getColRect(gameTime, 0))) {
					gameEngine.getPlayer().reduceLife(getFarattdamage1(), 0, null, gameTime);
				}

				BossLaserAngel--;
				if (BossLaserAngel <= 120) {
					BossLaserAngel = 120;
				}
				BossLaserAngel += 360;
				BossLaserAngel %= 360;
			}
			proEndBossAtt(gameTime);
			break;
		case 10:
			cr = getColRect(gameTime, 1);
			if (cr != null) {
				if (addBullet) {
					int lasernum = 3;
					BossHeadBackPosx = CMath.getRandNumber(0, 70);
					int x = getX() + cr.x;
					int y = getY() + cr.y;
					callOfOpenFire(gameTime, actors, gameEngine, x, y, 27, lasernum);

					addBullet = false;
				}
			} else {
				addBullet = true;
			}
			proEndBossAtt(gameTime);
			break;
		case 11:
			if (isAnimationOver(gameTime)) {
				mToPosition = -1;
				setState((byte) 0, gameTime);
			} else
				proBossCyclopsStoneAtt(gameTime, actors);
			break;
		case 16:
			processUnderlingHurt(gameTime);
			break;
		}

	}

	private void proBossCyclopsStoneAtt(long gameTime, GameActor[] actors) {
		ColRect cr = getColRect(gameTime, 1);

		if (cr == null) {
			addBullet = true;
			return;
		}
		if (addBullet) {
			int i = 0;
			for (i = 0; i < actors.length; i++) {
				if (actors[i] != null && actors[i].inUse())
					continue;
				if (actors[i] == null) {
					actors[i] = new Enemy();
				}
				EnemyBase enemy = (EnemyBase) actors[i];
				enemy.setAnimation(MainCanvas.getGameEngine().stonePif);

				enemy.setSubType(5);
				enemy.init(gameTime, 1);
				enemy.setState((byte) 2, gameTime);
				enemy.setRenderContent(0, true, gameTime);

				enemy.setX(getX() + cr.x + (cr.w >> 2));
				enemy.setY(getY() + cr.y + cr.h + (enemy.getAnimation().GetAniFrameHeight(0, 0) >> 1));
				enemy.speed = 9;

				enemy.setAttdamage1(getFarattdamage3());

				setRockVxy(enemy);

				break;
			}
			addBullet = false;
			attCount++;

		}
	}

	private void setRockVxy(EnemyBase enemy) {
		int dx = MainCanvas.getGameEngine().getPlayer().getX() - getX();
		int dy = MainCanvas.getGameEngine().getPlayer().getY() - getY();
		int absdifx = Math.abs(dx);
		int absdify = Math.abs(dy);

		int vx, vy;
		if (absdify == 0 && absdifx == 0) {
			vx = enemy.speed;
			vy = 0;
		} else if (absdify > absdifx) {
			vx = enemy.speed * absdifx / (absdify);
			vy = enemy.speed;
		} else if (absdify < absdifx) {
			vx = enemy.speed;
			vy = enemy.speed * absdify / (absdifx);
		} else {
			vx = enemy.speed;
			vy = enemy.speed;
		}
		enemy.setVx(dx > 0 ? vx : -vx);
		enemy.setVy(dy > 0 ? vy : -vy);
	}

	/**
	 * 火神逻辑
	 **/
	public void processBossFireLord(long gameTime, GameActor[] actors, GameEngine gameEngine) {
		if (isInSupperAtt)
			return;

		ColRect cr;
		switch (getState()) {
		case 0:
			processWaitBossFireLord(gameTime, gameEngine);

			break;
		case 1:
			processTrackBossFireLord(gameTime, gameEngine, mToPosition);

			break;
		case 4: // 闪光
			if (animID == 0) {
				if (isAnimationOver(gameTime)) {

					setRenderContent(1, true, gameTime); // 计时并闪光
					drawAlarm = true;
					mStayStartTime = gameTime;
				}

			} else if (animID == 1) // 闪光
			{
				if (this.isDrawAlartOver(gameTime)) {
					mToPosition = -1;
					selectAttackTypeBossFireLord(gameTime); // 选择攻击类型
				}
				int movx = CMath.F2I(CMath.cos((int) (gameTime - mStayStartTime) / alarmOfSpeed) << alarmOfNumber);
				if (movx > 0) {
					alarmOffset = movx;
				} else {
					alarmOfNumber = 2;
					alarmOffset = 0;
					alarmOfSpeed = 1;
				}

			}
			if (!drawAlarm) {
				mStayStartTime = gameTime;
			}
			break;
		case 5:
			if (gameTime - stateStartTime > 5000L) {
				setState((byte) 18, gameTime);
			} else {
				randomBossBoom(gameTime);
			}

			break;
		case 7:

			if (isAnimationOver(gameTime)) {
				setInUse(false);
			}

			break;
		case 8:

			if (animID == 7) {
				cr = getColRect(gameTime, 1);
				if (cr != null) {
					if (addBullet) {

						callOfOpenFire(gameTime, actors, gameEngine, getX() + cr.x, getY() + cr.y,
								24, 5);

						addBullet = false;
					}
				} else {
					addBullet = true;
				}

				if (isAnimationOver(gameTime)) {

					setRenderContent(1, true, gameTime);

					mStayStartTime = gameTime;
				}

			} else {
				if (gameTime - mStayStartTime >= 2000L) {
					mToPosition = -1;
					selectAttackTypeBossFireLord(gameTime); // 选择攻击类型
				}
			}

			break;

		case 9:

			if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0))// touch
			// the
			// player
			{
				gameEngine.getPlayer().reduceLife(getAttdamage1(), 8,
						getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
			}

			if (this.isAnimationOver(gameTime)) {
				mToPosition = -1;
				bossHurtTime = 0;
				selectAttackTypeBossFireLord(gameTime); // 选择攻击类型

			}
			break;
		case 10:
			if (animID == 8) {
				cr = getColRect(gameTime, 1);
				if (cr != null) {
					if (addBullet) {

						BossHeadPosx = getX() + cr.x;
						BossHeadPosy = getY() + cr.y;
						BossHeadGoalPosx = 12;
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

			} else {
				if (getY() < getLastY()) {
					if (animID != 2) {
						setRenderContent(2, true, gameTime);
					}
				} else {
					if (getY() > getLastY()) {
						if (animID != 3) {
							setRenderContent(3, true, gameTime);
						}

					}
				}
				if (isReachedGoal) {
					if (gameTime - mStayStartTime >= 2000L) {
						setRenderContent(8, false, gameTime);

					} else {
						setRenderContent(1, true, gameTime);
					}
				} else {

					if (moveToArea(FarPositionX, gameEngine.getPlayer().getY(), speed, 0, 60, true, gameTime, true)) {
						isReachedGoal = true;
					}
				}

			}
			break;
		case 13:
			if (!isReachedGoal) {
				if (moveToArea2(BossHeadGoalPosx, BossHeadGoalPosy, speed, 0, 0)) {
					isReachedGoal = true;
				}
			} else {
				if (moveToArea2(BossHeadBackPosx, BossHeadBackPosy, speed, 0, 0)) {

					setState((byte) 14, gameTime);
				}

			}

			if (IsCollision2(gameTime, gameEngine.getPlayer(), 0, 0, 11)) {

				gameEngine.getPlayer().reduceLife(getFarattdamage3(), 7,
						getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
			}
			break;
		case 14:
			if (isAnimationOver(gameTime)) {

				mToPosition = -1;
				selectAttackTypeBossFireLord(gameTime); // 选择攻击类型

			}
			break;
		case 15:
			processRetreat(gameTime, gameEngine);
			break;
		case 16:
			processUnderlingHurt(gameTime);
			break;
		case 18:
			if (isAnimationOver(gameTime)) {
				this.bossDead(gameTime);

			}
			break;
		}

	}

	private int getRockPosition(int posIndex, boolean top, int bodyLenght) {
		int x = 0;
		PWPifLifeAnimations stonePif = MainCanvas.getGameEngine().stonePif;
		if (posIndex == 2) {
			x = bodyLenght >> 1;
		} else {
			int remainLenght;
			if (top)
				remainLenght = (bodyLenght - stonePif.GetAniFrameWidth(0, 0) >> 1);
			else
				remainLenght = (bodyLenght - stonePif.GetAniFrameHeight(0, 0) >> 1);

			if (posIndex == 1)
				x = (remainLenght >> 1);
			else
				x = bodyLenght - (remainLenght >> 1);
		}
		return x;
	}

	public void processFire(long gameTime, GameActor[] actors, GameEngine gameEngine) {
		if (isInSupperAtt)
			return;
		followMapSpeed(gameTime, gameEngine);
		switch (getState()) {
		case 0:
			if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
				gameEngine.getPlayer().reduceLife(getAttdamage1(), 0, getIntersectRect(gameTime,
						gameEngine.getPlayer(), 0, 0), gameTime);
				setInUse(false);
			}
			break;
		case 4:
			setState((byte) 0, gameTime);
			break;
		}
		ColRect crself = getColRect(gameTime, 0);
		if (crself != null) {
			if (getX() + crself.x + crself.w < 0)
				setInUse(false);
		} else {
			if (getX() < 0)
				setInUse(false);
		}
	}

	/**
	 * 骷髅墙
	 **/
	public void processSkullWall(long gameTime, GameActor[] actors, GameEngine gameEngine) {
		if (isInSupperAtt)
			return;
		followMapSpeed(gameTime, gameEngine);
		switch (getState()) {
		case 0:
			if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
				gameEngine.getPlayer().reduceLife(getAttdamage1(), 0, getIntersectRect(gameTime,
						gameEngine.getPlayer(), 0, 0), gameTime);
				setState((byte) 5, gameTime);
			}
			break;
		case 4:
			if (isAnimationOver(gameTime)) {
				setState((byte) 0, gameTime);
			}
			break;
		case 5:
			if (isAnimationOver(gameTime)) {
				setInUse(false);
			}
			break;
		}
		ColRect crself = getColRect(gameTime, 0);
		if (crself != null) {
			if (getX() + crself.x + crself.w < 0)
				setInUse(false);
		} else {
			if (getX() < 0)
				setInUse(false);
		}
	}

	/**
	 * 石头状态转移图
	 **/
	public void processRock(long gameTime, GameActor[] actors, GameEngine gameEngine) {
		if (isInSupperAtt) return;
		
		switch (getState()) {
		case 0:
			if (gameTime - stateStartTime > 500L) {
				if (getY() == (getAnimation().GetAniFrameHeight(animID, 0) >> 1) + 36) {
					setAnimation(MainCanvas.getGameEngine().stonePif);
					setRenderContent(0, true, gameTime);
					setY(getAnimation().GetAniFrameHeight(0, 0) >> 1);
					setVx(0);
					setVy(speed);
				} else {
					setAnimation(MainCanvas.getGameEngine().stonePif);
					setRenderContent(0, true, gameTime);
					setX(240 + (getAnimation().GetAniFrameWidth(0, 0) >> 1));
					setVx(-speed);
					setVy(0);
				}
				setState((byte) 2, gameTime);
			}
			break;
		case 2:
			if (getX() < 0 || getY() > 320) {
				setInUse(false);
				return;
			}
			if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {

				int causes = getVy() > 0 ? 8 : 7;
				gameEngine.getPlayer().reduceLife(getAttdamage1(), causes, getIntersectRect(gameTime, gameEngine
						.getPlayer(), 0, 0), gameTime);
				setState((byte) 7, gameTime);
			} else {
				setX(getX() + getVx());
				setY(getY() + getVy());
			}
			break;
		case 4:
			if (getSubType() == 6 && GameCommands.commandInfo != null
					&& GameCommands.commandInfo != this) {
				boolean top = GameCommands.commandInfo.getY() == (getAnimation().GetAniFrameHeight(animID, 0) >> 1);
				int pi = CMath.getRandNumber(1, 3);
				if (top) {
					while (getRockPosition(pi, top, 240) == GameCommands.commandInfo.getX()) {
						pi = CMath.getRandNumber(1, 3);
					}
					setX(getRockPosition(pi, top, 240) + 0);
					setY((getAnimation().GetAniFrameHeight(animID, 0) >> 1) + 36);
				} else {
					while (getRockPosition(pi, top, 284) == GameCommands.commandInfo
							.getY()) {
						pi = CMath.getRandNumber(1, 3);
					}
					setX(240 - (getAnimation().GetAniFrameWidth(animID, 0) >> 1));
					setY(getRockPosition(pi, top, 284)
							+ 36);
				}

				GameCommands.commandInfo = null;

			} else {
				boolean top = CMath
						.getRandNumber(0, 524) < 240;
				int pi = CMath.getRandNumber(1, 3);
				if (top) {
					setX(getRockPosition(pi, top, 240) + 0);
					setY((getAnimation().GetAniFrameHeight(animID, 0) >> 1) + 36);
				} else {
					setX(240 - (getAnimation().GetAniFrameWidth(animID, 0) >> 1));
					setY(getRockPosition(pi, top, 284)
							+ 36);
				}

			}
			setState((byte) 0, gameTime);
			break;
		case 7:
			if (isAnimationOver(gameTime)) {
				setInUse(false);
				return;
			} else {
				setX(getX() + getVx());
				setY(getY() + getVy());
			}
			break;
		}
	}
 
	public void processHitRunMagic(long gameTime, GameActor[] actors, GameEngine gameEngine) {
		if (isInSupperAtt)
			return;
		switch (getState()) {
		case 0:
			if (!isInSupperAtt) {
				if (isRetreat)
					setState((byte) 15, gameTime);
			}
			reelUpDown(gameTime);
			break;
		case 3:
			reelUpDown(gameTime);
			openFire(gameTime, gameEngine);
			if (isAnimationOver(gameTime)) {
				setState((byte) 0, gameTime);
			}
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
		}
	}

	private void underAddSpirit(long gameTime, ColRect cr) {
		if (causeOfDeath == 0) {
			setState((byte) 7, gameTime);
			setRenderContent(12, false, gameTime);
		} else {
			setState((byte) 7, gameTime);
			setRenderContent(2, false, gameTime);
		}
		addBonus(gameTime, cr);
	}

	public void processMagicAtt1(long gameTime, GameActor[] actors, GameEngine gameEngine) {
		if (isInSupperAtt)
			return;
		switch (getState()) {
		case 0:
			processWait(gameTime, gameEngine);
			break;
		case 1:
			processTrack(gameTime, gameEngine, mToPosition);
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
		}
	}

	public void processMagicAtt2(long gameTime, GameActor[] actors, GameEngine gameEngine) {
		if (isInSupperAtt)
			return;
		switch (getState()) {
		case 0:
			processWait(gameTime, gameEngine);
			break;
		case 1:
			processTrack(gameTime, gameEngine, mToPosition);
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
					selectAttackType(gameTime); // 选择攻击类型
				} else {
					reelUpDown(gameTime);
				}
			} else {
				reelUpDown(gameTime);
				openFire(gameTime, gameEngine);
				if (isAnimationOver(gameTime)) {
					attackCount++;
					isFarAtted = true;
					mStayStartTime = gameTime;
					setRenderContent(0, true, gameTime);
				}
			}

			break;
		}
	}

}
