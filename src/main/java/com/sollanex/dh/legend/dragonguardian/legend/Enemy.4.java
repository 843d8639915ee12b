package com.sollanex.dh.legend.dragonguardian.legend;

import com.sollanex.dh.legend.j2me.graphics.ColRect;

public class Enemy extends EnemyBase
{

	private void processInitEyeAttWhileRun(final long gameTime, final GameEngine gameEngine, final GameActor[] actors)
	{
		if (animID != 4)
		{
			changeFrontage(gameTime);
		}
		final int index = EndX;
		if (moveToPos(Path.getWayPoints()[index][wayPointsStep][0] * 320 / 100, Path.getWayPoints()[index][wayPointsStep][1] * 444 / 100 + 36, speed, gameTime, false))
		{
			if (Path.getWayPoints()[index][wayPointsStep].length == 3 && Path.getWayPoints()[index][wayPointsStep][2] == 1)
			{
				attCount = 0;
				setRenderContent(4, false, gameTime);
			}
			wayPointsStep++;
			if (wayPointsStep >= Path.getWayPoints()[index].length)
			{
				if (getSubType() == 41)
				{
					mStayStartTime = gameTime;
					setState((byte) 3, gameTime);
				}
				else
				{
					setMPosition((byte) 0);
					selectAttackType(gameTime);
				}
			}
		}
		if (animID == 4)
		{
			if (isAnimationOver(gameTime))
			{
				attCount = 0;
				setRenderContent(0, true, gameTime);
			}
			else
			{
				final ColRect cr = getColRect(gameTime, 1);
				if (cr != null)
				{
					lineLaserAtt(gameTime, gameEngine, cr);
					BossHeadGoalPosy = getY() + (cr.y << 1);
				}
			}
		}
	}

	private void lineLaserAtt(final long gameTime, final GameEngine gameEngine, final ColRect cr)
	{
		if (LineRectIntersect(getX() + cr.x + (cr.w >> 1), getY() + cr.y + (cr.h >> 1), -3, getY() + cr.y + (cr.h >> 1), gameEngine.getPlayer(), gameEngine.getPlayer().getColRect(gameTime, 0)))
		{
			gameEngine.getPlayer().reduceLife(getFarattdamage1(), 0, null, gameTime);
		}
	}

	private void processInitNormalAttWhileRun(final long gameTime, final GameEngine gameEngine, final GameActor[] actors)
	{
		if (animID != 4)
		{
			changeFrontage(gameTime);
		}

		final int index = EndX;
		if (moveToPos(Path.getWayPoints()[index][wayPointsStep][0] * 320 / 100, Path.getWayPoints()[index][wayPointsStep][1] * 444 / 100 + 36, speed, gameTime, false))
		{
			if (Path.getWayPoints()[index][wayPointsStep].length == 3 && Path.getWayPoints()[index][wayPointsStep][2] == 1 && !isReachedGoal)
			{
				attCount = 0;
				setRenderContent(4, false, gameTime);
			}
			wayPointsStep++;
			if (wayPointsStep >= Path.getWayPoints()[index].length)
			{
				isReachedGoal = true;
				wayPointsStep = (short) (Path.getWayPoints()[index].length - 1);
				if (animID == 4)
				{
					if (isAnimationOver(gameTime))
					{
						setMPosition((byte) 0);
						selectAttackType(gameTime);

						isReachedGoal = false;
					}
				}
				else
				{
					setMPosition((byte) 0);
					selectAttackType(gameTime);

					isReachedGoal = false;
				}
			}
		}
		if (animID == 4)
		{
			if (isAnimationOver(gameTime))
			{
				attCount = 0;
				setRenderContent(0, true, gameTime);
			}
			else
			{
				openFire(gameTime, gameEngine);
			}
		}
	}

	private void processInitDemon(final long gameTime, final GameEngine gameEngine, final GameActor[] actors)
	{
		final int index = EndX;
		if (moveToPos(Path.getWayPoints()[index][wayPointsStep][0] * 320 / 100, Path.getWayPoints()[index][wayPointsStep][1] * 444 / 100 + 36, getSpeed2(), gameTime, false))
		{
			if (Path.getWayPoints()[index][wayPointsStep].length == 3 && Path.getWayPoints()[index][wayPointsStep][2] == 1)
			{
				attCount = 0;
				addAfire(gameTime, gameEngine, actors);
			}
			wayPointsStep++;
			if (wayPointsStep >= Path.getWayPoints()[index].length)
			{
				setMPosition((byte) 0);
				selectAttackType(gameTime);
			}
		}
	}

