/*
 * Drives one enemy actor as a status machine that Update advances each frame once the enemy is
 * active: types 9, 10, 12 and 13 use ai_smgirl, type 11 uses ai_bang_monster. The Set* methods
 * switch mStatus, pick the animation and usually zero velocity and acceleration, and the AI moves
 * from one state to the next when a timer expires or mAniOver reaches -1. DecreaseLifeVal and
 * BulletDecreaseLifeVal lower mLifeVal, and IsDead reads it. A dead enemy plays a death effect, is
 * reborn once and then ends. Its light balls spawn around it, fly to the player and grant
 * experience on contact. Enemies share ge.mActiveEnmeyList and ge.mEnemyDist so that each one
 * picks an x offset from the player that keeps it apart from the others.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;

public class Enemy extends Actor{
	/**
	 * Status codes stored in mStatus; the AI switches and the Set* methods use these values.
	 */
	public static final int STILL = 0;
	public static final int WALK = 1;
	public static final int HIT = 2;
	public static final int INJURY = 3;
	public static final int DEAD = 4;
	public static final int THROW = 5;
	public static final int BE_CATCHED = 6;
	public static final int STAY_AWAY = 7;
	public static final int LIE = 8;
	public static final int END = 9;
	public static final int FAINT = 10; 
	public static final int HALF_LIE = 11;
	public static final int WAIT_APPEAR = 12;
	public static final int PRE_HIT = 13;
	public static final int REBORN = 14;
	/**
	 * Damage from the latest hit; SetInjury and SetThrow show it as floating text.
	 */
	protected int  mSelfHurtVal;
	private static final int LIGHT_BALL_NUMBER = 5;
	/**
	 * Pixels a light ball moves on each axis per updateLightBall call.
	 */
	private static final int BALL_STEP = 6;
	private int[] ballX;
	private int[] ballY;
	private boolean[] bdrawLightBall;
	private int[] ballTargetOffsetX;
	private int[] ballTargetOffsetY;
	/**
	 * Game time of the latest ball spawn; balls do not move or get collected until 100 ms after
	 * it.
	 */
	private long lightBallInitTime;
	/**
	 * Per ball: 0 loops the flying animation, 1 plays the collect animation once, and the slot is
	 * freed when it ends.
	 */
	private int[] ballAniId;
	PWAnimPlayer[] mlightBallPlayers;
	PWAnimPlayer mDeadEffect;
	/**
	 * When true, Draw shows nothing until the enemy becomes active.
	 */
	private boolean bUsedWaitAppearState;
	/**
	 * 2000 ms: the idle time in STILL before an attack roll, and the time spent in LIE.
	 */
	private long mWaitTime;
	/**
	 * Number of rebirths so far; drawDeadEffect allows one, so the second death ends the enemy.
	 */
	private int mRebornTime;
	
	/**
	 * When set, HALF_LIE leads to FAINT instead of STILL; SetInjury(long) and the end of a faint
	 * clear it.
	 */
	public boolean mIsFaintTrig;
	/**
	 * Faint length in ms, measured from mTimeRed, which SetFaint sets.
	 */
	private long mFaintTime;
	private long mTimeRed;
	
	/**
	 * Stamp hint shown after a throw on level 0; mIsStamp gates canBeStamped.
	 */
	private PWAnimPlayer mStampTip;
	private boolean mIsDisplayStampTip;
	public boolean mIsStamp;
	
	/**
	 * Set by bInAttackArea(Actor) to record which reach matched; SetHit picks the attack animation
	 * from them.
	 */
	private boolean usedAttack1;
	private boolean usedAttack2;
	
	/**
	 * Which axis WALK closes first; SetStill, SetPreHit and SetHit clear both.
	 */
	private boolean yWalkFirst;
	private boolean xWalkFirst;
	
	
	/**
	 * Row of GameLogicalVals.ENEMY_PARAM used for speeds, reaches, life and damage; types not in
	 * the constructor switch keep row 0.
	 */
	private int enemyParamId;
	public Enemy() {	
	}
	
	public Enemy(ZedAnimation ani, int type) {
		mType = type;
		mAni = ani;
		mDeadEffect = new PWAnimPlayer(GameEngine.mEffectAni);
		
		// Marks each be-hit slot as unused (-1 coordinates) and gives it its own effect player.
		for(int i = 0; i < mEffectPlayer.length; i++) {
			mBeHitXY[i][0] = -1;
			mBeHitXY[i][1] = -1;
			mBeHitAniOver[i] = 0;
			mBeHitFace[i] = true;
			mEffectPlayer[i] = new PWAnimPlayer(GameEngine.mAttackEffect);
		}
		initLightBall();	
		
		bUsedWaitAppearState = true;
		mWaitTime =  2 * 1000;
		mRebornTime = 0;
		switch(mType) {
		case 10:
			enemyParamId = 0;
			break;
		case 9:
			enemyParamId = 3;
			break;
		case 11:
			enemyParamId = 5;
			break;
		case 12:
			enemyParamId = 1;
			break;
		case 13:
			enemyParamId = 2;
			break;
		}
		// Difficulty index from level: 0 to 2 gives 0, 3 to 4 gives 1, 5 and up gives 2, so level
		// 4 reads life from column 6.
		int index = 0;
		if(GameEngine.level > 4) {
			index = 2;
		} else if(GameEngine.level > 2) {
			index = 1;
		}
		// life values start at column 5, one column per difficulty step
		mLifeMaxVal = GameLogicalVals.ENEMY_PARAM[enemyParamId][5 + index];
		mLifeVal = mLifeMaxVal;
		
		mIsFaintTrig = false;
		mFaintTime = 1 * 1000;
		mTimeRed = 0;
		mIsEnemy = true;
		
		mStampTip = new PWAnimPlayer(GameEngine.mStampPics);
		mIsDisplayStampTip = false;
		mIsStamp = true;
		
	}
	/**
	 * params[2] == 1 starts the enemy in WAIT_APPEAR with its intro animation; any other value
	 * starts it in STILL.
	 */
	public void initAI( long gameTime) {
		if( params[2] == 1 ) {
			bUsedWaitAppearState = true;
			SetWaitAppear( gameTime);
		}else {
			bUsedWaitAppearState = false;
			SetStill( gameTime);
		}
	}
	@Override
	public void Update(long game_time, Actor player, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph, GameEngine ge)
	{
		// Nothing runs until CheckBeActived passes, so inactive enemies neither move nor update
		// balls.
		if (CheckBeActived(player,  game_time )) {
			switch(mType) {
			case 9:
			case 10:
			case 12:
			case 13:
				ai_smgirl(game_time, player, ge);
				// Once added, the enemy is seen by the checkNearOtherEnemy calls of enemies
				// updated after it; an ended enemy is left out so others stop spacing around it.
				if (mStatus !=  END) {
					ge.mActiveEnmeyList.addElement(this);
				}
				break;
			case 11:
				ai_bang_monster(game_time, player);
				break;
			}
			// Be-hit points and light balls update for both AI kinds, even after the status
			// becomes END.
			UpdateBeHitPoints();
			updateLightBall(player, game_time);
		}

	}
	/**
	 * Releases the balls, then marks the enemy ended, without the death effect.
	 */
	public void killBangMonsterAfterReborn(long game_time, Actor player) {
		resetLightBall( player, game_time);
		mStatus = END;
	}
	/**
	 * Type 11 never throws, lies or faints: it walks to the player, winds up with PRE_HIT and
	 * strikes. It is removed with a ball burst when HIT finishes, and it goes straight to HIT once
	 * its life is gone.
	 */
	public void ai_bang_monster(long game_time, Actor player) {
		switch(mStatus) {
		case STILL:
			updateActorTransformation(player);
			if (IsDead(game_time)) {
				SetHit(game_time);
			}else if (bInAttackArea(player) ){
				SetPreHit(game_time);
			} else {
				SetWalk(game_time);
			}
			break;
		case WALK:
			updateActorTransformation(player);
			// Closes the larger gap first: with dx = 40 and dy = 10 it moves only horizontally.
			if (Math.abs(GetY() - player.GetY()) <= Math.abs(GetX() - player.GetX())) {
				SetVY(0);
				nearToPlayerFromX(game_time, player);
			} else {
				SetVX(0);
				nearToPlayerFromY(game_time, player);
			}
			if (bInAttackArea(player) ){
				SetVX(0);
				SetVY(0);
				SetPreHit(game_time);
			} 
			SetAutoXYE();
			break;
		case HIT:
			// A finished HIT always ends this enemy, whether it was an attack or a death.
			if( -1 == mAniOver ) {
				resetLightBall(player, game_time);
				mStatus = END;
			}
			break;
		case PRE_HIT:				
			if( -1 == mAniOver ) {
				SetHit(game_time);
			}
			break;
		case INJURY:			
			updateActorTransformation(player);
			if( -1 == mAniOver ) {
				SetStill(game_time);
			}
			break;
		}
	}
	
	
	public void ai_smgirl(long game_time, Actor player, GameEngine ge)
	{
		if (mStatus == END){
			return;
		}
		// Preferred signed x offset from the player (negative means the enemy stays on the left),
		// chosen so it keeps apart from nearby enemies.
		int enemyXOffset = checkNearOtherEnemy(ge, (Player)player);

		switch(mStatus)
		{
		case STILL:
			// After a rebirth the enemy starts at the bottom centre of the view, so it first walks
			// vertically toward the player.
			if (mLastStatus == REBORN) {
				updateActorTransformation(player);
				yWalkFirst = true;
				SetWalk( game_time);
			} else {
				// If the enemy is on the player's row but more than 5 px off its offset, it steps
				// back when nearer than the offset and otherwise walks horizontally to it.
				if (Math.abs(GetX() - player.GetX() - enemyXOffset) > 5 && Math.abs(GetY() - player.GetY()) < 8 ) {
					xWalkFirst = true;
					if (Math.abs(GetX() - player.GetX()) < Math.abs( enemyXOffset) ) {
						setStayAway(game_time);
					} else {
						SetWalk( game_time);
					}
					
				} else {
					updateActorTransformation(player);
					if(game_time - mAniReordBeginTime > mWaitTime) {		
						// Attack chance per roll is 60 + 5 * level percent, capped at 90: level 3
						// gives 75 and level 6 or higher gives 90. A failed roll leaves it in
						// STILL, so it rolls again on the next frame.
						int precentage = (int)( 60 + GameEngine.level * 5);
						if (precentage > 90) {
							precentage = 90;
						}
						if(GameEngine.GetRandNumBetweenNums(1, 100) <= precentage) {
							if (bInAttackArea(player) ){
								SetHit(game_time);
							} else {
								// Out of reach, the first walk axis is chosen 50/50.
								if (GameEngine.GetRandNumBetweenNums(1, 100) <= 50) {
									xWalkFirst = true; 
								} else {
									yWalkFirst = true; 
								}
								SetWalk( game_time);
							}
						}
					}
				}
			}
			break;
		case STAY_AWAY:
			updateActorTransformation(player);
			// Backs away horizontally at column-0 speed until |dx| reaches |offset|; for example,
			// enemy x 100 and player x 90 give a positive VX.
			if (Math.abs(GetX() - player.GetX() ) < Math.abs( enemyXOffset) ){
				SetVY(0);
				if (GetX() > player.GetX()) {
					SetVX(GameLogicalVals.ENEMY_PARAM[enemyParamId][0]);
				} else if(GetX() < player.GetX()) {
					SetVX(-GameLogicalVals.ENEMY_PARAM[enemyParamId][0]);
				}
				SetAutoXYE();
			} else {
				SetStill( game_time);
			}
			break;
		case WALK:
			updateActorTransformation(player);
			if (xWalkFirst ) {
				// A column-2 value of -1 means that reach is unused, so the column-3 reach serves
				// as the limit.
				int maxdist = GameLogicalVals.ENEMY_PARAM[enemyParamId][2];
				if (maxdist == -1) {
					maxdist = GameLogicalVals.ENEMY_PARAM[enemyParamId][3];
				}
				// Within reach and within 5 px of the offset, it stops horizontally and closes the
				// vertical gap.
				if ( Math.abs(GetX() - player.GetX()) < maxdist && Math.abs(GetX() - player.GetX() - enemyXOffset) < 5) {
					SetVX(0);
					nearToPlayerFromY(game_time, player);
				} else {
					if (Math.abs(GetX() - player.GetX()) < Math.abs( enemyXOffset)
							&& Math.abs(GetX() - player.GetX() - enemyXOffset) < Math.abs(enemyXOffset) ) {
						setStayAway(game_time);
					} else {
						SetVY(0);
						nearToPlayerFromX(game_time, player);
					}
				}
			} if (yWalkFirst) {
				if (Math.abs(GetY() - player.GetY()) < GameLogicalVals.ENEMY_PARAM[enemyParamId][4]) {
					SetVY(0);
					if (Math.abs(GetX() - player.GetX()) < Math.abs( enemyXOffset)) {
						setStayAway(game_time);
					} else {
						nearToPlayerFromX(game_time, player);
					}
				} else {
					nearToPlayerFromY(game_time, player);
				}
			}
			// The mStatus == WALK check matters because setStayAway above may already have changed
			// status; when both velocities are zero the enemy has nothing left to close and falls
			// back to STILL.
			if (bInAttackArea(player) && Math.abs(GetX() - player.GetX() - enemyXOffset) < 5){
				SetVX(0);
				SetVY(0);
				SetHit(game_time);
			} else if(GetVX() == 0 && GetVY() == 0 && mStatus == WALK){
				SetStill(game_time);
			} 
			SetAutoXYE();
			break;
		case DEAD:
			// Spawns balls every frame while dead, but resetLightBall does nothing while any ball
			// is still live.
			resetLightBall(player, game_time);
			break;
		case THROW:	
			updateActorTransformation(player);
			// While ThrowStatusUpdate returns false the enemy keeps sliding; once it returns true
			// and the animation ends, the enemy dies or lies down.
			boolean res = ThrowStatusUpdate();
			if (!res) {
				SetAutoXY();
			} else {
				if( -1 == mAniOver ) {
					if (IsDead(game_time)) {
						SetDead(game_time);
					} else {
						if (GameEngine.level == 0) {
							mStampTip.resetAnim();
							mIsDisplayStampTip = true;
						}
						SetLie(game_time);
					}
				}	
			}
			break;
		case HIT:
			updateActorTransformation(player);
			if( -1 == mAniOver ) {
				SetStill(game_time);
			}
			break;
		case INJURY:			
			updateActorTransformation(player);
			if( -1 == mAniOver ) {
				SetStill(game_time);
			}
			SetAutoXYE();
			break;
		case LIE:
			// After mWaitTime on the ground it starts getting up, and stamping is allowed again.
			if(game_time - mAniReordBeginTime > mWaitTime ) {
				SetHalfLie(game_time);			
				mIsStamp = true;
				mIsDisplayStampTip = false;
			}
			break;
		case FAINT:
 			if (game_time - mTimeRed > mFaintTime) {
				mIsFaintTrig = false;
				SetStill(game_time);
			}
			break;
		case HALF_LIE:
			if( -1 == mAniOver ) {
				if (mIsFaintTrig) {
					SetFaint(game_time);
				} else {
					SetStill(game_time);
				}
			}
			break;
		case WAIT_APPEAR:
			if (-1 == mAniOver) {
				SetStill( game_time );
			}
			break;
		case REBORN:
			// Rebirth takes one frame: the enemy is placed at the view centre, 308 px plus 1.5
			// heights below the view top (a height of 40 gives 368), with full life restored.
			mLastStatus = REBORN;
			mStatus = STILL;
			
			SetY(GameEngine.mGameVPy + 308
					+ GetHei(game_time) * 3 / 2);
			SetX(GameEngine.mGameVPx + GameEngine.mGameVPWid / 2);
			mLifeVal = mLifeMaxVal;
			break;
		}
	}
	/**
	 * Sets VY toward the player at column-1 speed; equal y leaves the current VY unchanged.
	 */
	private void nearToPlayerFromY(long game_time, Actor player) {
		if (GetY() > player.GetY()) {
			SetVY(-GameLogicalVals.ENEMY_PARAM[enemyParamId][1]);
		} else if (GetY() < player.GetY()) {
			SetVY(GameLogicalVals.ENEMY_PARAM[enemyParamId][1]);
		}
	}
	/**
	 * Sets VX toward the player at column-0 speed; equal x leaves the current VX unchanged.
	 */
	private void nearToPlayerFromX(long game_time, Actor player) {
		if (GetX() > player.GetX()) {
			SetVX(-GameLogicalVals.ENEMY_PARAM[enemyParamId][0]);
		} else if(GetX() < player.GetX()) {
			SetVX(GameLogicalVals.ENEMY_PARAM[enemyParamId][0]);
		}
	}
	
	/**
	 * Strict comparison: a gap equal to the limit counts as out of range.
	 */
	public boolean bInAttackArea(Actor player, int horDistance, int verDistance) {
		if (Math.abs(GetX() - player.GetX()) < horDistance  
			&& Math.abs(GetY() - player.GetY()) < verDistance 
			) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks the column-2 reach before the column-3 reach, both against the column-4 vertical
	 * range. It has side effects: the flags it sets decide the next SetHit animation, so the
	 * latest call wins.
	 */
	public boolean bInAttackArea(Actor player) {
		if (Math.abs(GetX() - player.GetX()) < GameLogicalVals.ENEMY_PARAM[enemyParamId][2]  
			&& Math.abs(GetY() - player.GetY()) < GameLogicalVals.ENEMY_PARAM[enemyParamId][4] 
		) {
			usedAttack1 = true;
			usedAttack2 = false;
			return true;
		} else if(Math.abs(GetX() - player.GetX()) < GameLogicalVals.ENEMY_PARAM[enemyParamId][3]  
				 && Math.abs(GetY() - player.GetY()) < GameLogicalVals.ENEMY_PARAM[enemyParamId][4] ){
			usedAttack1 = false;
			usedAttack2 = true;
			return true;
		}else {
			return false;
		}
	}
	
	private boolean checkMaxAwayDis(Actor player) {
		if( Math.abs(GetY() - player.GetY()) < 100
				|| Math.abs(GetX() - player.GetX()) < 100) {
			return true;
		}
		return false;
	}
	
	/**
	 * lightBallInitTime -1 marks that no ball has spawned yet; each slot gets its own player so
	 * the balls animate independently.
	 */
	private void initLightBall() {
		lightBallInitTime = -1;
		ballX = new int[LIGHT_BALL_NUMBER];
		ballY = new int[LIGHT_BALL_NUMBER];
		ballAniId = new int[LIGHT_BALL_NUMBER];
		bdrawLightBall = new boolean[LIGHT_BALL_NUMBER];
		ballTargetOffsetX = new int[LIGHT_BALL_NUMBER];
		ballTargetOffsetY = new int[LIGHT_BALL_NUMBER];
		mlightBallPlayers = new PWAnimPlayer[LIGHT_BALL_NUMBER];
		for(int i = 0; i < LIGHT_BALL_NUMBER; i++) {
			ballTargetOffsetX[i] = 0;
			ballTargetOffsetY[i] = 0;
			bdrawLightBall[i] = false;
			ballX[i] = 0;
			ballY[i] = 0;
			ballAniId[i] = 0;
			mlightBallPlayers[i] = new PWAnimPlayer(GameEngine.mEffectAni);
		}
	}
	
	/**
	 * Works only when no ball is live; it then activates all five at random offsets of -29 to 29
	 * px (nextInt() % 30 can be negative) around the enemy's x and half its height above its y.
	 */
	private void resetLightBall(Actor player, long game_time) {
		short[] colBox = player.GetColBox( game_time );
		for(int j = 0; j < LIGHT_BALL_NUMBER; j++) {
			if (bdrawLightBall[j]) {
				return;
			}
		} 		
		for(int i = 0; i < LIGHT_BALL_NUMBER; i++) {
			if (!bdrawLightBall[i]) {
				bdrawLightBall[i] = true;
				lightBallInitTime = game_time;
				// Rerolls any ball that lands inside the player's collision box, so that no ball
				// starts inside the box.
				do {
					ballX[i] =  GetX() + GameEngine.rand.nextInt() % 30;
					ballY[i] =  GetY() - ((GetHei(game_time) ) >> 1)
										 + GameEngine.rand.nextInt() % 30;
				} while(true == GameEngine.IsCollision(player.GetX() + colBox[0],
									    	player.GetY() + colBox[1],
									    	colBox[2], colBox[3],
									    	ballX[i], ballY[i], 1, 1));
			}
		}
	}
	
	@Override
	public void Draw(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph)
	{
		// An ended enemy skips its body but still draws its balls and floating text, so these can
		// finish after it is gone.
		if (mStatus != END) {
			// While hidden before activation, the animation start keeps moving with the clock, so
			// the first visible frame starts the animation from the beginning.
			if(bUsedWaitAppearState && bAlreadyActived == false) {
				mAniReordBeginTime = game_time;
				return;
			}
			
			if (mStatus == DEAD && mType != 11) {
				drawDeadEffect( g,  game_time,  vpx,  vpy);
			} else {
				super.Draw( g,  game_time,  vpx,  vpy,  vpw,  vph);
				DrawBeHitPoints(g, game_time, vpx, vpy, vpw, vph);
			}
		}
		drawLightBall(g, game_time, vpx, vpy);
		DrawFlowTxt( g,  game_time,  vpx,  vpy, 200);
	}
	/**
	 * Plays the death effect once, with a different animation id when mIsBloody is set. When it
	 * finishes, the first death (mRebornTime 0) switches to REBORN, clears the be-hit slots and
	 * counts 1; a later death ends the enemy.
	 */
	private void drawDeadEffect(Canvas g, long game_time, int vpx, int vpy) {
		int ani_id = 0;
		if (GameEngine.mIsBloody) {
			ani_id = 9;
			
		} else {
			ani_id = 4;
		}
		if(-1 == mDeadEffect.drawAnimation(g, ani_id, game_time, GetX() - vpx, GetY() - vpy, 0, false)) {
			if ( mRebornTime < 1  ) {
				mStatus = REBORN;
				if ( mDeadEffect != null ) {
					mDeadEffect.resetAnim();
					for(int i = 0; i < mEffectPlayer.length; i++) {
						mBeHitXY[i][0] = -1;
						mBeHitXY[i][1] = -1;
						mBeHitAniOver[i] = 0;
						mBeHitFace[i] = true;
					}
				}
				mRebornTime ++;
			} else {
				mStatus = END;
			}
		}
	}
	
	/**
	 * After the 100 ms delay, a flying ball that touches the player's collision box gives
	 * experience from the enemy's ENEMY_PARAM row and switches to the collect animation. Otherwise
	 * it moves 6 px per axis toward a point half the player's height above the player's y.
	 */
	private void updateLightBall(Actor player, long game_time) {
		short[] colBox = player.GetColBox( game_time );
		for(int i = 0; i < LIGHT_BALL_NUMBER; i++) {
			if(true == bdrawLightBall[i] &&
				game_time - lightBallInitTime > 100 ) {
				if (ballAniId[i]== 0 && true == GameEngine.IsCollision(player.GetX() + colBox[0],
							    	player.GetY() + colBox[1],
							    	colBox[2], colBox[3],
							    	ballX[i], ballY[i], 1, 1)) {
					((Player)player).AddGhostExpVal(GameLogicalVals.ENEMY_PARAM[enemyParamId][GameLogicalVals.PARAM_PLAYER_EXP_ADD_VAL]);
					ballAniId[i]= 1;
					mlightBallPlayers[i].resetAnim();
				} else {	
					int x = ballTargetOffsetX[i] + player.GetX();
					int y = ballTargetOffsetY[i] + player.GetY() - (( player.GetHei(game_time) ) >> 1);
					// These checks are separate ifs, so a ball less than 6 px from the target can
					// step past and then back: 103 toward 100 goes to 97 and returns to 103, so
					// the ball stops near the target rather than on it.
					if (ballX[i] > x) {
						ballX[i] -=  BALL_STEP;
					} if (ballX[i] < x) {
						ballX[i] += BALL_STEP;
					} if (ballY[i] > y) {
						ballY[i] -=  BALL_STEP;
					} if (ballY[i] < y) {
						ballY[i] += BALL_STEP;
					}
				}		 		
			}
		}
	}
	
	public void drawLightBall(Canvas g, long game_time, int vpx, int vpy) {
		for(int i = 0; i < LIGHT_BALL_NUMBER; i++) {
			if(true == bdrawLightBall[i]) {
				// Clips ball drawing to a 320 x 308 area at the canvas origin.
				LntView.setClip(g, 0, 0,	320, 308);
				if (ballAniId[i]== 0) {
					mlightBallPlayers[i].drawAnimation(g, ballAniId[i], game_time, ballX[i] - vpx, ballY[i] - vpy, 0, true);
				} else if (-1 == mlightBallPlayers[i].drawAnimation(g, ballAniId[i], game_time, ballX[i] - vpx, ballY[i] - vpy, 0, false)) {
					bdrawLightBall[i] = false;
					ballAniId[i] = 0;
				}
			}
		}		
	}
	
	public void SetWaitAppear(long time)
	{
		SaveLastStatus();
		mStatus =  WAIT_APPEAR;	
		mAniId = 9;
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = time;
		SetVX(0);		
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}

	public void SetStill(long time)
	{
		SaveLastStatus();
		xWalkFirst = false;
		yWalkFirst = false;
		mStatus = STILL;
		mAniId = 0;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = time;
		SetVX(0);		
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}
	
	public void setStayAway(long time)
	{
		SaveLastStatus();
		mStatus = STAY_AWAY;
		mAniId = 1;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = time;
		SetVX(0);		
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}
	
	public void SetLie(long time)
	{
		SaveLastStatus();
		mStatus = LIE;
		mAniId = 4;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = time;
		SetVX(0);		
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}
	
	/**
	 * Leaves velocity as it is; the WALK branch of the AI sets it each frame.
	 */
	public void SetWalk(long time)
	{
		SaveLastStatus();
		mStatus = WALK;
		if (mType == 11) {
			mAniId = 0;
		} else {
			mAniId = 1;
		}
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = time;
	}

	public void SetPreHit(long time)
	{
		SaveLastStatus();
		xWalkFirst = false;
		yWalkFirst = false;
		mStatus = PRE_HIT;
		// Only type 11 has a wind-up animation; other types keep their current mAniId.
		if (mType == 11) {
			mAniId = 1;
		}
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = time;
		SetVX(0);		
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}
	
	public void SetHit(long time)
	{
		SaveLastStatus();
		xWalkFirst = false;
		yWalkFirst = false;
		mStatus = HIT;
		if (mType == 11) {
			mAniId = 2;
		} else {
			// When neither flag is set, the previous mAniId stays in place.
			if (usedAttack1) { 
				mAniId = 3;
				
			} else if (usedAttack2) {
				mAniId = 8;
			}
		}
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = time;
		SetVX(0);		
		SetVY(0);
		SetAX(0);
		SetAY(0);		
	}
	
	/**
	 * A plain injury cancels a pending faint.
	 */
	public void SetInjury(long time)
	{
		mIsFaintTrig = false;
		SetInjury(time, false);
	}

	public void SetInjury( long time, boolean  loop)
	{
		SaveLastStatus();
		mStatus = INJURY;
		if (mType == 11) {
			mAniId = 3;
		} else {
			mAniId = 2;
		}
		mAniOver = 0;
		mAniIsLoop = loop;
		mAniReordBeginTime = time;
		SetVX(0);		
		SetVY(0);
		SetAX(0);
		SetAY(0);
		// Shows mSelfHurtVal as floating text, raised by one frame height of the life-number
		// animation above the enemy's top.
		SetDrawFlowTxtValXY(mSelfHurtVal,  GetX(), 
				GetLUY( time ) - GameEngine.mEnemyLifeDesNumAni.getFrameHeight( 
						GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, time, true ) )
						, time, null);
	}

	public boolean IsDead(long time)
	{
		if (mLifeVal <= 0){
			return true;
		} else {
			return false;
		}
	}
	public void DecreaseLifeVal( Player player )
	{
		DecreaseLifeVal( player, 0);
	}
	/**
	 * Damage is a base value plus the player's hit bonus plus big_hit_add_val; the result is
	 * subtracted from mLifeVal, which may go below zero.
	 */
	public void DecreaseLifeVal(Player player, int big_hit_add_val)
	{
		mSelfHurtVal = 0;
		int another_hurt_val = 0;
		another_hurt_val += player.GetHitAndHitAttackAddVal();
			
		another_hurt_val += big_hit_add_val;
		
		// Player status 11 uses boss index 4, or ENEMY_PARAM column 13 for ordinary enemies, with
		// no magic multiplier.
		if(player.mStatus == 11) {
			switch(mType) {
				case 15:
					mSelfHurtVal = GameLogicalVals.BOSS_NAZI2[4];
					break;
				case 14:
					mSelfHurtVal = GameLogicalVals.BOSS_DEVIL[4];
					break;
				case 17:
					mSelfHurtVal = GameLogicalVals.BOSS_FLY_DRAGON[4];	
					break;
				default:
					mSelfHurtVal = GameLogicalVals.ENEMY_PARAM[enemyParamId][13]; 
				break;
			}
			mSelfHurtVal += another_hurt_val;
			mLifeVal -= mSelfHurtVal;			
		}else {			
			// Other player statuses use boss index 1, or index 3 when the player status is 29; in
			// magic status the boss value is multiplied by 5.
			int id = 1;
			if (29 == player.mStatus) {
				id = 3;
			}
			switch(mType) {
			case 15:
				if (player.mIsMagicStatus) {
					mSelfHurtVal = GameLogicalVals.BOSS_NAZI2[id] * 5;
				} else	 {
					mSelfHurtVal = GameLogicalVals.BOSS_NAZI2[id];
				}
				break;
			case 14:
				if (player.mIsMagicStatus) {
					mSelfHurtVal = GameLogicalVals.BOSS_DEVIL[id] * 5;
				} else	 {
					mSelfHurtVal = GameLogicalVals.BOSS_DEVIL[id];
				}
				break;
			case 17:
				if (player.mIsMagicStatus) {
					mSelfHurtVal = GameLogicalVals.BOSS_FLY_DRAGON[id] * 5;
				} else	 {
					mSelfHurtVal = GameLogicalVals.BOSS_FLY_DRAGON[id];
				}
				break;
			default:
				break;
			}
			
			int hitValIdx = 8;
			if (29 == player.mStatus) {
				hitValIdx = 12;
			}
			if (mType == 14 || mType == 15 || mType == 17) {
					// boss damage already set in the switch above
			} else if (player.mIsMagicStatus) {
					// Ordinary enemies in magic status take (mMagicLevel + 3) times column 8 or
					// 12: with level 2 and a column value of 10 that gives 50, before the bonuses
					// are added.
					mSelfHurtVal = ( Player.mMagicLevel + 3) 
									* GameLogicalVals.ENEMY_PARAM[enemyParamId][hitValIdx];
			}else {
					mSelfHurtVal = GameLogicalVals.ENEMY_PARAM[enemyParamId][hitValIdx];
			}
			
			mSelfHurtVal += another_hurt_val;
			mLifeVal -= mSelfHurtVal;
		}
	} 
	
	/**
	 * Subtracts val as given, with no type-based table and no floating text.
	 */
	public void BulletDecreaseLifeVal(int val){
		mSelfHurtVal = 0;
        int tmpType = mType;
		mSelfHurtVal = val;
		mLifeVal -=mSelfHurtVal;
	}

	public void SetDead(long time)
	{
		mIsDisplayStampTip = false;
		// Type 11 has no death animation; it goes to HIT, and ai_bang_monster ends it with a ball
		// burst.
		if (mType == 11) {
			SetHit(time);
		} else {
			SaveLastStatus();
			mStatus = DEAD;
			mAniId = 4;
			mAniOver = 0;
			mAniIsLoop = false;
			mAniReordBeginTime = time;
			SetVX(0);		
			SetVY(0);
			SetAX(0);
			SetAY(0);
		}
	}
	
	/**
	 * Faces the player: mFaceDir 2 and mTransformation 2 when the enemy is to the player's right,
	 * otherwise 3 and 0.
	 */
	protected void updateActorTransformation(Actor player) {
		if( GetX() > player.GetX() ) {
			mFaceDir    = 2;
			mTransformation = 2;
		}else {
			mFaceDir    = 3;
			mTransformation = 0;
		}
	}
	
	public void SetThrow(long time)
	{
		// Type 11 cannot be thrown and goes straight to STILL.
		if (mType == 11) {
			SetStill(time);
		} else {
			SaveLastStatus();
			mStatus = THROW;
			mAniId = 6;
			mAniOver = 0;
			mAniIsLoop = false;
			mAniReordBeginTime = time;
			// Facing 2 (enemy to the player's right) pushes it right at 4 px; any other facing
			// pushes it left.
			if(2 == mFaceDir ){
				SetVX(4);
			}else if(3 == mFaceDir ) {
				SetVX(-4);
			}else {
				SetVX(-4);
			}		
			SetVY(0);
			SetAX(0);
			SetAY(0);
			SetDrawFlowTxtValXY(mSelfHurtVal,  GetX(), 
					GetLUY( time ) - GameEngine.mEnemyLifeDesNumAni.getFrameHeight( 
							GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, time, true ) )
							, time, null);
		}
	}
	public void SetFaint(long time)
	{
		SaveLastStatus();
		mStatus = FAINT;
		mAniId = 7;
		mAniOver = 0;
		mAniIsLoop = true;

		mAniReordBeginTime = time;
		mTimeRed = time;
		SetVX(0);		
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}
	public void SetHalfLie(long time)
	{
		SaveLastStatus();
		mStatus = HALF_LIE;
		mAniId = 5;
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = time;
		SetVX(0);		
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}
	@Override
	public boolean bcanHit()
	{
		// An injured enemy cannot attack.
		if( mStatus == INJURY )
			return false;
		else 
			return true;
	}

	@Override
	public boolean bcanBeHit( int playerY)
	{
		// Type 11 cannot be hit during HIT; others can be hit only outside THROW, DEAD, INJURY and
		// END, and within 10 px of the player's y.
		if (mStatus == HIT  && mType == 11) {
			return false;
		}else if (mStatus != THROW 
				&& mStatus != DEAD
				&& mStatus != INJURY 
				&& mStatus != END 
				&& Math.abs(playerY - GetY() ) < 10 ) {
			return true;
		}else {
			return false;
		}
	}	
	
	public int GetLifeBarWid(int w)
	{
		// Scales the bar by remaining life: 30 of 120 with w = 60 gives 15; negative life gives a
		// negative width.
		int val = (int) (mLifeVal * w / mLifeMaxVal);
		return val;
	}
	
	public boolean isLie(){
		if (LIE == mStatus) {
			return true;
		}
		return false;
		
	}
	/**
	 * Stamping needs LIE, mIsStamp, and the player within 10 px on both axes.
	 */
	public boolean canBeStamped(Player player) {
		if (LIE == mStatus && mIsStamp
				&& Math.abs(player.GetY() - GetY()) < 10
				&& Math.abs(player.GetX() - GetX()) < 10) {
			return true;
		}else {
			return false;
		}
	}
	
	
	/**
	 * Returns this enemy's signed x offset from the player. It first collects the x gaps of listed
	 * enemies within its own vertical range and their reach, then takes its own reach on its side
	 * of the player, clamped to the 320 px view. It then moves that offset at least 20 px away
	 * from the others. ge.mEnemyDist must hold as many entries as the list.
	 */
	public int checkNearOtherEnemy(GameEngine ge, Player player) {
		int attackID = 0;
	
		int leftLimit = -player.GetX() + GameEngine.mGameVPx;
		int rightLimit = GameEngine.mGameVPx +  320 - player.GetX();
		
		for (int i = 0; i < ge.mActiveEnmeyList.size(); i++) {
			Enemy enemy = (Enemy)ge.mActiveEnmeyList.elementAt(i);
			// Uses each listed enemy's column-3 reach, or column 2 when column 3 is -1.
			int w = GameLogicalVals.ENEMY_PARAM[enemy.enemyParamId][3];
			if (w == -1) {
				w = GameLogicalVals.ENEMY_PARAM[enemy.enemyParamId][2];
			}
			if ( Math.abs(enemy.GetY() - player.GetY()) < GameLogicalVals.ENEMY_PARAM[enemyParamId][4]
					 && Math.abs(enemy.GetX() - player.GetX()) < w) {
				ge.mEnemyDist[attackID++] = enemy.GetX() - player.GetX();
			}
		} 
		
		if (attackID > 0) {
			// Sorts the collected gaps in ascending order, so index 0 is the leftmost.
			for(int i = 0; i < attackID; i++)
			{
				for(int j = i + 1; j < attackID; j++)
				{
					if(ge.mEnemyDist[i] > ge.mEnemyDist[j])
					{
						int tmp = ge.mEnemyDist[j];
						ge.mEnemyDist[j] = ge.mEnemyDist[i];
						ge.mEnemyDist[i] = tmp;
					}
				}
			}
		}
		
		
		boolean bLeft = GetX() < player.GetX() ? true : false;//敌人处于玩家的左边位置
		int w = GameLogicalVals.ENEMY_PARAM[enemyParamId][3];
		if (w == -1) {
			w = GameLogicalVals.ENEMY_PARAM[enemyParamId][2];
		}
		int MaxAttckW = w;
		w = bLeft ? -w : w;
		
		if (w < leftLimit) {
			w = leftLimit;
		} if (w > rightLimit) {
			w = rightLimit;
		}
		
		if (attackID != 0){
			int i = 0;
			final int MIN_DIST = 20;
			int OK_DIST = MIN_DIST;
			
			// From the right side it starts at the largest gap and steps left 20 px past each
			// close one: with reach 40 and another enemy at +50, |40 - 50| < 20 gives 30, and the
			// loop stops at the last gap.
			if( !bLeft ){
				i = attackID;
				while ( Math.abs(w - ge.mEnemyDist[i - 1]) < MIN_DIST) {
					w = ge.mEnemyDist[i - 1] - OK_DIST;
					// Keeps at least 20 px between the offset and the player.
					while (Math.abs(w) < MIN_DIST) {
						w -= OK_DIST;
					}
					if(i-- <= 1) {
						break;
					} 
				}
			} else {
				while ( Math.abs(w - ge.mEnemyDist[i]) < MIN_DIST) {
					w = ge.mEnemyDist[i] + OK_DIST;
					while (Math.abs(w) < MIN_DIST) {
						w += OK_DIST;
					}
					if(i++ >= attackID-1) {
						break;
					}
				}
			}
			
			// If the offset passes this enemy's reach, it falls back to twice the reach toward the
			// wider side: reach 40 with limits -100 and 60 gives -80.
			if (Math.abs(w) > MaxAttckW) {
				w = MaxAttckW * 2 * (Math.abs(leftLimit) > Math.abs(rightLimit) ? -1 : 1);
			} 
		}
		return w;
	}
}
