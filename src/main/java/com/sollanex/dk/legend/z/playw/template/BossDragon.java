/*
 * Runs a dragon boss that manages its own states and fields directly instead of going through a
 * shared status helper. It starts at x = -40 in WAIT; after 3000 ms it moves vertically to near
 * the player's Y, then either breathes fire (READY_FIRE, FIRE, WAIT) or charges: it drifts left
 * until half off-screen, dashes right at 16 past x = 192, and returns at -16 past x = -40 into
 * WAIT. SetInjury subtracts a fixed amount of damage and switches the palette; once the hurt
 * animation ends, the dragon resumes according to the status saved before the hit. Update moves
 * between states when mAniOver reaches -1 or a position or time limit is crossed.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;

public class BossDragon extends Actor 
{
  public static final int   WAIT = 0;
  public static final int   HURT = 4;
  public static final int   MOVE = 5; 
  public static final int   READY_FIRE = 6;
  public static final int   FIRE = 7;
  public static final int   ATTACK_BEFORE = 8;
  public static final int   ATTACK = 2;
  public static final int   ATTACK_BACK = 9;
  public static final int   ATTACK_ZERO = 10;
  //静立时间
  private long mTimeWaitRed;
  public boolean mIsDrawFront;
  /**
   * Target row for MOVE: the player's Y plus a random offset drawn between -10 and 10.
   */
  private int mYGoal;
  
  private int mSelfHurtVal;         //自身被打的血量
  
	public BossDragon(ZedAnimation ani , long game_time)
	{
		mAni = ani;
		mIsDrawFront = false;
		
		SetX( -40 );
		SetY( 184 );		
		SetWait(game_time);
		mType  = -100;
		mLifeVal = GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0];
	}
	
	public void SetWait(long game_time)
	{
		SaveLastStatus();
		mStatus = WAIT;
		mAniId = 1;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = game_time;
		SetVX( 0 );
		SetVY( 0 );
		SetAX( 0 );
		SetAY( 0 );
		SetActorTransformation();
		mTimeWaitRed = game_time;
	}
	
	public void SetInjury(long game_time)
	{
		SaveLastStatus();
		mSelfHurtVal = 0;
		// Fixed damage per hit with no lower bound, so life can go below zero; IsDead reports any
		// value at or below zero.
		mLifeVal -= GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[1];	
		mSelfHurtVal = GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[1];	
		mStatus = HURT;
		mAniId = 2;
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = game_time;
		// Palette 1 marks the hurt look; Update restores palette 0 when the hurt animation
		// finishes.
		mAni.setPalette(1);
		mGameTimeRed = game_time;
		SetDrawFlowTxtValXY(mSelfHurtVal, GetX() + GetWid(game_time) / 2 - 20, GetY() - GetHei(game_time)/2 - GameEngine.mEnemyLifeDesNumAni.getFrameHeight(GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, game_time, true)), game_time , null);
	}
	
	public boolean IsDead()
	{
		return mLifeVal <=0;
	}
	
	public void SetAttack(long game_time , int xspeed)
	{		
		SaveLastStatus();
		mStatus = ATTACK;
		mAniId = 0;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = game_time;
		SetVX( xspeed );
		SetVY( 0 );
		SetAX( 0 );
		SetAY( 0 );
		SetActorTransformation();
	}
	
	public void SetAttackBack(long game_time , int xspeed)
	{		
		SaveLastStatus();
		mStatus = ATTACK_BACK;
		mAniId = 0;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = game_time;
		SetVX( xspeed );
		SetVY( 0 );
		SetAX( 0 );
		SetAY( 0 );
		SetActorTransformation();
	}
	
	/**
	 * Used when a hit lands during a charge while the dragon is at or left of -40; it moves right
	 * until it is past -40.
	 */
	public void SetAttackZero(long game_time , int xspeed)
	{		
		SaveLastStatus();
		mStatus = ATTACK_ZERO;
		mAniId = 0;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = game_time;
		SetVX( xspeed );
		SetVY( 0 );
		SetAX( 0 );
		SetAY( 0 );
		SetActorTransformation();
	}
	
	public void SetMove(long game_time , Actor player)
	{
		SaveLastStatus();
		mStatus = MOVE;
		mAniId = 1;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = game_time;	
		int rand_num = GameEngine.GetRandNumBetweenNums(-10, 10);
		mYGoal =  player.GetY() + rand_num;
		// mFaceDir records the direction for the arrival test in MOVE: 1 means moving down at 6, 0
		// means up at -6, and 4 means already on target.
		if( GetY() < mYGoal )
		{
			mFaceDir = 1;
			SetVY(6);
		}
		else if( GetY() > mYGoal )
		{
			mFaceDir = 0;
			SetVY(-6);
		}
		else
		{
			mFaceDir = 4;
			SetVY(0);
		}
		SetVX(0);
		SetAX( 0 );
		SetAY( 0 );
		mTimeWaitRed = game_time;
		SetActorTransformation();
	}
	
	public void SetReadyFire(long game_time)
	{
		SaveLastStatus();
		mStatus = READY_FIRE;
		mAniId = 2;
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = game_time;
		SetVY( 0 );
		SetVX( 0 );
		SetVY(0);
		SetAX( 0 );
		SetActorTransformation();
	}
	
	public void SetFire(long game_time)
	{
		SaveLastStatus();
		mStatus = FIRE;
		mAniId = 3;
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = game_time;	
		SetVY( 0 );
		SetVX( 0 );
		SetVY(0);
		SetAX( 0 );
		SetActorTransformation();
	}
	
	public void SetAttackBefore(long game_time)
	{
		SaveLastStatus();
		mStatus = ATTACK_BEFORE;
		mAniId = 1;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = game_time;
		SetVY( 0 );
		// Backs off slowly to the left before the dash.
		SetVX( -3 );
		SetVY(0);
		SetAX( 0 );
		mTimeWaitRed = game_time;
		SetActorTransformation();
	}
	
	@Override
	public void Update(long game_time , Actor player , int scene_vpx , int scene_vpy , int scene_vpw , int scene_vph)
	{
		UpdateBeHitPoints();
		switch(mStatus)
		{
			case WAIT:
				if( game_time - mTimeWaitRed > 3000 )
				{
					SetMove( game_time , player );
				}
				break;
			case ATTACK:
				SetAutoXY();
				if( GetX() > 192 )
				{
					SetAttackBack(game_time, -16);
				}
				break;
			case ATTACK_BACK:
				SetAutoXY();
				if( GetX() < -40 )
				{
					SetWait(game_time);
				}
				break;
			case ATTACK_ZERO:
				SetAutoXY();
				if( GetX() > -40 )
				{
					SetWait(game_time);
				}
				break;
			case ATTACK_BEFORE:
				SetAutoXY();
				// With a width of 80, the dash starts once x < -40, that is, when half the body is
				// off-screen.
				if( GetX() + GetWid(game_time) / 2< 0 )
				{
					SetAttack(game_time, 16);
				}
				break;
			case HURT:
				if( -1 == mAniOver )
				{ 
					mAni.setPalette(0);
				    // Takes back the status saved by SaveLastStatus in SetInjury. Any status other
				    // than ATTACK goes back to MOVE with a new target; a hit during ATTACK ends
				    // the charge, heading left from right of -40 or right otherwise.
				    mStatus = mLastStatus;
					if( ATTACK != mStatus )
					{
						SetMove( game_time , player );
					}
					if( ATTACK == mStatus )
					{
						if( GetX() > -40 )
						{
							SetAttackBack(game_time, -16);
						}
						else
						{
							SetAttackZero(game_time, 16);
						}
						
					}
				}
				break;
			case MOVE:					
				SetAutoXY();
			   
				// 到达目标高度后随机选择喷火或冲撞
				if( (0 == mFaceDir && GetY() < mYGoal) 
						|| ( 1 == mFaceDir && GetY() > mYGoal)
						|| 4 == mFaceDir
				   )
				{
					SetY(mYGoal);
					// A draw of 0 picks fire; any other value picks the charge.
					int rand_num = GameEngine.GetRandNumBetweenNums(0, 1);
				    if( 0 == rand_num )
				    {
						SetReadyFire(game_time);
				    }
				    else
				    {
				    	SetAttackBefore(game_time);
				    }
				}
				break;
			case FIRE:
				if( -1 == mAniOver )
				{
					
					SetWait(game_time);
				}
				break;
			case READY_FIRE:
				if( -1 == mAniOver )
				{
					SetFire(game_time);
				}
				break;							
		}
	}
	
	@Override
	public void Draw( Canvas g , long game_time , int vpx , int vpy , int vpw , int vph )
	{
		LntView.setClip(g, 0, 0, 320, 308);
		super.Draw(g, game_time, vpx, vpy, vpw, vph);
		DrawBeHitPoints(g, game_time, vpx, vpy, vpw, vph);
		DrawFlowTxt(g, game_time, vpx, vpy, 200);
	}
	
	@Override
	public boolean bcanBeHit(int y)
	{
		// Immune only while the hurt animation plays; the player's Y is ignored.
		return HURT != mStatus;
	}
	
	@Override
	public boolean bcanHit()
	{
		return  ATTACK == mStatus || FIRE == mStatus;
	}
	
	@Override
	protected boolean IsCanCollision()
	{
		// Only the dash itself collides with the player, not the drift or return.
		return  ATTACK == mStatus;
	}
}
