/*
 * Runs the behaviour, state entry, damage handling and drawing of pooled enemy actors, bosses and
 * enemy-owned hazards such as rocks, fire, skull walls and summons. A caller passes the game time,
 * actor pool and engine to process. It picks a routine by subtype, and each routine is a switch on
 * the byte state that moves the actor, fires through attack rectangle 1 and calls setState. The
 * setState override sends each state change to a per-subtype entry table that picks the animation
 * content and timers. Spawned actors and bullets reuse a pool slot that is null or not in use, and
 * setInUse(false) gives a slot back. Grab attacks link holder and held actor through
 * setRelatePlayer on both sides, while reduceLife and beginNotify/endNotify feed hits and player
 * super attacks back into the state machine.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

import android.graphics.Canvas;

import com.sollanex.dh.bravo.j2me.graphics.ColRect;
import com.sollanex.dh.bravo.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.dh.bravo.j2me.util.Graphics;

public class Enemy extends EnemyBase {

	/**
	 * Each call first checks the lifetime limit and the pause flag, then picks a routine by
	 * subtype. A paused actor still runs the 6000 ms check but nothing else. Every subtype the
	 * switch does not list is handled by processUnderling.
	 */
	@Override
	public void process(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		//怪物存活過長,逃走之
		if (gameTime - stateStartTime > 6000)
		{
			// Fires once more than 6000 ms have passed since stateStartTime, and again on every
			// later call while that stays true. In this class endNotify with 6 takes its default
			// branch. It deals no damage; it only clears superAttType and isInSupperAtt and marks
			// the actor as attacked.
			endNotify(gameTime, 6);
		}
		// * 判斷是否暫停
		if (isStopProcessing()) {
			// While processing is stopped, stateStartTime is pushed forward by the current frame
			// time on every call. Timers of the form gameTime - stateStartTime, the 6000 ms check
			// above included, therefore stay frozen instead of expiring during the pause.
			// mStayStartTime is not shifted, so timers based on it keep running.
			stateStartTime += MainCanvas.getGameEngine().getCurFrameTime();
			return;
		}

		// Subtypes 20 and 21 share one routine, and case 42 also stores this actor in uiBoss on
		// each call. Any subtype without a case, including the rock, fire and bar subtypes that
		// have their own routines below, goes to processUnderling.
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

	/**
	 * Plant that reaches upward, grabs the player or another enemy, swings it and pulls back.
	 * While isInSupperAtt is set nothing runs, including the scroll in followMapSpeedPlant, so a
	 * frozen plant also stops drifting with the background.
	 */
	public void processCannibalPlant(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		// State 1 scans the reach above for a target, 2 extends and grabs, 17 swings a held actor,
		// 18 pulls back, 5 waits out the death animation and releases, and 15 retreats. States 0
		// and 4 only hand over to state 1.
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
			// Once the death animation ends, a held actor is let go before the plant's slot is
			// freed. A dead player or a held enemy that is no longer alive is only unlinked, and
			// the enemy also gets endNotify 7. A living target gets endNotify 9. Scrolling is
			// resumed because grabbing the player in processCannibalPlantAtt stops it.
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
		// Swing phase, entered from processCannibalPlantAtt after a grab animation. A target that
		// has died is released at once and scrolling resumes. Otherwise it is held at the plant's
		// position until mWaitTime has passed since stateStartTime or getPowerNewton drops to
		// zero, and then it is thrown off.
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
				// Damage lands only on calls where gameTime falls in the first 10 ms of a 100 ms
				// window. At 1205 the remainder is 5 and damage applies; at 1250 it is 50 and
				// nothing happens. The number of hits therefore depends on the frame timing.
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
				// Release order: endNotify 9 first, then a flat 10 points of damage with cause 11,
				// then both links are cleared and scrolling resumes before the pull-back in state
				// 18.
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
			// Pull-back speed is 3 while isBeatedBack is still set from a grab during this attack,
			// otherwise 12. BossHeadBackPosy was saved as the plant's own y when the target was
			// chosen, so arrival returns the plant to where it started and the scan resumes in
			// state 1.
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
		// Runs after the state step on every call that gets past the isInSupperAtt check,
		// including the call in state 5 that frees the slot.
		followMapSpeedPlant(gameTime, gameEngine);

	}
	
	/**
	 * Bar hanging from the top. It lowers to EndY, waits, and then sits in state 2, hurting the
	 * player along its whole height. Its boxes are stretched 284 pixels, the height of the 36..320
	 * play area that setStartEndPos maps y percentages into.
	 */
	public void processCaneUp(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}
		
		switch (getState()) {
		case 0:
		{
			// isReachedGoal separates the first pass through state 0, which lowers the bar, from
			// the return after the wait, which starts the attack. init clears it.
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
				// moveToPos is asked on every call. Only when it reports arrival and more than
				// mWaitTime has passed since stateStartTime is the bar settled; a bar that arrives
				// early keeps waiting here.
				if (moveToPos(getX(), EndY, speed, gameTime, false)) {
					if (gameTime - stateStartTime > mWaitTime)
					{
						isReachedGoal = true;
						setState((byte) 0, gameTime);
					}
				}
				// Height 284 with y -284 makes body rectangle 0 run 284 pixels straight up from
				// the bar's y. This is written again on every call in this state.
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
				// getColRect2(gameTime, 3, 6) is widened to twice the width of
				// getColRect2(gameTime, 3, 7) and stretched 284 pixels upward only for the
				// IsCollision2 test below. With cr1.w 12 the test box is 24 wide. Width, height
				// and y are put back afterwards.
				cr.w= cr1.w << 1;
				int tempH =  cr.h;
				cr.h= 284;
				int tempY =  cr.y;
				cr.y = -cr.h;
				
				// BossHeadPosx/Posy record the point cr1.h above the bar.
				BossHeadPosx = getX();
				BossHeadPosy = getY() - cr1.h;
				
				// Damage applies on every call while the stretched box overlaps the player, so the
				// damage rate follows the call rate.
				if (IsCollision2(gameTime, gameEngine.getPlayer(), 
						3, 0, 6)) {
					gameEngine.getPlayer().reduceLife(getAttdamage1(), 5, null, gameTime);
				}
				
				// Body rectangle 0 gets the same upward stretch as in state 1.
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
			// Retreat rises to y 36, the top edge of the play area, and then frees the slot.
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

		// Scrolling runs after the switch, so the bar drifts left with the background in every
		// state, and followMapSpeed frees it once it leaves the left edge.
		followMapSpeed(gameTime, gameEngine);

	}

	/**
	 * 跟隨背景捲動
	 */
	private void followMapSpeed(long gameTime, GameEngine gameEngine) {
		// Moves the actor left by the front layer's scroll speed unless the engine has scrolling
		// stopped, then frees it once it is fully off the left side. The test uses x plus the body
		// width without the rectangle's x offset: at x -5 with w 4 the sum is -1 and the actor is
		// freed. Without a body rectangle it is freed as soon as x goes negative.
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
		// Same drift and left-edge test as followMapSpeed, but any held actor is let go before the
		// plant is freed, so it does not stay linked to a slot that the pool may hand out again. A
		// dead player or a non-alive enemy is only unlinked, and an enemy also gets endNotify 7. A
		// living target gets endNotify 9.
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
	
	
	
	/**
	 * Mirror of processCaneUp for a bar rising from the bottom. Its boxes grow 284 pixels downward
	 * because the height is raised while y is left as it is. BossHeadPosy sits cr1.h below the
	 * bar, and in state 5 the bar sinks to y 320, the bottom of the play area, before its slot is
	 * freed.
	 */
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
				// Only width and height are widened here; y keeps its value, so the test box grows
				// downward from the rectangle's top.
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
		// Spider hanging on a thread. It waits, lines up with the player's row or with a point at
		// half the player's y, and fires. Nothing runs during a super attack.
		if (isInSupperAtt) {
			return;
		}
		switch (getState()) {
		case 0: {
			if (isInSupperAtt) {
				mStayStartTime = gameTime;
			}

			// Once mWaitTime has passed since mStayStartTime, selectAttackTypeSpiderII picks a
			// track mode and enters state 1.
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
			// State 2 fires while the animation plays and returns to idle when it ends.
			if (isAnimationOver(gameTime)) {
				setState((byte) 0, gameTime);
			} else
			{
				ColRect cr = getColRect(gameTime, 1);
				if (cr != null)
				{					
					// addBullet works as a latch. It is set while rectangle 1 is absent and
					// cleared after a shot, so a rectangle that stays on several consecutive
					// frames still fires only once per appearance. attCount cycles 0, 1, 2, 0.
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
			// Entry descent to EndY; arrival starts the idle wait.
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
			// Retreat reuses EndY as its exit target, then frees the slot.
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
			// openFire runs its own rectangle-1 latch on every call until the animation ends.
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

	/**
	 * Spider that drops onto a random column, follows the player horizontally, lowers its thread
	 * onto the player or another enemy and hauls it up.
	 */
	public void processSpider(long gameTime, GameActor[] actorPool,
			GameEngine gameEngine) {
		if (isInSupperAtt) {
			return;
		}

		// Before the state step, a held actor that has died is unlinked and the rest of the call
		// is skipped, so a dead catch is never carried further.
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
		
			// After mWaitTime since stateStartTime it jumps to a random x from
			// CMath.getRandNumber(0, 240), across the play width, and starts tracking.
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
			// Retreat climbs to y 0, above the 36 top margin, and then releases the catch. Here a
			// living catch also gets endNotify 7, while a dead one gets it only if it is an enemy.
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
			// setStateSpider's entry to 17 replaces the animation with bloodEff2Pif. Once that
			// ends, the spider animation enemy05Pif is put back before the spider goes idle.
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
	
	/**
	 * Common end of a boss attack. It waits for the attack animation, then clears mToPosition to
	 * -1 and returns to waiting state 0.
	 */
	private void proEndBossAtt(long gameTime) 
	{				
		if (isAnimationOver(gameTime)) {	
			mToPosition = -1;
			setState((byte) 0, gameTime);
		}
	}
	
	/**
	 * Sword boss logic, the one process uses for subtype 42, and its setState calls go through
	 * setStateBossSword. Between waiting (0) and tracking (1) it uses a bullet attack (8), a
	 * straight dash (9), a vanish-and-slash sequence (10, 13, 14) and hurt recoil (16). Entry 4
	 * flies in with a warning, and 5 plays 5000 ms of explosions before bossDead.
	 */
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
			// After reaching EndX/EndY the warning is drawn. Only when isDrawAlartOver reports it
			// finished does the boss start waiting, with mStayStartTime restarted so the first
			// wait lasts the full mWaitTime. proInitAlarm runs on every call, on the way in as
			// well.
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
			
			// setStateBossSword sets stateStartTime on entry to 5, so bossDead comes 5000 ms after
			// the death began. Until then randomBossBoom keeps the explosions going.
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
			// One bullet per appearance of rectangle 1, spawned at the boss's own position rather
			// than the rectangle's, with sprite 0x1F and last argument 8.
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
			// Dash: the boss moves by vx, vy on each call. Leaving the 0..240 width or the 36..320
			// height counts an attack and picks the next one. Both checks run, so leaving across a
			// corner counts two attacks and selects twice. The player takes farattdamage2 on every
			// call that overlaps.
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
				// After the vanish animation the boss reappears 30 pixels right of the player and
				// up to 30 above. A player at (100, 200) gives x 130 and y between 170 and 200.
				setX(gameEngine.getPlayer().getX() +30);
				setY(gameEngine.getPlayer().getY() - CMath.getRandNumber(0, 30));
				setState((byte) 13, gameTime);
			}			
		}
			break;
		case 13:
		{
			if (isAnimationOver(gameTime)) {
				// When the slash animation ends, the boss jumps to a random point with x in 0..240
				// and y in 36..320 and finishes in state 14. proBossNearAtt hurts the player on
				// every call of state 13.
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
	
	/**
	 * Applies attdamage1 with cause 5 on each call where attack layer 3 overlaps the player's
	 * body, passing the overlap rectangle along with the damage.
	 */
	private void proBossNearAtt(long gameTime, GameEngine gameEngine)
	{
		if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0
				)) {
			gameEngine.getPlayer().reduceLife(getAttdamage1(), 5,  getIntersectRect(gameTime,
					gameEngine.getPlayer(), 3,
					0), gameTime);
		}
	}
	
	/**
	 * Volley that lasts 5000 ms from stateStartTime, then returns to waiting. Each appearance of
	 * rectangle 1 fires sprite 0x1D from the rectangle's centre: rect x -10, w 20 at boss x 200
	 * gives 200 - 10 + 10 = 200. BossHeadBackPosx is rerolled to 0..70 for each shot.
	 */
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
	
	/**
	 * Vampire boss logic with a matching entry table in setStateBossDracula. Between waiting and
	 * tracking it uses melee (8), a horizontal laser (9), 5000 ms of scattered bullets (10) and a
	 * grab that drains life (11, 21, 22, 23).
	 */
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
			// Resetting bossHurtTime here clears the hit count kept by the hurt handlers.
			if (isAnimationOver(gameTime)){
				mToPosition =-1;
				bossHurtTime =0;
				setState((byte) 0, gameTime);
			}			
		}
			break;
		case 9:
		{
			// While animID is 3 no laser is tested. When that animation ends content 8 is shown,
			// and the laser test only runs under other animations.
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
				// BossHeadGoalPosy becomes y plus twice the rectangle's y offset: y 150 with rect
				// y -12 gives 126.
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
			// setStateBossDracula's entry to 21 links the player and notifies it with 9. Each call
			// moves the player onto the boss. When the animation ends, power is set to 50 for
			// state 22. A player who dies here is unlinked from both sides.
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
			// animID 10 matches content 10, which setStateBossDracula shows on entry to 22. After
			// 1500 ms content 9 takes over. If getPowerNewton falls to zero first, the grab ends
			// without draining.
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
				// The drain lands when the other animation ends. The player loses farattdamage3
				// and the boss gains the same amount, capped at maxlife: life 1150 of 1200 with a
				// drain of 80 becomes 1230 and is capped to 1200.
				if (isAnimationOver(gameTime)) {
					if (getRelatePlayer() != null)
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



	/**
	 * Ends the grab, and every path leaves the boss in state 23, whose closing animation
	 * proEndBossAtt waits out. A dead player is dropped only from the boss's side. A living one
	 * gets endNotify 9 and both links are cleared.
	 */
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

	/**
	 * Fires sprite 28 from a random point inside rectangle 1, once per appearance. Rect (x -20, y
	 * -10, w 40, h 20) at boss (180, 150) gives x in 160..200 and y in 140..160, within
	 * CMath.getRandNumber's range.
	 */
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

	/**
	 * One-eyed boss: melee (8), sweeping laser (9), a three-laser shot (10), thrown stones (11)
	 * and hurt recoil (16), between waiting and tracking.
	 */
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
			// Unlike the sword and vampire entries, drawAlarm is turned on only while the warning
			// has not finished, and no stay timer is restarted on leaving.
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

				// The beam ends at x -3, just past the left edge. Its end y is
				// CMath.tan(BossLaserAngel) times BossHeadGoalPosx, turned into an int with
				// CMath.F2I. drawLineLaser draws to the same BossHeadGoalPosy, so the drawn beam
				// and the hit test share one line.
				BossHeadGoalPosx = getX() + cr.x + (cr.w >> 1) + 3;
				BossHeadGoalPosy = CMath.F2I(CMath.tan(BossLaserAngel) * BossHeadGoalPosx);

				if (LineRectIntersect(getX() + cr.x + (cr.w >> 1), getY() + cr.y + (cr.h >> 1), -3, BossHeadGoalPosy,
						gameEngine.getPlayer(), gameEngine.getPlayer().getColRect(gameTime, 0))) {
					gameEngine.getPlayer().reduceLife(getFarattdamage1(), 0, null, gameTime);
				}

				// The angle drops by one per call, stops at 120 and is kept in 0..359 by the wrap.
				// setStateBossCyclops starts it at 240 on entry to 9, so the beam turns for 120
				// steps and then holds.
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
					// Three lasers of sprite 27 are fired from rectangle 1's top-left corner, once
					// per appearance.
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

	/**
	 * Throws one stone per appearance of rectangle 1 into the first slot that is null or not in
	 * use. setSubType comes before init because init's set-up reads the subtype. State 2 is set
	 * after init because init ends in state 4. If no slot is free, nothing is thrown, but the
	 * latch and attCount still advance.
	 */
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

				// Starts a quarter of the way across rectangle 1, with its centre half a stone
				// frame below the rectangle's bottom edge.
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

	/**
	 * Aims a projectile at the player. The axis with the larger distance moves at full speed, and
	 * the other is scaled by the distance ratio with integer division. With speed 9, dx -100 and
	 * dy 50, vx is -9 and vy is 9*50/100 = 4. Equal distances give full speed on both. With zero
	 * distance vx starts as speed, but dx 0 is not above 0, so it becomes -9 and the shot heads
	 * left.
	 */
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
		// Fire boss. State 0 waits through processWaitBossFireLord, which leads to retreat or
		// close tracking. 4 is a two-step entry, and 8 fires a spread and then idles 2000 ms. 9 is
		// a charge that hurts on contact, and 10 lines up on the player's row and launches the
		// head in 13. Dying runs 5000 ms of explosions in 5, then state 18 waits for its animation
		// before bossDead.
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
			// First entry step: when animation 0 ends, content 1 starts with the warning on, and
			// mStayStartTime marks when the warning began.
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
				// Warning shake: CMath.cos of the elapsed time divided by alarmOfSpeed, shifted
				// left by alarmOfNumber and converted with F2I. setStateBossFireLord sets these to
				// 10 and 7 on entry. The first time the value is not positive, the shake settles
				// to shift 2, divisor 1 and offset 0.
				int movx = CMath.F2I(CMath.cos((int) (gameTime - mStayStartTime) / alarmOfSpeed) << alarmOfNumber);
				if (movx > 0) {
					alarmOffset = movx;
				} else {
					alarmOfNumber = 2;
					alarmOffset = 0;
					alarmOfSpeed = 1;
				}

			}
			// While the warning is off, mStayStartTime follows gameTime, so the warning timing
			// counts from the moment drawAlarm is switched on.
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

						// Sprite 24 with last argument 5 from rectangle 1's top-left corner, once
						// per appearance.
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
				// After the spread, content 1 is shown and the boss idles for 2000 ms from
				// mStayStartTime before choosing again.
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

						// The head starts at rectangle 1's corner, goes to x 12 on the same row
						// and comes back to where it started. isReachedGoal is cleared so state 13
						// runs the outward leg first.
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
				// Before the launch, facing follows vertical motion compared with the previous y:
				// content 2 while rising, 3 while falling. Once lined up, content 1 is held until
				// 2000 ms after mStayStartTime, which setStateBossFireLord sets on entry to 10
				// rather than on arrival, and then content 8 is shown.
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

					// Lines up at FarPositionX on the player's row, with area arguments 0 and 60.
					if (moveToArea(FarPositionX, gameEngine.getPlayer().getY(), speed, 0, 60, true, gameTime, true)) {
						isReachedGoal = true;
					}
				}

			}
			break;
		case 13:
			// Outward leg to BossHeadGoalPos, then back to BossHeadBackPos, then state 14 waits
			// for its animation. IsCollision2 with 0, 0, 11 deals farattdamage3 on every
			// overlapping call, in both directions.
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
			// State 18 follows the 5000 ms explosion phase. setStateBossFireLord refuses entry to
			// 5 from here, so another hit cannot restart the death.
			if (isAnimationOver(gameTime)) {
				this.bossDead(gameTime);

			}
			break;
		}

	}

	/**
	 * Returns one of three spots along an edge of length bodyLenght. Slot 2 is the middle; slots 1
	 * and 3 sit halfway into the space left beside a centred stone, using the stone's width for
	 * the top edge and its height for the side. Subtraction binds tighter than the shift, so the
	 * gap is (length - size) >> 1. With 240 and a 40-wide stone the gap is 100, and slots 1, 2 and
	 * 3 give 50, 120 and 190.
	 */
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

	/**
	 * Fire actor of subtype 31, as placed by addAfire. It scrolls with the background before the
	 * state step, burns the player once on contact and frees itself, and it is also freed once x +
	 * rect x + rect w passes the left side. reduceLife frees it when hit with causes 1 to 4.
	 */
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
		// Wall piece of subtype 47, as placed by summonSkullWall. It drifts with the background,
		// hurts the player once on contact, and then goes to state 5, whose animation ends in
		// freeing the slot. Entry state 4 waits for its animation before becoming active.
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
		// Rock in four steps. Entry 4 picks a spot on the top edge or the right edge. After 500 ms
		// state 0 turns it into a stone moving down or left. State 2 moves it and checks for a
		// hit, and 7 lets the hit animation play while it keeps moving.
		if (isInSupperAtt) return;
		
		switch (getState()) {
		case 0:
			if (gameTime - stateStartTime > 500L) {
				// A rock placed on the top row (y equal to half its frame height plus 36) restarts
				// at y half a stone height and falls with vy = speed. Any other rock moves to x
				// 240 plus half a stone width, just past the right edge, and slides left.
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

				// Cause 8 for a falling rock and 7 for a sliding one, chosen by the sign of vy.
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
			// Paired placement: subtype 6 with another actor in GameCommands.commandInfo uses that
			// actor's edge, top when its y equals half this frame height. It rerolls the slot
			// until its coordinate differs from the other's, then clears commandInfo so the
			// pairing is used once.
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
				// Edge choice follows edge length: a roll from CMath.getRandNumber(0, 524) below
				// 240 picks the 240-wide top edge, otherwise the 284-high side (240 + 284 = 524).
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
 
	/**
	 * Shooter that bobs in place. State 0 leaves for retreat once isRetreat is set. State 3 fires
	 * through openFire until its animation ends.
	 */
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

	/**
	 * Enters state 7 with death content 12 when causeOfDeath is 0 and content 2 otherwise, then
	 * drops the bonus at rectangle cr.
	 */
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

	/**
	 * Caster that process sends here for subtype 14. processInit puts subtype 14 straight into
	 * state 3 after its entry path, and processAttFar first lines up on the player's row and then
	 * shoots.
	 */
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

	/**
	 * Subtype 15 caster. processInit sends it to state 19 after entry, and it has no state 3
	 * handler.
	 */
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
			// isFarAtted splits state 19 into the shot (false) and the cooldown (true). When the
			// shot animation ends, the attack is counted and mStayStartTime restarts. With init's
			// default mFarAttStayTime of 2000, the next choice comes 2000 ms later.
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



    /**
     * Subtype 17: fires sprite 19 while walking its entry path through
     * processInitMagicAttWhileRun2, then runs the usual wait, melee, far attack and state 19
     * cycle.
     */
    public void processMagicAttWhileRun2(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }

        switch (getState()) {
        case 0:
            processWait(gameTime, gameEngine);
            break;

        case 2:
            processAtt(gameTime, gameEngine);
            break;

        case 3:
            processAttFar(gameTime, gameEngine);
            break;

        case 4:
            processInitMagicAttWhileRun2(gameTime, gameEngine, enemyPool);
            break;

        case 1:
            processTrack(gameTime, gameEngine, mToPosition);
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
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            reelUpDown(gameTime);
            openFire(gameTime, gameEngine);
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;
        }
    }

    /**
     * Subtype 16, and the fallback of processDemon, processDemon2, processDemon3, processDemon4
     * and processCorbie. Its entry path fires sprite 23 through processInitMagicAttWhileRun1.
     */
    public void processMagicAttWhileRun1(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }

        switch (getState()) {
        case 0:
            processWait(gameTime, gameEngine);
            break;

        case 2:
            processAtt(gameTime, gameEngine);
            break;

        case 3:
            processAttFar(gameTime, gameEngine);
            break;

        case 4:
            processInitMagicAttWhileRun1(gameTime, gameEngine, enemyPool);
            break;

        case 1:
            processTrack(gameTime, gameEngine, mToPosition);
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
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            reelUpDown(gameTime);
            openFire(gameTime, gameEngine);
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;
        }
    }

    /**
     * Subtypes 20 and 21, and the fallback of processFishermanSprint, processEye2 and
     * processGriffin. Its entry path shoots through openFire via processInitNormalAttWhileRun.
     */
    public void processNormalAttWhileRun(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }

        switch (getState()) {
        case 0:
            processWait(gameTime, gameEngine);
            break;

        case 2:
            processAtt(gameTime, gameEngine);
            break;

        case 3:
            processAttFar(gameTime, gameEngine);
            break;

        case 4:
            processInitNormalAttWhileRun(gameTime, gameEngine, enemyPool);
            break;

        case 1:
            processTrack(gameTime, gameEngine, mToPosition);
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
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            reelUpDown(gameTime);
            openFire(gameTime, gameEngine);
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;
        }
    }

    /**
     * Adds a dash in state 2 to the running attacker. The dash hurts the player at most once,
     * tracked by isFarAtted, which setStateFishermanSprint clears on entry to 2. Leaving the left
     * edge or the 36..320 band frees the actor; the right edge is not checked.
     */
    public void processFishermanSprint(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }

        switch (getState()) {
        case 2:
            setX(getX() + getVx());
            setY(getY() + getVy());
            if (getX() < 0) {
                setInUse(false);
            }
            if (getY() > 320 || getY() < 36) {
                setInUse(false);
            }
            if (!isFarAtted) {
                if (isCollide(gameTime, gameEngine.getPlayer(), 3, 0)) {
                    gameEngine.getPlayer().reduceLife(getAttdamage1(), 5,
                            getIntersectRect(gameTime, gameEngine.getPlayer(),
                                    3, 0), gameTime);
                    isFarAtted = true;
                }
            }

            break;

        default:
            processNormalAttWhileRun(gameTime, enemyPool, gameEngine);
        }
    }

    /**
     * Eye whose state 3 first slides to the player's row while animID is 0, then fires a row laser
     * (content 4) while still following the player vertically, and afterwards cools down like
     * processAttFar. Entry runs processInitEyeAttWhileRun, and other states fall to
     * processNormalAttWhileRun. This routine has no isInSupperAtt check of its own.
     */
    public void processEye2(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        boolean isRemove = true;
        ColRect bulletRect;
        switch (getState()) {
        case 3:
            if (isFarAtted) {
                if (gameTime - mStayStartTime >= mFarAttStayTime) {
                    isFarAtted = false;
                    selectAttackType(gameTime);
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            if (animID == 0) {
                isRemove = moveToArea(getX(), gameEngine.getPlayer().getY(), speed, 0,
                        60, true, gameTime, true);
                if (isRemove) {
                    setRenderContent(4, false, gameTime);
                }
                return;
            } else if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
                attackCount++;
            } else {
                moveToArea(getX(), gameEngine.getPlayer().getY(), speed, 0, 60, true, gameTime, true);
                bulletRect = getColRect(gameTime, 1);
                if (bulletRect != null) {
                    // BossHeadGoalPosy follows the middle height of rectangle 1. lineLaserAtt
                    // tests the row from the rectangle's centre to x -3.
                    BossHeadGoalPosy = getY() + bulletRect.y + (bulletRect.h >> 1);
                    lineLaserAtt(gameTime, gameEngine, bulletRect);
                }
            }
            break;

        case 4:
            processInitEyeAttWhileRun(gameTime, gameEngine, enemyPool);
            break;

        default:
            processNormalAttWhileRun(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    /**
     * State 2 only bobs. Entry uses processInitDemon, which can drop fire along the path, and
     * other states go to processMagicAttWhileRun1.
     */
    public void processDemon3(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 2:
            reelUpDown(gameTime);
            break;

        case 4:
            processInitDemon(gameTime, gameEngine, enemyPool);
            break;

        default:
            processMagicAttWhileRun1(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    /**
     * States 3 and 19 share one shot-then-cooldown cycle.
     */
    public void processDemon4(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 3:
        case 19:
            if (isFarAtted) {
                if (gameTime - mStayStartTime >= mFarAttStayTime) {
                    isFarAtted = false;
                    selectAttackType(gameTime);
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            // Sprite 26 with bulletPallateID 12 from rectangle 1's top-left corner, on the same
            // appearance latch as the other shooters.
            ColRect bulletRect = getColRect(gameTime, 1);

            // 只在攻击框出现时发射一颗子弹
            if (bulletRect != null) {
                if (addBullet) {
                    int bulletX = getX() + bulletRect.x;
                    int bulletY = getY() + bulletRect.y;
                    int bulletSpriteID = 26;
                    int bulletPallateID = 12;
                    callOfOpenFire(gameTime, enemyPool, gameEngine, bulletX, bulletY, bulletSpriteID, bulletPallateID);
                    addBullet = false;
                }
            } else {
                addBullet = true;
            }
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;
        case 4:
            processInitDemon(gameTime, gameEngine, enemyPool);
            break;
        default:
            processMagicAttWhileRun1(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    /**
     * Bomb demon: state 2 chases a point just right of the player's body and blows up after
     * staying on the player for 3000 ms.
     */
    public void processDemon2(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 2:
            ColRect bombRect = getColRect(gameTime, 4);
            ColRect otherRc;
            int movx, movy;
            if (bombRect != null) {
                otherRc = gameEngine.getPlayer().getColRect(gameTime, 0);
                if (otherRc != null) {
                    // The target is the player's right edge at mid-height when the player has a
                    // body rectangle, with area arguments of three quarters of the bomb
                    // rectangle's width and its full height (w 40 gives 30). Without bomb
                    // rectangle 4 it aims 30 pixels right of the player's x with arguments 10 and
                    // 30.
                    movx = gameEngine.getPlayer().getX() + otherRc.x + otherRc.w;
                    movy = gameEngine.getPlayer().getY() + otherRc.y + (otherRc.h >> 1);
                } else {
                    movx = gameEngine.getPlayer().getX() + 30;
                    movy = gameEngine.getPlayer().getY();
                }
                moveToArea(movx, movy, speed, (bombRect.w >> 2) * 3, bombRect.h, false, gameTime, false);
            } else {
                movx = gameEngine.getPlayer().getX() + 30;
                moveToArea(movx, gameEngine.getPlayer().getY(), speed, 10, 30, false, gameTime, false);
            }
            // 贴住人物达到3秒后自爆
            if (isCollide(gameTime, gameEngine.getPlayer(), 4, 0)) {
                // The first overlap of bomb rectangle 4 with the player lights the fuse by setting
                // isFarAtted and stamping mStayStartTime. Before that, the else branch keeps
                // moving mStayStartTime forward. Once lit, losing contact does not reset it: a
                // first touch at 10000 explodes on the first call at or after 13000.
                if (!isFarAtted) {
                    isFarAtted = true;
                    mStayStartTime = gameTime;
                }
            } else if (!isFarAtted) {
                mStayStartTime = gameTime;
            }
            if (gameTime - mStayStartTime >= 3000) {
                if (isCollide(gameTime, gameEngine.getPlayer(), 4, 0)) {
                    gameEngine.getPlayer().reduceLife(getAttdamage1(), 7,
                            getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                }
                // The blast only hurts if the bomb is still touching the player. isDeadSelf keeps
                // proDead from crediting the player with the kill.
                setState((byte) 5, gameTime);
                isDeadSelf = true;
            }
            break;

        case 4:
            processInitDemon(gameTime, gameEngine, enemyPool);
            break;

        default:
            processMagicAttWhileRun1(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    /**
     * Suicide dash in state 2. The demon moves by vx, vy and is freed on leaving 0..240 or
     * 36..320. On contact it hurts the player with cause 7 and dies with isDeadSelf set, so the
     * player gets no kill credit.
     */
    public void processDemon(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 2:
            setX(getX() + getVx());
            setY(getY() + getVy());
            if (getX() > 240 || getX() < 0) {
                setInUse(false);
            }
            if (getY() > 320 || getY() < 36) {
                setInUse(false);
            }
            if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
                gameEngine.getPlayer().reduceLife(getAttdamage1(), 7,
                        getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                setState((byte) 5, gameTime);
                isDeadSelf = true;
            }
            break;

        case 4:
            processInitDemon(gameTime, gameEngine, enemyPool);
            break;

        default:
            processMagicAttWhileRun1(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    /**
     * Same dash for subtype 24. With no entry handling of its own, every state but 2, entry 4
     * included, goes through processMagicAttWhileRun1.
     */
    public void processCorbie(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 2:
            setX(getX() + getVx());
            setY(getY() + getVy());
            if (getX() > 240 || getX() < 0) {
                setInUse(false);
            }
            if (getY() > 320 || getY() < 36) {
                setInUse(false);
            }
            if (isCollide(gameTime, gameEngine.getPlayer(), 0, 0)) {
                gameEngine.getPlayer().reduceLife(getAttdamage1(), 7,
                        getIntersectRect(gameTime, gameEngine.getPlayer(), 0, 0), gameTime);
                setState((byte) 5, gameTime);
                isDeadSelf = true;
            }
            break;

        default:
            processMagicAttWhileRun1(gameTime, enemyPool, gameEngine);
            break;
        }
    }

    public void processGriffin(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        processNormalAttWhileRun(gameTime, enemyPool, gameEngine);
    }

    /**
     * Adds state 20, the summon cycle in processSummon, to the usual set of states.
     */
    public void processSummoner(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 0:
            processWait(gameTime, gameEngine);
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

        case 1:
            processTrack(gameTime, gameEngine, mToPosition);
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
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            reelUpDown(gameTime);
            openFire(gameTime, gameEngine);
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;

        case 20:
            processSummon(gameTime, gameEngine, enemyPool);
            break;
        }
    }

    /**
     * Default logic for every subtype process does not list: wait (0), track (1), melee (2), far
     * attack (3), entry path (4), death (5 and 7), retreat (15), hurt recoil (16) and
     * shot-then-cooldown (19). State 6 calls processSuperAtt, whose body is empty.
     */
    public void processUnderling(long gameTime, GameActor[] enemyPool, GameEngine gameEngine) {
        if (isInSupperAtt) {
            return;//设置了绝技时禁止一切逻辑处理。
        }
        switch (getState()) {
        case 0:
            processWait(gameTime, gameEngine);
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

        case 1:
            processTrack(gameTime, gameEngine, mToPosition);
            break;

        case 5:
            proDead(gameTime);
            break;

        case 6:
            processSuperAtt(gameTime, gameEngine);
            break;

        case 7:
            if (isAnimationOver(gameTime))
                setInUse(false);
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
                    return;
                }
                reelUpDown(gameTime);
                return;
            }
            reelUpDown(gameTime);
            openFire(gameTime, gameEngine);
            if (isAnimationOver(gameTime)) {
                attackCount++;//攻击动作计数。
                isFarAtted = true;
                mStayStartTime = gameTime;
                setRenderContent(0, true, gameTime);//停住，保持
            }
            break;
        }
    }

    /**
     * Waits for the death animation, then drops the bonus at the body rectangle and frees the
     * slot. Unless the enemy destroyed itself, it also adds getBombsoul to the player's kill
     * count.
     */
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

    /**
     * Recoil. movx is CMath.cos of half the time since mStayStartTime, shifted left by
     * BeatBackSpeed: 1 after causes 1 to 3 and 9, 4 after cause 4, so 2 or 16 times the curve.
     * While the value is not negative it is added to x and y eases toward BeatBackY. Once it turns
     * negative, the actor waits for the hurt animation and returns to state 0 with mStayStartTime
     * restarted.
     */
    private void processUnderlingHurt(long gameTime) {
        // 按余弦曲线击退，位移变为负值后恢复等待
        int movx = CMath.cos((int)((gameTime - mStayStartTime) / 2L)) << BeatBackSpeed;
        if (movx >= 0 && !isInSupperAtt) {
            x += movx;
            ColRect crself = getColRect(gameTime, 0);
            // Keeps the body centre inside the right edge: with a 30-wide body, x is held at 240 -
            // 15 = 225.
            if ((getX() + ((crself.w) >> 1)) >= 240) {
                setX(240 - (crself.w >> 1));
            }
            moveToPos(getX(), BeatBackY, speed, gameTime, true);
        } else if (isAnimationOver(gameTime)) {
            mStayStartTime = gameTime;
            setState((byte) 0, gameTime);
        }
    }

    /**
     * Starts a player super attack or a hold on this actor. Actors in state 5 or 7 ignore it.
     * Otherwise isInSupperAtt is set, which makes the process routines that check it return at
     * once until endNotify. The actor is reset to state 0 except for types 5 and 6 and for
     * subtypes 5 and 6.
     */
    @Override
    public void beginNotify(long gameTime, int type) {
        if ((getState() == 5) || (getState() == 7)) {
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

    private void setSuperAttEff(long gameTime, int supatt) {
    }

    /**
     * Ends a super attack or a hold. Types 0, 1, 3 and 4 apply the player's super attack damage
     * with cause 9 while isInSupperAtt is still set; other types, such as the 7 and 9 sent on
     * release, deal nothing. The flag is then cleared and the actor marked as attacked, which
     * processTrackToNearNormal reads to back off to FarPosition.
     */
    @Override
    public void endNotify(long gameTime, int superAtt) {
        superAttType = -1;
        switch (superAtt) {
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
     * Fires one bullet per appearance of rectangle 1 from the engine's bullet pool. It takes the
     * first slot that is null or not in use, lets the subtype choose a line bullet, a tail bullet
     * or callOfOpenFire, then places that slot at the rectangle's centre. If no slot is free
     * nothing is fired, but the latch and attCount still advance.
     */
    private void openFire(long gameTime, GameEngine gameEngine) {
        ColRect bulletRect = getColRect(gameTime, 1);
        if (bulletRect != null) {
            if (addBullet) {
                GameActor[] enemyPool = GameEngine.getBulletPool();
                for (int i = 0; i < enemyPool.length; i++) {
                    if (enemyPool[i] == null || !enemyPool[i].inUse()) {
                        if (enemyPool[i] == null) {
                            enemyPool[i] = new GameBullet();
                        }
                        switch (getSubType()) {
                        case 0:
                        case 13: //地狱人
                        case 21:
                        case 18:
                        case 19:
                        case 20:
                        case 22: //麦甘图
                        case 27: //艾芭莎
                            // The line attack sets up this slot directly with enemy03BulletPif and
                            // farattdamage1. The plain attack hands the rectangle corner, sprite
                            // 20 and pallate 4 to callOfOpenFire together with the bullet pool.
                            if (lineatt) {
                                enemyPool[i].setAnimation(gameEngine.enemy03BulletPif);
                                enemyPool[i].init(gameTime, 1);
                                ((GameBullet) enemyPool[i]).mDamage = this.getFarattdamage1();
                            } else {
                                int bulletX = getX() + bulletRect.x;
                                int bulletY = getY() + bulletRect.y;
                                int bulletSpriteID = 20;
                                int bulletPallateID = 4;
                                callOfOpenFire(gameTime, enemyPool, gameEngine, bulletX, bulletY, bulletSpriteID, bulletPallateID);
                            }
                            break;

                        case 1: //怪海人
                        case 2: //怪水人
                        case 16: //新火盔士兵
                        case 17: //门口老头
                        case 24: //古多
                            // These subtypes fire a line shot in state 3 and a tail bullet in
                            // state 19. In any other state the slot is only positioned below.
                            if (getState() == 3)
                                lineFire(gameEngine.enemy02BulletPif, gameTime, gameEngine, enemyPool[i], 4, 14);
                            else if (getState() == 19)
                                callTailBullet(gameEngine.enemyTailBulletPif, gameTime, gameEngine, enemyPool[i]);
                            break;

                        case 15:
                            callTailBullet(gameEngine.enemyTailBulletPif, gameTime, gameEngine, enemyPool[i]);
                            break;
                        case 8: //小跳人
                            lineFire(gameEngine.enemy02BulletPif, gameTime, gameEngine, enemyPool[i], 4, 14);
                            break;
                        case 14: //火铠士兵
                            lineFire(gameEngine.enemy02BulletPif, gameTime, gameEngine, enemyPool[i], 4, 14);
                            break;
                        default: {
                            break;
                        }
                        }
                        enemyPool[i].setX(getX() + bulletRect.x + (bulletRect.w >> 1));
                        enemyPool[i].setY(getY() + bulletRect.y + (bulletRect.h >> 1));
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

    /**
     * Walks the entry path. EndX is the index into Path.getWayPoints(), and each waypoint holds x
     * and y as percentages of the play area. Waypoint (50, 25) maps to x 50*240/100 = 120 and y
     * 25*284/100 + 36 = 107. After the last waypoint, subtypes 14, 18, 19 and 8 start in state 3,
     * 15 in state 19, and the others choose via selectAttackType.
     */
    private void processInit(long gameTime, GameEngine gameEngine) {
        changeFrontage(gameTime);
        boolean finished = moveToPos(Path.getWayPoints()[EndX][wayPointsStep][0] * 240 / 100,
                Path.getWayPoints()[EndX][wayPointsStep][1] * 284 / 100 + 36,
                speed, gameTime, false);
        if (finished) {
            wayPointsStep++;
            if (wayPointsStep >= Path.getWayPoints()[EndX].length) {
                setMPosition((byte) 0);
                if (getSubType() == 14) {
                    setState((byte) 3, gameTime);
                } //出现后直接设置攻击状态
                else if (getSubType() == 15) {
                    setState((byte) 19, gameTime);
                } else if (getSubType() == 18 || getSubType() == 19 || getSubType() == 8) {
                    setState((byte) 3, gameTime);
                } else {
                    selectAttackType(gameTime);
                }
            }
        }
    }


	/**
	 * Entry path for the eye. A waypoint with a third value of 1 starts laser content 4 on
	 * arrival, and while animID is 4 the laser hits along the row; changeFrontage is not called
	 * during it. At the end, subtype 41 goes straight to state 3 with a fresh stay timer, and the
	 * others choose an attack.
	 */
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
	
	/**
	 * Entry path that shoots through openFire when it reaches a waypoint whose third value is 1.
	 * At the end of the path, wayPointsStep is pinned to the last index and isReachedGoal is set.
	 * Later calls then keep aiming at the last waypoint without triggering the flagged attack
	 * again, and the attack choice waits until animation 4 has finished.
	 */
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
	
	/**
	 * Entry path walked at getSpeed2. A waypoint whose third value is 1 drops a fire actor at the
	 * demon's position through addAfire.
	 */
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
	
	/**
	 * Puts a fire actor in the first slot that is null or not in use, with this actor's position
	 * and attdamage1. setSubType(31) comes before setState(0), so the state change goes to
	 * setStateFire. If every slot is busy, no fire is placed.
	 */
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
	
	/**
	 * A flagged waypoint starts content 4, during which sprite 23 is fired once per appearance of
	 * rectangle 1. When the animation ends, content 0 returns.
	 */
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
	
	/**
	 * Same scheme as processInitMagicAttWhileRun1, but with content 3 and sprite 19. When content
	 * 3 ends it is started again with the second argument true.
	 */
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

	
	/**
	 * A super attack keeps restarting mStayStartTime, so the wait counts from its end. After
	 * mWaitTime the boss retreats if isRetreat is set, and otherwise starts close tracking with
	 * mToPosition 1. It bobs on every call.
	 */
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
	/**
	 * Same wait as processWaitBossFireLord, but the attack is chosen by selectAttackType instead
	 * of going straight to close tracking.
	 */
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
	
	/**
	 * Melee: each call on which rectangle 3 overlaps the player deals attdamage1. When the
	 * animation ends, the attack is counted and the actor tracks toward the player with
	 * mToPosition 1. No damage is dealt on that final call.
	 */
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
	/**
	 * Summon cycle for state 20: summon runs while the animation plays, then a cooldown of
	 * mFarAttStayTime with bobbing, then a new choice.
	 */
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
	
	/**
	 * Creates one subtype 35 actor with enemy09Pif per appearance of rectangle 1, a quarter of the
	 * way into the rectangle and at its bottom edge. It copies this actor's speed and lv and loads
	 * attribute set 17 for that level. setRelatePlayer points the summoner at it, but the summoned
	 * actor gets no link back. If no slot is free, nothing appears.
	 */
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
	
	/**
	 * Places bulletnumber subtype 47 wall pieces in a column at startx, disy apart from starty:
	 * starty 60, disy 50 and three pieces give y 60, 110 and 160. Pieces keep init's state 4
	 * unless stat is 0. attCount and mStayStartTime advance only when every piece found a slot.
	 */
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
	
	/**
	 * Summons bulletnumber subtype 24 actors at x 228. attCount 0 puts them at y 50, 1 at y 305,
	 * and 2 puts the first at 50 and the rest at 305. Each gets speed 9, level 2 and attribute set
	 * 13; attCount advances only when all were placed, moving the next call to the next pattern.
	 */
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
	
	/**
	 * Far attack in two phases. While animID is 0 the actor slides to the player's row and, on
	 * arrival, switches to attack content 4. Then it bobs and fires through openFire until the
	 * animation ends, and cools down for mFarAttStayTime before choosing again.
	 */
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
	
	/**
	 * Adds CMath.sin of a quarter of the time since mStayStartTime to y on each call. The offset
	 * builds up from those additions, and the phase starts over whenever mStayStartTime is reset.
	 */
	private void reelUpDown(long gameTime){
		y += ((CMath.sin((int)((gameTime - mStayStartTime)>>2))));
	}

	/**
	 * Close-range tracker. After a hit (isBeenAttacked), it backs off to FarPosition, set by
	 * setNormalBeenHitted, at getSpeed2, and chooses from far mode 0. Otherwise it heads for a
	 * point 30 pixels right of the player. Once there, it shows content 0 until 2000 ms after
	 * mStayStartTime, which setStateUnderling stamps on entry to 1, and then attacks from close
	 * mode 1.
	 */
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
	
	/**
	 * Moves horizontally to FarPositionX on its own row and, once there and more than 2000 ms
	 * after mStayStartTime, chooses an attack. Nothing happens while the player has no body
	 * rectangle.
	 */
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
	
	/**
	 * Mode 1 closes to 40 pixels right of and 10 above the player and attacks after 2000 ms. Any
	 * other mode goes to FarPosition and chooses at once.
	 */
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
	/**
	 * Same as the cyclops tracker, but 20 pixels right of the player on the player's row.
	 */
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
	
	/**
	 * Goes to FarPosition with zero area arguments and then chooses an attack.
	 */
	private void processTrackBossGE1(long gameTime, GameEngine gameEngine, byte toposition)
	{
			
			if (moveToArea(FarPositionX, FarPositionY, getSpeed2(), 0, 0, true, gameTime, false))
			{
				setMPosition(toposition);
				selectAttackType(gameTime);
			}
		
	}
	
	/**
	 * Sword version: 20 pixels right of the player, showing content 5 while waiting out the 2000
	 * ms.
	 */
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
	
	/**
	 * Same as the vampire tracker, but it uses zero area arguments when heading for FarPosition.
	 */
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
	
	/**
	 * Same as the vampire tracker.
	 */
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
	
	/**
	 * Fire boss tracking. It faces by horizontal, then vertical, motion against the previous
	 * position, and drops a fire egg (sprite 18, with a null pool) every 20 pixels moved on either
	 * axis. Mode 1 closes in above the player; any other mode lines up on the player's row from
	 * the current x.
	 */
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
		
		// Starting at (100, 100), the first egg drops when x reaches 80 or 120 or y reaches 80 or
		// 120, and the anchor then moves to the drop point. setStateBossFireLord sets the anchor
		// on entry to 1.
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
	
	/**
	 * Mode 1 uses the close-range tracker for the listed melee subtypes and the caster tracker for
	 * the rest. Any other mode goes to FarPosition and chooses from far mode 0.
	 */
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


	/**
	 * Modes 0 and 1 line up with the player's row and then shoot in state 2 or fire through
	 * openFire in state 17. Mode 2 moves to BossHeadGoalPosy, which selectTrackTypeSpiderII sets
	 * to half the player's y.
	 */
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

	/**
	 * Follows the player's x at the current height and stretches rectangle 3 to 284 pixels tall.
	 * Touching the player, when not in state 5, targets the player's y. Otherwise each pooled
	 * type-1 enemy that is alive, not of the excluded subtypes and in reach is checked, and the
	 * last match sets the target. The start position is saved for the return climb.
	 */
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

	/**
	 * While animID is 1, the plant waits for that animation and then extends in state 2. Otherwise
	 * it looks upward through rectangle 3 stretched 284 pixels above it, with the same target
	 * rules as processSpiderTrack.
	 */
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

	/**
	 * Drop and haul. Descending at speed 12, touching the player or a living eligible enemy grabs
	 * it: both links are set, the target gets beginNotify 7 and power is set to 50. Reaching the
	 * goal without a catch plays content 6. After the animation it climbs back at 3 when loaded
	 * and at 12 when empty.
	 */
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
								// While climbing, the catch is kept at the spider's position. A
								// dead catch is dropped, and a catch whose power reached zero
								// breaks free after taking half of attdamage1. A catch still held
								// at the top takes full attdamage1, and the spider moves to state
								// 17.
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

	/**
	 * Extends straight up or down to BossHeadGoalPosy at speed 12. A player it touches is grabbed
	 * with beginNotify 9, and background scrolling is stopped. Otherwise the first living enemy in
	 * reach that is not of the excluded subtypes is grabbed. When the grab animation ends it
	 * swings in 17 if it is holding something, and retracts in 18 otherwise.
	 */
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

	/**
	 * Routes state entry by subtype: 31 to setStateFire, 42 and 44 to setStateBossSword, and every
	 * other subtype to setStateUnderling.
	 */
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

	/**
	 * States 6 and 16 are ignored. 0 sets stateStartTime to the given time, so the wait in
	 * processCaneUp counts from here, and 4 records the bar's y in BossHeadBackPosy.
	 */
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

	/**
	 * Same table as setStateCaneUp, using content 3 for the lower bar.
	 */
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

	/**
	 * stateStartTime is taken for every state, even 6, which is then ignored. Entry to 0 resets
	 * mStayStartTime and attCount, and 2 and 3 pick a random attCount. 5 and 15 apply only while
	 * alive; 5 places the explosion half a frame height above the actor.
	 */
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

	/**
	 * State 1 clears isReachedGoal and isBeatedBack for a fresh scan. Retreat (15) lets go of a
	 * held actor, and a living one takes attdamage1 with cause 10 plus endNotify 7. Unlisted
	 * states only update stateStartTime.
	 */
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

	/**
	 * State 0 is refused during a super attack, so only stateStartTime changes. 1 snaps to y 36,
	 * the top of the play area, and 17 switches the animation to bloodEff2Pif, which processSpider
	 * changes back.
	 */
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

	/**
	 * Cyclops table. Entry 4 sets the warning shake (shift 7, divisor 10), clears drawAlarm and
	 * resets the boss life bar. 5 applies only while alive and starts the timed explosions, and 9
	 * starts the laser angle at 240.
	 */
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

	/**
	 * General boss table; entry 9 stores y in BossHeadGoalPosy.
	 */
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

	/**
	 * Second general table; entering 5 drops the bonus at once and starts the explosions.
	 */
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

	/**
	 * Third general table. States not listed are not entered at all, and entering 5 drops the
	 * bonus without starting any explosions.
	 */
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



    /**
     * King table; states not listed, 6 included, are ignored.
     */
    public void setStateBossKing(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(0, true, time);
                mStayStartTime = time;
                break;
            case 1:
                super.setState(newState, time);
                mStayStartTime = time;
                setRenderContent(0, true, time);
                break;
            case 4:
                super.setState(newState, time);

                alarmOfNumber = 7;
                alarmOfSpeed = 10;
                drawAlarm = false;
                lastAttStatus = 10;
                initBossUI();
                setRenderContent(0, true, time);
                break;
            case 5:
                if (isAlive()) {
                    super.setState(newState, time);

                    stateStartTime = time;
                    setRenderContent(0, false, time);
                    setBossDeadBoom(time);

                }
                break;
            case 7:
                super.setState(newState, time);
                setExplode(time);

                break;
            case 8:
                super.setState(newState, time);

                setRenderContent(3, false, time);
                break;
            case 9:
                super.setState(newState, time);

                setRenderContent(1, false, time);
                break;
            case 10:
                super.setState(newState, time);

                setRenderContent(7, false, time);
                break;
            case 11:
                super.setState(newState, time);

                setRenderContent(9, false, time);
                break;
            case 13:
                super.setState(newState, time);

                setRenderContent(2, false, time);
                break;
            case 14:
                super.setState(newState, time);

                setRenderContent(8, false, time);
                break;
            case 15:
                setEnemyRetreat(newState, time);
                break;

            case 16:
                super.setState(newState, time);
                bloodStartTime = time;
                setRenderContent(0, false, time);
                break;

            case 21:
                super.setState(newState, time);

                setRenderContent(10, false, time);
                break;
            default:
                return;
        }

    }

    /**
     * Sword table, the one setState uses for subtypes 42 and 44. Subtype 44 skips the boss life
     * bar reset on entry to 4.
     */
    public void setStateBossSword(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(5, true, time);
                mStayStartTime = time;
                break;
            case 1:
                super.setState(newState, time);
                mStayStartTime = time;
                setRenderContent(5, true, time);
                break;
            case 4:
                super.setState(newState, time);

                alarmOfNumber = 7;
                alarmOfSpeed = 10;
                drawAlarm = false;
                lastAttStatus = 10;
                if (getSubType() != 44) {
                    initBossUI();
                }
                setRenderContent(5, true, time);
                break;
            case 5:
                if (isAlive()) {
                    super.setState(newState, time);

                    stateStartTime = time;
                    setRenderContent(5, false, time);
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

                setRenderContent(6, false, time);
                break;
            case 9:
                super.setState(newState, time);

                setRenderContent(15, true, time);
                BossHeadGoalPosy = getY();
                break;
            case 10:
                super.setState(newState, time);

                setRenderContent(0, false, time);
                break;
            case 13:
                super.setState(newState, time);

                setRenderContent(1, false, time);
                break;
            case 14:
                super.setState(newState, time);

                setRenderContent(2, false, time);
                break;
            case 15:
                setEnemyRetreat(newState, time);
                break;

            case 16:
                super.setState(newState, time);
                bloodStartTime = time;
                setRenderContent(5, false, time);
                break;

            default:
                super.setState(newState, time);

                setRenderContent(5, false, time);
                break;
        }
    }

    /**
     * Vampire table. Entry 21 links the player both ways, notifies it with 9 and moves the boss
     * onto it, the set-up that state 21 in processBossDracula reads.
     */
    public void setStateBossDracula(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(0, true, time);
                mStayStartTime = time;
                break;
            case 1:
                super.setState(newState, time);
                mStayStartTime = time;
                setRenderContent(0, true, time);
                break;
            case 4:
                super.setState(newState, time);

                alarmOfNumber = 7;
                alarmOfSpeed = 10;
                drawAlarm = false;
                lastAttStatus = 11;
                initBossUI();
                setRenderContent(0, false, time);
                break;
            case 5:

                if (isAlive()) {
                    super.setState(newState, time);

                    stateStartTime = time;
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

                setRenderContent(2, false, time);
                break;
            case 9:
                super.setState(newState, time);

                setRenderContent(3, false, time);
                BossHeadGoalPosy = getY();
                break;
            case 10:
                super.setState(newState, time);

                setRenderContent(4, true, time);
                break;
            case 11:
                super.setState(newState, time);

                setRenderContent(7, false, time);
                break;
            case 15:
                setEnemyRetreat(newState, time);
                break;

            case 16:
                super.setState(newState, time);
                bloodStartTime = time;
                setRenderContent(6, false, time);
                break;
            case 21:
                super.setState(newState, time);
                setRelatePlayer(MainCanvas.getGameEngine().getPlayer());
                getRelatePlayer().beginNotify(time, 9);
                getRelatePlayer().setRelatePlayer(this);
                setX(getRelatePlayer().getX());
                setY(getRelatePlayer().getY());
                setRenderContent(5, false, time);
                break;
            case 22:
                super.setState(newState, time);

                setRenderContent(10, true, time);
                break;
            case 23:
                super.setState(newState, time);

                setRenderContent(11, false, time);
                break;
            default:
                super.setState(newState, time);

                setRenderContent(0, true, time);
                break;
        }

    }

    /**
     * Fire boss table. Entry 4 places the boss at EndX, EndY, 1 resets the egg anchor, and 10
     * restarts the line-up timer and clears isReachedGoal. Entry to 5 is refused from 5, 18 and 7.
     */
    public void setStateBossFireLord(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(1, true, time);
                break;
            case 1:
                super.setState(newState, time);
                mStayStartTime = time;
                fireLordEggOffx = getX();
                fireLordEggOffy = getY();
                break;
            case 4:
                super.setState(newState, time);

                setX(EndX);
                setY(EndY);
                alarmOfNumber = 7;
                alarmOfSpeed = 10;
                drawAlarm = false;
                setRenderContent(0, false, time);
                initBossUI();
                break;
            case 5:
                if (getState() == 5 || getState() == 18 || getState() == 7)
                    return;
                super.setState(newState, time);

                stateStartTime = time;
                setRenderContent(4, false, time);
                setBossDeadBoom(time);
                break;
            case 6:
                break;
            case 7:
                super.setState(newState, time);
                setExplode(time);
                break;
            case 8:
                super.setState(newState, time);

                setRenderContent(7, false, time);
                break;
            case 9:
                super.setState(newState, time);

                setRenderContent(6, false, time);
                break;
            case 10:
                super.setState(newState, time);
                setRenderContent(1, true, time);
                mStayStartTime = time;
                isReachedGoal = false;
                break;
            case 13:
                super.setState(newState, time);

                setRenderContent(9, true, time);
                break;
            case 14:
                super.setState(newState, time);

                setRenderContent(10, false, time);
                break;
            case 15:
                setEnemyRetreat(newState, time);
                break;
            case 16:
                super.setState(newState, time);
                setRenderContent(4, false, time);
                break;
            case 18:
                super.setState(newState, time);

                setRenderContent(5, false, time);
                break;
            default:
                super.setState(newState, time);

                setRenderContent(1, true, time);
                break;
        }

    }

    /**
     * Gives every explosion slot a start time and a position. It reads boomStartTime2, which init
     * allocates with five slots through initBossBoom, for subtype 42 only.
     */
    private void setBossDeadBoom(long time) {
        setRamdomBossBoomTime(time);
        for (int i = 0; i < boomStartTime2.length; i++) {
            setRandomBossBoomPos(time, i);
        }
    }

    /**
     * Three-head table. Entry 10 starts a type 2 notify on the player, and entry 5, while alive,
     * ends it with endNotify 2.
     */
    public void setStateBossThreeHead(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(0, true, time);
                attackCount = 0;
                break;
            case 4:
                super.setState(newState, time);
                setRenderContent(0, true, time);

                alarmOfNumber = 7;
                alarmOfSpeed = 10;
                drawAlarm = false;
                initBossUI();
                break;
            case 5:
                if (isAlive()) {
                    MainCanvas.getGameEngine().getPlayer().endNotify(time, 2);
                    super.setState(newState, time);
                    setRenderContent(1, false, time);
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

                setRenderContent(2, false, time);
                break;
            case 9:
                super.setState(newState, time);

                setRenderContent(4, false, time);
                break;
            case 10:
                super.setState(newState, time);
                MainCanvas.getGameEngine().getPlayer().beginNotify(time, 2);

                setRenderContent(5, false, time);
                break;
            case 11:
                super.setState(newState, time);

                setRenderContent(6, false, time);
                break;
            case 12:
                super.setState(newState, time);

                setRenderContent(3, true, time);
                break;
            case 15:
                setEnemyRetreat(newState, time);
                break;

            case 16:
                super.setState(newState, time);
                bloodStartTime = time;

                setRenderContent(1, false, time);
                break;

            default:
                super.setState(newState, time);

                setRenderContent(0, true, time);
                break;
        }
    }

    /**
     * Zeroes both boss life bar widths and marks the bar as not updated.
     */
    private void initBossUI() {
        MainCanvas.getGameEngine().setBossLifeWidth(0);
        MainCanvas.getGameEngine().setBossLifeBGWidth(0);
        MainCanvas.getGameEngine().isBossUiUpdated = false;
    }

    /**
     * State 6 is ignored. Every other state restarts stateStartTime, which the 500 ms delay in
     * processRock measures from.
     */
    public void setStateRock(byte newState, long time) {
        if (newState == 6)
            return;
        stateStartTime = time;
        super.setState(newState, time);

        switch (newState) {
            case 4:
                setRenderContent(0, true, time);
                break;
            case 7:
                setRenderContent(1, true, time);
                break;

        }

    }

    /**
     * Ignores 6 and shows content 0 for every other state.
     */
    public void setStateFire(byte newState, long time) {
        if (newState == 6)
            return;
        super.setState(newState, time);
        setRenderContent(0, true, time);

    }

    /**
     * Entry to 5 only applies when not already in 5, so a repeated request does not restart its
     * animation; 6 is ignored.
     */
    public void setStateSkullWall(byte newState, long time) {
        if (newState == 6)
            return;
        switch (newState) {
            case 4:
                super.setState(newState, time);

                setRenderContent(15, false, time);
                break;
            case 5: {
                if (getState() != 5) {
                    super.setState(newState, time);

                    setRenderContent(16, false, time);
                }
                break;

            }
            default:
                super.setState(newState, time);

                setRenderContent(17, true, time);
                break;
        }
    }

    /**
     * State 16 only stamps bloodStartTime without changing state, and 2 starts the dash with
     * isFarAtted cleared. The rest go to setStateUnderling.
     */
    public void setStateFishermanSprint(byte newState, long time) {
        switch (newState) {
            case 16:
                bloodStartTime = time;
                break;
            case 2:
                super.setState(newState, time);

                setRenderContent(8, true, time);
                isFarAtted = false;
                break;
            default:
                setStateUnderling(newState, time);
                break;
        }
    }

    /**
     * Entry table for the subtypes setState does not route elsewhere.
     */
    public void setStateUnderling(byte newState, long time) {
        switch (newState) {
            case 0:
                super.setState(newState, time);
                setRenderContent(0, true, time);
                attackCount = 0;
                break;
            case 1:
                super.setState(newState, time);
                mStayStartTime = time;
                break;
            case 2:
                super.setState(newState, time);
                setRenderContent(3, false, time);
                break;
            case 3:
                super.setState(newState, time);
                attCount = 0;
                setUnderlingFarAtt(time);
                break;
            case 4:
                // Entry: subtypes 22, 34 and 37 begin with attackCount 3, the others with 0, and
                // only subtype 20 begins with lineatt set.
                if (getSubType() == 22
                        || getSubType() == 34
                        || getSubType() == 37)
                    attackCount = 3;
                else
                    attackCount = 0;

                if (getSubType() == 20)
                    lineatt = true;
                else
                    lineatt = false;

                super.setState(newState, time);
                setRenderContent(0, true, time);

                break;
            case 5: {
                if (isAlive()) {
                    super.setState(newState, time);
                    // Causes 1 to 4 and 9 show content 7 with bloodStartTime set, and other causes
                    // show content 5. The explosion is placed half a frame height above y.
                    switch (causeOfDeath) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 9:
                            bloodStartTime = time;
                            setRenderContent(7, false, time);
                            break;
                        default:
                            setRenderContent(5, false, time);
                            break;
                    }

                    boomStartTime = time;
                    boomDiffX = 0;
                    boomDiffY = getAnimation().GetAniFrameHeight(animID, 0) >> 1;
                }
                break;
            }
            case 6:
                getLife();
                break;
            case 7:
                super.setState(newState, time);
                setExplode(time);
                break;
            case 15:
                setEnemyRetreat(newState, time);

                break;
            case 16:
                // Hurt entry applies only while alive. Content 5 is shown for BeatBackSpeed 1 and
                // 6 for 4; any other speed keeps the current content.
                if (isAlive()) {

                    super.setState(newState, time);
                    bloodStartTime = time;
                    if (BeatBackSpeed == 1) {
                        setRenderContent(5, false, time);
                    } else if (BeatBackSpeed == 4) {
                        setRenderContent(6, false, time);
                    }
                }
                break;
            case 17:
                break;
            case 19:

                super.setState(newState, time);
                setRenderContent(3, false, time);
                break;
            case 20:
                super.setState(newState, time);
                setRenderContent(8, false, time);
                break;

            default:
                super.setState(newState, time);
                setRenderContent(0, true, time);

        }
    }

    /**
     * Retreat applies only to a living actor and sets isRetreat.
     */
    private void setEnemyRetreat(byte newState, long time) {
        if (isAlive()) {
            super.setState(newState, time);
            isRetreat = true;
        }
    }

    /**
     * Alive means any state other than 5 or 7; isDead is its exact opposite.
     */
    private boolean isAlive() {
        return getState() != 5 && getState() != 7;
    }

    private boolean isDead() {
        return getState() == 5 || getState() == 7;
    }

    private void setExplode(long time) {

    }

    /**
     * Subtypes 0, 13, 20, 21 and 22 use the line attack with content 0 when a roll from
     * CMath.getRandNumber(0, 10) is above 3, and the plain attack with content 4 otherwise. 18, 38
     * and 40 take the line attack on every call, 19 the plain one, and other subtypes only get
     * content 4.
     */
    private void setUnderlingFarAtt(long time) {
        if (getSubType() == 0 || getSubType() == 13
                || getSubType() == 20 || getSubType() == 21
                || getSubType() == 22) {
            // these subtypes pick a line attack or a plain attack at random
            if (CMath.getRandNumber(0, 10) > 3) {
                lineatt = true;
                setRenderContent(0, true, time);
            } else {
                lineatt = false;
                setRenderContent(4, false, time);
            }

        } else if (getSubType() == 18 || getSubType() == 38
                || getSubType() == 40) {
            lineatt = true;
            setRenderContent(0, true, time);
        } else if (getSubType() == 19) {
            lineatt = false;
            setRenderContent(4, false, time);
        } else
            setRenderContent(4, false, time);
    }

    /**
     * When a roll from CMath.getRandNumber(0, 10) is 5 or more and the player is not in state 5,
     * it picks fire mode 1. Otherwise selectTrackTypeSpiderII chooses between lining up (mode 0)
     * and moving to half the player's y (mode 2), with a second roll.
     */
    private void selectAttackTypeSpiderII(long gameTime) {
        if (CMath.getRandNumber(0, 10) >= 5)
            if (MainCanvas.getGameEngine().getPlayer().getState() != 5) {
                setMPosition((byte) 1);
                setState((byte) 1, gameTime);
            } else
                selectTrackTypeSpiderII(gameTime);
        else
            selectTrackTypeSpiderII(gameTime);
    }

    private void selectTrackTypeSpiderII(long gameTime) {
        if (CMath.getRandNumber(0, 10) >= 5)
            setMPosition((byte) 0);
        else {
            BossHeadGoalPosy = MainCanvas.getGameEngine().getPlayer().getY() >> 1;
            setMPosition((byte) 2);
        }
        setState((byte) 1, gameTime);
    }

    /**
     * Resets a pooled actor for reuse, so setSubType must be called first because the switch reads
     * it. Subtype 24 gets 30 life, 42 gets 1200 and the explosion arrays, and the rest 150;
     * maxlife copies that value. It ends in use, entered into state 4 through the setState
     * routing, with no related actor.
     */
    @Override
    public void init(long gameTime, int type) {
        causeOfDeath = -1;
        SetInstanceId(-1);
        setType(type);

        aniPal = 0;
        setDropID(0);
        stopProcessing = false;
        mAlarmStayTime = 0;

        switch (getSubType()) {
            case 24:
                setLife(30);
                mWaitTime = 500;
                mFarAttStayTime = 2000;
                isFarAtted = false;

                attCount = 0;
                boom02Pif = MainCanvas.getGameEngine().boom02Pif;
                boomAnid = 0;
                break;
            case 42:
                mWaitTime = 1000;
                lastAttStatus = 10;
                setLife(1200);

                isBeatedBack = false;
                bossHurtTime = 0;
                initBossBoom(gameTime);
                break;
            default:
                setLife(150);
                mHurtStartTime = -1;
                mWaitTime = 500;
                mFarAttStayTime = 2000;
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
        setState((byte) 4, gameTime);
        setRelatePlayer(null);
    }

    /**
     * Allocates five explosion slots with their offsets for the boss death effect.
     */
    private void initBossBoom(long gametime) {
        boom02Pif = MainCanvas.getGameEngine().boom02Pif;
        boomAnid = 0;
        boomStartTime2 = new long[5];
        bossBoomDiffX = new int[5];
        bossBoomDiffY = new int[5];
    }

    /**
     * Start times are spread from 500 ms before to 500 ms after gametime, as far as
     * CMath.getRandNumber's range allows.
     */
    public void setRamdomBossBoomTime(long gametime) {
        for (int i = 0; i < boomStartTime2.length; i++)
            boomStartTime2[i] = CMath.getRandNumber(-500, 500) + gametime;
    }

    public void drawBossBoom(Canvas g, long gameTime) {
        for (int i = 0; i < boomStartTime2.length; i++) {
            boom02Pif.drawAnimation(g, boomAnid, gameTime - boomStartTime2[i],
                    getX() - bossBoomDiffX[i], getY() - bossBoomDiffY[i], false);
        }

    }

    /**
     * Static reset of the shared life readout; level 0 makes the next updateUI recompute at once.
     */
    public static void resetEnemyUI() {
        mUIUpdateTime = -1;
        mUILifeUpdateLevel = 0;
        mUILifePercent = 10000;
    }

    /**
     * Recomputes the shared life percentage when a second has passed since the last update, or on
     * any call while the level is 0: life 75 of 150 gives 50. The level becomes 1 once life
     * reaches 0, after which updates wait a second again.
     */
    private void updateUI(long gameTime) {
        if (gameTime - mUIUpdateTime >= 1000 || mUILifeUpdateLevel == 0) {

            mUILifePercent = getLife() * 100 / getMaxlife();
            if (getLife() <= 0)
                mUILifeUpdateLevel = 1;
            else
                mUILifeUpdateLevel = 0;

            mUIUpdateTime = gameTime;
        }
    }

    /**
     * A start of (50, 50) becomes x 120 and y 50*284/100 + 36 = 178. The listed subtypes walk
     * entry paths, and their routines use EndX as the index into Path.getWayPoints(), which is why
     * it must stay unscaled.
     */
    public void setStartEndPos(int stx, int sty, int edx, int edy, int spd) {
        // start position is given in percent of the play area
        StartX = stx * 240 / 100;
        StartY = sty * 284 / 100 + 36;
        // these subtypes take their end position as is, the others in percent like the start
        if ((getSubType() == 0) || (getSubType() == 1)
                || (getSubType() == 16) || (getSubType() == 14)
                || (getSubType() == 15) || (getSubType() == 17)
                || (getSubType() == 18) || (getSubType() == 19)
                || (getSubType() == 8) || (getSubType() == 13)
                || (getSubType() == 20) || (getSubType() == 21)
                || (getSubType() == 22) || (getSubType() == 2)
                || (getSubType() == 24) || (getSubType() == 27)
                || (getSubType() == 25) || (getSubType() == 28)
                || (getSubType() == 29) || (getSubType() == 30)
                || (getSubType() == 23) || (getSubType() == 33)
                || (getSubType() == 34) || (getSubType() == 35)
                || (getSubType() == 36) || (getSubType() == 37)
                || (getSubType() == 38) || (getSubType() == 40)
                || (getSubType() == 41)) {
            EndX = edx;
            EndY = edy;
        } else {
            EndX = edx * 240 / 100;
            EndY = edy * 284 / 100 + 36;
        }
        speed = spd;
        setX(StartX);
        setY(StartY);
    }

    public void setMPosition(byte position) {
        mPosition = position;
    }

    /**
     * An actor whose related actor has subtype 7 or 12 is not drawn here unless it is itself 7 or
     * 12; renderSpider and renderCannibalPlant draw their related actor through
     * basicRenderGameActor. The animation objects come from shared engine fields, so the level
     * palette is set only for this draw and the old one put back.
     */
    @Override
    public void renderGameActor(Canvas g, long gameTime) {
        if (getRelatePlayer() == null || getSubType() == 7
                || getSubType() == 12
                || (!((getRelatePlayer().getSubType() == 7)
                || getRelatePlayer().getSubType() == 12)))
        {
            int oldPal = getAnimation().getPalette();
            getAnimation().setPalette(getAniPal());

            switch (getSubType()) {
                case 42:
                case 44:
                    renderGameBossSword(g, gameTime);
                    break;
                default:
                    renderGameUnderling(g, gameTime);
                    break;
            }
            getAnimation().setPalette(oldPal);
        }
    }

    /**
     * State 9 draws the laser. Other states blink for 1000 ms after a hit, skipping calls where
     * gameTime % 1000 is 0 to 50.
     */
    public void renderGameBossDracula(Canvas g, long gameTime) {

        switch (getState()) {
            case 9:
                drawDirectLine(g, gameTime);
                break;
            default:
                if (isOutHurtTime(gameTime)) {
                    animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                } else if ((gameTime % 1000) > 50)
                    animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(),
                            animCyclic);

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
     * Draws the animation and, except during animation 3, a beam from rectangle 1's centre
     * straight left to x -3 on the same row.
     */
    private void drawDirectLine(Canvas g, long gameTime) {
        animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);

        if (animID != 3) {
            ColRect bulletRect = getColRect(gameTime, 1);
            if (bulletRect != null) {
                int lx = getX() + bulletRect.x + (bulletRect.w >> 1);
                int ly = getY() + bulletRect.y + (bulletRect.h >> 1);
                drawLaser(g, lx, ly, -3, ly);
            }

        }
    }

    /**
     * Seven one-pixel lines from y - 3 to y + 3: two outer rows on each side in one colour and the
     * three middle rows in another.
     */
    private void drawLaser(Canvas g, int x1, int y1, int x2, int y2) {
        Graphics gg = new Graphics(g);
        gg.setColor(0xff8400);
        gg.drawLine(x1, y1 - 3, x2, y2 - 3);
        gg.setColor(0xff8400);
        gg.drawLine(x1, y1 - 2, x2, y2 - 2);
        gg.setColor(0xffff00);
        gg.drawLine(x1, y1 - 1, x2, y2 - 1);
        gg.setColor(0xffff00);
        gg.drawLine(x1, y1, x2, y2);
        gg.setColor(0xffff00);
        gg.drawLine(x1, y1 + 1, x2, y2 + 1);
        gg.setColor(0xff8400);
        gg.drawLine(x1, y1 + 2, x2, y2 + 2);
        gg.setColor(0xff8400);
        gg.drawLine(x1, y1 + 3, x2, y2 + 3);

    }

    /**
     * Same layout as the vampire drawing, with the sweeping laser of drawLineLaser in state 9.
     */
    public void renderGameBossCyclops(Canvas g, long gameTime) {
        switch (getState()) {
            case 9:
                drawLineLaser(g, gameTime);
                break;
            default:
                if (isOutHurtTime(gameTime)) {
                    animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
                } else if ((gameTime % 1000) > 50)
                    animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(),
                            animCyclic);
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



	//当前时间与受击时间间隔
	private boolean isOutHurtTime(long gameTime) {
		// mHurtStartTime is -1 after init, meaning no hit yet, so the actor draws normally.
		return (gameTime-mHurtStartTime)>1000L || mHurtStartTime==-1L;
	}
	
	/**
	 * Enters retreat, then sets EndX, EndY as the exit target. isRetreat is set here even when
	 * setEnemyRetreat refused the state change because the actor is not alive.
	 */
	public void setRetreat(long gameTime, int edx, int edy){
		setState((byte) 15, gameTime);
		EndX = edx;
		EndY = edy;
		isRetreat = true;
	}
	
	public void renderGameBossGeneral(Canvas g,long gameTime)
	{
		switch(getState()){
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		}
		if(getState() == 4 && drawAlarm){
			drawAlarm(g, gameTime);
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5){
			drawBossBoom(g,gameTime);
		}
	}
	
	public void renderGameBossGeneral1_2(Canvas g,long gameTime)
	{
		switch(getState()){
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		}
		if(getState() == 4 && drawAlarm){
			drawAlarm(g, gameTime);
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
	}
	
	public void renderGameBossSword(Canvas g,long gameTime)
	{
		switch(getState()){
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		}
		if(getState() == 4 && drawAlarm){
			drawAlarm(g, gameTime);
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5){
			drawBossBoom(g,gameTime);
		}
	}
	
	/**
	 * State 13 draws the head (animation 11) at BossHeadPos before the body. The warning is drawn
	 * while entry state 4 shows content 1.
	 */
	public void renderGameBossFireLord(Canvas g,long gameTime)
	{
		switch(getState()){
		case 13:
			animation.drawAnimation(g, 11, gameTime - stateStartTime, BossHeadPosx, BossHeadPosy, true);
			animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);		
			break;
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		}
		if(getState() == 4 && animID == 1){
			drawAlarm(g, gameTime);
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5){
			drawBossBoom(g,gameTime);
		}
	}	
	

	/**
	 * Explosion timed from boomStartTime at the offset set on entry to death.
	 */
	private void drawboom(Canvas g,long gameTime)
	{
		boom02Pif.drawAnimation(g, boomAnid, gameTime-boomStartTime, getX()-boomDiffX, getY()-boomDiffY, false);				
	}
	
	//画警告
	private void drawAlarm(Canvas g, long gameTime){
	}

	//先画关联角色，再画蛛丝，最后画蜘蛛本身
	public void renderSpider(Canvas g,long gameTime)
	{
	    // basicRenderGameActor draws the held actor here, the same actor renderGameActor skips.
	    GameActor parent = getRelatePlayer();
	    if(parent != null){
	    	parent.basicRenderGameActor(g, gameTime);
	    }
		drawSpiderLine(g);
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}
	
	/**
	 * Two-pixel thread from y 36, the top of the play area, down to 10 pixels above the actor.
	 */
	private void drawSpiderLine(Canvas g){
		Graphics gg = new Graphics(g);
		gg.setColor(0xffffff);
		gg.drawLine(getX(), 36, getX(), getY() - 10);
		gg.drawLine(getX()+1, 36, getX()+1, getY() - 10);
	}
	
	//当是第二种形态的蜘蛛的时候
	public void renderSpiderII(Canvas g,long gameTime)
	{
		drawSpiderLine(g);
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5){
			drawboom(g,gameTime);
		}
		drawIceEff(g,gameTime);
	}
	
	private void drawHitEffe(Canvas g,long gameTime)
	{
		// Shows the hit effect with bloodAnid at bloodX, bloodY until it ends, timed from
		// bloodStartTime.
		if(!isBloodAnimationOver(gameTime))
		{
			bloodEffPif.drawAnimation(g,bloodAnid, gameTime-bloodStartTime, bloodX, bloodY, false);
		}		
	}
	
	private void drawBlood2(Canvas g,long gameTime)
	{
		if(!isBlood2AnimationOver(gameTime))
		{
			bloodEff2Pif.drawAnimation(g,1, gameTime-bloodStartTime, bloodX, bloodY, false);
		}
	}
	
	//吃人花渲染
	public void renderCannibalPlant(Canvas g,long gameTime)
	{
	    GameActor parent = getRelatePlayer();
	    if(parent != null){
	    	parent.basicRenderGameActor(g, gameTime);
	    }
		// Stem tiles step by frame 0's height from one step below the head down to 320 plus one
		// step: y 100 with a 40-pixel frame draws at 140, 180, up to 360.
		int midh = animation.GetAniFrameHeight(0, 0);
		for(int midy = getY()+midh;midy<=midh+320;midy+=midh)
		{
			animation.drawAnimation(g, 0, gameTime - stateStartTime, getX(), midy, animCyclic);
		}
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}
	
	public void renderGameBossThreeHead(Canvas g,long gameTime)
	{
		switch(getState()){
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		case 12:
			// State 12 draws the neck pieces and the head at their stored positions, except while
			// animID is 10, then the body.
			if(animID!=10){
				for(int i=0;i<BossNeckPosx.length;i++)
				{
					animation.drawAnimation(g, 9, gameTime - stateStartTime, BossNeckPosx[i], BossNeckPosy[i], true);
				}
				animation.drawAnimation(g, 8, gameTime - stateStartTime, BossHeadPosx, BossHeadPosy, true);
			}
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			break;
		}
		if(getState() == 4 && drawAlarm){
			drawAlarm(g, gameTime);
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5){
			drawBossBoom(g,gameTime);
		}
	}

	
	//大匾的render
	public void renderGameCaneUp(Canvas g,long gameTime)
	{
		// The column is tiled from the bar up to y 36 in steps of frame 1's height. In state 2,
		// frames 6 and 7 are tiled too, stepping by frame 6's width.
		int headh = animation.GetAniFrameHeight(0, 0);
		int midh = animation.GetAniFrameHeight(1, 0);
		int lefth = animation.GetAniFrameWidth(6, 0);
		if(getState() == 2){
			for(int leftoffy = getY()-lefth;leftoffy>36;leftoffy-=lefth)
			{
				animation.drawAnimation(g, 6, gameTime, getX(), leftoffy, animCyclic);
				animation.drawAnimation(g, 7, gameTime, getX(), leftoffy, animCyclic);
			}
		}	
		for(int midoffy = getY()-headh;midoffy>36;midoffy-=midh)
		{
			animation.drawAnimation(g, 1, gameTime, getX(), midoffy, animCyclic);
		}		
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}
	
	//大眼的render
	public void renderGameEye(Canvas g,long gameTime)
	{
		switch(getState()){
		case 3:	
			drawDirectLine(g, gameTime);
			break;
		case 4:
			drawDirectLine(g, gameTime);
			break;
		default:
			if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			else if(gameTime%1000>50){
				animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
			}
			break;
		}
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5 && animID !=7){
			drawboom(g,gameTime);
		}
		drawIceEff(g,gameTime);
	}
	
	//画一条激光
	private void drawLineLaser(Canvas g,long gameTime)
	{
		// The beam runs from rectangle 1's centre to x -3 at BossHeadGoalPosy, the end point
		// processBossCyclops tests against.
		ColRect cr = getColRect(gameTime, 1);
		if(cr!=null)
		{
			int x1 = getX() + cr.x + (cr.w>>1);
			int y1 = getY() + cr.y + (cr.h>>1);
			drawLaser(g, x1, y1, -3, BossHeadGoalPosy);
		}
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}
	
	//大匾的render
	public void renderGameCaneButtom(Canvas g,long gameTime)
	{
		int headh = animation.GetAniFrameHeight(3, 0);
		int midh = animation.GetAniFrameHeight(4, 0);
		int lefth = animation.GetAniFrameWidth(6, 0);
		if(getState() == 2){
			for(int leftoffy = getY() +lefth;leftoffy<320;leftoffy+=lefth)
			{
				animation.drawAnimation(g, 6, gameTime, getX(), leftoffy, animCyclic);
				animation.drawAnimation(g, 7, gameTime, getX(), leftoffy, animCyclic);
			}
		}
		for(int midoffy = getY()+headh;midoffy<320;midoffy+=midh)
		{
			animation.drawAnimation(g, 4, gameTime, getX(), midoffy, animCyclic);
		}
		
		animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
	}
	
	//小怪的render
	public void renderGameUnderling(Canvas g,long gameTime)
	{
		// Shared underling drawing: blinks for 1000 ms after a hit, then draws hit effects, the
		// explosion while dying unless animID is 7, and the ice effect.
		if(isOutHurtTime(gameTime)){//超过受击后的稳定时间才能正常显示，否则在该动画的特恩1/20时间内不显示
			animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
		}
		else if(gameTime%1000>50){
			animation.drawAnimation(g, animID, gameTime - stateStartTime, getX(), getY(), animCyclic);
		}
		
		drawHitEffe(g,gameTime);
		drawBlood2(g,gameTime);
		if(getState() == 5 && animID !=7){
			drawboom(g,gameTime);
		}
		drawIceEff(g,gameTime);
	}	
	
	private void drawIceEff(Canvas g, long gameTime){
	}

	
	//---------------------------几个可复用的BOSS被攻击
	@Override
	public void reduceLife(int reducePoint, int type, ColRect rc, long gametime)
	{

	    // Subtypes 5, 6 and 7 ignore all damage, and subtype 31 fire is only removed by causes 1
	    // to 4. Other actors take damage unless they are in state 5 or 7, or one of the listed
	    // subtypes in entry state 4, or subtype 3 in state 18.
	    if (getSubType() == 5 || 
	    		getSubType() == 6 || 
	    		getSubType() == 7) 
	    {
	        return;
	    }

	    if (getSubType() == 31) {
	        if (type == 1 || type == 2 || type == 3 || type == 4) {
	        	setInUse(false);
	        }
	    } else {
	        if ((getState() != 4 || 
	        		(getSubType() != 4 && 
	        				getSubType() != 3 && 
	        				getSubType() != 26 && 
	        				getSubType() != 32 && 
	        				getSubType() != 42 && 
	        				getSubType() != 39 && 
	        				getSubType() != 43 && 
	        				getSubType() != 45 && 
	        				getSubType() != 46))
	        		&& (getSubType() != 3 || 
	        				(getState() != 5 && getState() != 7 && getState() != 18))
	        		&& getState() != 5 && getState() != 7) {
	            // This method never lowers life for subtype 44, but the hurt reaction still runs.
	            if (getSubType() != 44)
	                setLife(getLife() - reducePoint);
	            

	            // At 0 or below, life is clamped to 0, the cause is stored for the death content,
	            // and the actor enters state 5. Otherwise the hit time starts the blink and a hurt
	            // handler runs: the no-stagger one for subtypes 42 to 46, the underling one for
	            // the rest.
	            if (getLife() <= 0) {
	            	setLife(0);
	                causeOfDeath = type;
	                setState((byte) 5, gametime);

	            } else {
	                //此处只是将动作换成被击,并没有减血
	                mHurtStartTime = gametime;
	                switch(getSubType()){
	                	case 42:
	                	case 43:
	                	case 44:
	                	case 45:
	                	case 46:
	                		setNoHurtBoss(gametime, type, rc);
	                		break;
	                	default:
	                		setHurtUnderling(gametime, type, rc);
	                		break;
	                }	                        
	            }            

	            // These subtypes leave the shared life readout alone.
	            switch(getSubType()){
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
	            		break;
	            }
	        }
	    }


	}

	/**
	 * Staggers into state 16 only from waiting state 0. Causes 1 to 4 also put the blood at the
	 * hit rectangle's centre. Once life is 30 percent or less, it enters state 11, and only once:
	 * 59 of 200 gives 29 and triggers it.
	 */
	private void setHurtBossThreeHeead(long gametime, int type, ColRect rc){
		switch (type) {
	        case 1:
	        case 2:
	        case 3:
	        case 4:
	                if( getState() == 0){
	                    setBeenAttacked(true);	              
	                    isBeatedBack = true;
	                    setState((byte) 16, gametime);               
	                }

	                if (rc != null) {
	                    bloodX = getX()+rc.x + (rc.w >> 1);
	                    bloodY = getY()+rc.y + (rc.h >> 1);
	                }
	                else {
	                    bloodX = getX();
	                    bloodY = getY();
	                }
	                bloodStartTime = gametime;
	            break;

	        case 9:
	                if( getState() == 0){
	                    setBeenAttacked(true);	              
	                    isBeatedBack = true;
	                    setState((byte) 16, gametime);               
	                }
	            break;

	        default:
	            break;
		}
	    if (isAlive() && getState() != 11 && (getLife() * 100 / getMaxlife()) <= 30) {
	        setState((byte) 11, gametime);
	    }
	}
	
	/**
	 * Causes 1 to 3 push back 3 pixels at BeatBackSpeed 1, and cause 4 pushes 48 pixels with a
	 * random vertical offset of -20..20 at speed 4. For causes 1 to 4, staggering stops after 11
	 * hits counted in bossHurtTime, which the contact attack resets; cause 9 staggers on every
	 * hit.
	 */
	private void setHurtBossFireLord(long gametime, int type, ColRect rc) {
		{//判断是用什么属性来受击
			int beatbackoffx =0;
			int beatbackoffy =0;
			BeatBackSpeed = 1;
			switch(type){
				case 1:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 2:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 3:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 4:
				{
					beatbackoffx = 48;
					beatbackoffy = CMath.getRandNumber(-20, 20);
					BeatBackSpeed = 4;
					bloodAnid = 1;
				}
				break;
			}		
			switch(type) {
		       case 1:
		       case 2:
		       case 3:
	           case 4:
	       		bossHurtTime ++;
	       		setNormalBeenHitted(gametime, rc, beatbackoffx, beatbackoffy);
	       		//可以霸体的次数
	       		if(bossHurtTime < 12){
	       			mStayStartTime = gametime;
	       			setState((byte) 16, gametime);
	       		}
	       		break;
		           case 9:
		               setBeenAttacked(true);
		               FarPositionX = getX();
		               BeatBackX = getX() + beatbackoffx;
		               BeatBackY = getY() + beatbackoffy;
		               ColRect selfrc = getColRect(gametime, 0);
		               if (selfrc != null) {
		                   bloodX = getX()+selfrc.x + (selfrc.w >> 1);
		                   bloodY = getY()+selfrc.y + (selfrc.h >> 1);
		               }
		               else 
		               {
		                   bloodX = getX();
		                   bloodY = getY();
		               }
		               mStayStartTime = gametime;
	           		setState((byte) 16, gametime);               
		               break;
		           default:
		      }
		}
	}
	
	/**
	 * For bosses that do not stagger, only the blood point and the knock-back point are recorded,
	 * and the state stays as it is. Causes 1 to 4 use the hit rectangle's centre, falling back to
	 * the body centre, and cause 9 uses the body centre.
	 */
	private void setNoHurtBoss(long gametime, int type, ColRect rc) {
		{//判断是用什么属性来受击
			int beatbackoffx =0;
			int beatbackoffy =0;
			BeatBackSpeed = 1;
			switch(type){
				case 1:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 2:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 3:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 4:
				{
					beatbackoffx = 48;
					beatbackoffy = CMath.getRandNumber(-20, 20);
					BeatBackSpeed = 4;
					bloodAnid = 1;
				}
				break;
			}		
			switch(type) {
		       case 1:
		       case 2:
		       case 3:
	           case 4:
	           	setBeenAttacked(true);
	           	if (rc != null) {
	                   bloodX = rc.x + (rc.w >> 1);
	                   bloodY = rc.y + (rc.h >> 1);
	               }
	               else {
	                   ColRect selfrc = getColRect(gametime, 0);
	                   if (selfrc != null) {
	                       bloodX = getX()+selfrc.x + (selfrc.w >> 1);
	                       bloodY = getY()+selfrc.y + (selfrc.h >> 1);
	                   }
	                   else {
	                       bloodX = getX();
	                       bloodY = getY();
	                   }
	               }//血块特效
	               BeatBackX = getX() + beatbackoffx;
				   BeatBackY = getY() + beatbackoffy;
				   bloodStartTime = gametime;
	           	break;
		           case 9:
		               setBeenAttacked(true);
		              ColRect selfrc = getColRect(gametime, 0);
		              if (selfrc != null) {
		                  bloodX = getX()+selfrc.x + (selfrc.w >> 1);
		                   bloodY = getY()+selfrc.y + (selfrc.h >> 1);
		               }
		              else
		              {
		                  bloodX = getX();
		                  bloodY = getY();
		              }
		             bloodStartTime = gametime;
		               break;
		           default:
		       }	
		}
	}
	
	/**
	 * Uses the same knock-back table as the bosses. Causes 1 to 4 go through setNormalBeenHitted;
	 * cause 9 uses the body centre and sets FarPositionX to the current x. Both restart
	 * mStayStartTime, which processUnderlingHurt times the recoil from, and enter state 16.
	 */
	private void setHurtUnderling(long gametime, int type, ColRect rc) {
		{//判断是用什么属性来受击
			int beatbackoffx =0;
			int beatbackoffy =0;
			BeatBackSpeed = 1;
			switch(type){
				case 1:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 2:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 3:
				{
					beatbackoffx = 3;
					BeatBackSpeed = 1;
					bloodAnid = 1;
				}
				break;
				case 4:
				{
					beatbackoffx = 48;
					beatbackoffy = CMath.getRandNumber(-20, 20);
					BeatBackSpeed = 4;
					bloodAnid = 1;
				}
				break;
			}		
			switch(type) {
		       case 1:
		       case 2:
		       case 3:
	           case 4:
	           setNormalBeenHitted(gametime, rc, beatbackoffx, beatbackoffy);
	       	   mStayStartTime = gametime;
	       	   setState((byte) 16, gametime);               
	       	   break;
		           case 9:
		               setBeenAttacked(true);
		               FarPositionX = getX();
		               BeatBackX = getX() + beatbackoffx;
		               BeatBackY = getY() + beatbackoffy;
		               ColRect selfrc = getColRect(gametime, 0);
		               if (selfrc != null) {
		                   bloodX = getX()+selfrc.x + (selfrc.w >> 1);
		                   bloodY = getY()+selfrc.y + (selfrc.h >> 1);
		               }
		               else {
		                   bloodX = getX();
		                   bloodY = getY();
		               }
		               mStayStartTime = gametime;
		               setState((byte) 16, gametime);               
		               break;
		           default:
		      }	
		}
	}
	
	/**
	 * Sets where the actor backs off to after the hit. FarPositionX moves 1 to 3 hit-rectangle
	 * widths right: w 20 with a roll of 2 gives x + 40. FarPositionY moves away from the hit by
	 * the gap between the body centre and the hit centre: y 150 with body centre 150 and hit
	 * centre 140 gives 160.
	 */
	private void setNormalBeenHitted(long gametime, ColRect rc, int beatbackoffx, int beatbackoffy){
		setBeenAttacked(true);
		if (rc != null) {
			final int rand = 3; 
    		int randomExtX = CMath.getRandNumber(1, rand);
            FarPositionX = getX() + rc.w*randomExtX;
            bloodX = rc.x + (rc.w >> 1);
            bloodY = rc.y + (rc.h >> 1);
        }
        else {
            FarPositionX = getX();
            ColRect selfrc = getColRect(gametime, 0);
            if (selfrc != null) {
                bloodX = getX()+selfrc.x + (selfrc.w >> 1);
                bloodY = getY()+selfrc.y + (selfrc.h >> 1);
            }
            else {
                bloodX = getX();
                bloodY = getY();
            }
        }//血块特效
		BeatBackX = getX() + beatbackoffx;
		BeatBackY = getY() + beatbackoffy;		
		ColRect selfrc = getColRect(gametime, 0);	
		if (selfrc != null && rc != null) {
			FarPositionY = getY() + (getY()+selfrc.y + (selfrc.h >> 1) - (rc.y + (rc.h >> 1)));
		}
		else{
			FarPositionY = getY();		
		}
	}
	
	//---------------------------几个可复用的BOSS被攻击
	
	protected boolean isBloodAnimationOver(long gameTime){
		// Both hit effects are timed from the same bloodStartTime.
		return	(bloodEffPif.animationIsOver(bloodAnid, (int)(gameTime-bloodStartTime)));
	}
	
	protected boolean isBlood2AnimationOver(long gameTime){
		return (bloodEff2Pif.animationIsOver(1, (int)(gameTime-bloodStartTime)));
	}
	
	protected boolean isBoomAnimationOver(long gameTime){
		return (boom02Pif.animationIsOver(boomAnid, (int)(gameTime-boomStartTime)));
	}
	
	//线段与碰撞矩形四边都无交点时，只有线段两端都在矩形内部才算相交
	public static boolean LineRectIntersect(int x1,int y1,int x2,int y2,GameActor actor,ColRect cr)
	{
		// Each edge of the actor's body rectangle is tested against the segment. Only when all
		// four calls return 2 are both endpoints checked to be strictly inside; any other result
		// counts as a hit.
		int res1 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX()+cr.x, actor.getY()+cr.y, actor.getX()+cr.x+cr.w, actor.getY()+cr.y);
		int res2 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX()+cr.x+cr.w, actor.getY()+cr.y, actor.getX()+cr.x+cr.w, actor.getY()+cr.y+cr.h);
		int res3 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX()+cr.x, actor.getY()+cr.y+cr.h, actor.getX()+cr.x+cr.w, actor.getY()+cr.y+cr.h);
		int res4 = ColRect.LineIntersect(x1, y1, x2, y2, actor.getX()+cr.x, actor.getY()+cr.y, actor.getX()+cr.x, actor.getY()+cr.y+cr.h);
		if(res1 == 2 && res2 == 2 && 
				res3 == 2 && res4 == 2)
		{
			return actor.getX()+cr.x<x1 && x1<actor.getX()+cr.x+cr.w && actor.getY()+cr.y<y1 && y1<actor.getY()+cr.y+cr.h 
					&& actor.getX()+cr.x<x2 && x2<actor.getX()+cr.x+cr.w && actor.getY()+cr.y<y2 && y2<actor.getY()+cr.y+cr.h;
		}
		return true;
	}
	
	/**
	 * Uses speed2 when it is positive, otherwise falls back to speed.
	 */
	public int getSpeed2(){
		return speed2>0?speed2:speed;
	}
	
	public int getAniPal(){
		// Palette is lv minus one with a floor of 0: lv 3 gives 2, and lv 0 or 1 gives 0. The
		// aniPal field written by setAniPal is not read here.
		int ap = lv - 1; 
		if(ap <= 0){
			ap = 0;
		}
		return ap;
	}
	
	public void setAniPal(int pal){
		aniPal = pal;
	}
	
	public void setDropID(int dropID){
		this.dropID = dropID;
	}
}
