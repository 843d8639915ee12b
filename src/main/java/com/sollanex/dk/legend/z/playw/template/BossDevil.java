/*
 * Runs a boss enemy as a state machine driven by mStatus: Update is called each frame and returns
 * at once until CheckBeActived passes, then switches on the current state, and each SetXxx method
 * enters a state, usually stamping mGameTimeRed as that state's start time. Draw stores the
 * animation result in mAniOver, and Update treats -1 there as "animation finished" for most timed
 * transitions. While walking, the boss chases the player and switches to a close attack, or to a
 * long-range attack chosen from its remaining life. Death plays five states in a fixed chain and
 * ends in BOSS3_END, after which nothing is drawn.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;

public class BossDevil extends Enemy 
{	
	  /**
	   * State codes held in mStatus and switched on in Update; they only need to be distinct, not
	   * contiguous.
	   */
	  public static final int   BOSS3_STILL = 0;
	  public static final int   BOSS3_WALK = 1;
	  public static final int   BOSS3_ATTACK = 2;
	  public static final int   BOSS3_FAR_ATTACK_MOVE_IN = 3;
	  public static final int   BOSS3_FAR_ATTACK_BALL = 4;
	  public static final int   BOSS3_FAR_ATTACK_MOVE_OUT = 5;	  
	  public static final int   BOSS3_HURT = 6;

	  public static final int   BOSS3_DEAD_1 = 7;
	  public static final int   BOSS3_DEAD_2 = 8;
	  public static final int   BOSS3_DEAD_3 = 99;
	  public static final int   BOSS3_DEAD_4 = 10;
	  public static final int   BOSS3_DEAD_5 = 11;
	  public static final int   BOSS3_END = 13;
	  
	  public static final int   BOSS3_BULLET_HURT = 12;
	
	  /**
	   * Time of the last hit; the HURT state measures 200 ms flicker slices from it.
	   */
	  private long mInjuryTimeRed;                   //被打时间
	  
	  /**
	   * Chase speeds per frame, set by SetWalk from remaining life.
	   */
	  protected int mXSpeedRed;                 //设置x速度
	  protected int mYSpeedRed;                 //设置y速度
	  /**
	   * Player position captured when the far attack starts; SetFarAttackMoveOut places the boss
	   * there, so the attack lands where the player stood, not where they are now.
	   */
	  private int mPlayerFarAttackMoveInPosX;      //设置远距离攻击位置
	  private int mPlayerFarAttackMoveInPosY;
	  
	  /**
	   * Once a bullet-hurt state has lasted 500 ms this becomes true, so later bullet hits leave
	   * that state on the next frame; SetBulletHurt clears it when more than 3000 ms have passed
	   * since the last clear.
	   */
	  private boolean mIsHard;
	  private long mIsHardTimeRed;
	  
	 public BossDevil(ZedAnimation ani , int type)
	 {
		 mAni = ani;
		 mType = type;
		 
		 mFaceDir = 2;
		 mLifeVal = GameLogicalVals.BOSS_DEVIL[0];
		 mIsHard = false;
		 mIsHardTimeRed = 0;
	 }
	 
	 @Override
	 public void SetStill(long time)
	 {
		mGameTimeRed = time;
		 super.SetStatus(BOSS3_STILL, 0, 0, true, time, 0, 0, 0, 0);
	 }	 
	 
	 @Override
	 public void SetWalk(long time)
	 {		
		 // Integer percentage of full life: with BOSS_DEVIL[0] = 500, the limit is 40*500/100 =
		 // 200, so a life of 199 walks at 6 and a life of 200 walks at 4; multiplying first avoids
		 // losing the fraction.
		 if( mLifeVal < 40*GameLogicalVals.BOSS_DEVIL[0]/100 )
		 {
			 mXSpeedRed = 6;
			 mYSpeedRed = 6;
		  }
		 else
		 {
			 mXSpeedRed = 4;
			 mYSpeedRed = 4;
		 }
		 super.SetStatus(BOSS3_WALK, 0, 0, true, time, 0, 0, 0, 0);
	 }
	 
	 public void SetAttack(long time)
	 {		
		  mGameTimeRed = time;
		  super.SetStatus(BOSS3_ATTACK, 4, 0, false, time, 0, 0, 0, 0);	 
	 }
	 
	 public void SetFarAttackMoveIn(long time , Actor player)
	 {		
		 mGameTimeRed = time;
		 mPlayerFarAttackMoveInPosX = player.GetX();
		 mPlayerFarAttackMoveInPosY = player.GetY();
		 super.SetStatus(BOSS3_FAR_ATTACK_MOVE_IN, 1, 0, false, time, 0, 0, 0, 0);	 
	 }
	 
	 public void SetFarAttackMoveOut(long time)
	 {		  
		  mGameTimeRed = time;
		  // Jumps straight to the stored player position instead of moving there step by step.
		  SetX( mPlayerFarAttackMoveInPosX );
		  SetY( mPlayerFarAttackMoveInPosY );
		  super.SetStatus(BOSS3_FAR_ATTACK_MOVE_OUT, 2, 0, false, time, 0, 0, 0, 0);
	 }
	 
	 public void SetFarAttackBall(long time)
	 {		  
		  mGameTimeRed = time;
		  super.SetStatus(BOSS3_FAR_ATTACK_BALL, 3, 0, false, time, 0, 0, 0, 0);
	 }
	 
	 public void SetHurt(long time)
	 {		 
		 mGameTimeRed = time;
		 mInjuryTimeRed = time;
		 super.SetStatus(BOSS3_HURT, 5, 0, false, time, 0, 0, 0, 0);	
		 // Shows the damage number above the boss, raised by the height of one frame of the shared
		 // number animation.
		 SetDrawFlowTxtValXY(mSelfHurtVal, GetX() , GetLUY(time) - GameEngine.mEnemyLifeDesNumAni.getFrameHeight(GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, time, true)), time, null);
	 }
	 
	 public void SetBulletHurt(long time)
	 {		
		 // Clears the hardened flag at most once per 3000 ms window.
		 if( time - mIsHardTimeRed > 3000 )
		 {
			 mIsHard = false;
			 mIsHardTimeRed = time;
		 }
		 mGameTimeRed = time;
		 super.SetStatus(BOSS3_BULLET_HURT, 5, 0, false, time, 0, 0, 0, 0);
	 }
	 
	 public void SetDead1(long time)
	 {		 
		 super.SetStatus(BOSS3_DEAD_1, 6, 0, false, time, 0, 0, 0, 0);
	 }
	 
	 public void SetDead2(long time)
	 {
		 super.SetStatus(BOSS3_DEAD_2, 7, 0, false, time, 0, 0, 0, 0);
	 }
	 
	 public void SetDead3(long time)
	 {
		 super.SetStatus(BOSS3_DEAD_3, 8, 0, false, time, 0, 0, 0, 0);
	 }
	 
	 public void SetDead4(long time)
	 {
		 super.SetStatus(BOSS3_DEAD_4, 9, 0, false, time, 0, 0, 0, 0);
	 }
	 
	 public void SetDead5(long time)
	 {
		 super.SetStatus(BOSS3_DEAD_5, 10, 0, false, time, 0, 0, 0, 0);
	 }
	 