	private void processInitMagicAttWhileRun1(final long gameTime, final GameEngine gameEngine, final GameActor[] actors)
	{
		if (animID != 4)
		{
			changeFrontage(gameTime);
		}

		final int index = EndX;
		if (moveToPos(Path.getWayPoints()[index][wayPointsStep][0] * 320 / 100, Path.getWayPoints()[index][wayPointsStep][1] * 444 / 100 + 36, speed, gameTime, false))
		{
			if (Path.getWayPoints()[index][wayPointsStep].length == 3 && Path.getWayPoints()[index][wayPointsStep][2] == 1)
			{
				attCount = 0;
				setRenderContent(4, false, gameTime);
			}
			wayPointsStep++;
			if (wayPointsStep >= Path.getWayPoints()[index].length)
			{
				setMPosition((byte) 0);
				selectAttackType(gameTime);
			}
		}
		if (animID == 4)
		{
			if (isAnimationOver(gameTime))
			{
				attCount = 0;
				setRenderContent(0, true, gameTime);
			}
			else
			{
				final ColRect cr = getColRect(gameTime, 1);
				if (cr != null)
				{
					if (addBullet)
					{
						callOfOpenFire(gameTime, actors, gameEngine, getX() + cr.x, getY() + cr.y, 23, 1);
						attCount++;
						addBullet = false;
					}
				}
				else
				{
					addBullet = true;
				}
			}
		}
	}

	private void processInitMagicAttWhileRun2(final long gameTime, final GameEngine gameEngine, final GameActor[] actors)
	{
		if (animID != 3)
		{
			changeFrontage(gameTime);
		}

		final int index = EndX;
		if (moveToPos(Path.getWayPoints()[index][wayPointsStep][0] * 320 / 100, Path.getWayPoints()[index][wayPointsStep][1] * 444 / 100 + 36, speed, gameTime, false))
		{
			if (Path.getWayPoints()[index][wayPointsStep].length == 3 && Path.getWayPoints()[index][wayPointsStep][2] == 1)
			{
				attCount = 0;
				setRenderContent(3, false, gameTime);
			}
			wayPointsStep++;
			if (wayPointsStep >= Path.getWayPoints()[index].length)
			{
				setMPosition((byte) 0);
				selectAttackType(gameTime);
			}
		}
		if (animID == 3)
		{
			if (isAnimationOver(gameTime))
			{
				attCount = 0;
				setRenderContent(3, true, gameTime);
			}
			else
			{
				final ColRect cr = getColRect(gameTime, 1);
				if (cr != null)
				{
					if (addBullet)
					{
						callOfOpenFire(gameTime, actors, gameEngine, getX() + cr.x, getY() + cr.y, 19, 1);
						attCount++;
						addBullet = false;
					}
				}
				else
				{
					addBullet = true;
				}
			}
		}
	}

	private void processWaitBossFireLord(final long gameTime, final GameEngine gameEngine)
	{
		if (isInSupperAtt)
		{
			mStayStartTime = gameTime;
		}
		if (gameTime - mStayStartTime > mWaitTime)
		{
			if (isRetreat)
			{
				setState((byte) 15, gameTime);
			}
			else
			{
				mToPosition = 1;
				setState((byte) 1, gameTime);
			}
		}

		reelUpDown(gameTime);
	}

	private void processWait(final long gameTime, final GameEngine gameEngine)
	{
		if (isInSupperAtt)
		{
			mStayStartTime = gameTime;
		}
		if (gameTime - mStayStartTime > mWaitTime)
		{
			if (isRetreat)
			{
				setState((byte) 15, gameTime);
			}
			else
			{
				selectAttackType(gameTime);
			}
		}

		reelUpDown(gameTime);
	}

