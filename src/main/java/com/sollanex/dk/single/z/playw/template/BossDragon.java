/*
 * Runs a boss that starts at (-40, 192) as a state machine: Set* methods reset the animation and
 * velocity, and Update moves the boss with SetAutoXY and switches states by time, position or
 * animation end. The loop waits 3000 ms, slides vertically to near the player's Y, then runs
 * either a fire sequence or a charge right and return, and waits again. SetInjury lowers life and
 * interrupts with a recoloured hurt animation, after which Update resumes from mLastStatus. Only
 * ATTACK collides, and ATTACK and FIRE deal damage.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.j2me.graphics.ZedAnimation;

public class BossDragon extends Actor
{
	public static final int WAIT = 0x0;
	public static final int ATTACK = 0x2;
	public static final int FIRE = 0x7;
	public static final int HURT = 0x4;
	public static final int READY_FIRE = 0x6;
	public static final int MOVE = 0x5;
	public static final int ATTACK_BEFORE = 0x8;
	public static final int ATTACK_BACK = 0x9;
	public static final int ATTACK_ZERO = 0xa;
	/**
	 * Target Y for MOVE: the player's Y plus a random offset drawn between -10 and 10.
	 */
	private int mYGoal;
	/**
	 * Start of the WAIT timer; SetMove and SetAttackBefore also stamp it.
	 */
	private long mTimeWaitRed;
	private int mSelfHurtVal;
	public boolean mIsDrawFront;

	public BossDragon( ZedAnimation ani, long game_time )
	{
		mAni = ani;
		mIsDrawFront = false;
		SetX( -40 );
		SetY( 192 );
		SetWait( game_time );
		mType = -100;
		mLifeVal = GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[0];
	}

	public void SetWait( long game_time )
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

	public void SetInjury( long game_time )
	{
		SaveLastStatus();
		mSelfHurtVal = 0;
		// Each injury removes the fixed amount DRAGON_BOSS_ENEMY_TSZ[1], whatever the source of
		// the hit.
		mLifeVal -= GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[1];
		mSelfHurtVal = GameLogicalVals.DRAGON_BOSS_ENEMY_TSZ[1];
		mStatus = HURT;
		mAniId = 2;
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = game_time;
		// Palette 1 tints the boss while hurt; Update restores palette 0 when the hurt animation
		// ends.
		mAni.setPalette( 1 );
		mGameTimeRed = game_time;
		SetDrawFlowTxtValXY( mSelfHurtVal, GetX() + GetWid( game_time ) / 2 - 20, GetY() - GetHei( game_time ) / 2 - GameEngine.mEnemyLifeDesNumAni.getFrameHeight( GameEngine.mEnemyLifeDesNumAni.GetGolFramePos( 0,
				game_time, true ) ), game_time, null );
	}

	public boolean IsDead()
	{
		// Overkill leaves life negative, which still counts as dead.
		return mLifeVal <= 0;

	}

	public void SetAttack( long game_time, int xspeed )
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

	public void SetAttackBack( long game_time, int xspeed )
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

	public void SetAttackZero( long game_time, int xspeed )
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

	public void SetMove( long game_time, Actor player )
	{
		SaveLastStatus();
		mStatus = MOVE;
		mAniId = 1;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = game_time;
		int rand_num = GameEngine.GetRandNumBetweenNums( -10, 10 );
		mYGoal = player.GetY() + rand_num;
		if ( GetY() < mYGoal )
		{
			// mFaceDir records the travel direction for MOVE: 1 for increasing Y, 0 for decreasing
			// Y, 4 when already level. Update's arrival test reads it.
			mFaceDir = 1;
			SetVY( 6 );
		}
		else if ( GetY() > mYGoal )
		{
			mFaceDir = 0;
			SetVY( -6 );
		}
		else
		{
			mFaceDir = 4;
			SetVY( 0 );
		}
		SetVX( 0 );
		SetAX( 0 );
		SetAY( 0 );
		mTimeWaitRed = game_time;
		SetActorTransformation();
	}

	public void SetReadyFire( long game_time )
	{
		SaveLastStatus();
		mStatus = READY_FIRE;
		mAniId = 2;
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = game_time;
		SetVY( 0 );
		SetVX( 0 );
		SetVY( 0 );
		SetAX( 0 );
		SetActorTransformation();
	}

	public void SetFire( long game_time )
	{
		SaveLastStatus();
		mStatus = FIRE;
		mAniId = 3;
		mAniOver = 0;
		mAniIsLoop = false;
		mAniReordBeginTime = game_time;
		SetVY( 0 );
		SetVX( 0 );
		SetVY( 0 );
		SetAX( 0 );
		SetActorTransformation();
	}

	public void SetAttackBefore( long game_time )
	{
		SaveLastStatus();
		mStatus = ATTACK_BEFORE;
		mAniId = 1;
		mAniOver = 0;
		mAniIsLoop = true;
		mAniReordBeginTime = game_time;
		SetVY( 0 );
		// Drifts left at 3 per step until the boss's centre passes X 0, then Update starts the
		// charge.
		SetVX( -3 );
		SetVY( 0 );
		SetAX( 0 );
		mTimeWaitRed = game_time;
		SetActorTransformation();
	}

	@Override
	public void Update( long game_time, Actor player, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph )
	{
		UpdateBeHitPoints();
		switch ( mStatus )
		{
		case WAIT:
		{
			if ( game_time - mTimeWaitRed > 3000 )
			{
				SetMove( game_time, player );
			}
		}
			break;
		case MOVE:
		{
			/* 到达目标高度时停止 */
			SetAutoXY();
			// Arrival is detected once Y passes the goal in the direction of travel, and Y is then
			// snapped to the goal; direction 4 arrives at once.
			if ( ( 0 == mFaceDir && GetY() < mYGoal ) || ( mFaceDir == 1 && GetY() > mYGoal ) || ( mFaceDir == 4 ) )
			{
				SetY( mYGoal );
				// A roll of 0 leads to the fire sequence, and a roll of 1 to the charge.
				int rand_num = GameEngine.GetRandNumBetweenNums( 0, 1 );
				if ( rand_num == 0 )
				{
					SetReadyFire( game_time );
				}
				else
				{
					SetAttackBefore( game_time );
				}
			}
		}
			break;
		case FIRE:
		{
			if ( -1 == mAniOver )
			{
				SetWait( game_time );
			}
		}
			break;
		case HURT:
		{
			if ( -1 == mAniOver )
			{
				mAni.setPalette( 0 );
				// Resumes from the state before injury. A charge is not resumed but becomes a
				// return to X -40 from whichever side the boss is on; any other state re-targets
				// with SetMove.
				mStatus = mLastStatus;
				if ( ATTACK == mStatus )
				{
					if ( GetX() > -40 )
					{
						SetAttackBack( game_time, -16 );
					}
					else
					{
						SetAttackZero( game_time, 16 );
					}
				}
				else
				{
					SetMove( game_time, player );
				}
			}
		}
			break;
		case ATTACK:
		{
			SetAutoXY();
			// The charge turns back past X 144, and the return ends past -40, the resting X set by
			// the constructor.
			if ( GetX() > 144 )
			{
				SetAttackBack( game_time, -16 );
			}
		}
			break;
		case ATTACK_BACK:
		{
			SetAutoXY();
			if ( GetX() < -40 )
			{
				SetWait( game_time );
			}
		}
			break;
		case ATTACK_ZERO:
		{
			SetAutoXY();
			// Brings a boss that was at or left of -40 when the hurt ended back right to its rest
			// line.
			if ( GetX() > -40 )
			{
				SetWait( game_time );
			}
		}
			break;
		case READY_FIRE:
		{
			if ( -1 == mAniOver )
			{
				SetFire( game_time );
			}
		}
			break;
		case ATTACK_BEFORE:
		{
			SetAutoXY();
			if ( ( GetX() + GetWid( game_time ) / 2 ) < 0 )
			{
				SetAttack( game_time, 16 );
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void Draw( Canvas g, long game_time, int vpx, int vpy, int vpw, int vph )
	{
		// Resets the clip to 240x320 from the origin before drawing the body, the hit points and
		// the floating damage text.
		LntView.setClip( g, 0, 0, 240, 320 );
		super.Draw( g, game_time, vpx, vpy, vpw, vph );
		DrawBeHitPoints( g, game_time, vpx, vpy, vpw, vph );
		DrawFlowTxt( g, game_time, vpx, vpy, 200 );
	}

	@Override
	public boolean bcanBeHit( int player_Y )
	{
		// Can be hit in every state except HURT, whatever the player's Y.
		return !( mStatus == HURT );
	}

	@Override
	public boolean bcanHit()
	{
		return ( ATTACK == mStatus || FIRE == mStatus );
	}

	@Override
	protected boolean IsCanCollision()
	{
		// Collision applies only while charging, not during FIRE.
		return ( ATTACK == mStatus ? true : false );
	}

}
