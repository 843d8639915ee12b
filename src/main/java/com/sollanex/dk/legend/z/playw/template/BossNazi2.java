/*
 * BossNazi2 is a boss enemy run as a state machine on the integer mStatus, with one Set method per
 * state that picks the animation and records the start time. Update moves between states using
 * elapsed game time, the player's position, and mAniOver, which only Draw writes, so a state that
 * waits for its animation to end changes on the Update after a Draw returns -1. Walking chases the
 * player and starts a near or far attack. While the boss is disappeared, the soldiers registered
 * through AddActiveActor must all reach status 9 before it reappears. ActiveSoldier wakes those
 * soldiers once.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;

import java.util.Vector;

public class BossNazi2 extends Enemy {
	// some status value
	public  static final int BOSS2_STILL = 0;
	public  static final int BOSS2_DISAPPEARED = 10;
	public  static final int BOSS2_WALK = 2;
	public  static final int BOSS2_ATTACK = 3;
	public  static final int BOSS2_FAR_ATTACK = 4;
	public  static final int BOSS2_HURT = 5;
	public  static final int BOSS2_DEAD = 6;
	public  static final int BOSS2_SUMMON = 7;
	public  static final int BOSS2_DISAPPEARING = 8;
	public  static final int BOSS2_APPEARING = 99;
	 
	/**
	 * How long, in milliseconds, the still state lasts before walking starts, counted from
	 * mGameTimeRed.
	 */
	private long mStillTime;
	 
	/**
	 * Chase speed per update, in pixels. SetWalk raises it as life drops.
	 */
	protected int mXSpeedRed;
	protected int mYSpeedRed;
	 
	/**
	 * Makes ActiveSoldier work only once per boss.
	 */
	private boolean mIsActiveSoldiers;
	 
	/**
	 * Soldiers tied to this boss. They are woken by ActiveSoldier and checked while the boss is
	 * disappeared.
	 */
	private Vector mActiveActors;
	
	public BossNazi2(){
	}

	public BossNazi2(ZedAnimation ani,int type) {
		mAni = ani;
		mType = type;
		mFaceDir = 2;
		mStillTime = 0L;
		mXSpeedRed = 2;
		mYSpeedRed = 2;
		mIsActiveSoldiers = false;
		mLifeVal = GameLogicalVals.BOSS_NAZI2[0];
		mActiveActors = new Vector();
	}
	
	public void AddActiveActor(Actor act){
		mActiveActors.addElement(act);
	}
	
	/**
	 * Also restarts the still timer, so Update waits stilltime milliseconds from time before
	 * walking. SetStill(t, 0) starts walking on the next Update after t.
	 */
	public void SetStill(long time, long stilltime){
		mGameTimeRed = time;
		mStillTime = stilltime;
		super.SetStatus(BOSS2_STILL, Combonumaniid.ANIM_ANIMATION_1, 0, true, time, 0, 0, 0, 0);
	}
	
	public void SetWalk(long time){
		super.SetStatus(BOSS2_WALK, Combonumaniid.ANIM_ANIMATION_2, 0, true, time, 0, 0, 0, 0);

		// Thresholds use integer maths with the multiply first. If max life is 100, life 35 gives
		// speed 8, life 50 gives 4, and life 60 or more keeps the current speed, which is 2 at
		// construction.
		if(mLifeVal < GameLogicalVals.BOSS_NAZI2[0]*40/100){
			mXSpeedRed = 8;
			mYSpeedRed = 8;
		}else if(mLifeVal < GameLogicalVals.BOSS_NAZI2[0]*60/100){
			mXSpeedRed = 4;
			mYSpeedRed = 4;
		}
	}
	
	public void SetAttack(long time){
		super.SetStatus(BOSS2_ATTACK, Combonumaniid.ANIM_ANIMATION_4, 0, false, time, 0, 0, 0, 0);
	}
	
	public void SetFarAttack(long time){
		super.SetStatus(BOSS2_FAR_ATTACK, Combonumaniid.ANIM_ANIMATION_3, 0, false, time, 0, 0, 0, 0);
	}
	
	public void SetHurt(long time){
		super.SetStatus(BOSS2_HURT, Combonumaniid.ANIM_ANIMATION_1, 0, true, time, 0, 0, 0, 0);
		// Palette 1 marks the hurt look. Update sets palette 0 again after 1000 ms.
		mAni.setPalette(1);
		
		mGameTimeRed = time;
		
		// Shows the damage number above the boss's top edge, raised by the height of the current
		// damage-number frame.
		SetDrawFlowTxtValXY(
				mSelfHurtVal, GetX(), 
				GetLUY(time) - GameEngine.mEnemyLifeDesNumAni.getFrameHeight(GameEngine.mEnemyLifeDesNumAni.GetGolFramePos(0, time, true)), 
				time, null);
	}
	
	public void SetDead(long time){
		super.SetStatus(BOSS2_DEAD, Combonumaniid.ANIM_ANIMATION_8, 0, false, time, 0, 0, 0, 0);
	}

	public void SetSummon(long time){
		super.SetStatus(BOSS2_SUMMON, Combonumaniid.ANIM_ANIMATION_5, 0, false, time, 0, 0, 0, 0);
	}
	
	public void SetDisappearing(long time){
		super.SetStatus(BOSS2_DISAPPEARING, Combonumaniid.ANIM_ANIMATION_6, 0, false, time, 0, 0, 0, 0);
	}
	
	public void SetAppearing(long time){
		super.SetStatus(BOSS2_APPEARING, Combonumaniid.ANIM_ANIMATION_7, 0, false, time, 0, 0, 0, 0);
	}
	
	public void SetDisappeared(long time){
		super.SetStatus(BOSS2_DISAPPEARED, Combonumaniid.ANIM_ANIMATION_1, 0, false, time, 0, 0, 0, 0);
	}
	
	public void Update(long game_time, Actor player, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph,
			GameEngine ge) {
		if(!CheckBeActived(player, game_time)){
			return;
		}
		
		switch (mStatus) {
		// Still waits for its timeout. Then control falls through to the end-of-animation check
		// that it shares with both attacks.
		case BOSS2_STILL:
			if(game_time - mGameTimeRed > mStillTime){
				SetWalk(game_time);
			}
			// falls through to the animation-over check
		case BOSS2_FAR_ATTACK:
		case BOSS2_ATTACK:
			// A finished attack animation returns the boss to still for 2000 ms before it walks
			// again.
			if (-1 == mAniOver) {
				SetStill(game_time, 2000L);
			}
    		break;
		case BOSS2_DISAPPEARED:
			// The boss comes back only when every registered soldier has status 9. With no
			// soldiers it comes back on the first Update.
			boolean is_all_dead = true;
			for(int i = 0; i < mActiveActors.size(); i++){
				Enemy act = (Enemy)mActiveActors.elementAt(i);
				if(act.mStatus != 9){
					is_all_dead = false;
				}
			}
			if(is_all_dead){
				SetAppearing(game_time);
			}
			break;
		case BOSS2_WALK:
			// Near-attack reach is 80 by 4 pixels.
			UpdateWalk(player, 
					game_time,
					80,
					4,
					133,
					4);
    		break;
		case BOSS2_HURT:
			// Hurt lasts 1000 ms, then the normal palette is restored and the boss walks.
			if(game_time - mGameTimeRed > 1000L){
				mAni.setPalette(0);
				SetWalk(game_time);
			}
    		break;
		case BOSS2_DEAD:
			if (-1 == mAniOver) {
				// Status 9 follows the end of the death animation. Draw and bcanBeHit both treat
				// it as gone.
				mStatus = 9;
			}
    		break;
		// Summon, disappearing, disappeared and appearing form a chain. Each step waits for its
		// animation to end.
		case BOSS2_SUMMON:
			if (-1 == mAniOver) {
				SetDisappearing(game_time);
			}
    		break;
		case BOSS2_DISAPPEARING:
			if (-1 == mAniOver) {
				SetDisappeared(game_time);
			}
    		break;
		case BOSS2_APPEARING:
			if (-1 == mAniOver) {
				SetStill(game_time, 0L);
			}
    		break;
		default:
			break;
		}
		 
		UpdateBeHitPoints();
	}


	
	public void Draw(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph) {
		// Nothing is drawn while disappeared or in status 9, so mAniOver keeps its last value.
		if(mStatus == BOSS2_DISAPPEARED || mStatus == 9){
			return;
		}
		LntView.setClip(g, 0, 0, 320, 308);
		// The return value feeds the end-of-animation checks in Update.
		mAniOver = mAni.drawAnimation(g, mAniId,
				game_time - mAniReordBeginTime, 
				GetX() - vpx, 
				GetY() - vpy,
				mTransformation, 
				mAniIsLoop);
		
		DrawBeHitPoints(g, game_time, vpx, vpy, vpw, vph);
		DrawFlowTxt(g, game_time, vpx, vpy, 200L);
	}
	
	public void UpdateWalk(Actor player, long game_time, int boss_attack_area_w, int boss_attack_area_h, 
			int boss_far_attack_w, int boss_far_attack_h) {
		// Turns the boss to face the player before speeds are set.
		updateActorTransformation(player);

		// Horizontal chase stops inside the attack width. Otherwise the boss moves toward the
		// player's X.
		if(Math.abs(GetX() - player.GetX()) < boss_attack_area_w){
			SetVX(0);
		}else if(GetX() > player.GetX()){
			SetVX(-mXSpeedRed);
		}else if(GetX() < player.GetX()){
			SetVX(mXSpeedRed);	
		}
		
		
		if(Math.abs(GetY() - player.GetY()) < boss_attack_area_h){
			SetVY(0);
		}else if(GetY() > player.GetY()){
			SetVY(-mYSpeedRed);
		}else if(GetY() < player.GetY()){
			SetVY(mXSpeedRed);	
		}
		
		// Being in the attack area overrides the chase velocity with a stop and a near attack.
		// Being lined up on Y but farther than the attack width starts a far attack.
		if(bInAttackArea(player, boss_attack_area_w, boss_attack_area_h)){
			SetVX(0);
			SetVY(0);
			SetAttack(game_time);
		}else if(Math.abs(GetY() - player.GetY()) < boss_attack_area_h
				&& Math.abs(GetX() - player.GetX()) > boss_attack_area_w){
			SetFarAttack(game_time);
		}
		
		// Applies the velocity chosen above to the position.
		SetAutoXY();
	}
	
	public boolean bcanBeHit(int playerY) {
		// The boss can take damage only outside the listed states and when the player is within 10
		// pixels vertically. For example, player Y 105 against boss Y 100 gives a difference of 5,
		// so a hit is allowed.
		return mStatus != BOSS2_HURT 
				&& mStatus != BOSS2_DEAD 
				&& mStatus != BOSS2_SUMMON 
				&& mStatus != BOSS2_DISAPPEARING
				&& mStatus != BOSS2_APPEARING 
				&& mStatus != BOSS2_DISAPPEARED 
				&& mStatus != BOSS2_ATTACK
				&& mStatus != 9
				&& Math.abs(playerY - GetY()) < 10;
	}
	
	public boolean bcanHit() 
	{
		// Damage is dealt only during the near and far attack states.
		return BOSS2_ATTACK == mStatus
		|| BOSS2_FAR_ATTACK == mStatus;
	}
	
	public boolean ActiveSoldier(){
		// The first call marks every registered soldier active and returns true. Later calls do
		// nothing and return false.
		if(!mIsActiveSoldiers){
			mIsActiveSoldiers = true;
			for(int i = 0; i < mActiveActors.size(); i++){
				Actor act = (Actor)mActiveActors.elementAt(i);
				act.bAlreadyActived = true;
			}
			return mIsActiveSoldiers;
		}else{
			return false;
		}
	}
}