//	 手工进行进入视景判断
	 @Override
	 public void Update(long game_time , Actor player , int scene_vpx , int scene_vpy , int scene_vpw , int scene_vph , GameEngine ge)
	 {		 
		 	// An inactive boss neither moves nor changes state.
		 	if(! CheckBeActived( player, game_time ) )
		 	{
		 		return;
		 	}
		 	
			  switch(mStatus)
			  {
			    case BOSS3_STILL:		    	    
			    	if( game_time - mGameTimeRed > 2000 )
			    	{
			    		SetWalk( game_time );
			    	}	    	
			    	break;
			    case BOSS3_WALK:    
			    	UpdateWalk( player , game_time , 80 , 4 , 133 , 4);
			        break;
			    case BOSS3_ATTACK:       	
			    	// Leaves the state when the animation reports done, or after ten times its
			    	// animationsTimeLengths entry as a fallback in case -1 never arrives.
			    	if( -1 == mAniOver || game_time - mGameTimeRed > mAni.animationsTimeLengths[mAniId] * 10 )
			        {			    		
			            SetStill( game_time );
			        }	    	
			    	break;
			          
			    // The far attack runs move-in, then move-out (teleport), then back to walking.
			    case BOSS3_FAR_ATTACK_MOVE_IN:		                		    
			    	if( -1 == mAniOver || game_time - mGameTimeRed > mAni.animationsTimeLengths[mAniId] * 10 )
			        {
			            SetFarAttackMoveOut( game_time );
			        }			    	
			    	break;
			    case BOSS3_FAR_ATTACK_MOVE_OUT:		    
			    	// 回复状态
		    	    if( -1 == mAniOver || game_time - mGameTimeRed > mAni.animationsTimeLengths[mAniId] * 10 )
			        {		    	    	
			    	    SetWalk( game_time );
			        }
			    	break;
			    case BOSS3_FAR_ATTACK_BALL:
			    	//丢球动画完成恢复状态
		    	    if( -1 == mAniOver || game_time - mGameTimeRed > mAni.animationsTimeLengths[mAniId] * 10 )
			        {		    	    	
			    	    SetWalk( game_time );
			        }
			    	break;
			    case BOSS3_HURT:		    		    	
			    	//boss被打时不动
			    	if( game_time - mInjuryTimeRed < 200 )
			    	{
			    		mAniId = 5;
			    	}
			    	else if( game_time - mInjuryTimeRed < 400 )
			    	{
			    		mAniId = 0;
			    	}
			    	else
			    	{
			    		mInjuryTimeRed = game_time;
			    	}
			    	if( game_time - mGameTimeRed > 1000 )
			    	{
			    	    SetWalk( game_time );
			    	}			    
			    	break;
			    // Each death stage waits only for its animation to finish, with no timeout.
			    case BOSS3_DEAD_1:
			    	if( -1 == mAniOver )
			        {
			            SetDead2( game_time );
			        }	
			    	break;
			    case BOSS3_DEAD_2:
			    	if( -1 == mAniOver )
			        {
			            SetDead3( game_time );
			        }
			    	break;
			    case BOSS3_DEAD_3:		    		    	
			    	if( -1 == mAniOver )
			        {
			            SetDead4( game_time );
			        }
			    	break;
			    case BOSS3_DEAD_4:	    	    
			    	if( -1 == mAniOver )
			        {
			            SetDead5( game_time );
			        }
			    	break;
			    case BOSS3_DEAD_5:
			    	if( -1 == mAniOver )
			        {
			    		// No case handles BOSS3_END, so Update does nothing more and Draw skips
			    		// the boss.
			    		SetX(0);
			    		mStatus = BOSS3_END;			            
			        }
			    	break;
			    case BOSS3_BULLET_HURT:			    	
			    	// A hardened boss shrugs off the hit at once; otherwise it stays stunned for
			    	// 500 ms and then hardens.
			    	if( mIsHard )
			    	{
				    	SetWalk( game_time );
			    	}
			    	else if( game_time - mGameTimeRed > 500 )
			    	{
			    		mIsHard = true;
				    	SetWalk( game_time );
			    	}
			    	break;
			  }			  	 
	 }
	 
	 @Override
	 public void Draw(Canvas g , long game_time , int vpx , int vpy , int vpw , int vph)
	 {
		 if( BOSS3_END != mStatus )
		 {
			 // Limits drawing to the 320×308 play area.
			 LntView.setClip(g, 0, 0, 320, 308);
			 // Update reads this result on the next frame to decide transitions.
			 mAniOver = mAni.drawAnimation(g, mAniId, game_time - mAniReordBeginTime, GetX() - vpx, GetY() - vpy, mTransformation, mAniIsLoop);
			 DrawFlowTxt(g, game_time, vpx, vpy, 200);
		 }
	 }
	 
	 /**
	  * Steers each axis toward the player, stopping an axis once within the attack box, then picks
	  * an attack. With the call in Update (80, 4): dx = 100 and dy = 2 means the boss is on the
	  * player's row but too far away, so a far attack is chosen.
	  */
	 public void UpdateWalk(Actor player , long  game_time , int boss_attack_area_w , int boss_attack_area_h  ,
		          int boss_far_attack_w , int boss_far_attack_h)
	 {
		 	    updateActorTransformation( player );
		 	
				if(Math.abs( GetX() - player.GetX()) < boss_attack_area_w)
				{
					SetVX(0);
				}
				else if(GetX() > player.GetX() )
			    {
			    	SetVX( -mXSpeedRed );
			    }	
			    else if( GetX() < player.GetX())
			    {
			    	SetVX( mXSpeedRed );
			    }				
			    if(Math.abs( GetY() - player.GetY()) < boss_attack_area_h )
			    {
			    	SetVY( 0 );
			    }
				else if(GetY() > player.GetY() )
				{
					SetVY( -mYSpeedRed );
				}			    
				else if( GetY() < player.GetY())
				{
					SetVY( mXSpeedRed );
				}	
			    
				if( bInAttackArea( player , boss_attack_area_w , boss_attack_area_h ) )
				{					
					// Stops before attacking, so the SetAutoXY call below leaves the boss in
					// place.
					SetVX( 0 );
					SetVY( 0 );					
					SetAttack(game_time);
				}
				else if(Math.abs( GetY() - player.GetY()) < boss_attack_area_h 
						&& Math.abs( GetX() - player.GetX()) > boss_attack_area_w )
				{			
					DecideFarAttackType(game_time, player);					
				}
				SetAutoXY();
		}
	 
	 // 根据剩余血量选择远距离攻击方式
	 private void DecideFarAttackType(long game_time , Actor player)
	 {
		 // Above 60% of full life a draw of at most 5 from 0..9 tries the ball; between 40% and
		 // 60% only at most 3 does. At or below 40%, no far attack is started and the boss keeps
		 // walking.
		 if(mLifeVal > 60*GameLogicalVals.BOSS_DEVIL[0]/100 )
		 {
			 if( GameEngine.GetRandNumBetweenNums(0, 9) <= 5 )
			 {
				 PretendSetFarAttackBall(game_time, player);
			 }
			 else
			 {
				 SetFarAttackMoveIn(game_time, player);
			 }
		 }
		 else if(mLifeVal > 40*GameLogicalVals.BOSS_DEVIL[0]/100 )
		 {
			 if( GameEngine.GetRandNumBetweenNums(0, 9) <= 3 )
			 {
				PretendSetFarAttackBall(game_time, player);
			 }
			 else
			 {
				 SetFarAttackMoveIn(game_time, player);
			 }
		 }
	 }
	 
	 /**
	  * The ball is thrown only when within 10 px of the player's Y; otherwise the teleport attack
	  * is used.
	  */
	 private void PretendSetFarAttackBall(long game_time , Actor player)
	 {
		 if( Math.abs( GetY() - player.GetY() ) < 10 )
		 {
			 SetFarAttackBall(game_time);
		 }
		 else
		 {
			 SetFarAttackMoveIn(game_time, player);
		 }
	 }
	 
	 
	 @Override
	 public boolean bcanBeHit(int playerY)
	 {
		 // Of the named states, only STILL, WALK, the two far-attack move states and END pass; the
		 // player must also be within 10 px vertically.
		 return BOSS3_HURT != mStatus 
		     && BOSS3_BULLET_HURT != mStatus
		 	 && BOSS3_DEAD_1 != mStatus
		 	 && BOSS3_DEAD_2 != mStatus
		 	 && BOSS3_DEAD_3 != mStatus
		 	 && BOSS3_DEAD_4 != mStatus
		 	 && BOSS3_DEAD_5 != mStatus
		 	 && BOSS3_FAR_ATTACK_BALL != mStatus
		 	 && BOSS3_ATTACK != mStatus
		 	 && Math.abs(playerY - GetY()) < 10;
	 }
	 
	 @Override
	 public boolean bcanHit()
	 {
		 // Only the close attack and the ball deal damage.
		 return BOSS3_ATTACK == mStatus || BOSS3_FAR_ATTACK_BALL == mStatus;
	 }
}