	private void processAtt(final long gameTime, final GameEngine gameEngine)
	{
		if (isAnimationOver(gameTime))
		{
			mToPosition = 1;
			setState((byte) 1, gameTime);
			attackCount++;
		}
		else if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0))
		{
			gameEngine.getPlayer().reduceLife(getAttdamage1(), 5, getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
		}
	}

	private void processSummon(final long gameTime, final GameEngine gameEngine, final GameActor[] actors)
	{
		if (isFarAtted)
		{
			if (gameTime - mStayStartTime >= mFarAttStayTime)
			{
				isFarAtted = false;
				selectAttackType(gameTime);
			}
			else
			{
				reelUpDown(gameTime);
			}
		}
		else
		{
			summon(gameTime, gameEngine, actors);
			if (isAnimationOver(gameTime))
			{
				attackCount++;
				isFarAtted = true;
				mStayStartTime = gameTime;
				setRenderContent(0, true, gameTime);
			}
		}
	}

	private void summon(final long gameTime, final GameEngine gameEngine, final GameActor[] actors)
	{
		final ColRect cr = getColRect(gameTime, 1);
		if (cr != null)
		{
			if (addBullet)
			{
				EnemyBase p = null;
				for (int i = 0; i < actors.length; i++)
				{
					if (actors[i] == null || !actors[i].inUse())
					{
						if (actors[i] == null)
						{
							actors[i] = new Enemy();
						}
						p = (EnemyBase) actors[i];
						break;
					}
				}
				if (p != null)
				{
					p.setAnimation(gameEngine.enemy09Pif);
					p.setSubType(35);
					p.init(gameTime, 1);
					p.setState((byte) 0, gameTime);
					p.setX(getX() + cr.x + (cr.w >> 2));
					p.setY(getY() + cr.y + cr.h);

					p.speed = speed;

					p.lv = lv;
					p.findAttribute((short) 17, (short) p.lv);

					setRelatePlayer(p);
				}
				addBullet = false;
				attCount++;
			}
		}
		else
		{
			addBullet = true;
		}
	}

	private void summonSkullWall(final long gameTime, final GameEngine gameEngine, final GameActor[] actors, final int startx, final int starty, final int bulletnumber, final int disy, final int stat)
	{
		EnemyBase p = null;
		int addCount = 0;
		for (int i = 0; i < actors.length; i++)
		{
			if (actors[i] == null || !actors[i].inUse())
			{
				if (actors[i] == null)
				{
					actors[i] = new Enemy();
				}
				p = (EnemyBase) actors[i];
				if (p != null)
				{
					p.setAnimation(gameEngine.bossGeneralPif);
					p.setSubType(47);
					p.init(gameTime, 1);
					if (stat == 0)
					{
						p.setState((byte) 0, gameTime);
					}
					p.setX(startx);
					p.setY(addCount * disy + starty);

					p.setAttdamage1(getFarattdamage1());
				}

				addCount++;
				if (addCount > bulletnumber - 1)
				{
					attCount++;
					mStayStartTime = gameTime;
					return;
				}
			}
		}
	}

	private void summonCobie(final long gameTime, final GameEngine gameEngine, final GameActor[] actors, final int bulletnumber)
	{
		EnemyBase p = null;
		int addCount = 0;
		for (int i = 0; i < actors.length; i++)
		{
			if (actors[i] == null || !actors[i].inUse())
			{
				if (actors[i] == null)
				{
					actors[i] = new Enemy();
				}
				p = (EnemyBase) actors[i];
				if (p != null)
				{
					p.setAnimation(gameEngine.enemy04Pif);
					p.setSubType(24);
					p.init(gameTime, 1);
					p.setState((byte) 0, gameTime);
					if (attCount == 0)
					{
						p.setX(304);
						p.setY(58);
					}
					else if (attCount == 1)
					{
						p.setX(304);
						p.setY(457);
					}
					else if (attCount == 2)
					{
						if (addCount == 0)
						{
							p.setX(304);
							p.setY(58);
						}
						else
						{
							p.setX(304);
							p.setY(457);
						}
					}

					p.speed = 9;
					p.lv = 2;
					p.findAttribute((short) 13, (short) p.lv);
				}

				addCount++;
				if (addCount > bulletnumber - 1)
				{
					attCount++;
					mStayStartTime = gameTime;
					return;
				}
			}
		}
	}

	private void addAfire(final long gameTime, final GameEngine gameEngine, final GameActor[] actors)
	{
		EnemyBase p = null;
		for (int i = 0; i < actors.length; i++)
		{
			if (actors[i] == null || !actors[i].inUse())
			{
				if (actors[i] == null)
				{
					actors[i] = new Enemy();
				}
				p = (EnemyBase) actors[i];
				break;
			}
		}
		if (p != null)
		{
			p.setAnimation(gameEngine.bossBullet01Pif);
			p.init(gameTime, 1);
			p.setSubType(31);
			p.setState((byte) 0, gameTime);
			p.setX(getX());
			p.setY(getY());
			p.setAttdamage1(getAttdamage1());
		}
	}

	private void processAttFar(final long gameTime, final GameEngine gameEngine)
	{
		if (isFarAtted)
		{
			if (gameTime - mStayStartTime >= mFarAttStayTime)
			{
				isFarAtted = false;
				selectAttackType(gameTime);
			}
			else
			{
				reelUpDown(gameTime);
			}
		}
		else
		{
			if (animID == 0)
			{
				if (moveToArea(getX(), gameEngine.getPlayer().getY(), speed, 0, 60, true, gameTime, true))
				{
					setRenderContent(4, false, gameTime);
				}
			}
			else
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

	private void reelUpDown(final long gameTime)
	{
		y += CMath.sin((int) ((gameTime - mStayStartTime) >> 2));
	}

	private void processTrackToNearNormal(final long gameTime, final GameEngine gameEngine, final byte toPosition)
	{
		if (isBeenAttacked())
		{
			if (moveToPos(FarPositionX, FarPositionY, getSpeed2(), gameTime, true))
			{
				setBeenAttacked(false);
				setMPosition((byte) 0);
				selectAttackType(gameTime);
			}
		}
		else
		{
			if (gameEngine.getPlayer().getColRect(gameTime, 0) != null)
			{
				int movx = gameEngine.getPlayer().getX() + 30;
				if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 10, 60, false, gameTime, true))
				{
					if (gameTime - mStayStartTime > 2000)
					{
						setMPosition((byte) 1);
						selectAttackType(gameTime);
					}
					else
					{
						movx = 1;
						setRenderContent(0, movx != 0 ? true : false, gameTime);
					}
				}
			}
		}
	}

	private void processTrackToNearMagician(final long gameTime, final GameEngine gameEngine, final byte toPosition)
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

	private void processTrackBossCyclops(final long gameTime, final GameEngine gameEngine, final byte toPosition)
	{
		if (toPosition == 1)
		{
			final int movx = gameEngine.getPlayer().getX() + 40;
			if (moveToArea(movx, gameEngine.getPlayer().getY() - 10, getSpeed2(), 40, 20, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toPosition);
					selectAttackType(gameTime);
				}
				else
				{
					final int movx2 = 1;
					setRenderContent(0, movx2 != 0 ? true : false, gameTime);
				}
			}

		}
		else
		{
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 60, true, gameTime, true))
			{
				setMPosition(toPosition);
				selectAttackType(gameTime);
			}
		}
	}

	private void processTrackBossDracula(final long gameTime, final GameEngine gameEngine, final byte toPosition)
	{
		if (toPosition == 1)
		{
			final int movx = gameEngine.getPlayer().getX() + 20;
			if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 40, 10, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toPosition);
					selectAttackType(gameTime);
				}
				else
				{
					final int movx2 = 1;
					setRenderContent(0, movx2 != 0 ? true : false, gameTime);
				}
			}

		}
		else
		{
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 60, true, gameTime, true))
			{
				setMPosition(toPosition);
				selectAttackType(gameTime);
			}
		}

	}

	private void processTrackBossGE1(final long gameTime, final GameEngine gameEngine, final byte toPosition)
	{
		if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 0, true, gameTime, false))
		{
			setMPosition(toPosition);
			selectAttackType(gameTime);
		}
	}

	private void processTrackBossSword(final long gameTime, final GameEngine gameEngine, final byte toPosition)
	{
		if (toPosition == 1)
		{
			final int movx = gameEngine.getPlayer().getX() + 20;
			if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 40, 10, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toPosition);
					selectAttackType(gameTime);
				}
				else
				{
					final int movx2 = 1;
					setRenderContent(5, movx2 != 0 ? true : false, gameTime);
				}
			}
		}
		else
		{
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 60, true, gameTime, true))
			{
				setMPosition(toPosition);
				selectAttackType(gameTime);
			}
		}
	}

	private void processTrackBossKing(final long gameTime, final GameEngine gameEngine, final byte toPosition)
	{
		if (toPosition == 1)
		{
			final int movx = gameEngine.getPlayer().getX() + 20;
			if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 40, 10, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toPosition);
					selectAttackType(gameTime);
				}
				else
				{
					final int movx2 = 1;
					setRenderContent(0, movx2 != 0 ? true : false, gameTime);
				}
			}

		}
		else
		{
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 0, true, gameTime, true))
			{
				setMPosition(toPosition);
				selectAttackType(gameTime);
			}
		}
	}

	private void processTrackBossGeneral(final long gameTime, final GameEngine gameEngine, final byte toPosition)
	{
		if (toPosition == 1)
		{
			final int movx = gameEngine.getPlayer().getX() + 20;
			if (moveToArea(movx, gameEngine.getPlayer().getY(), getSpeed2(), 40, 10, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toPosition);
					selectAttackType(gameTime);
				}
				else
				{
					final int movx2 = 1;
					setRenderContent(0, movx2 != 0 ? true : false, gameTime);
				}
			}

		}
		else
		{
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 60, true, gameTime, true))
			{
				setMPosition(toPosition);
				selectAttackType(gameTime);
			}
		}
	}

	private void processTrackBossFireLord(final long gameTime, final GameEngine gameEngine, final byte toPosition)
	{
		if (getX() < getLastX() && animID != 2)
		{
			setRenderContent(2, true, gameTime);
		}
		else if (getX() > getLastX() && animID != 3)
		{
			setRenderContent(3, true, gameTime);
		}
		if (getY() < getLastY() && animID != 2)
		{
			setRenderContent(2, true, gameTime);
		}
		else if (getY() > getLastY() && animID != 3)
		{
			setRenderContent(3, true, gameTime);
		}

		// drop an egg every time the boss has moved 20 pixels from the last one
		if (Math.abs(fireLordEggOffx - getX()) >= 20 || Math.abs(fireLordEggOffy - getY()) >= 20)
		{
			fireLordEggOffx = getX();
			fireLordEggOffy = getY();
			callOfOpenFire(gameTime, null, gameEngine, getX(), getY(), 18, 1);
		}

		if (toPosition == 1)
		{
			final int movx = gameEngine.getPlayer().getX() + 30;
			if (moveToArea(movx, gameEngine.getPlayer().getY() - 60, getSpeed2(), 150, 120, false, gameTime, true))
			{
				if (gameTime - mStayStartTime > 2000)
				{
					setMPosition(toPosition);
					selectAttackType(gameTime);
				}
				else
				{
					final int movx2 = 1;
					setRenderContent(1, movx2 != 0 ? true : false, gameTime);
				}
			}

		}
		else
		{
			if (moveToArea(getX(), gameEngine.getPlayer().getY(), getSpeed2(), 0, 60, true, gameTime, true))
			{
				setMPosition(toPosition);
				selectAttackType(gameTime);
			}
		}
	}

	private void processTrack(final long gameTime, final GameEngine gameEngine, final byte toPosition)
	{
		changeFrontage(gameTime);

		if (toPosition == 1)
		{
			if (getSubType() == 0 || getSubType() == 20 || getSubType() == 21 || getSubType() == 22 || getSubType() == 23 || getSubType() == 34 || getSubType() == 35 || getSubType() == 37 || getSubType() == 38)
			{
				processTrackToNearNormal(gameTime, gameEngine, toPosition);
			}
			else
			{
				processTrackToNearMagician(gameTime, gameEngine, toPosition);
			}

		}
		else
		{
			if (moveToPos(FarPositionX, FarPositionY, getSpeed2(), gameTime, true))
			{
				setMPosition((byte) 0);
				selectAttackType(gameTime);
			}
		}
	}

	private void processSuperAtt(final long gameTime, final GameEngine gameEngine)
	{
	}

}
