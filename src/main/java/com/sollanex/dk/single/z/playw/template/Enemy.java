/*
 * Runs one enemy as a per-frame state machine. Update works only once CheckBeActived succeeds. It
 * then runs the exploding AI for type 11 or the walker AI for types 9, 10, 12 and 13, and
 * afterwards advances hit points and light balls. Each state setter calls SaveLastStatus, sets
 * mStatus and restarts an animation by id, loop flag and start time; the AI mostly moves on when
 * mAniOver reaches -1 or when time since mAniReordBeginTime passes a limit. Damage comes from a
 * row of GameLogicalVals.ENEMY_PARAM. Walkers share GameEngine's active-enemy list and mEnemyDist
 * buffer through checkNearOtherEnemy, which spaces them out around the player.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.j2me.graphics.ZedAnimation;

public class Enemy extends Actor
{
	///当前状态ID值范围
	public final static int STILL=0;
	public final static int WALK=1;
	public final static int HIT=2;
	public final static int INJURY=3;
	public final static int DEAD=4;
	public final static int THROW=5;
	public final static int BE_CATCHED=6;
	public final static int STAY_AWAY=7;
	public final static int LIE=8;
	public final static int END=9;
	
	/**
	 * REBORN is entered only from drawDeadEffect, and ai_smgirl turns it into STILL on its next
	 * tick with mLastStatus set to REBORN.
	 */
	public final static int FAINT=10;
	public final static int HALF_LIE=11;
	public final static int WAIT_APPEAR=12;
	public final static int PRE_HIT=13;
	public final static int REBORN=14;

	/**
	 * Damage of the latest hit, set by DecreaseLifeVal or BulletDecreaseLifeVal and shown as
	 * floating text by SetInjury and SetThrow.
	 */
	protected int mSelfHurtVal;
	/**
	 * Chooses which axis ai_smgirl closes first while walking; SetStill, SetPreHit and SetHit
	 * clear both flags.
	 */
	private boolean xWalkFirst;
	private boolean yWalkFirst;
	//lighte ball
	private static final int LIGHT_BALL_NUMBER  = 5;
	/**
	 * Five light-ball slots. ballAniId 0 means the ball is homing with a looping animation; 1
	 * means a one-shot pickup animation that frees the slot when it ends.
	 */
	PWAnimPlayer[] mlightBallPlayers;
	private int ballX[];
	private int ballY[];
	private int ballAniId[];
	private boolean bdrawLightBall[];					///是否绘制
	/**
	 * Time of the latest spawn, or -1 before any. Balls stay in place for the first 100 ms after
	 * it.
	 */
	private long lightBallInitTime;					//初始化的时间
	/**
	 * Added to the player's position to give each ball its homing target.
	 */
	private int ballTargetOffsetX[];
	private int ballTargetOffsetY[];

	/**
	 * Plays the death animation in drawDeadEffect. It is reset on rebirth so it can play again.
	 */
	PWAnimPlayer mDeadEffect;
	/**
	 * bInAttackArea(player) records here which range matched, and SetHit picks attack animation 3
	 * or 8 from it.
	 */
	private boolean usedAttack1;
	private boolean usedAttack2;
	
	/**
	 * While true and the enemy is not yet activated, Draw shows nothing.
	 */
	private boolean bUsedWaitAppearState;
	/**
	 * 2000 ms, used both as the least time STILL lasts before acting and as the length of LIE.
	 */
	private long mWaitTime;
	/**
	 * Counts rebirths. The first finished death effect sends the enemy to REBORN and the second
	 * sends it to END.
	 */
	private int mRebornTime;
	
	/**
	 * When true as HALF_LIE ends, the enemy goes to FAINT instead of STILL. SetInjury(long) and
	 * the end of FAINT clear it.
	 */
	public boolean mIsFaintTrig;
	private long mFaintTime;
	private long mTimeRed;
	
	/**
	 * Allocates nothing, so the light-ball arrays and mDeadEffect stay null.
	 */
	public Enemy()
	{
		
	}

	/**
	 * Row of ENEMY_PARAM used by every speed, range and damage lookup. Types not listed in the
	 * constructor's switch keep row 0.
	 */
	private int enemyParamId;
	/**
	 * Prepares effect players and light balls, maps mType to a parameter row, and takes full life
	 * from that row.
	 */
	public Enemy(ZedAnimation ani, int type)
	{
		mType=type;
		mAni=ani;
		
		mDeadEffect = new PWAnimPlayer( GameEngine.mEffectAni );
		// Marks every hit slot as empty (-1, -1) and gives it its own attack-effect player.
		for(int i=0;i<mEffectPlayer.length;i++)
		{
			mBeHitXY[i][0] = -1;
			mBeHitXY[i][1] = -1;
			mBeHitAniOver[i] = 0;
			mBeHitFace[i] = true;
			mEffectPlayer[i] = new PWAnimPlayer( GameEngine.mAttackEffect );
		}
		initLightBall();
		
		//重生参数
		bUsedWaitAppearState= true;
		mWaitTime=2000;
		mRebornTime=0;

		switch(mType)
		{
		case 9:
			enemyParamId=3;
			break;
		case 10:
			enemyParamId=0;
			break;
		case 11://炸弹人
			enemyParamId=5;
			break;
		case 12:
			enemyParamId=1;
			break;
		case 13:
			enemyParamId=2;
			break;
		}
		// lifeLevel is 0 up to level 2, 1 for levels 3 and 4, and 2 above. For example, level 3
		// reads life from column 6.
		int lifeLevel=0;
		if(GameEngine.level>4)
		{
			lifeLevel=2;
		}
		else if(GameEngine.level>2)
		{
			lifeLevel=1;
		}
		mLifeMaxVal=GameLogicalVals.ENEMY_PARAM[enemyParamId][2+3+lifeLevel];
		
		mLifeVal=mLifeMaxVal;
		
		mIsFaintTrig=false;
		mFaintTime=1000;
		mTimeRed=0;
		mIsEnemy=true;
		mStampTip=new PWAnimPlayer(GameEngine.mStampPics);
		mIsDisplayStampTip=false;
		mIsStamp=true;
	}

	/**
	 * The stamp tip shows on level 0 once a thrown enemy lands. canBeStamped needs mIsStamp.
	 */
	private PWAnimPlayer mStampTip;
	private boolean mIsDisplayStampTip;
	public boolean mIsStamp;
	
	///角色的初始化
	public void initAI(long game_time)
	{
		// params[2] equal to 1 starts the enemy in the waiting-to-appear animation; any other
		// value starts it standing.
		if(params[2]==1)
		{
			bUsedWaitAppearState=true;
			SetWaitAppear(game_time);
		}
		else
		{
			bUsedWaitAppearState=false;
			SetStill(game_time);
		}
	}
	/**
	 * AI runs before UpdateBeHitPoints and updateLightBall. Types outside 9 to 13 get only those
	 * two updates.
	 */
	@Override
	public void Update(long game_time,Actor player,int scene_vpx,int scene_vpy,int scene_vpw,int scene_vph,GameEngine ge)
	{
		if( CheckBeActived( player,game_time ) )
		{
			switch( mType)
			{
			case 11:
				ai_bang_monster(game_time,player);
				break;
			case 9:
			case 10:	
			case 12:
			case 13:
				ai_smgirl(game_time,player,ge);
				if(mStatus!=END)
				{
					// Walkers add themselves to the shared list each frame until END, so
					// checkNearOtherEnemy calls made later in the same frame can see them.
					ge.mActiveEnmeyList.addElement(this);
				}
				break;
			}
			UpdateBeHitPoints();
			
			updateLightBall(player,game_time);
		}
	}

	/**
	 * Spawns light balls and ends at once, without playing HIT.
	 */
	public void killBangMonsterAfterReborn(long game_time,Actor player)
	{
		resetLightBall(player, game_time);
		mStatus=END;
	}
	
	/**
	 * The type-11 enemy closes in, plays PRE_HIT and then HIT, and when HIT ends it spawns light
	 * balls and becomes END. It attacks only once. With no life left while STILL, it goes straight
	 * to HIT.
	 */
	public void ai_bang_monster(long game_time,Actor player)
	{
		switch( mStatus )
		{
		case Enemy.STILL:
			updateActorTransformation(player);
			
			if(IsDead(game_time))//如果人物命不够了
			{
				SetHit(game_time);
			}
			else
			{
				if( bInAttackArea( player ) )
				{
					SetPreHit( game_time );
				}
				else
				{
					SetWalk(game_time);
				}
			}
			break;
		case Enemy.WALK:
			updateActorTransformation(player);
			// Moves along the axis with the larger gap. For example, dx 30 and dy 10 gives 10 <=
			// 30, so it walks along x.
			if(Math.abs(GetY()-player.GetY())<=Math.abs(GetX()-player.GetX()))
			{
				SetVY(0);
				nearToPlayerFromX(game_time,player);
			}
			else
			{
				SetVX(0);
				nearToPlayerFromY(game_time,player);
			}
			
			// Checked after the velocity is set, so reaching range cancels the step just chosen.
			if( bInAttackArea( player ) )
			{
				SetVX(0);
				SetVY(0);
				SetPreHit( game_time );
			}

			SetAutoXYE();
			break;
		case Enemy.HIT:
			// A non-looping animation that has ended leaves mAniOver at -1.
			if( -1 == mAniOver )
			{
				resetLightBall(player,game_time);
				mStatus=END;
			}
			break;
		case Enemy.PRE_HIT:
			if( -1 == mAniOver )
			{
				SetHit( game_time );
			}
			break;
		case Enemy.INJURY:
			updateActorTransformation(player);
			
			if( -1 == mAniOver )
			{
				SetStill( game_time );
			}
			break;
		}
	}

	/**
	 * Walker AI. enemyNearStatus is the signed x offset from the player at which this enemy should
	 * stand. It is computed on every tick, before the status switch.
	 */
	public void ai_smgirl(long game_time,Actor player,GameEngine ge)
	{
		if(mStatus==END)
		{
			return;
		}
		int enemyNearStatus=checkNearOtherEnemy(ge,(Player) player);
		
		switch( mStatus )
		{
		case Enemy.STILL:
			// The first STILL tick after rebirth walks in with the y axis first.
			if(mLastStatus==REBORN)//重生后的AI控制
			{
				updateActorTransformation(player);
				
				yWalkFirst = true;
				SetWalk( game_time );
				break;
			}

			// Aligns x first when y is within 8 px but x is over 5 px from the slot. It backs away
			// if nearer the player than the slot. Example: enemy at 100, player at 80, offset 30
			// gives |20-30| = 10 > 5 and |20| < 30, so STAY_AWAY.
			if(Math.abs(GetX()-player.GetX()-enemyNearStatus)>5&&Math.abs(GetY()-player.GetY())<8)//当在Y轴位置两者位置在一定深区范围的时候
			{
				xWalkFirst = true;

				if( Math.abs( GetX() - player.GetX() )<Math.abs(enemyNearStatus) )
				{
					setStayAway( game_time );
				}
				else
				{
					SetWalk( game_time );
				}
			}
			else
			{
				updateActorTransformation(player);
				
				// The STILL timer starts in SetStill, so the enemy waits mWaitTime before acting.
				if(!((game_time - mAniReordBeginTime)>mWaitTime))
				{
					return;
				}
				else//随机分配一个站立时间
				{
					// The chance to act is 60 + 5*level, capped at 90. On a failed roll it tries
					// again next tick. For example, level 2 gives a 70 threshold.
					int c=60+5*GameEngine.level;
					
					if(GameEngine.GetRandNumBetweenNums(1,100)>(c>90?90:c))
					{
						return;
					}
				}

				if( bInAttackArea( player ) )
				{
					SetHit( game_time );
				}
				else
				{
					// With the player out of range, the first axis is picked 50/50.
					if(GameEngine.GetRandNumBetweenNums(1,100)<=50)
					{
						xWalkFirst = true;
					}
					else
					{
						yWalkFirst = true;
					}
					SetWalk( game_time );
				}
			}
			break;
		case Enemy.WALK:
			updateActorTransformation(player);
			
			if(xWalkFirst)
			{
				// Column 2 is the horizontal reach, or column 3 when column 2 is -1.
				int w=GameLogicalVals.ENEMY_PARAM[enemyParamId][2];
				if(w==-1)
				{
					w=GameLogicalVals.ENEMY_PARAM[enemyParamId][3];
				}
				// Once inside the reach and within 5 px of the slot, x stops and y closes. Too
				// near both the player and the slot means back away; otherwise keep closing x.
				if(Math.abs(GetX()-player.GetX())<w&&Math.abs(GetX()-player.GetX()-enemyNearStatus)<5)
				{
					SetVX(0);
					nearToPlayerFromY(game_time,player);
				}
				else if(Math.abs( GetX() - player.GetX() )<Math.abs(enemyNearStatus)&&
						Math.abs(GetX()-player.GetX()-enemyNearStatus)<Math.abs(enemyNearStatus))
				{
					setStayAway( game_time );
				}
				else
				{
					SetVY(0);
					nearToPlayerFromX(game_time,player);
				}
			}
			if(yWalkFirst)
			{
				// Column 4 is the vertical reach. Once inside it, y stops and x closes, or the
				// enemy backs away.
				if(Math.abs(GetY()-player.GetY())<GameLogicalVals.ENEMY_PARAM[enemyParamId][4])
				{
					SetVY(0);
					if( Math.abs( GetX() - player.GetX() )<Math.abs(enemyNearStatus))
					{
						setStayAway( game_time );
					}
					else
					{
						nearToPlayerFromX(game_time,player);
					}
				}
				else
				{
					nearToPlayerFromY(game_time,player);
				}
			}
			
			// Attacks only when in range and within 5 px of its slot. The mStatus check keeps
			// STAY_AWAY, whose setter zeroes velocity, from being turned into STILL.
			if( bInAttackArea( player )&&Math.abs(GetX()-player.GetX()-enemyNearStatus)<5)
			{
				SetVX(0);
				SetVY(0);
				SetHit( game_time );
			}
			else if ( GetVX()==0&&GetVY()==0&&mStatus==Enemy.WALK)
			{
				SetStill(game_time);
			}

			SetAutoXYE();
			break;
		case Enemy.HIT:
			updateActorTransformation(player);
			
			if( -1 == mAniOver )
			{
				SetStill( game_time );
			}
			break;
		case Enemy.INJURY:
			updateActorTransformation(player);
			
			if( -1 == mAniOver )
			{
				SetStill( game_time );
			}

			SetAutoXYE();
			break;
		case Enemy.THROW:
			updateActorTransformation(player);
			
			// The enemy keeps flying while ThrowStatusUpdate returns false. Once it returns true
			// and the animation ends, the enemy dies or lies down.
			if( !ThrowStatusUpdate() )
			{
				SetAutoXY();
			}
			else
			{
				if( -1 == mAniOver )
				{
					if(IsDead( game_time ))
					{
						SetDead(game_time);
					}
					else
					{
						if(GameEngine.level==0)
						{
							mStampTip.resetAnim();
							mIsDisplayStampTip=true;
						}
						SetLie(game_time);
					}
				}
				break;
			}
			break;
		case Enemy.STAY_AWAY:
			updateActorTransformation(player);
			
			// Walks straight away from the player at column-0 speed until |dx| reaches |offset|.
			// Equal x leaves vx at the zero set by setStayAway.
			if( Math.abs( GetX() - player.GetX() )<Math.abs(enemyNearStatus) )
			{
				SetVY(0);
				if( GetX()>player.GetX() )
				{
					SetVX( GameLogicalVals.ENEMY_PARAM[enemyParamId][0] );
				}
				else if( GetX()<player.GetX() )
				{
					SetVX( -GameLogicalVals.ENEMY_PARAM[enemyParamId][0] );
				}
				SetAutoXYE();
			}
			else
			{
				SetStill(game_time);
			}
			break;
		case Enemy.LIE:
			// After mWaitTime on the ground, the enemy sits up and can be stamped again.
			if(game_time - mAniReordBeginTime > mWaitTime )
			{
				SetHalfLie(game_time);
				mIsStamp=true;
				mIsDisplayStampTip=false;
			}
			break;
		case Enemy.DEAD:
			// Runs on every DEAD tick; resetLightBall does nothing while any ball is shown. Draw's
			// death effect ends the DEAD state.
			resetLightBall(player,game_time);
			break;
		case Enemy.FAINT:
			// Faint lasts mFaintTime from the mTimeRed set in SetFaint.
			if(game_time-mTimeRed>mFaintTime)
			{
				mIsFaintTrig=false;
				SetStill(game_time);
			}
			break;
		case Enemy.HALF_LIE:
			if(-1 == mAniOver )
			{
				if(mIsFaintTrig)
				{
					SetFaint(game_time);
					break;
				}
				else
				{
					SetStill(game_time);
				}
			}
			break;
		case Enemy.WAIT_APPEAR:
			if(-1 == mAniOver )
			{
				SetStill(game_time);
			}
			break;
		case Enemy.REBORN://重生状态
			// Sets status directly instead of through SetStill, keeping REBORN as the last status
			// for the STILL branch.
			mLastStatus=REBORN;
			mStatus=STILL;
			// Places the enemy 320 px plus 1.5 heights below the viewport top, centred in x. For
			// example, height 40 gives vpy + 380.
			SetY(GameEngine.mGameVPy+320+(GetHei(game_time)*3/2));
			SetX(GameEngine.mGameVPx+GameEngine.mGameVPWid/2);
			mLifeVal=mLifeMaxVal;
			break;
		}
	}

	/**
	 * Sets vy toward the player at column-1 speed. Equal y leaves vy unchanged.
	 */
	private void nearToPlayerFromY(long game_time,Actor player)
	{
		if( GetY()>player.GetY() )
		{
			SetVY( -GameLogicalVals.ENEMY_PARAM[enemyParamId][1] );
		}
		else if( GetY()<player.GetY() )
		{
			SetVY( GameLogicalVals.ENEMY_PARAM[enemyParamId][1] );
		}
	}
	
	/**
	 * Sets vx toward the player at column-0 speed. Equal x leaves vx unchanged.
	 */
	private void nearToPlayerFromX(long game_time,Actor player)
	{
	    if( GetX()>player.GetX() )
		{
			SetVX( -GameLogicalVals.ENEMY_PARAM[enemyParamId][0] );
		}
	    else if( GetX()<player.GetX() )
		{
			SetVX( GameLogicalVals.ENEMY_PARAM[enemyParamId][0] );
		}
	}

	/**
	 * Both gaps must be strictly below w and h.
	 */
	public boolean bInAttackArea( Actor player,int w,int h )
	{
		if(   Math.abs( GetX() - player.GetX() )<w &&
				Math.abs( GetY() - player.GetY() )<h )
			return true;
		return false;
	}

	public boolean bInAttackArea( Actor player )
	{
		boolean res=false;
		// Tries the column-2 reach first, then column 3, with the same column-4 vertical reach. On
		// a miss the usedAttack flags keep their old values.
		if(   Math.abs( GetX() - player.GetX() )<GameLogicalVals.ENEMY_PARAM[enemyParamId][2] &&
				Math.abs( GetY() - player.GetY() )<GameLogicalVals.ENEMY_PARAM[enemyParamId][4] )
		{
			usedAttack1=true;
			usedAttack2=false;
			res=true;
		}
		else if(Math.abs( GetX() - player.GetX() )<GameLogicalVals.ENEMY_PARAM[enemyParamId][3] &&
				Math.abs( GetY() - player.GetY() )<GameLogicalVals.ENEMY_PARAM[enemyParamId][4])
		{
			usedAttack1=false;
			usedAttack2=true;
			res=true;
		}
		return res;
	}
	
	private boolean checkMaxAwayDis(Actor player)
	{
		// True when either axis gap is under 100.
		if(Math.abs( GetY() - player.GetY() )<100)
		{
			return true;
		}
		else
		{
			if(Math.abs( GetX() - player.GetX() )<100)
			{
				return true;
			}
		}
		
		return false;
	}

	private void initLightBall()
	{
		// -1 marks that no ball has spawned yet.
		lightBallInitTime=-1;
		ballX = new int[ LIGHT_BALL_NUMBER ];
		ballY = new int[ LIGHT_BALL_NUMBER ];
		ballAniId = new int[ LIGHT_BALL_NUMBER ];
		bdrawLightBall = new boolean[ LIGHT_BALL_NUMBER ];
		ballTargetOffsetX = new int[ LIGHT_BALL_NUMBER ];
		ballTargetOffsetY = new int[ LIGHT_BALL_NUMBER ];
		mlightBallPlayers = new PWAnimPlayer[ LIGHT_BALL_NUMBER ];
		for( int i = 0; i < LIGHT_BALL_NUMBER; i++ )
		{
			ballTargetOffsetX[i] = 0;
			ballTargetOffsetY[i] = 0;
			bdrawLightBall[i] = false;
			ballX[ i ] = 0;
			ballY[ i ] = 0;
			ballAniId[ i ] = 0;
			mlightBallPlayers[i] = new PWAnimPlayer( GameEngine.mEffectAni );
		}
	}
	
	/**
	 * Pixels a homing ball moves per axis on each update.
	 */
	private final static int BALL_STEP = 6;
	private void resetLightBall( Actor player,long game_time )
	{
		// colBox holds x and y offsets from the player's position, then width and height.
		short[] colBox	= player.GetColBox( game_time );
		// If any ball is still shown, no new burst starts.
		for( int i = 0; i < LIGHT_BALL_NUMBER; i++ )
		{
			if( bdrawLightBall[i] ) return;
		}
		// Every free slot is activated, so a burst is all five balls at once.
		for( int i = 0; i < LIGHT_BALL_NUMBER; i++ )
		{
			if( !bdrawLightBall[i] )
			{
				bdrawLightBall[i] = true;
				lightBallInitTime = game_time;
				do
				{
					// Remainders by 30 scatter each ball less than 30 px either way around the
					// enemy's x and mid-height. Positions are redrawn until they fall outside the
					// player's box, so a ball is not collected on spawn.
					ballX[ i ] = GetX()+GameEngine.rand.nextInt()%30;
					ballY[ i ] = (GetY()-(GetHei( game_time)>>1)+GameEngine.rand.nextInt()%30);
				} while( GameEngine.IsCollision(
						player.GetX() + colBox[ 0 ],
						player.GetY() + colBox[ 1 ],
						colBox[ 2 ],
						colBox[ 3 ],
						ballX[ i ], ballY[ i ], 1, 1 ) );
			}
		}
	}
	
	@Override
	public void Draw( Canvas g, long game_time, int vpx, int vpy,int vpw,int vph )
	{
		// After END only the balls and floating text are drawn, so they can finish.
		if(mStatus!=END)
		{
			// Keeps pushing the animation start time forward so the appear animation begins at
			// activation.
			if( bUsedWaitAppearState&&!bAlreadyActived )
			{
				mAniReordBeginTime=game_time;
				return;
			}

			// Type 11 has no death effect; its body keeps drawing.
			if(mStatus==DEAD&&mType!=11)
			{
				drawDeadEffect( g, game_time, vpx, vpy );
			}
			else
			{
				super.Draw( g, game_time, vpx, vpy, vpw, vph );
				DrawBeHitPoints( g, game_time, vpx, vpy ,vpw,vph);
			}
		}
		drawLightBall( g, game_time, vpx, vpy );
		DrawFlowTxt( g, game_time, vpx, vpy, 200 );
	}
	
	private void drawDeadEffect( Canvas g, long game_time, int vpx, int vpy)
	{
		// The bloody setting picks animation 9 instead of 4.
		int ani_id = 4;  
		if( GameEngine.mIsBloody )
		{
			ani_id = 9;
		}

		int res=mDeadEffect.drawAnimation( g, ani_id, game_time, GetX() - vpx, GetY()-vpy , 0,false );
		
		// -1 means the death effect finished. With mRebornTime 0 the enemy goes to REBORN, the
		// effect and hit slots are reset, and the count becomes 1; the next death sets END.
		if( -1 == res)
		{
			if( mRebornTime<1 )
			{
				mStatus=REBORN;
				if(mDeadEffect!=null)
				{
					mDeadEffect.resetAnim();
					for(int i=0;i<mEffectPlayer.length;i++)
					{
						mBeHitXY[i][0] = -1;
						mBeHitXY[i][1] = -1;
						mBeHitAniOver[i] = 0;
						mBeHitFace[i] = true;
					}
				}
				mRebornTime++;
			}
			else
			{
				mStatus=END;
			}
		}
	}

	/**
	 * Balls wait 100 ms after spawning, then home on the player's mid-height.
	 */
	private void updateLightBall( Actor player, long game_time )
	{
		short colBox[]	= player.GetColBox( game_time );
		for( int i = 0; i < LIGHT_BALL_NUMBER; i++ )
		{
			if( !bdrawLightBall[ i ] )	continue;
			if( (game_time - lightBallInitTime) > 100 )
			{

				// Only a homing ball can be collected, and a 1x1 point test against the player's
				// box grants ghost experience once per ball.
				if( ballAniId[ i ] == 0 && GameEngine.IsCollision(
							player.GetX() + colBox[ 0 ],
							player.GetY() + colBox[ 1 ],
							colBox[ 2 ],
							colBox[ 3 ], ballX[i], ballY[i], 1, 1 ) )
				{
					((Player)player).AddGhostExpVal(GameLogicalVals.ENEMY_PARAM[enemyParamId][GameLogicalVals.PARAM_PLAYER_EXP_ADD_VAL] );
					ballAniId[ i ] = 1;
					mlightBallPlayers[ i ].resetAnim();
				}
				else
				{
					// A ball in its pickup animation also falls here, so it keeps following the
					// player.
					int x = ballTargetOffsetX[i]+player.GetX();
					int y = ballTargetOffsetY[i]+player.GetY() -(player.GetHei( game_time) >> 1);
					if(( ballX[i] ) > x ) ballX[i] -= BALL_STEP;
					if(( ballX[i] ) < x ) ballX[i] += BALL_STEP;
					if(( ballY[i] ) > y ) ballY[i] -= BALL_STEP;
					if(( ballY[i] ) < y ) ballY[i] += BALL_STEP;
				}
			}
		}
	}
	
	public void drawLightBall( Canvas g, long game_time, int vpx, int vpy )
	{
		for( int i = 0; i < LIGHT_BALL_NUMBER; i++ )
		{
			if( !bdrawLightBall[ i ] )	continue;
			// Resets the clip to 240x320 before each ball.
			LntView.setClip( g, 0, 0, 240,320);
			// Homing balls loop. A pickup animation returning -1 frees the slot and resets it to
			// homing.
			if( ballAniId[ i ] == 0 )
			{
				mlightBallPlayers[ i ].drawAnimation( g, ballAniId[ i ], game_time,
						ballX[i] - vpx, ballY[i] - vpy, 0, true );
			}
			else if( -1 == mlightBallPlayers[ i ].drawAnimation( g, ballAniId[ i ], game_time,
						ballX[i] - vpx, ballY[i] - vpy, 0, false ) )
			{
				bdrawLightBall[i] = false;
				ballAniId[i] = 0;
			}
		}
	}
	
	/**
	 * Non-looping animation 9; the WAIT_APPEAR branch moves on to STILL when it ends.
	 */
	public void SetWaitAppear( long time )
	{
		SaveLastStatus();

		mStatus = Enemy.WAIT_APPEAR;
		mAniId  = 9;
		mAniOver =0;
		mAniIsLoop=false;
		mAniReordBeginTime = time;

		//3. 速度和加速度初始化
		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}

	
	///角色状态之站立
	public void SetStill(long time)
	{
		SaveLastStatus();

		// The STILL start time set below is what mWaitTime is measured from.
		xWalkFirst=false;
		yWalkFirst=false;
		
		//1. 状态机状态信息初始化
		mStatus = Enemy.STILL;

		//2. 动画状态机
		mAniId  = 0;
		mAniOver =0;
		mAniIsLoop=true;
		mAniReordBeginTime = time;

		//3. 速度和加速度初始化
		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}
	
	/**
	 * Velocity starts at zero; the STAY_AWAY branch sets vx on its next tick.
	 */
	public void setStayAway(long time)
	{
		SaveLastStatus();

		mStatus = Enemy.STAY_AWAY;

		mAniId  = 1;
		mAniOver =0;
		mAniIsLoop=true;
		mAniReordBeginTime = time;

		//3. 速度和加速度初始化
		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}
	
	public void SetLie(long time)
	{
		SaveLastStatus();

		mStatus = Enemy.LIE;

		// Its start time measures how long LIE lasts.
		mAniId  = 4;
		mAniOver =0;
		mAniIsLoop=true;
		mAniReordBeginTime = time;

		//3. 速度和加速度初始化
		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}

	///角色状态之走动
	public void SetWalk(long time)
	{
		SaveLastStatus();

		mStatus = Enemy.WALK;
		// Velocity is left as it is, because the AI sets it each tick.
		if(mType==11)
		{
			mAniId =0;
		}
		else
		{
			mAniId = 1;
		}
		mAniOver =0;
		mAniIsLoop=true;
		mAniReordBeginTime = time;
	}
	
	public void SetPreHit(long time )
	{
		SaveLastStatus();

		xWalkFirst=false;
		yWalkFirst=false;
		
		mStatus = Enemy.PRE_HIT;
		// Only type 11 gets a new animation; other types keep their current mAniId.
		if(mType==11)
		{
			mAniId =1;
		}
		mAniOver =0;
		mAniIsLoop=false;
		mAniReordBeginTime = time;
		
		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}

	
	///角色状态之攻击
	public void SetHit(long time )
	{
		SaveLastStatus();

		xWalkFirst=false;
		yWalkFirst=false;
		
		mStatus = Enemy.HIT;
		// If neither usedAttack flag was ever set, the previous animation id stays.
		if(mType==11)
		{
			mAniId =2;
		}
		else if(usedAttack1)
		{
			mAniId = 3;
		}
		else if(usedAttack2)
		{
			mAniId = 8;
		}
		mAniOver =0;
		mAniIsLoop=false;
		mAniReordBeginTime = time;

		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}

	/**
	 * Plain injury cancels a pending faint.
	 */
	public void SetInjury(long time )
	{
		mIsFaintTrig=false;
		SetInjury(time,false);
	}

	public void SetInjury(long time ,boolean loop)
	{
		SaveLastStatus();

		mStatus = Enemy.INJURY;
		
		// Type 11 uses animation 3, others 2. The damage text is raised by the height of the
		// current frame of mEnemyLifeDesNumAni above the top edge.
		if(mType==11)
		{
			mAniId =3;
		}
		else
		{
			mAniId = 2;
		}

		mAniOver =0;
		mAniIsLoop=loop;
		mAniReordBeginTime = time;

		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);
		
		SetDrawFlowTxtValXY(mSelfHurtVal,
				GetX(),
				GetLUY(time) -
				GameEngine.mEnemyLifeDesNumAni.getFrameHeight(
						GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(
								0,time,true)),
								time, null);
	}

	public boolean IsDead(long time)
	{
		// Zero life counts as dead.
		if( mLifeVal <= 0 )
		{
			return true;
		}

		return false;
	}

	///敌人减血量
	public void DecreaseLifeVal(Player hostile )
	{
		// Same as the two-argument form with no extra attack value.
		DecreaseLifeVal( hostile, 0 );
	}

	public void DecreaseLifeVal(Player hostile, int playerAttackAddVal )
	{
		mSelfHurtVal=0;
		int minus = 0;
		// minus is added to every outcome below.
		minus += hostile.GetHitAndHitAttackAddVal();
		minus += playerAttackAddVal;

		// Hostile status 11 gives each type a fixed amount: index 4 of the boss tables, or column
		// 13 for other enemies.
		if( hostile.mStatus == 11 )	//此处的角色是指主角
		{
			switch( mType )
			{
			case 14:
				mSelfHurtVal= GameLogicalVals.BOSS_DEVIL[4];
				break;

			case 15:
				mSelfHurtVal= GameLogicalVals.BOSS_NAZI2[4];
				break;

			case 17:
				mSelfHurtVal= GameLogicalVals.BOSS_FLY_DRAGON[4];
				break;

			default:
				mSelfHurtVal= GameLogicalVals.ENEMY_PARAM[enemyParamId][13];		//各自魔法降血值 参照GameLogicalVals
				break;
			}	
			mSelfHurtVal += minus;
			mLifeVal -= mSelfHurtVal;
		}
		else
		{
			// Hostile status 29 selects index 3 of the boss tables, otherwise 1; a magic status
			// multiplies it by 5.
			int id;
			if(29==hostile.mStatus)
			{
				id=3;
			}
			else
			{
				id=1;
			}

			switch( mType )
			{
			case 14:
				if( hostile.mIsMagicStatus )
				{
					mSelfHurtVal= GameLogicalVals.BOSS_DEVIL[id]*5;
				}else mSelfHurtVal= GameLogicalVals.BOSS_DEVIL[id];
				break;
			case 15:
				if( hostile.mIsMagicStatus )
				{
					mSelfHurtVal= GameLogicalVals.BOSS_NAZI2[id]*5;
				}else mSelfHurtVal= GameLogicalVals.BOSS_NAZI2[id];
				break;
			case 17:
				if( hostile.mIsMagicStatus )
				{
					mSelfHurtVal= GameLogicalVals.BOSS_FLY_DRAGON[id]*5;
				}else mSelfHurtVal= GameLogicalVals.BOSS_FLY_DRAGON[id];
				break;
			default:
				break;
			}

			// Non-bosses use column 12 under hostile status 29, otherwise column 8.
			if(29==hostile.mStatus)
			{
				id=12;
			}
			else
			{
				id=8;
			}
			boolean isBoss = ( mType==14 || mType==15 || mType==17 );
			if( !isBoss && hostile.mIsMagicStatus )
			{

				// For example, mMagicLevel 2 and a column value of 10 give 50, before minus is
				// added.
				mSelfHurtVal= (Player.mMagicLevel+3)*GameLogicalVals.ENEMY_PARAM[enemyParamId][id];
			}
			else if( !isBoss ) mSelfHurtVal= GameLogicalVals.ENEMY_PARAM[enemyParamId][id];
			mSelfHurtVal+=minus;
			mLifeVal -= mSelfHurtVal;
		}
	}
	
	public void BulletDecreaseLifeVal(int val)
	{
		mSelfHurtVal=0;

		// Every type takes val unchanged.
		switch( mType )
		{
		case 14:
		case 15:
		case 17:
		default:
			mSelfHurtVal=val;
			break;
		}
		mLifeVal -= mSelfHurtVal;
	}
	
	public void SetDead(long time)
	{
		mIsDisplayStampTip=false;
		// Type 11 never enters DEAD; it goes to HIT, whose end spawns light balls and sets END.
		if(mType==11)
		{
			SetHit(time);
		}
		else
		{
			SaveLastStatus();

			mStatus = Enemy.DEAD;
			mAniId  = 4;
			mAniOver =0;
			mAniIsLoop=false;
			mAniReordBeginTime = time;

			SetVX(0);
			SetVY(0);
			SetAX(0);
			SetAY(0);
		}
	}

	protected void updateActorTransformation( Actor player )
	{
		// Faces the player: direction 2 and transformation 2 when to the right of the player,
		// otherwise 3 and 0. Equal x counts as left.
		if( GetX()>player.GetX() )
		{
			mFaceDir = 2;
			mTransformation = 2;
		}
		else
		{
			mFaceDir = 3;
			mTransformation = 0;
		}
	}
	
	public void SetThrow(long time)
	{
		// Type 11 cannot be thrown and just stands.
		if(mType==11)
		{
			SetStill(time);
		}
		else
		{
			SaveLastStatus();

			mStatus = Enemy.THROW;

			mAniId = 6;
			mAniOver =0;
			mAniIsLoop=false;
			mAniReordBeginTime = time;

			// Direction 2 means the enemy is right of the player, so +4 pushes it away. Any other
			// direction gives -4.
			if( 2 == mFaceDir )
				SetVX(4);
			else if( 3 == mFaceDir )
				SetVX(-4);
			else
				SetVX(-4);

			SetVY(0);
			SetAX(0);
			SetAY(0);

			SetDrawFlowTxtValXY(mSelfHurtVal,
					GetX(),
					GetLUY(time) -
					GameEngine.mEnemyLifeDesNumAni.getFrameHeight(
							GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(
									0,time,true)),
									time, null);
		}
	}
	
	
	public void SetFaint(long time )
	{
		SaveLastStatus();

		mStatus = Enemy.FAINT;

		// Looping animation 7. mTimeRed times the faint.
		mAniId =7;
		mAniOver =0;
		mAniIsLoop=true;
		mAniReordBeginTime = time;
		mTimeRed=time;
		
		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}

	public void SetHalfLie(long time)
	{
		SaveLastStatus();

		mStatus = Enemy.HALF_LIE;
		// Non-looping; HALF_LIE waits for it to end.
		mAniId =5;
		mAniOver =0;
		mAniIsLoop=false;
		mAniReordBeginTime = time;

		SetVX(0);
		SetVY(0);
		SetAX(0);
		SetAY(0);
	}
	
	
	/**
	 * Only an injured enemy cannot attack.
	 */
	@Override
	public boolean bcanHit()
	{
		///如果处于受到伤害的状态
		if(  mStatus == Enemy.INJURY )	return false;
		
		return true;
	}

	/**
	 * Type 11 cannot be hit while attacking. Otherwise hits land unless the enemy is thrown, dead,
	 * injured or ended, and only when y is within 10 px.
	 */
	@Override
	public boolean bcanBeHit(int y)
	{
		///如果处于挨打的状态或者倒地状态
		if (mStatus == Enemy.HIT&&mType==11)
		{
			return false;
		}
		if(  mStatus != Enemy.THROW &&
				mStatus != Enemy.DEAD &&
				mStatus != Enemy.INJURY&&
				mStatus != Enemy.END&&
				Math.abs(y-GetY())<10)
		{
			return true;
		}
		return false;
	}
	


	public int GetLifeBarWid(int max_wid)
	{
		// Integer scaling. For example, 30 of 120 life with width 40 gives 10.
		return mLifeVal * max_wid / mLifeMaxVal;
	}

	public boolean isLie()
	{
		return Enemy.LIE==mStatus;
	}
	
	public boolean canBeStamped(Player hosile)
	{
		// Stamping needs a lying enemy with mIsStamp set, and the player within 10 px on both
		// axes.
		if(Enemy.LIE==mStatus)
		{
			if(mIsStamp
					&&Math.abs(hosile.GetY()-GetY())<10
					&&Math.abs(hosile.GetX()-GetX())<10)
			{
				return true;
			}
		}
		return false;
	}

	///计算与其他敌人错开后相对主角的站位偏移
	public int checkNearOtherEnemy(GameEngine ge,Player player)
	{
		// Returns the x offset from the player at which this enemy should stand. Offsets of active
		// enemies near the player are sorted, and the slot is pushed 20 px past any that crowd it.
		int attackID = 0;
		int leftLimit;
		int rightLimit;

		// Screen edges relative to the player for a 240-wide view. For example, vpx 0 and player x
		// 100 give -100 and 140.
		leftLimit = -player.GetX() + GameEngine.mGameVPx;
		rightLimit = (GameEngine.mGameVPx + 240) - 0 - player.GetX();

		Enemy enemy;
		for (int i = 0; i < ge.mActiveEnmeyList.size(); i++) {
			enemy = (Enemy) ge.mActiveEnmeyList.elementAt(i);

			// The reach of each listed enemy is its column 3, falling back to column 2, while the
			// y gap uses this enemy's column 4. This enemy counts too if it is already listed.
			int w=GameLogicalVals.ENEMY_PARAM[enemy.enemyParamId][3];
			if(w==-1)
			{
				w=GameLogicalVals.ENEMY_PARAM[enemy.enemyParamId][2];
			}

			if(     Math.abs(enemy.GetY() - player.GetY()) < GameLogicalVals.ENEMY_PARAM[enemyParamId][4]&&
					Math.abs(enemy.GetX() - player.GetX()) < w    )
			{
				// attackID counts the entries written to the engine's shared buffer.
				ge.mEnemyDist[attackID++] = enemy.GetX() - player.GetX();
			}
		}

		// Sorts offsets in ascending order.
		if (attackID > 0)
		{
			int temp = 0;
			for (int i = 0; i < attackID; i++)
			{
				for (int j = i + 1; j < attackID; j++)
				{
					if ( ge.mEnemyDist[i] > ge.mEnemyDist[j] )
					{
						temp = ge.mEnemyDist[j];
						ge.mEnemyDist[j] = ge.mEnemyDist[i];
						ge.mEnemyDist[i] = temp;
					}
				}
			}
		}
		
		boolean bLeft = false;
		if( GetX()<player.GetX() )
		{
			bLeft = true;
		}
		else
		{
			bLeft = false;
		}
		// This enemy's own reach, with the same fallback. It becomes the starting slot on its side
		// of the player, clamped to the screen.
		int w=GameLogicalVals.ENEMY_PARAM[enemyParamId][3];
		if(w==-1)
		{
			w=GameLogicalVals.ENEMY_PARAM[enemyParamId][2];
		}

		int MaxAttckW = w;

		if (bLeft)
		{
			w = -w;
		}

		if( w < leftLimit ) w = leftLimit;
		if( w > rightLimit ) w = rightLimit;

		if( attackID != 0 )
		{
			int counter = 0;
			int MIN_DIST = 20;
			// On the right, offsets are scanned from the largest down; on the left, from the
			// smallest up. Each crowding one pushes the slot 20 px toward the player, never
			// leaving |w| below 20. Example: w 30 and offsets {-40, 40} give 20, then 60 clears
			// -40.
			if( !bLeft )
			{
				for( counter = attackID; counter>0; counter-- )
				{
					if( Math.abs( w-ge.mEnemyDist[counter - 1] ) < MIN_DIST )
					{
						w = (ge.mEnemyDist[counter - 1] - MIN_DIST);
						for (; Math.abs(w) < MIN_DIST;)
						{
							w -= MIN_DIST;
						}
						if( counter <= 1 ) break;
					}else break;
				}
			}
			else
			{
				for( counter = 0; counter<attackID; counter++ )
				{
					if( Math.abs(w -ge.mEnemyDist[counter]) < MIN_DIST )
					{
						w = (ge.mEnemyDist[counter] + MIN_DIST);
						for (; Math.abs(w) < MIN_DIST;)
						{
							w += MIN_DIST;
						}
						if( counter >= attackID-1 ) break;
					}
					else break;
				}
			}
			// A slot beyond the reach becomes twice the reach on the side with more screen room.
			if( Math.abs(w) > MaxAttckW)
			{
				if(Math.abs(leftLimit)>Math.abs(rightLimit))
				{
					w=MaxAttckW*2*-1;
				}
				else
				{
					w=MaxAttckW*2*1;
				}
			}
		}
		return w;
	}
}
