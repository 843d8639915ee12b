/*
 * Runs one pooled enemy, hazard or enemy projectile each frame. process picks a behaviour routine
 * by sub type; each routine is a switch over the numeric state that setState stores, and
 * renderGameActor draws the actor by sub type. The routines share timing fields (stateStartTime,
 * mStayStartTime, mWaitTime, mFarAttStayTime) and flags that carry one attack across frames:
 * addBullet, isFarAtted, isReachedGoal and isBeatedBack. Grabbing enemies link themselves and
 * their victim to each other through setRelatePlayer and clear both links on release. init resets
 * a reused slot and enters state 4. reduceLife either kills, moving to state 5, or starts a hurt
 * reaction, usually state 16.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

import android.graphics.Canvas;

import com.sollanex.dh.legend.j2me.graphics.ColRect;
import com.sollanex.dh.legend.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.dh.legend.j2me.util.Graphics;

/**
 * Extends EnemyBase and reads and writes its fields directly (x, y, speed, animID, animation,
 * stateStartTime and others). Sub type and state are plain numbers, and nearly every switch below
 * keys on one of them, so any new sub type or state must be added to both the process and the
 * setState routing.
 */
public class Enemy extends EnemyBase {
	/**
	 * Per-frame entry. A state held for more than 6000 ms of game time is ended through endNotify
	 * type 6, which also clears isInSupperAtt and marks the enemy as attacked. This runs before
	 * the stop check, so even a stopped enemy can be forced out of a long state.
	 */
	@Override
	public void process(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (gameTime - stateStartTime > 6000) {
			// 現在のステートを6秒以上保持していたら強制的にその行動を終了する．
			endNotify(gameTime, 6);
		}

		if (isStopProcessing()) {
			// Each paused frame pushes stateStartTime forward by the frame time, so gameTime -
			// stateStartTime holds still during the pause. For example, a state entered 2000 ms
			// ago still reads 2000 ms after a 500 ms pause, and the pause does not count toward
			// the 6000 ms limit or any state timer.
			stateStartTime += MainCanvas.getGameEngine().getCurFrameTime();
			return;
		}

		// Sub types with no case here fall to processUnderling. Sub types 20 and 21 share the
		// run-and-fire routine.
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
			// On every frame that it runs as sub type 42, this enemy is stored in uiBoss before
			// its routine runs.
			uiBoss = this;
			processBossSword(gameTime, actorPool, gameEngine);
			break;
		default:
			processUnderling(gameTime, actorPool, gameEngine);
			break;
		}
	}

	/**
	 * Plant that hides in state 1 until a target comes above it, lunges in state 2, holds a caught
	 * target in state 17 while draining it, and pulls back in state 18. While a super attack is in
	 * progress the whole routine, scrolling included, is skipped for the frame. On all other
	 * frames followMapSpeedPlant runs after the switch.
	 */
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
			// State 5 waits for the animation to end, then restarts background scrolling and
			// releases any held target. A dead enemy target gets endNotify 7, a dead player gets
			// none, and a living target of either kind gets endNotify 9. Both links are cleared
			// before the slot is freed.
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
			// Holding a target. It is released at once if it has died. It is also released after
			// mWaitTime in this state, or when getPowerNewton drops to 0; in those two cases it
			// takes 10 damage of type 11 and the plant pulls back through state 18. Otherwise the
			// target is pinned to the plant.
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
					// The victim is notified with type 9 before its life is reduced and before the
					// links are cleared, so it leaves the grabbed condition before taking the
					// release damage.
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
					// Damage applies only on frames whose gameTime falls in the first 10 ms of
					// each 100 ms window. For example, 1203 deals damage and 1250 does not. The
					// rate therefore depends on when frames land, not on how many frames pass.
					if ((gameTime % 100) < 10) {
						getRelatePlayer().reduceLife(getAttdamage1(), 5, null, gameTime);
					}
				}
			}
			break;
		case 18:
			{
				// The pull-back speed is 3 when a target was caught and 12 otherwise. The plant
				// returns to BossHeadBackPosy, the y it recorded when it spotted the target in
				// processTrackCannibalPlant.
				int beatedTime = isBeatedBack ? 3 : 12;
				if (moveToPos(getX(), BossHeadBackPosy, beatedTime, gameTime, false)) {
					setState((byte) 1, gameTime);
				}
			}
			break;
		}

		followMapSpeedPlant(gameTime, gameEngine);
	}

	/**
	 * Vine hanging down from the top. State 0 branches on isReachedGoal: it goes to state 1 to
	 * extend, or to the damaging state 2 once the vine has extended. State 4 simply returns to 0.
	 * State 5 withdraws to y 36 and frees the slot. followMapSpeed scrolls the vine on every frame
	 * that is not skipped for a super attack.
	 */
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
			// moveToPos returns true once the vine is at EndY. isReachedGoal is set only when
			// mWaitTime has also passed since the state began, so the vine lingers at full length
			// before it starts attacking.
			if (moveToPos(getX(), EndY, speed, gameTime, false)) {
				if ((gameTime - stateStartTime) > mWaitTime) {
					isReachedGoal = true;
					setState((byte) 0, gameTime);
				}
			}
			// The body rect returned by getColRect is edited directly. It becomes 444 tall with y
			// at -444, so it reaches 444 pixels above the anchor and the whole hanging stem can be
			// hit.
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
			// The width becomes twice the frame-7 rect width; for example, 2 × 20 = 40. The
			// original w, h and y are saved in tmpw, tmph and tmpy, and restored below once the
			// collision test has run.
			cratt.w = cratt2.w << 1;
			int tmph = cratt.h;
			cratt.h = 444;
			int tmpy = cratt.y;
			cratt.y = -cratt.h;

			// BossHeadPosx and BossHeadPosy record the head point, which sits one frame-7 rect
			// height above the anchor.
			BossHeadPosx = getX();
			BossHeadPosy = getY() - cratt2.h;

			// IsCollision2 receives rect 3 with the indices 0 and 6. On every frame of state 2 in
			// which the stretched rect overlaps the player, the player takes getAttdamage1 of type
			// 5.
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
			// The withdraw target of y 36 is the same upper limit used by drawSpiderLine and by
			// the y < 36 exits in the flyer routines.
			if (moveToPos(getX(), 36, speed, gameTime, false)) //エネミー消滅フラグ
			{
				setInUse(false);
			}
			break;
		}

		followMapSpeed(gameTime, gameEngine);
	}

	/**
	 * Moves the actor left by the front map offset speed unless scrolling is stopped. It then
	 * frees the slot once the right edge, x plus the body width, is below 0. Without a body rect,
	 * the anchor x itself is tested. Example: a 12-wide rect at x 5 stays until x drops below -12.
	 * The rect's own x offset is not included in this test.
	 */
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

	/**
	 * Same scroll and left-edge test as followMapSpeed. Before freeing the slot, it unlinks any
	 * held target: a dead enemy target gets endNotify 7, a dead player gets nothing, and a living
	 * target gets endNotify 9. Both relatePlayer links are then cleared, so neither actor keeps a
	 * reference to the other after the plant's slot is released.
	 */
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

	/**
	 * Mirror of processCaneUp for a vine growing up from below. The attack rect is lengthened
	 * downward instead of being moved up, the head point sits one frame-7 height below the anchor,
	 * and state 5 withdraws to y 480 before the slot is freed.
	 */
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
			// Only the height changes here and y is left alone, so the body rect extends downward
			// from its own top edge.
			getColRect(gameTime, 0).h = 444;
			break;
		case 2:
			// The attack rect is stretched over the full height for the check and restored afterwards.
			ColRect cratt = getColRect2(gameTime, 3, 6);
			ColRect cratt2 = getColRect2(gameTime, 3, 7);
			int tmpw = cratt.w;
			// Only w and h are saved and restored here, because y is never changed for the
			// downward vine.
			cratt.w = cratt2.w << 1;
			int tmph = cratt.h;
			cratt.h = 444;

			BossHeadPosx = getX();
			// The head point lies one frame-7 rect height below the anchor, the opposite of
			// processCaneUp.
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

	/**
	 * Spider that alternates between waiting (0), lining up (1), shooting (2) and a close attack
	 * (17). State 4 lowers it to EndY and then waits. State 15 moves it to EndY before freeing the
	 * slot. States 5 and 7 play the death and removal. Unlike processSpider, this routine does not
	 * scroll with the map and does not hold a target.
	 */
	public void processSpiderII(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		switch (getState()) {
		case 0:
			if (isInSupperAtt) {
				mStayStartTime = gameTime;
			}
			// The next move is picked once mWaitTime has passed since mStayStartTime. The
			// isInSupperAtt test just above can never be true here, because the method returns at
			// its top in that case.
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
				// Edge-triggered firing, a pattern repeated across this class. Frames without a
				// bullet rect re-arm addBullet. The first frame that has a rect fires and clears
				// addBullet. So each stretch of the animation that shows the rect fires exactly
				// one shot, however many frames it lasts.
				ColRect bulletRect = getColRect(gameTime, 1);
				if (bulletRect == null) {
					addBullet = true;
				} else {
					if (addBullet) {
						callOfOpenFire(gameTime, actorPool, gameEngine, getX() + bulletRect.x,
							getY() + bulletRect.y, 21, 1);
						addBullet = false;
						// attCount counts shots modulo 3, giving 0, 1, 2, 0 and so on, so it never
						// exceeds 2 in this state.
						attCount++;
						attCount = attCount % 3;
					}
				}
			}
			break;
		case 4:
			// Entry: move down to EndY at the configured speed, then start waiting in state 0.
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

	/**
	 * Spider that drops from the top. State 0 waits mWaitTime, then jumps to a random x from
	 * CMath.getRandNumber(0, 320) and starts following (1). State 2 shoots the web and pulls a
	 * catch back. State 15 climbs to y 0 and frees the slot. State 17 plays a blood animation and
	 * then restores the normal animation.
	 */
	public void processSpider(long gameTime, GameActor[] actorPool, GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}
		// A held target that has died is released before the state switch, and the switch is
		// skipped on that frame. A dead enemy target is sent endNotify 7 so its grabbed condition
		// ends.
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
				// stateStartTime is the moment state 0 was entered, so this is a fixed pause after
				// each return or retreat.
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
				// Climbing back to y 0 releases any held target on arrival, then frees the slot.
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
					// When entering 17, setStateSpider swaps the animation to bloodEff2Pif. Once
					// that animation ends, enemy05Pif is put back before the spider returns to
					// state 0.
					setAnimation(gameEngine.enemy05Pif);
					setState((byte) 0, gameTime);
				}
				break;
			}
		}
	}

	/**
	 * Shared ending of a boss attack. When the current animation finishes, mToPosition is reset to
	 * -1 and the boss goes back to waiting in state 0.
	 */
	private void proEndBossAtt(long gameTime) {
		if (isAnimationOver(gameTime))
		{
			mToPosition = -1;
			setState((byte) 0, gameTime);
		}
	}

	/**
	 * Routine of sub type 42. States: 0 waits, 1 approaches, 4 enters while the alarm plays, 5
	 * explodes for 5000 ms and then calls bossDead, 7 plays the removal animation. State 8 fires a
	 * projectile, 9 charges in a straight line, 10 and 13 reappear near the player and then at a
	 * random spot, 14 ends the attack, and 16 is knocked back.
	 */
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
			// Entry: move toward EndX and EndY. After arrival, drawAlarm is raised, and the boss
			// goes to state 0 only once isDrawAlartOver reports the alarm finished. proInitAlarm
			// runs on every frame of the entry, arrived or not.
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
			// Death lasts 5000 ms of randomly placed explosions, measured from the stateStartTime
			// set on entering state 5; then bossDead takes over.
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
			// Fires one projectile, using the arguments 31 and 8, from the boss anchor each time
			// the bullet rect appears, and ends the attack when the animation ends.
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
			// Straight charge. Each frame adds vx and vy. Leaving x 0..320 or y 36..480 counts one
			// attack and picks the next. The player takes getFarattdamage2 on every frame of body
			// contact.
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
				// After the vanish animation, the boss reappears 30 to the right of the player and
				// up to 30 above, as drawn by CMath.getRandNumber(0, 30), and strikes from there
				// in state 13.
				setX(gameEngine.getPlayer().getX() + 30);
				setY(gameEngine.getPlayer().getY() - CMath.getRandNumber(0, 30));
				setState((byte) 13, gameTime);
			}
			break;
		case 13:
			if (isAnimationOver(gameTime)) {
				// When the strike animation ends, the boss jumps to a random x from
				// getRandNumber(0, 320) and a random y of 36 plus getRandNumber(0, 444). It then
				// finishes in state 14.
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

	/**
	 * On each frame that attack rect 3 overlaps the player's rect 0, deals getAttdamage1 of type 5
	 * and passes the overlap rect so the hit effect appears where they meet.
	 */
	private void proBossNearAtt(long gameTime, GameEngine gameEngine) {
		if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0))
		{
			gameEngine.getPlayer().reduceLife(getAttdamage1(), 5,
				getIntersectRect(gameTime, gameEngine.getPlayer(), 3, 0), gameTime);
		}
	}

	/**
	 * Fires one shot, using the arguments 29 and 1, from the centre of the bullet rect each time
	 * that rect appears. After 5000 ms in the state it resets mToPosition and returns to waiting.
	 * Each shot also stores a random value from getRandNumber(0, 70) in BossHeadBackPosx.
	 */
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
					// Centre of the rect: x + cr.x + cr.w / 2. For example, 100 + 10 + 8 = 118 for
					// a 16-wide rect.
					BossHeadBackPosx = CMath.getRandNumber(0, 70);
					callOfOpenFire(gameTime, actorPool, gameEngine, getX() + cr3.x + (cr3.w >> 1),
						getY() + cr3.y + (cr3.h >> 1), 29, 1);
					addBullet = false;
				}
			}
		}
	}

	/**
	 * Boss with a melee hit (8), a horizontal laser (9), scattered shots (10) and a grab chain 11
	 * → 21 → 22 → 23. Entering 21 grabs the player and moves the boss onto it. State 22 drains,
	 * and state 23 ends the attack. A hit in state 8 also zeroes bossHurtTime.
	 */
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
			// Laser state. Animation 3 is the wind-up and switches to animation 8 when it ends.
			// From then on, lineLaserAtt tests a horizontal beam from the bullet rect on each
			// frame, and proEndBossAtt ends the state once the animation is over.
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
		// While the grab animation plays, the player is pinned to the boss. If the player dies,
		// only the links are cleared and the chain continues to 22.
		case 21:
			if (isAnimationOver(gameTime)) {
				// The power counter is reset to 50 before the drain state. State 22 ends early
				// once it reaches 0.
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
			// While animation 10 plays, the grab ends early if getPowerNewton falls to 0. After
			// 1500 ms it switches to animation 9.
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
					if (getRelatePlayer() != null) {
						getRelatePlayer().reduceLife(getFarattdamage3(), 5, null, gameTime);
					}

					// When animation 9 ends, the player loses getFarattdamage3 and the boss gains
					// the same amount, capped at getMaxlife. Example: with life 1100 of 1200 and a
					// drain of 150, the result is 1250, which is capped to 1200.
					setLife(getLife() + getFarattdamage3());

					if (getLife() >= getMaxlife()) {
						setLife(getMaxlife());
					}

					bossDraculaEndBloodAtt(gameTime);
				}
			}

			// A player who dies during the drain is unlinked on both sides, and the boss goes
			// straight to 23.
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


  /**
   * Ends the drain and always leaves the boss in state 23. A living player gets endNotify 9 and
   * both links are cleared. A dead player is not notified, and only the boss's own link is
   * cleared.
   */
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

   
    /**
     * Fires one shot, using the arguments 28 and 1, from a random point inside the bullet rect
     * each time the rect appears. Example: a rect at (10, 20) sized 16 × 8 on a boss at (200, 100)
     * gives x from 210 up to about 226 and y from 120 up to about 128.
     */
    private void proBossDraculaAtt3(long gameTime, GameActor abullet[], GameEngine gameEngine)
    {
        ColRect cr = getColRect(gameTime, 1);
        if (cr != null)
        {
            if (addBullet)
            {
              BossHeadBackPosx = CMath.getRandNumber(0,70);
              // Each axis adds its own random offset inside the rect, so successive shots leave
              // from scattered points instead of a fixed muzzle.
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
        // Boss states: 0 waits, 1 approaches, 4 enters with the alarm, 5 explodes for 5000 ms, 7
        // is removed. State 8 is a melee hit that zeroes bossHurtTime, 9 a sweeping laser, 10 a
        // volley of four shots, 11 throws rocks at the player, and 16 is knocked back.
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
                        // Unlike the other bosses, drawAlarm is set only while the alarm is not
                        // yet over, and the boss moves to 0 as soon as it is.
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
                            // The beam end y is tan(BossLaserAngel) multiplied by the end x and
                            // converted by CMath.F2I. The hit test then runs from the bullet rect
                            // centre to x -3 and that computed y, against the player's body rect.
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
                            // The angle drops by one unit per frame from the 240 that
                            // setStateBossCyclops sets on entering 9. It is held at 120, so the
                            // beam sweeps and then stops. The modulo keeps the value within
                            // 0..359.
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

                                // n = maxbullet = 4 is passed as the last callOfOpenFire argument,
                                // and the shots leave from the bullet rect's top-left corner
                                // rather than its centre.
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

    /**
     * Each appearance of the bullet rect spawns one rock into the first null or unused slot of the
     * passed array: a sub type 5 Enemy using stonePif, placed under the rect, with speed 9 and
     * getFarattdamage3 damage, aimed at the player by setRockVxy. If the array is full, nothing
     * spawns, but addBullet is still cleared and attCount is still counted.
     */
    private void proBossCyclopsStoneAtt(long gameTime, GameActor abullet[]){

        ColRect cr = getColRect(gameTime, 1);
        if (cr != null)
        {

            if (addBullet)
            {
                // The loop stops at the first free slot, so at most one rock is created per
                // appearance.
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
                            // The sub type must be set before init, because init's switch picks
                            // life and timers by sub type.
                            e.setSubType(5);
                            // init ends by entering state 4, so the setState to 2 on the next line
                            // must come after it to override that.
                            e.init(gameTime, 1);
                            e.setState( (byte) 2,gameTime);
                            e.setRenderContent(0,true,gameTime);
                            e.setX(this.getX() + cr.x + (cr.w >> 2));
                            // y places the rock's centre half a stone frame height below the
                            // bottom edge of the bullet rect.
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

    /**
     * Splits the rock's speed between the axes, aiming from this boss's anchor at the player's.
     * The longer axis gets the full speed and the other a proportional, truncated share. Example:
     * dx -80, dy 40, speed 9 gives vx 9 and vy 9 × 40 / 80 = 4, and the signs then give (-9, 4).
     * Equal distances give the full speed on both axes.
     */
    private void setRockVxy(EnemyBase rck){
        GameEngine gameEngine = MainCanvas.getGameEngine();
        final int x = gameEngine.getPlayer().getX() - this.getX();
        final int y = gameEngine.getPlayer().getY() - this.getY();
        int vx =0, vy =0;
        final int absdifx = Math.abs(x);
        final int absdify = Math.abs(y);
        // With the player exactly on the boss anchor the rock gets vx = speed. The sign step below
        // treats an offset of 0 as negative, so the result is (-speed, 0).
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

        // The signs come from the raw offsets; for example, a player to the left makes vx
        // negative.
        rck.setVx(x > 0 ? vx :-vx );
        rck.setVy(y > 0 ? vy :-vy );

    }

    /**
     * Fire boss. State 0 waits through processWaitBossFireLord, 1 tracks while dropping eggs, and
     * 4 is a two-stage entry (animation 0, then a swaying alarm in animation 1). State 8 fires
     * five shots, then idles 2000 ms. State 9 is melee. State 10 lines up with the player and
     * launches the head (13), which flies out and back before 14 ends the attack. State 5 explodes
     * for 5000 ms, then goes to 18, whose end calls bossDead.
     */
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
                    // Stage one: when the entry animation 0 ends, animation 1 starts along with
                    // the alarm, timed from this frame.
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

                        // The angle is the elapsed ms divided by alarmOfSpeed. Its cosine, shifted
                        // left by alarmOfNumber, is the sway offset while it stays positive.
                        // Example: alarmOfSpeed 10 and 450 ms elapsed give angle 45. The first
                        // non-positive value switches to alarmOfNumber 2 and alarmOfSpeed 1 with
                        // no offset, and those values apply on later frames.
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
                    // Until drawAlarm becomes true, mStayStartTime keeps following gameTime, so
                    // the alarm's elapsed time counts from the moment it started.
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
                    // Animation 7 fires once per bullet-rect appearance. When it ends, animation 1
                    // plays and the 2000 ms idle below is timed from that moment.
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
                                   // The head flies from the bullet rect to x 16 at the same
                                   // height, then back to where it started. isReachedGoal marks
                                   // the turn and the Back fields hold the return point.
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
                        // Picks animation 2 when rising and 3 when sinking, compared against the
                        // previous frame's y.
                        if (this.getY() < this.getLastY() && animID != 2)
                        {
                            setRenderContent(2, true, gameTime);
                        } else if (this.getY() > this.getLastY() && animID != 3)
                        {
                            setRenderContent(3, true, gameTime);
                        }
                        
                        // Once level with the player, the boss holds until 2000 ms have passed
                        // since mStayStartTime, which was set on entering 10. After that it plays
                        // animation 8, whose bullet rect launches the head.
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

                            // Moves toward FarPositionX at the player's current y. Arrival sets
                            // isReachedGoal, which starts the hold above.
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
                    // Return leg. Arriving back at BossHeadBackPosx and BossHeadBackPosy ends the
                    // head attack in state 14.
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

                    // Head contact uses IsCollision2 with the index 11 and deals getFarattdamage3
                    // of type 7 on every frame of overlap, during both the outward and the return
                    // leg.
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
                 
                 // Final death stage. The animation chosen on entering 18 must finish before
                 // bossDead runs.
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
       // Slot 2 is the middle, area / 2. Slots 1 and 3 take the area minus one stone frame size
       // (width for the top, height for the side) and halve it. Slot 1 then sits at half of that,
       // and slot 3 the same distance back from the far end. Example: area 320 and stone width 40
       // give p 140, so slot 1 is at 70, slot 2 at 160 and slot 3 at 250.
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
         // For i values other than 1 and 2, the far-end formula is used.
         p =  i==1 ? p >> 1 :area -(p>>1);
       }
       return p;
    }

   

    /**
     * Fire hazard, sub type 31. It scrolls with the map, burns the player once on contact and then
     * disappears, and it is dropped once its body rect is fully past the left edge. State 4 just
     * moves it to 0. Its reduceLife reacts only to types 1 to 4, by removing it.
     */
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

            // This second edge test includes the rect's x offset, which followMapSpeed above does
            // not, so the hazard can also be freed on a frame where that first test kept it.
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

    /**
     * Skull wall segment. It scrolls with the map. On contact it hurts the player and plays its
     * break animation in state 5 before freeing the slot. State 4 waits for the appear animation
     * before the wall becomes harmful in state 0.
     */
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

    /**
     * Boulder. State 4 places it at one of three slots along the top or the right side. State 0
     * waits 500 ms and then sets its motion. State 2 moves it until it hits the player or leaves
     * the area. State 7 plays the impact animation while the rock keeps drifting.
     */
    public void processRock(long gameTime, GameActor abullet[], GameEngine gameEngine)
    {

        if (!isInSupperAtt)
        {
            switch (getState())
            {
                case 0:
                    if ((gameTime - stateStartTime) > 500)

                    {
                        // The fall-or-fly choice is read back from the y set in state 4: rocks
                        // placed along the top sit exactly at half a frame height plus 36.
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
                    // These bounds suit the two motions: a falling rock only grows in y and a
                    // flying one only shrinks in x, so each can only leave through the matching
                    // bound.
                    if (this.getX() >= 0 && this.getY() <= 480)
                    {
                        if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0))
                        {
                            // A falling rock hits with type 8 and a sideways one with type 7. On a
                            // hit the rock switches to the impact state instead of moving this
                            // frame.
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
                    // A sub type 6 rock with a pending GameCommands.commandInfo from another actor
                    // takes the same side as that actor. Top is chosen when that actor's y equals
                    // half this animation's frame height. The rock then rerolls its slot until the
                    // slot differs from that actor's position, and clears commandInfo so the info
                    // is used only once.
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

                                // At most one of the three slot positions can equal the other
                                // actor's coordinate, so this reroll ends once a different slot
                                // comes up.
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
                        // Otherwise the side is random: a draw below 320 from getRandNumber(0,
                        // 764) picks the top, and any other value picks the right side.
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

    /**
     * Flyer that bobs while waiting and attacking. In state 0 it switches to retreat once
     * isRetreat is set. State 3 fires through openFire and returns to 0 when the animation ends.
     * State 4 follows the way points through processInit. States 5, 7, 15 and 16 handle death,
     * removal, retreat and knock-back.
     */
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
 
  /**
   * Moves to state 7 and shows animation 12 when causeOfDeath is 0, or animation 2 otherwise. It
   * then drops the bonus at icr.
   */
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

  /**
   * Caster that stops to attack. State 0 waits, 1 approaches, 3 moves to the player's y and fires
   * through processAttFar, and 4 follows its way points. States 5, 7, 15 and 16 handle death,
   * removal, retreat and knock-back. State 6 calls processSuperAtt, which has an empty body.
   */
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
 
         // State 19 alternates firing with resting. Once the fire animation ends, isFarAtted is
         // set and the enemy bobs for mFarAttStayTime, which init sets to 2000 ms for most sub
         // types, before choosing the next attack. The other states match processMagicAtt1.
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

	/**
	 * Same state table as processMagicAttWhileRun1, except state 4, which flies the way-point path
	 * with animation 3 and fires through callOfOpenFire with 19 and 1 at marked way points.
	 */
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

	/**
	 * Shared state table for the run-and-fire enemies. processDemon, processDemon2, processDemon3,
	 * processDemon4 and processCorbie override one or two states and pass every other state here.
	 * State 4 flies the way-point path and fires through callOfOpenFire with 23 and 1 at marked
	 * way points.
	 */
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
			// Fire, then rest. With isFarAtted false, the enemy fires through openFire until the
			// animation ends. With it true, the enemy bobs until mFarAttStayTime has passed since
			// that end, then picks the next attack.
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

	/**
	 * Routine for sub types 20 and 21. It is also the fallback of processFishermanSprint,
	 * processEye2 and processGriffin. Its state 4 follows the path and fires through openFire
	 * while animation 4 plays.
	 */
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

	/**
	 * Dash. State 2 moves by vx and vy each frame and frees the slot past x 0 or outside y
	 * 36..480. Every other state goes to processNormalAttWhileRun.
	 */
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
				// isFarAtted latches after the first hit, so one dash damages the player at most
				// once. setStateFishermanSprint clears the flag when a dash begins.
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

	/**
	 * State 3 tracks the player's y. Once aligned in animation 0, it starts animation 4, during
	 * which a horizontal laser is tested each frame through lineLaserAtt. When that ends, the
	 * enemy rests for mFarAttStayTime. State 4 follows the path with a laser at marked points.
	 * This routine runs even during a super attack.
	 */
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
			// Animation 0 is the approach. Reaching the player's y band starts the firing
			// animation 4, played once.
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
					// The vertical centre of the bullet rect is recorded in BossHeadGoalPosy
					// before the beam is tested.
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

	/**
	 * State 2 only bobs. State 4 flies the path through processInitDemon, dropping fire hazards at
	 * marked points. Every other state goes to processMagicAttWhileRun1.
	 */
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

	/**
	 * States 3 and 19 call callOfOpenFire with 26 and 12 from the bullet rect's corner each time
	 * the rect appears, then rest for mFarAttStayTime. State 4 flies the path through
	 * processInitDemon. Everything else goes to processMagicAttWhileRun1.
	 */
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

	/**
	 * State 2 chases a point just right of the player's body. Once it overlaps the player through
	 * rect 4, it starts a 3000 ms timer. When the timer ends it deals type 7 damage if still
	 * overlapping, then dies by itself. isDeadSelf keeps proDead from crediting the player with
	 * the kill.
	 */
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
						// The target x is the right edge of the player's body rect and the target
						// y its vertical centre. Example: a player at (100, 200) with rect (-10,
						// -40, 20, 40) gives (110, 180).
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
				// The first overlap latches isFarAtted and fixes mStayStartTime. Until then the
				// start keeps following gameTime, so the 3000 ms count begins at first contact and
				// continues even if contact is lost later.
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
				// After 3000 ms the enemy always ends here. The damage is dealt only if it still
				// overlaps at that moment.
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

	/**
	 * Straight-line flyer in state 2. It frees its slot outside x 0..320 or y 36..480. On contact
	 * it hurts the player with type 7, then enters death state 5 marked isDeadSelf, so no kill is
	 * credited. State 4 flies the path through processInitDemon.
	 */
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

	/**
	 * Same straight-line flight and contact rule as processDemon. State 4 is not overridden, so
	 * entry goes through processMagicAttWhileRun1 and processInitMagicAttWhileRun1.
	 */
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

	/**
	 * Uses processNormalAttWhileRun unchanged, skipping frames during a super attack.
	 */
	public void processGriffin(long gameTime, GameActor[] actorPool,
			final GameEngine gameEngine) {
		if (!isInSupperAtt) {
			processNormalAttWhileRun(gameTime, actorPool, gameEngine);
		}
	}

	/**
	 * Underling state table plus state 20, which summons a helper through processSummon and then
	 * rests like the firing states.
	 */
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

	/**
	 * Default routine for every sub type that process has no case for. It covers waiting,
	 * approach, melee, aimed fire, path entry, death, removal, retreat, knock-back and the
	 * fire-then-rest state 19.
	 */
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

	/**
	 * After the death animation, drops a bonus at the body rect and frees the slot. Unless the
	 * enemy died by itself (isDeadSelf), the player is credited through increaseKilledEnemy with
	 * getBombsoul.
	 */
	private void proDead(long gameTime) {
		if (isAnimationOver(gameTime)) {
			ColRect rect = getColRect(gameTime, 0);
			addBonus(gameTime, rect);
			setInUse(false);
			// Enemies that crashed into the player, such as Demon, Demon2 and Corbie flyers, set
			// isDeadSelf, so the player is not credited for those deaths.
			if (!isDeadSelf) {
				MainCanvas.getGameEngine().getPlayer().increaseKilledEnemy(getBombsoul());
			}
		}
	}

	private void processUnderlingHurt(long gameTime) {
		// 被击退：余弦值非负时向右后退，之后回到等待
		int movx = (CMath.cos((int) ((gameTime - mStayStartTime) / 2)) << BeatBackSpeed);
		// While the shifted cosine of half the elapsed ms is non-negative, the enemy is pushed
		// right by that amount and eased toward BeatBackY. Once the value turns negative, the end
		// of the hurt animation returns the enemy to state 0 with mStayStartTime restarted.
		// BeatBackSpeed, 1 for light hits and 4 for heavy ones, scales the push.
		if (movx >= 0 && !isInSupperAtt) {
			x += movx;
			ColRect crself = getColRect(gameTime, 0);
			// The push stops at the right bound, leaving half the body width inside. Example:
			// width 40 at x 310 gives 310 + 20 >= 320, so x becomes 300.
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

	/**
	 * Start of a super attack or grab. It is ignored while the enemy is dying (5) or exploding
	 * (7). Otherwise it stores the type and sets isInSupperAtt, which makes most process routines
	 * skip their frames until endNotify.
	 */
	@Override
	public void beginNotify(long gameTime, int type) {
		if (getState() == 7 || getState() == 5) {
			return;
		}
		superAttType = type;
		isInSupperAtt = true;
		setSuperAttEff(gameTime, type);
		// The enemy drops back to the waiting state 0 unless the type or this sub type is 5 or 6,
		// so rocks and grab types keep their current state.
		if (type != 5 && type != 6
				&& getSubType() != 5
				&& getSubType() != 6) {
			setState((byte) 0, gameTime);
		}
	}

	private void setSuperAttEff(long gameTime, int type) {
	}

	/**
	 * Types 0, 1, 3 and 4 deal the player's super attack damage with type 9. Every type clears
	 * isInSupperAtt and superAttType and marks the enemy as attacked, which the track routines
	 * check to make it back off.
	 */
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

	/**
	 * Fires once per appearance of the bullet rect into the shared bullet pool. It takes the first
	 * null or unused slot, creating a GameBullet if the slot is null, sets up the slot according
	 * to sub type, and centres it on the bullet rect. With a full pool nothing fires, but
	 * addBullet is cleared and attCount counted all the same.
	 */
	private void openFire(long gameTime, final GameEngine gameEngine) {
		ColRect bulletRect = this.getColRect(gameTime, 1);
		if (bulletRect != null) {
			if (addBullet) {
				GameActor[] bulletPool = GameEngine.getBulletPool();
				for (int i = 0; i < bulletPool.length; i++) {
					// The break below leaves the loop after the first free slot, so one appearance
					// sets up at most one slot.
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
							// With lineatt set, the slot is set up directly with enemy03BulletPif
							// and getFarattdamage1 as its damage. Otherwise callOfOpenFire is
							// called with the arguments 20 and 4.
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
							// These sub types fire straight with lineFire in state 3 and a tail
							// bullet in state 19. In any other state they set up nothing.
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
						// Bullet centre example: an enemy at (200, 150) with rect (-30, -10, 12,
						// 8) gives (176, 144).
						bulletPool[i].setX(getX() + bulletRect.x
								+ (bulletRect.w >> 1));
						bulletPool[i].setY(getY() + bulletRect.y
								+ (bulletRect.h >> 1));
						break;
					}
				}
				// addBullet is cleared even when no slot was free, so a full pool skips this shot
				// rather than retrying on the next frame.
				addBullet = false;
				attCount++;
			}
		} else {
			addBullet = true;
		}
	}

	/**
	 * Way-point entry. EndX holds the path index here, because setStartEndPos keeps edx unscaled
	 * for these sub types. Each point is a percent pair mapped to x = p × 320 / 100 and y = p ×
	 * 444 / 100 + 36; for example, point (50, 25) gives (160, 147).
	 */
	private void processInit(long gameTime, final GameEngine gameEngine) {
		changeFrontage(gameTime);
		int wayPointIndex = EndX;
		if (moveToPos(
				(Path.getWayPoints()[wayPointIndex][wayPointsStep][0] * 320 / 100),
				(Path.getWayPoints()[wayPointIndex][wayPointsStep][1]
						* 444 / 100)
						+ 36, speed, gameTime, false)) {
			// After the last point the first attack is chosen: sub type 14 goes to far attack 3,
			// 15 goes to fire-and-rest 19, 18, 19 and 8 go to 3, and all others use
			// selectAttackType.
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


	/**
	 * Path entry like processInit. A way point with a third value of 1 starts attack animation 4,
	 * during which a laser is tested each frame and changeFrontage is skipped. At the end, sub
	 * type 41 goes to state 3 with mStayStartTime reset, and others choose an attack.
	 */
	private void processInitEyeAttWhileRun(final long gameTime, final GameEngine gameEngine, final GameActor[] actors)
	{
		if (animID != 4)
		{
			changeFrontage(gameTime);
		}
		final int index = EndX;
		if (moveToPos(Path.getWayPoints()[index][wayPointsStep][0] * 320 / 100, Path.getWayPoints()[index][wayPointsStep][1] * 444 / 100 + 36, speed, gameTime, false))
		{
			// Only three-value points whose third value is 1 trigger the attack; two-value points
			// are passed without firing.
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

	/**
	 * Tests a horizontal beam from the bullet rect's centre to x -3 at the same height against the
	 * player's body rect. The player takes getFarattdamage1 of type 0 on every frame the beam
	 * crosses it.
	 */
	private void lineLaserAtt(final long gameTime, final GameEngine gameEngine, final ColRect cr)
	{
		if (LineRectIntersect(getX() + cr.x + (cr.w >> 1), getY() + cr.y + (cr.h >> 1), -3, getY() + cr.y + (cr.h >> 1), gameEngine.getPlayer(), gameEngine.getPlayer().getColRect(gameTime, 0)))
		{
			gameEngine.getPlayer().reduceLife(getFarattdamage1(), 0, null, gameTime);
		}
	}

	/**
	 * Path entry whose marked points start attack animation 4, firing through openFire. At the end
	 * of the path, if animation 4 is still playing, the attack choice waits until it ends.
	 */
	private void processInitNormalAttWhileRun(final long gameTime, final GameEngine gameEngine, final GameActor[] actors)
	{
		if (animID != 4)
		{
			changeFrontage(gameTime);
		}

		final int index = EndX;
		if (moveToPos(Path.getWayPoints()[index][wayPointsStep][0] * 320 / 100, Path.getWayPoints()[index][wayPointsStep][1] * 444 / 100 + 36, speed, gameTime, false))
		{
			// The !isReachedGoal test stops a marked last point from restarting the attack on each
			// frame while the enemy is parked there.
			if (Path.getWayPoints()[index][wayPointsStep].length == 3 && Path.getWayPoints()[index][wayPointsStep][2] == 1 && !isReachedGoal)
			{
				attCount = 0;
				setRenderContent(4, false, gameTime);
			}
			wayPointsStep++;
			if (wayPointsStep >= Path.getWayPoints()[index].length)
			{
				isReachedGoal = true;
				// wayPointsStep is pinned to the last index so the next frames, while the
				// animation ends, still index a valid point instead of one past the end.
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

	/**
	 * Path entry at getSpeed2. A marked way point drops a fire hazard through addAfire, and
	 * reaching the last point leads to selectAttackType.
	 */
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

	/**
	 * Path entry whose marked points start animation 4. Each appearance of the bullet rect during
	 * it fires once through callOfOpenFire with 23 and 1 and counts attCount. When it ends,
	 * attCount resets and animation 0 loops.
	 */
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

	/**
	 * Like processInitMagicAttWhileRun1 but with animation 3 and callOfOpenFire with 19 and 1.
	 * When animation 3 ends, it is set again in looping mode.
	 */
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
		// changeFrontage is skipped while animation 3 plays, above, so facing does not change
		// during the attack.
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

	/**
	 * Same waiting rule as processWait. When the wait is up, instead of choosing an attack the
	 * boss starts approaching the player (mToPosition 1, state 1), unless isRetreat sends it to
	 * 15.
	 */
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

	/**
	 * Waits mWaitTime since mStayStartTime, then retreats if isRetreat is set or picks an attack.
	 * A running super attack keeps pushing the start forward, so the full wait begins again once
	 * it ends. The enemy bobs throughout.
	 */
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

	/**
	 * Melee. Hits the player on each overlapping frame until the animation ends, then counts the
	 * attack and switches to approaching the player (mToPosition 1).
	 */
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

	/**
	 * Same fire-then-rest cycle as state 19, with summon in place of openFire.
	 */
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

	/**
	 * Each appearance of the bullet rect claims the first free slot in actors, creating an Enemy
	 * if it is null, and sets up a sub type 35 minion just below the rect. The minion gets this
	 * enemy's speed and level and attributes looked up with 17 at that level, and becomes this
	 * enemy's relatePlayer. With a full array nothing spawns, but the shot is still counted.
	 */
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

	/**
	 * Fills up to bulletnumber free slots with sub type 47 wall pieces stacked down from (startx,
	 * starty) at disy spacing. Each piece deals getFarattdamage1. Example: starty 100, disy 40 and
	 * three pieces give y 100, 140 and 180.
	 */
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
					// With stat other than 0, pieces keep the state 4 that init set, which plays
					// their appear animation first.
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

	/**
	 * Spawns bulletnumber sub type 24 flyers at x 304. When attCount is 0 they all go to y 58, and
	 * when it is 1 they all go to y 457. When it is 2, the first goes to y 58 and the rest to y
	 * 457. Any other attCount leaves the position unset here. attCount grows by one only when the
	 * batch is complete.
	 */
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
					// The position depends on this summoner's attCount, so successive batches
					// alternate between the two edges.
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

	/**
	 * Spawns a sub type 31 fire hazard at this enemy's position, with this enemy's melee damage,
	 * in the first free slot of actors. With a full array nothing is spawned.
	 */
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

	/**
	 * Aimed far attack. In animation 0 the enemy first moves to the player's y and then starts
	 * animation 4. During animation 4 it bobs and fires once per appearance of the bullet rect.
	 * After that it rests for mFarAttStayTime before the next choice.
	 */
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

	/**
	 * Bob: each frame adds the sine of a quarter of the ms since mStayStartTime to y, so the
	 * height drifts up and down over time rather than being set directly.
	 */
	private void reelUpDown(final long gameTime)
	{
		y += CMath.sin((int) ((gameTime - mStayStartTime) >> 2));
	}

	/**
	 * Melee approach. After being hit, the enemy first backs off to FarPositionX and FarPositionY,
	 * set by the hit handlers, and then chooses an attack with position 0. Otherwise it closes to
	 * 30 right of the player. Once there, and 2000 ms after tracking began, it attacks with
	 * position 1.
	 */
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

	/**
	 * Caster approach. The enemy moves horizontally to FarPositionX at its current height. Once
	 * there, and 2000 ms after tracking began, it chooses an attack. Nothing happens while the
	 * player has no body rect.
	 */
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

	/**
	 * With mToPosition 1, the boss closes to 40 right of and 10 above the player, then attacks
	 * once 2000 ms have passed since tracking began. Otherwise it returns to FarPositionX and
	 * FarPositionY and chooses at once. setMPosition records which way it came.
	 */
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

	/**
	 * Same approach as processTrackBossCyclops, but 20 right of the player at the player's own
	 * height.
	 */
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

	/**
	 * Moves straight to FarPositionX and FarPositionY and chooses an attack on arrival.
	 */
	private void processTrackBossGE1(final long gameTime, final GameEngine gameEngine, final byte toPosition)
	{
		if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 0, true, gameTime, false))
		{
			setMPosition(toPosition);
			selectAttackType(gameTime);
		}
	}

	/**
	 * Same as processTrackBossDracula, but the waiting animation is 5, which is this boss's idle
	 * animation.
	 */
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

	/**
	 * Same as processTrackBossDracula, except the return to FarPositionX and FarPositionY must be
	 * exact.
	 */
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

	/**
	 * Same as processTrackBossDracula.
	 */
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
		// The vertical test runs after the horizontal one, so rising or sinking decides the
		// animation when the boss moves on both axes.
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

	/**
	 * Tracking by toPosition. The value 1 means approach the player: sub types 0, 20 to 23, 34,
	 * 35, 37 and 38 use the melee approach and all others the caster approach. Any other value
	 * walks back to FarPositionX and FarPositionY and chooses an attack with position 0.
	 */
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

	/**
	 * Has an empty body, so state 6 does nothing on each frame.
	 */
	private void processSuperAtt(final long gameTime, final GameEngine gameEngine)
	{
	}



	/**
	 * mPosition 0 and 1 move to the player's y, then shoot (2) or attack close (17). mPosition 2
	 * moves to BossHeadGoalPosy, which selectTrackTypeSpiderII sets to half the player's y, and
	 * then shoots.
	 */
	private void processSpiderIITrack(long gameTime, GameEngine gameEngine)
	{
		switch(getMPosition())
		{
		case 0:
			if(moveToArea(getX(), gameEngine.getPlayer().getY(), speed, 0, 60, true, gameTime, true))
			{
				setState((byte)2, gameTime);
			}
			break;
		case 1:
			if(moveToArea(getX(), gameEngine.getPlayer().getY(), speed, 0, 60, true, gameTime, true))
			{
				setState((byte)17, gameTime);
			}
			break;
		case 2:
			if(moveToPos(getX(), BossHeadGoalPosy, speed, gameTime, false))
			{
				setState((byte)2, gameTime);
			}
			break;
		default: break;
		}
	}
	
	/**
	 * Follows the player's x. When the player, not in state 5, or a living enemy of a grabbable
	 * sub type overlaps the lengthened attack rect, the web target and the return point are
	 * recorded and state 2 begins.
	 */
	private void processSpiderTrack(long gameTime, GameEngine gameEngine)
	{		
		moveToPos(gameEngine.getPlayer().getX(), getY(), speed, gameTime, false);
		ColRect crAtt = getColRect(gameTime, 3);
		// The attack rect is edited directly to be 444 tall, so it reaches far below the spider.
		crAtt.h = 444;
		if(isCollide(gameTime, gameEngine.getPlayer(), 3, 0)
				&& gameEngine.getPlayer().getState() != 5)
		{
			BossHeadGoalPosx = getX();
			BossHeadGoalPosy = gameEngine.getPlayer().getY();
			BossHeadBackPosx = getX();
			BossHeadBackPosy = getY();
			isReachedGoal    = false;
			isBeatedBack     = false;
			setState((byte)2, gameTime);
		}
		else
		{
			GameActor[] actorPool = GameEngine.actorPool;
			if(actorPool != null)
			{
				// The loop does not stop at a match, so when several enemies overlap, the last one
				// in the array sets the target.
				for(int i=0;i<actorPool.length;i++)
				{
					// only living enemies of a grabbable subtype are targeted
					if(actorPool[i] != null && actorPool[i].getType() == 1
							 && actorPool[i].getSubType() != 7
							 && actorPool[i].getSubType() != 9
							 && actorPool[i].getSubType() != 10
							 && actorPool[i].getSubType() != 11
							 && actorPool[i].getSubType() != 5
							 && actorPool[i].getSubType() != 6
							 && actorPool[i].getSubType() != 12
							 && actorPool[i].getSubType() != 31
							 && isCollide(gameTime, actorPool[i], 3, 0)
							 && ((Enemy)actorPool[i]).isAlive())
					{
						BossHeadGoalPosx = getX();
						BossHeadGoalPosy = actorPool[i].getY();
						BossHeadBackPosx = getX();
						BossHeadBackPosy = getY();
						isReachedGoal    = false;
						isBeatedBack     = false;
						setState((byte)2, gameTime);
					}
				}
			}
		}		
	}
	
	/**
	 * While animation 1 plays, the plant waits for it to end and then lunges in state 2. Otherwise
	 * it watches the area above it through a lengthened attack rect for the player or a grabbable
	 * living enemy, records the target and return point, and starts animation 1.
	 */
	private void processTrackCannibalPlant(long gameTime, GameEngine gameEngine)
	{
		if(animID == 1)
		{
			if(isAnimationOver(gameTime))
			{
				setState((byte)2, gameTime);
			}
		}
		else
		{
			// stretch the attack rect upwards to detect targets above
			ColRect crAtt = getColRect(gameTime, 3);
			crAtt.h = 444;
			crAtt.y = -crAtt.h;
			if(isCollide(gameTime, gameEngine.getPlayer(), 3, 0)
					&& gameEngine.getPlayer().getState() != 5)
			{
				BossHeadGoalPosx = getX();
				BossHeadGoalPosy = gameEngine.getPlayer().getY();
				BossHeadBackPosx = getX();
				BossHeadBackPosy = getY();
				isReachedGoal    = false;
				isBeatedBack     = false;
				setRenderContent(1, false, gameTime);
			}
			else
			{
				GameActor[] actorPool = GameEngine.actorPool;
				if(actorPool != null)
				{
					for(int i=0;i<actorPool.length;i++)
					{
						if(actorPool[i] != null && actorPool[i].getType() == 1
								 && actorPool[i].getSubType() != 7
								 && actorPool[i].getSubType() != 9
								 && actorPool[i].getSubType() != 10
								 && actorPool[i].getSubType() != 11
								 && actorPool[i].getSubType() != 5
								 && actorPool[i].getSubType() != 6
								 && actorPool[i].getSubType() != 12
								 && actorPool[i].getSubType() != 31
								 && isCollide(gameTime, actorPool[i], 3, 0)
								 && ((Enemy)actorPool[i]).isAlive())
						{
							BossHeadGoalPosx = getX();
							BossHeadGoalPosy = actorPool[i].getY();
							BossHeadBackPosx = getX();
							BossHeadBackPosy = getY();
							isReachedGoal    = false;
							isBeatedBack     = false;
							setRenderContent(1, false, gameTime);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Web attack in two halves. Going out, with isReachedGoal false, the spider moves toward
	 * BossHeadGoalPosx and BossHeadGoalPosy at speed 12 and grabs the player or the first living
	 * grabbable enemy it touches. It links both sides, calls beginNotify 7 and sets the pull
	 * counter to 50. Coming back, it waits for the current animation to end and then pulls home.
	 */
	private void processSpiderAtt(long gameTime, GameEngine gameEngine)
	{
		if(isReachedGoal)
		{	
			if(isAnimationOver(gameTime))
			{	
				// pulling a caught target back is slower than an empty return
				int spd = 0;
				// Pulling a catch home moves at 3 and an empty return at 12.
				if(isBeatedBack)
					spd = 3;
				else
					spd = 12;
				if(moveToPos(BossHeadBackPosx, BossHeadBackPosy, spd, gameTime, false))
				{
					if(isBeatedBack)
					{
						if(getRelatePlayer() != null)
						{
							if((getRelatePlayer().getType() == 0 && ((Player)this.getRelatePlayer()).isPlayerDead())
									|| (getRelatePlayer().getType() == 1 && !((Enemy)getRelatePlayer()).isAlive()))
							{
								if(getRelatePlayer().getType() == 1)
									getRelatePlayer().endNotify(gameTime, 7);
								isBeatedBack = false;
								getRelatePlayer().reduceLife(0, 0, null, gameTime);
								getRelatePlayer().setRelatePlayer(null);
								setRelatePlayer(null);
							}
							else
							{
								getRelatePlayer().reduceLife(getAttdamage1(), 10, null, gameTime);
								getRelatePlayer().endNotify(gameTime, 7);
								getRelatePlayer().setRelatePlayer(null);
								setRelatePlayer(null);
								setState((byte)17, gameTime);
							}
						}
					}
					else
					{
						setState((byte)1, gameTime);
					}
					isReachedGoal = false;
					isBeatedBack  = false;
				}
				else
				{	
					if(isBeatedBack)
					{
						if(getRelatePlayer() != null)
						{
							getRelatePlayer().setX(getX());
							getRelatePlayer().setY(getY());
							if((getRelatePlayer().getType() == 0 && ((Player)this.getRelatePlayer()).isPlayerDead())
									|| (getRelatePlayer().getType() == 1 && !((Enemy)getRelatePlayer()).isAlive()))
							{
								if(getRelatePlayer().getType() == 1)
									getRelatePlayer().endNotify(gameTime, 7);
								isBeatedBack = false;
								getRelatePlayer().setRelatePlayer(null);
								setRelatePlayer(null);
							}
							else if(getPowerNewton() <= 0)
							{
								// A target that escapes by draining the counter takes half damage;
								// for example, 30 >> 1 = 15.
								getRelatePlayer().reduceLife(getAttdamage1()>>1, 10, null, gameTime);
								getRelatePlayer().endNotify(gameTime, 7);
								getRelatePlayer().setRelatePlayer(null);
								setRelatePlayer(null);
							}
						}
					}
				}
			}
		}
		else
		{
			// Reaching the goal without a catch starts animation 6. The grab checks below still
			// run on this frame.
			if(moveToPos(BossHeadGoalPosx, BossHeadGoalPosy, 12, gameTime, false))
			{
				isReachedGoal = true;
				setRenderContent(6, false, gameTime);
			}
			if(isCollide(gameTime, gameEngine.getPlayer(), 3, 0)
					&& gameEngine.getPlayer().getState() != 5
					&& !gameEngine.getPlayer().isPlayerDead())
			{
				isReachedGoal = true;
				isBeatedBack  = true;
				setRenderContent(0, false, gameTime);			
				setRelatePlayer(gameEngine.getPlayer());
				gameEngine.getPlayer().setRelatePlayer(this);
				getRelatePlayer().beginNotify(gameTime, 7);
				setPowerNewton(50);
			}
			else
			{
				// Only the first matching enemy is grabbed, because the method returns right after
				// linking it.
				GameActor[] actorPool = GameEngine.actorPool;
				for(int i=0;i<actorPool.length;i++)
				{
					if(actorPool[i] != null && actorPool[i].getType() == 1
							 && actorPool[i].getSubType() != 7
							 && actorPool[i].getSubType() != 9
							 && actorPool[i].getSubType() != 10
							 && actorPool[i].getSubType() != 11
							 && actorPool[i].getSubType() != 5
							 && actorPool[i].getSubType() != 6
							 && actorPool[i].getSubType() != 12
							 && actorPool[i].getSubType() != 31
							 && isCollide(gameTime, actorPool[i], 3, 0)
							 && ((Enemy)actorPool[i]).isAlive())
					{
						isReachedGoal = true;
						isBeatedBack  = true;
						setPowerNewton(50);
						setRenderContent(0, false, gameTime);
						setRelatePlayer(actorPool[i]);
						actorPool[i].setRelatePlayer(this);
						getRelatePlayer().beginNotify(gameTime, 7);	
						return;
					}
				}	
			}
		}
	}

	/**
	 * Like processSpiderAtt, but the lunge is vertical only, grabs use beginNotify 9 and stop
	 * background scrolling, and sub type 3 is excluded instead of 31. After the animation, a catch
	 * leads to holding (17) and an empty lunge to pulling back (18).
	 */
	private void processCannibalPlantAtt(long gameTime, GameEngine gameEngine)
	{
		if(isReachedGoal)
		{	
			// a caught target is held at the plant's position
			if(isBeatedBack)
			{
				getRelatePlayer().setX(getX());
				getRelatePlayer().setY(getY());
			}
			if(isAnimationOver(gameTime))
			{					
				// The outcome is chosen only when the lunge animation ends, so the target stays
				// pinned for its full length.
				if(isBeatedBack)
				{
					setState((byte)17, gameTime);
				}
				else
				{
					setState((byte)18, gameTime);
				}		
			}
		}
		else
		{
			if(moveToPos(getX(), BossHeadGoalPosy, 12, gameTime, false))
			{
				isReachedGoal = true;
				setRenderContent(2, false, gameTime);
			}
			if(isCollide(gameTime, gameEngine.getPlayer(), 3, 0)
					&& gameEngine.getPlayer().getState() != 5
					&& !gameEngine.getPlayer().isPlayerDead())
			{
				isReachedGoal = true;
				isBeatedBack  = true;
				setRenderContent(2, false, gameTime);
				setPowerNewton(50);
				setRelatePlayer(gameEngine.getPlayer());
				gameEngine.getPlayer().setRelatePlayer(this);
				getRelatePlayer().beginNotify(gameTime, 9);	
				gameEngine.setStopScrollBG(true);
			}
			else
			{
				GameActor[] actorPool = GameEngine.actorPool;
				for(int i=0;i<actorPool.length;i++)
				{
					if(actorPool[i] != null && actorPool[i].getType() == 1
							 && actorPool[i].getSubType() != 7
							 && actorPool[i].getSubType() != 9
							 && actorPool[i].getSubType() != 10
							 && actorPool[i].getSubType() != 11
							 && actorPool[i].getSubType() != 12
							 && actorPool[i].getSubType() != 5
							 && actorPool[i].getSubType() != 6
							 && actorPool[i].getSubType() != 3
							 && isCollide(gameTime, actorPool[i], 3, 0)
							 && ((Enemy)actorPool[i]).isAlive())
					{
						setPowerNewton(50);
						isReachedGoal = true;
						isBeatedBack  = true;
						setRenderContent(2, false, gameTime);
						setRelatePlayer(actorPool[i]);
						actorPool[i].setRelatePlayer(this);
						getRelatePlayer().beginNotify(gameTime, 9);	
						return;
					}
				}	
			}
		}
	}
	
	/**
	 * Routes every state change by sub type: 31 to setStateFire, 42 and 44 to setStateBossSword,
	 * and all others to setStateUnderling.
	 */
	@Override
	public void setState(byte newState, long time)
	{
		switch(getSubType())
		{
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
	
	/**
	 * Entering 0 restarts stateStartTime. Entering 2 plays the attack animation once. Entering 4
	 * records the current y as BossHeadBackPosy. Requests for 6 and 16 are ignored, so super
	 * attacks and hits leave the vine's state alone.
	 */
	public void setStateCaneUp(byte newState, long time)
	{
		switch(newState)
		{
		case 0:
			{
				super.setState(newState, time);
				stateStartTime = time;
			}
			break;
		case 2:
			{
				super.setState(newState, time);
				setRenderContent(0, false, time);
			}
			break;
		case 4:
			{
				super.setState(newState, time);
				BossHeadBackPosy = getY();
				setRenderContent(0, true, time);
			}
			break;
		case 6:
		case 16:{}break;
		default:
			{
				super.setState(newState, time);
				setRenderContent(0, true, time);
			}
			break;
		}
	}
	
	/**
	 * Same rules as setStateCaneUp, using animation 3 for the bottom vine.
	 */
	public void setStateCaneButtom(byte newState, long time)
	{
		switch(newState)
		{
		case 0:
			{
				super.setState(newState, time);
				stateStartTime = time;
			}
			break;
		case 2:
			{
				super.setState(newState, time);
				setRenderContent(3, false, time);
			}
			break;
		case 4:
			{
				super.setState(newState, time);
				BossHeadBackPosy = getY();
				setRenderContent(3, true, time);
			}
			break;
		case 6:
		case 16:{}break;
		default:
			{
				super.setState(newState, time);
				setRenderContent(3, true, time);
			}
			break;
		}
	}
	
	/**
	 * stateStartTime restarts on every request, even ignored ones such as 6, or 5 and 15 when
	 * already dead. Entering 0 also restarts mStayStartTime and attCount.
	 */
	public void setStateSpiderII(byte newState, long time)
	{
		stateStartTime = time;
		switch(newState)
		{
		case 0:
			{
				setRenderContent(1, true, time);
				mStayStartTime = time;
				attCount = 0;
				super.setState(newState, time);
			}
			break;
		case 2:
		case 3:
			{
				super.setState(newState, time);
				// attCount starts at a random value from getRandNumber(0, 2), so the first burst
				// in a shooting state begins part-way through the modulo 3 count.
				attCount = CMath.getRandNumber(0, 2);
				setRenderContent(8, false, time);
			}
			break;
		case 4:
			{
				super.setState(newState, time);
				BossHeadBackPosy = getY();
				setRenderContent(1, true, time);
			}
			break;
		case 5:
			{
				System.out.println("stat " + (int) getState());
				if(isAlive())
				{
					super.setState(newState, time);
					setRenderContent(7, false, time);
					boomStartTime = time;
					
					boomDiffX = 0;
					boomDiffY = getAnimation().GetAniFrameHeight(animID, 0)>>1;
				}
			}
			break;
		case 6:{}break;
		case 7:
			super.setState(newState, time);
			this.setExplode(time);
			break;
		case 15:
			{
				if(isAlive())
				{
					super.setState(newState, time);
					isRetreat = true;
					setRenderContent(1, true, time);
				}
			}
			break;
		case 16:
			super.setState(newState, time);
			bloodStartTime = time;
			setRenderContent(7, false, time);
			break;
		case 17:
			{
				super.setState(newState, time);
				setRenderContent(2, false, time);
			}
			break;
		default:
			{
				super.setState(newState, time);
				setRenderContent(1, true, time);
			}
			break;
		}
	}
	
	/**
	 * Unknown states are ignored but still restart stateStartTime. Entering 1 clears the catch
	 * flags. Entering 15 releases a held target, damaging it if it is still alive.
	 */
	public void setStateCannibalPlant(byte newState, long time)
	{
		stateStartTime = time;
		switch(newState)
		{
		case 0:
			{
				super.setState(newState, time);
				setRenderContent(5, true, time);
			}
			break;
		case 1:
			{
				super.setState(newState, time);
				setRenderContent(5, true, time);
				isReachedGoal      = false;
				isBeatedBack       = false;
			}
			break;
		case 2:
			{
				super.setState(newState, time);
				setRenderContent(4, false, time);
			}
			break;
		case 4:
			{
				super.setState(newState, time);
			}
			break;
		case 5:
			{
				super.setState(newState, time);
				setRenderContent(1, false, time);
			}
			break;
		case 15:
			{
				if(isAlive())
				{
					super.setState(newState, time);
					isRetreat = true;
					// release a held target, damaging it if it is still alive
					if(getRelatePlayer() != null)
					{
						if((getRelatePlayer().getType() == 0 && ((Player)this.getRelatePlayer()).isPlayerDead())
								|| (getRelatePlayer().getType() == 1 && !((Enemy)getRelatePlayer()).isAlive()))
						{
							if(getRelatePlayer().getType() == 1)
								getRelatePlayer().endNotify(time, 7);
							getRelatePlayer().setRelatePlayer(null);
							setRelatePlayer(null);
						}
						else
						{
							getRelatePlayer().reduceLife(getAttdamage1(), 10, null, time);
							getRelatePlayer().endNotify(time, 7);
							getRelatePlayer().setRelatePlayer(null);
							setRelatePlayer(null);
						}
					}
				}
			}
			break;
		case 17:
			{
				super.setState(newState, time);
				setRenderContent(3, true, time);
			}
			break;
		case 18:
			{
				super.setState(newState, time);
				setRenderContent(5, false, time);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Entering 0 is skipped during a super attack. Entering 1 snaps the spider to y 36. Entering
	 * 15 releases a held target, damaging it if alive. Entering 17 swaps the animation to
	 * bloodEff2Pif, which processSpider swaps back when it ends.
	 */
	public void setStateSpider(byte newState, long time)
	{
		stateStartTime = time;
		switch(newState)
		{
		case 0:
			{
				if(!isInSupperAtt)
				{
					super.setState(newState, time);
					setRenderContent(5, true, time);
				}
			}
			break;
		case 1:
			{
				super.setState(newState, time);
				// Each tracking run starts at y 36, so the spider hangs from the top while it
				// follows the player.
				setY(36);
				setRenderContent(5, true, time);
			}
			break;
		case 2:
			{
				super.setState(newState, time);
				setRenderContent(3, false, time);
			}
			break;
		case 4:
			{
				super.setState(newState, time);
				setRenderContent(5, true, time);
			}
			break;
		case 6:{}break;
		case 15:
			{
				if(isAlive())
				{
					super.setState(newState, time);
					isRetreat = true;
					// release a held target, damaging it if it is still alive
					if(getRelatePlayer() != null)
					{
						if((getRelatePlayer().getType() == 0 && ((Player)this.getRelatePlayer()).isPlayerDead())
								|| (getRelatePlayer().getType() == 1 && !((Enemy)getRelatePlayer()).isAlive()))
						{
							if(getRelatePlayer().getType() == 1)
								getRelatePlayer().endNotify(time, 7);
							getRelatePlayer().setRelatePlayer(null);
							setRelatePlayer(null);
						}
						else
						{
							getRelatePlayer().reduceLife(getAttdamage1(), 10, null, time);
							getRelatePlayer().endNotify(time, 7);
							getRelatePlayer().setRelatePlayer(null);
							setRelatePlayer(null);
						}
					}
				}
			}
			break;
		case 17:
			{
				super.setState(newState, time);
				setAnimation(bloodEff2Pif);
				setRenderContent(0, false, time);
			}
			break;
		default:
			{
				super.setState(newState, time);
				setRenderContent(5, true, time);
			}
			break;
		}
	}

	/**
	 * Entering 4 prepares the alarm (alarmOfNumber 7, alarmOfSpeed 10, drawAlarm off) and resets
	 * the boss life bars through initBossUI. Entering 9 starts the laser at angle 240. Entering 5
	 * starts the death explosions only while the boss is alive, so further hits do not restart
	 * them.
	 */
	public void setStateBossCyclops(byte newState, long time)
	{		
		switch(newState)
		{
		case 0:
			{
				super.setState(newState, time);
				setRenderContent(0, false, time);
				mStayStartTime = time;
			}
			break;
		case 1:
			{
				super.setState(newState, time);
				mStayStartTime = time;
				setRenderContent(0, true, time);
			}
			break;
		case 4:
			{
				super.setState(newState, time);
				alarmOfNumber = 7;
				alarmOfSpeed = 10;
				drawAlarm = false;
				lastAttStatus = 11;
				initBossUI();
				setRenderContent(0, true, time);
			}
			break;
		case 5:
			{
				if(isAlive())
				{
					super.setState(newState, time);
					stateStartTime = time;
					setRenderContent(0, false, time);
					setBossDeadBoom(time);
				}
			}
			break;
		case 6:{}break;
		case 7:
			{
				super.setState(newState, time);
				this.setExplode(time);
			}
			break;
		case 8:
			{
				super.setState(newState, time);
				setRenderContent(1, false, time);
			}
			break;
		case 9:
			{
				super.setState(newState, time);
				setRenderContent(2, false, time);
				BossLaserAngel = 240;
			}
			break;
		case 10:
			{
				super.setState(newState, time);
				setRenderContent(4, false, time);
			}
			break;
		case 11:
			{
				super.setState(newState, time);
				setRenderContent(3, false, time);
			}
			break;
		case 15:
			{
				setEnemyRetreat(newState, time);
			}
			break;
		case 16:
			super.setState(newState, time);
			bloodStartTime = time;
			setRenderContent(0, false, time);
			break;
		default:
			{
				super.setState(newState, time);
				setRenderContent(0, true, time);
			}
			break;
		}
	}
	
	/**
	 * Same pattern as setStateBossCyclops, with its own animation for each state. Entering 9
	 * records the current y as the beam height.
	 */
	public void setStateBossGeneral(byte newState, long time)
	{		
		switch(newState)
		{
		case 0:
			{
				super.setState(newState, time);
				setRenderContent(0, true, time);
				mStayStartTime = time;
			}
			break;
		case 1:
			{
				super.setState(newState, time);
				mStayStartTime = time;
				setRenderContent(0, true, time);
			}
			break;
		case 4:
			{
				super.setState(newState, time);
				alarmOfNumber = 7;
				alarmOfSpeed = 10;
				drawAlarm = false;
				lastAttStatus = 10;
				initBossUI();
				setRenderContent(0, true, time);
			}
			break;
		case 5:
			{
				if(isAlive())
				{
					super.setState(newState, time);
					stateStartTime = time;
					setRenderContent(3, false, time);
					setBossDeadBoom(time);
				}
			}
			break;
		case 6:{}break;
		case 7:
			{
				super.setState(newState, time);
				this.setExplode(time);
			}
			break;
		case 8:
			{
				super.setState(newState, time);
				setRenderContent(4, false, time);
			}
			break;
		case 9:
			{
				super.setState(newState, time);
				setRenderContent(14, false, time);
				BossHeadGoalPosy = getY();
			}
			break;
		case 10:
			{
				super.setState(newState, time);
				setRenderContent(6, false, time);
			}
			break;
		case 15:
			{
				setEnemyRetreat(newState, time);
			}
			break;
		case 16:
			super.setState(newState, time);
			bloodStartTime = time;
			setRenderContent(3, false, time);
			break;
		default:
			{
				super.setState(newState, time);
				setRenderContent(0, true, time);
			}
			break;
		}
	}
	/**
	 * Like setStateBossGeneral, but entering 5 also drops a bonus at the body rect, and states 8
	 * to 12 play animations 8 or 7 once.
	 */
	public void setStateBossGeneral1(byte newState, long time)
	{		
		switch(newState)
		{
		case 0:
			{
				super.setState(newState, time);
				setRenderContent(0, true, time);
				mStayStartTime = time;
			}
			break;
		case 1:
			{
				super.setState(newState, time);
				mStayStartTime = time;
				setRenderContent(0, true, time);
			}
			break;
		case 4:
			{
				super.setState(newState, time);
				alarmOfNumber = 7;
				alarmOfSpeed = 10;
				drawAlarm = false;
				lastAttStatus = 10;
				initBossUI();
				setRenderContent(0, true, time);
			}
			break;
		case 5:
			{
				if(isAlive())
				{
					super.setState(newState, time);
					stateStartTime = time;
					ColRect playerHead    = getColRect(time, 0);
					
					addBonus(time, playerHead);
					setRenderContent(0, true, time);
					setBossDeadBoom(time);
				}
			}
			break;
		case 6:{}break;
		case 8:
			{
				super.setState(newState, time);
				setRenderContent(8, false, time);
			}
			break;
		case 9:
			{
				super.setState(newState, time);
				setRenderContent(8, false, time);
			}
			break;
		case 10:
			{
				super.setState(newState, time);
				setRenderContent(8, false, time);
			}
			break;
		case 11: 
			{
				super.setState(newState, time);
				setRenderContent(8, false, time);
			}
			break;
		case 12: 
			{
				super.setState(newState, time);
				setRenderContent(7, false, time);
			}
			break;
		case 15:
			{
				setEnemyRetreat(newState, time);
			}
			break;
		case 16:
			super.setState(newState, time);
			bloodStartTime = time;
			setRenderContent(3, false, time);
			break;
		default:
			{
				super.setState(newState, time);
				setRenderContent(0, true, time);
			}
			break;
		}
	}
	/**
	 * Uses animation 9 as its idle animation. Unlisted states are ignored, so only the states
	 * handled here can be entered.
	 */
	public void setStateBossGeneral2(byte newState, long time)
	{		
		switch(newState)
		{
		case 0:
			{
				super.setState(newState, time);
				setRenderContent(9, true, time);
				mStayStartTime = time;
			}
			break;
		case 1:
			{
				super.setState(newState, time);
				mStayStartTime = time;
				setRenderContent(9, true, time);
			}
			break;
		case 4:
			{
				super.setState(newState, time);
				alarmOfNumber = 7;
				alarmOfSpeed = 10;
				drawAlarm = false;
				lastAttStatus = 10;
				initBossUI();
				setRenderContent(9, true, time);
			}
			break;
		case 5:
			{
				if(isAlive())
				{
					super.setState(newState, time);
					stateStartTime = time;
					ColRect playerHead    = getColRect(time, 0);
					addBonus(time, playerHead);
					setRenderContent(9, true, time);
				}
			}
			break;
		case 8:
			{
				super.setState(newState, time);
				setRenderContent(11, false, time);
			}
			break;
		case 9:
			{
				super.setState(newState, time);
				setRenderContent(18, false, time);
			}
			break;
		case 15:
			{
				setEnemyRetreat(newState, time);
			}
			break;
		case 16:
			super.setState(newState, time);
			bloodStartTime = time;
			setRenderContent(9, false, time);
			break;
		default:
			break;
		}
	}


	/**
	 * Same entry and death handling as the other bosses. States 8 to 14 and 21 each play one
	 * animation once. Unlisted states are ignored.
	 */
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
		// Reached from setState for sub types 42 and 44. Requests for 6 are ignored, and unlisted
		// states play animation 5 once.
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
			// Only sub type 42 resets the boss life bars on entry.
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
	
	/**
	 * Entry, death and attack animations as in the other bosses. Entering 9 records the beam
	 * height.
	 */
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
		// Entering 21 grabs the player: it links both sides, sends beginNotify 9 and moves the
		// boss onto the player before the grab animation starts.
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
	
	
	/**
	 * Entering 4 snaps to EndX and EndY before the alarm. Entering 1 records the egg drop origin.
	 * Entering 10 restarts the line-up timer and clears isReachedGoal.
	 */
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
			// Death is accepted only from states other than 5, 18 and 7, so the explosion sequence
			// cannot restart while the boss is already dying.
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
	
	
	/**
	 * Randomises the start time and offset of each explosion slot allocated by initBossBoom. Those
	 * arrays must already exist; init creates them only for sub type 42.
	 */
	private void setBossDeadBoom(long gametime)
	{
		this.setRamdomBossBoomTime(gametime);
		for(int i = 0; i < boomStartTime2.length; i ++)
			this.setRandomBossBoomPos(gametime,i);
	}
	
	/**
	 * Entering 0 resets attackCount. Entering 10 puts the player into super-attack type 2 through
	 * beginNotify, and entering 5 ends it with endNotify 2 while the boss is still alive.
	 */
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
				// The player is released from type 2 before the death state is set, so it does not
				// stay held after the boss dies.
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

	/**
	 * Allocates five explosion slots: start times and offsets, each of the same length.
	 */
	private void initBossBoom(long gametime)
	{
		boom02Pif		=  MainCanvas.getGameEngine().boom02Pif;
		boomAnid		= 0;
		
		this.boomStartTime2 = new long[5];
		this.bossBoomDiffX = new int[5];
		this.bossBoomDiffY = new int[5];
	}
	
	/**
	 * Each explosion starts at a random offset from getRandNumber(-500, 500) relative to gametime,
	 * so some are already part-way through when the death begins.
	 */
	public void setRamdomBossBoomTime(long gametime)
	{
		for(int i = 0; i < boomStartTime2.length; i ++)
		{
			boomStartTime2[i] = CMath.getRandNumber(-500, 500) + gametime;
		}
	}
	
	/**
	 * Draws every explosion at the boss position minus its offset. The elapsed time is negative
	 * for explosions scheduled after gametime.
	 */
	public void drawBossBoom(Canvas g, long gametime)
	{
		for(int i = 0; i < boomStartTime2.length; i ++)
		{
			boom02Pif.drawAnimation(g,boomAnid, (gametime - boomStartTime2[i]) ,
								   this.getX() - bossBoomDiffX[i] ,
								   this.getY() - bossBoomDiffY[i] , false);
		}
	}
	
	/**
	 * Resets the shared UI cache: level 0 forces the next updateUI to recompute, and the percent
	 * starts at 10000.
	 */
	public static void resetEnemyUI()
	{
		mUIUpdateTime = -1;
		mUILifeUpdateLevel = 0;
		mUILifePercent = 10000;
	}
	
	/**
	 * While mUILifeUpdateLevel is 0, which holds as long as life stays positive, the percentage is
	 * refreshed on every call. Once life reaches 0 the level becomes 1, and refreshes wait 1000
	 * ms. Example: life 45 of 150 gives 30.
	 */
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
	
	/**
	 * Zeroes the boss life and background bar widths and flags the boss UI as stale, so it is
	 * rebuilt for the new boss.
	 */
	private void initBossUI()
	{
		MainCanvas.getGameEngine().setBossLifeWidth(0);
		MainCanvas.getGameEngine().setBossLifeBGWidth(0);
		MainCanvas.getGameEngine().isBossUiUpdated = false;
	}

	/**
	 * Requests for 6 are ignored. Any other state restarts stateStartTime, which processRock uses
	 * for its 500 ms delay, and sets animation 0 for 4 or 1 for 7.
	 */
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
	
	/**
	 * Requests for 6 are ignored. Any other state plays animation 0 in a loop.
	 */
	public void setStateFire(byte newState,long gametime)
	{
		if(newState == 6)
			return;
		
		super.setState(newState,gametime);
		setRenderContent(0,true,gametime);
	}
	
	/**
	 * Requests for 6 are ignored. Entering 4 plays the appear animation 15 once, and unlisted
	 * states loop animation 17.
	 */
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
			// Entering 5 is accepted only once, so repeated hits do not restart the break
			// animation.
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
	
	/**
	 * Entering 16 only restarts the blood effect and does not change the state, so hits do not
	 * interrupt a dash. Entering 2 clears isFarAtted, allowing one hit per dash.
	 */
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
	
	/**
	 * Default state setup for ordinary enemies. It sets the animation for each state and resets
	 * the counters that the process routines rely on.
	 */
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

		// Entering 1 restarts mStayStartTime, which the approach routines compare against 2000 ms.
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

		// Entering 4, as init does, sets attackCount to 3 for sub types 22, 34 and 37 and to 0 for
		// the rest, and enables lineatt only for sub type 20.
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

		// Death is accepted only from a living state. Causes 1 to 4 and 9 show the blood death
		// animation 7, and every other cause shows animation 5.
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
				// The explosion is anchored half a frame height above the enemy, since drawboom
				// subtracts boomDiffY from y.
				boomStartTime = gametime;
				boomDiffX = 0;
				boomDiffY = getAnimation().GetAniFrameHeight(animID, 0) >> 1;
			}
		}
		break;

		// Requests for 6 do not change the state.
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

		// Entering 16 chooses hurt animation 5 for light hits (BeatBackSpeed 1) and 6 for heavy
		// ones (BeatBackSpeed 4). setHurtUnderling sets that speed just before calling setState.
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
	
	/**
	 * Retreat is accepted only while alive, and it sets isRetreat along with the state.
	 */
	private void setEnemyRetreat(byte newState, long gametime)
	{
		if (isAlive())
		{
			super.setState(newState, gametime);
			isRetreat = true;
		}
	}

	/**
	 * Alive means any state other than dying (5) or exploding (7).
	 */
	private boolean isAlive()
	{
		return (getState() != 5 && getState() != 7);
	}

	/**
	 * Exact opposite of isAlive: dying (5) or exploding (7).
	 */
	private boolean isDead()
	{
		return (getState() == 5 || getState() == 7);
	}
	
	/**
	 * Has an empty body, so entering state 7 only changes the state.
	 */
	private void setExplode(long time)
	{
	}
	
	/**
	 * Chooses between straight shots and the aimed attack. Sub types 0, 13, 20, 21 and 22 roll
	 * getRandNumber(0, 10) and shoot straight (lineatt, animation 0) when the roll is above 3. Sub
	 * types 18, 38 and 40 always shoot straight. Sub type 19 and all others start animation 4; for
	 * the others, lineatt is left as it was.
	 */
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

	/**
	 * When getRandNumber(0, 10) is 5 or more and the player is not in state 5, a close attack
	 * follows (position 1). Otherwise the choice passes to selectTrackTypeSpiderII.
	 */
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

	/**
	 * A second roll picks position 0, which lines up with the player before shooting, or position
	 * 2, which moves to half the player's y before shooting. Both begin in state 1.
	 */
	private void selectTrackTypeSpiderII(long gametime)
	{
		if (CMath.getRandNumber(0, 10) >= 5)
		{
			setMPosition((byte) 0);
		} else
		{
			// Example: a player at y 300 sends the spider to y 150.
			BossHeadGoalPosy = MainCanvas.getGameEngine().getPlayer().getY() >> 1;
			setMPosition((byte) 2);
		}
		setState((byte) 1, gametime);
	}

	/**
	 * Resets the actor for reuse from a pool. The sub type must be set first, because it picks
	 * life and timers here and the routing of the setState call at the end.
	 */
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
		// Sub type 24 gets 30 life, 42 gets 1200 life and explosion slots, and all others get 150.
		// Only those last two branches set mWaitTime, mFarAttStayTime and boom02Pif.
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
		// Max life copies the life chosen just above, so each reuse starts at full health.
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
		// Example: start (50, 50) gives (160, 258). For the listed sub types, edx and edy are kept
		// unscaled, because processInit and its variants use EndX as a way-point path index.
		StartX = stx * 320 / 100;
		StartY = sty * 444 / 100 + 36;

		// For other sub types, EndX and EndY are scaled the same way as the start position and
		// used as a destination.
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
	
	/**
	 * Stores which approach or attack position was chosen. processSpiderIITrack switches on it.
	 */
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
		
		// The animation's palette is swapped to getAniPal for this draw and restored after it, so
		// the change lasts only for this actor's drawing.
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
	
	/**
	 * Outside the laser state, a boss hit within the last 1000 ms is skipped on frames in the
	 * first 50 ms of each 1000 ms of gameTime, which makes it blink. The alarm, hit effects and
	 * death explosions are drawn on top.
	 */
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
	
	/**
	 * Draws the sprite and then, unless the wind-up animation 3 is showing, a laser from the
	 * bullet rect centre to x -3 at the same height. This is the same line that lineLaserAtt
	 * tests.
	 */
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
	
	/**
	 * Seven one-pixel lines stacked from y - 3 to y + 3. The middle three use 0xFFFF00 and the
	 * outer four 0xFF8400, drawn through the Graphics wrapper around the canvas.
	 */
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
	
	/**
	 * In the laser state, drawLineLaser draws the sweeping beam. Otherwise the sprite blinks as in
	 * renderGameBossDracula.
	 */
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


    /**
     * True when no hit has been recorded (-1) or the last hit was more than 1000 ms ago.
     */
    private boolean isOutHurtTime(long gameTime) {
        return gameTime - mHurtStartTime > 1000 || mHurtStartTime == -1;
    }

    /**
     * Blinking sprite, alarm during entry, hit effects, and explosions during death.
     */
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

    /**
     * Same as renderGameBossGeneral without the death explosions.
     */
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

    /**
     * Same drawing as renderGameBossGeneral. renderGameActor uses it for sub types 42 and 44.
     */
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

    /**
     * During the head attack (13), the flying head (animation 11) is drawn at BossHeadPosx and
     * BossHeadPosy, and the body is drawn after it. The alarm shows only once animation 1 has
     * started.
     */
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

    /**
     * Draws the single death explosion at the boss position minus boomDiffX and boomDiffY.
     */
    private void drawboom(Canvas g, long gameTime) {
        boom02Pif.drawAnimation(g, boomAnid, gameTime - boomStartTime,
                getX() - boomDiffX, getY() - boomDiffY, false);
    }


    /**
     * Has an empty body, so the alarm currently draws nothing.
     */
    private void drawAlarm(Canvas g, long gameTime) {
    }

    /**
     * The held target is drawn first so the spider covers it. Next comes the thread from y 36 down
     * to 10 above the spider, and finally the spider itself.
     */
    public void renderSpider(Canvas g, long gameTime) {
        if (getRelatePlayer() != null) {
            getRelatePlayer().basicRenderGameActor(g, gameTime);
        }
        drawSpiderLine(g);
        animation.drawAnimation(g, animID,
                gameTime - stateStartTime, getX(), getY(), animCyclic);

    }

    /**
     * Draws two white lines, one pixel apart, for a two-pixel thread.
     */
    private void drawSpiderLine(Canvas g) {
        Graphics gg = new Graphics(g);
        gg.setColor(0xFFFFFF);
        gg.drawLine(getX(), 36, getX(), (getY() - 10));
        gg.drawLine(getX() + 1, 36, getX() + 1, (getY() - 10));
    }

    /**
     * Thread, spider, hit effects and, while dying, the explosion.
     */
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

    /**
     * Plays the hit effect at bloodX and bloodY until its animation ends.
     */
    private void drawHitEffe(Canvas g, long gameTime) {
        if (!isBloodAnimationOver(gameTime)) {
            bloodEffPif.drawAnimation(g, bloodAnid, gameTime - bloodStartTime,
                    bloodX, bloodY, false);
        }
    }

    /**
     * Plays animation 1 of the second blood effect from the same start time and position.
     */
    private void drawBlood2(Canvas g, long gameTime) {
        if (!isBlood2AnimationOver(gameTime)) {
            bloodEff2Pif.drawAnimation(g, 1, gameTime - bloodStartTime, bloodX,
                    bloodY, false);
        }
    }

    /**
     * The held target is drawn behind the plant. Stalk frames are tiled below the head, and the
     * head is drawn last.
     */
    public void renderCannibalPlant(Canvas g, long gameTime) {
        if (getRelatePlayer() != null) {
            getRelatePlayer().basicRenderGameActor(g, gameTime);
        }
        int midh = animation.GetAniFrameHeight(0, 0);
        // Tiles stalk frame 0 from one frame height below the plant down to 480 plus one frame
        // height. Example: y 300 and height 40 give rows at 340, 380 and so on up to 520.
        for (int midy = (getY() + midh); midy <= (midh + 480); midy += midh) {
            animation.drawAnimation(g, 0, gameTime - stateStartTime,
                    getX(), midy, animCyclic);
        }
        animation.drawAnimation(g, animID,
                gameTime - stateStartTime, getX(), getY(), animCyclic);
    }

    /**
     * In state 12, unless animation 10 is playing, the neck segments (animation 9) and head
     * (animation 8) are drawn from the stored positions before the body.
     */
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

    /**
     * Draws the vine upward from the head: stem frames 1 from y minus the head height up to y 36.
     * In state 2, paired frames 6 and 7 are also drawn, spaced by frame 6's width. The head
     * animation is drawn last.
     */
    public void renderGameCaneUp(Canvas g, long gameTime) {
        int headh = animation.GetAniFrameHeight(0, 0);
        int midh = animation.GetAniFrameHeight(1, 0);
        int lefth = animation.GetAniFrameWidth(6, 0);
        if (getState() == 2) {
            // The tile loops use the raw gameTime as animation time instead of the time since the
            // state began.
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

    /**
     * States 3 and 4 draw the sprite with a beam through drawDirectLine. Other states use the
     * blinking sprite.
     */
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


    /**
     * The Cyclops beam ends at BossHeadGoalPosy, computed from the sweep angle in
     * processBossCyclops, so the drawn line follows the tested one.
     */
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


    /**
     * Mirror of renderGameCaneUp for the bottom vine: frames 3 and 4 are tiled downward until y
     * 480.
     */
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


    /**
     * Blinking sprite after a hit, hit effects, and the explosion while dying unless animation 7
     * is showing.
     */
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

    /**
     * Has an empty body, so no ice effect is drawn.
     */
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
        // Sub types 5, 6 and 7 never take damage. Sub type 31 is removed by damage types 1 to 4
        // and ignores all others.
        if (getSubType() == 5 || getSubType() == 6 || getSubType() == 7) {
            return;
        }
        if (getSubType() == 31) {
            if (type == 1 || type == 2 || type == 3 || type == 4) {
                setInUse(false);
            }
            return;
        }
        // The listed boss sub types cannot be hurt during their entry state 4.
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

        // Sub type 44 never loses life but still gets the hit reaction below.
        if (getSubType() != 44) {
            setLife(getLife() - reducePoint);
        }
        // A killing hit records the damage type in causeOfDeath, which setStateUnderling reads to
        // choose the death animation.
        if (getLife() <= 0) {// 该角色死亡
            setLife(0);
            causeOfDeath = type;
            setState((byte) 5, gametime);
        } else { // 该角色没有死亡

            // mHurtStartTime starts the 1000 ms blink that isOutHurtTime measures.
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

        // Only non-boss sub types refresh the shared life percentage through updateUI.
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
        // Types 1 to 4 and 9 knock a waiting boss into state 16. Types 1 to 4 also place the blood
        // effect at the attack rect's centre offset by this boss's position.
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
        // Independently of the hit type, once life is at or below 30 percent, the boss goes to
        // state 11 if it is not there yet; for example, 300 of 1000 qualifies.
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
        // Types 1 to 3 are light hits (a 3 px push, BeatBackSpeed 1). Type 4 is heavy: a 64 px
        // push to the right, a vertical offset from getRandNumber(-20, 20), and BeatBackSpeed 4.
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
                // Each light or heavy hit counts in bossHurtTime, but only the first 11 since it
                // was last zeroed enter hurt state 16. processBossFireLord zeroes it after a
                // melee, so later hits stop interrupting attacks.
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
        // Same push values as the other handlers, but the boss never enters state 16. Only the
        // blood position, BeatBackX and BeatBackY, and bloodStartTime change.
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
        // Every hit of type 1 to 4 or 9 puts the enemy into state 16 with mStayStartTime reset,
        // which processUnderlingHurt uses to time the push. Type 9 also sets FarPositionX to the
        // current x.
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
        // FarPositionX becomes x plus 1 to 3 attack-rect widths, from getRandNumber(1, 3), so the
        // enemy later backs off that far. Without an attack rect it stays at x.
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
        // FarPositionY mirrors the attack's centre about the body centre. Example: y 200, body
        // centre at 190 and attack centre at 180 give 200 + (190 - 180) = 210.
        ColRect selfrc = getColRect(gametime, 0);
        if (selfrc != null && rc != null) {
            FarPositionY = getY()
                    + ((getY() + selfrc.y + (selfrc.h >> 1)) - (rc.y + (rc.h >> 1)));
        } else {
            FarPositionY = getY();
        }
    }


    /**
     * State 15 is requested before EndX and EndY change. For most sub types the routing accepts it
     * only while the enemy is alive, but isRetreat is set here regardless.
     */
    public void setRetreat(long gameTime, int edx, int edy) {
        setState((byte) 15, gameTime);
        EndX = edx;
        EndY = edy;
        isRetreat = true;
    }

    /**
     * Uses the elapsed time since bloodStartTime, cast to int, with the current blood animation
     * id.
     */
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


    /**
     * Tests the segment against each edge of the actor's rect with ColRect.LineIntersect. When all
     * four calls return 2, the segment misses every edge, so it can hit only by lying entirely
     * inside the rect. Any other result counts as a hit.
     */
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

        // Both endpoints must be strictly inside the rect, so a segment that touches the rect only
        // at its border on this path is a miss.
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

    /**
     * Falls back to speed when speed2 is 0 or negative.
     */
    public int getSpeed2() {
        return speed2 > 0 ? speed2 : speed;
    }

    /**
     * The palette index is lv - 1, floored at 0: level 1 and below use 0, and level 3 uses 2.
     */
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
