/*
 * Bullet is a single projectile. It waits until Shoot places it, then moves horizontally by a
 * fixed speed on each Update until IsBeRecycled finds it past its range or outside the viewport.
 * In fly mode it also steers vertically toward the dragon boss. Init can reset an existing object
 * for reuse.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;

public class Bullet {
	public static final int WAITING 		= 0;
	public static final int SHOOTING 		= 1;
	
	public static final boolean FACE_LEFT	= false;
	public static final boolean FACE_RIGHT	= true;
	public static final int BULLET_ANI_ID 	= 13;
	public static final int FLY_BULLET_ANI_ID 	= 30;
	
	/**
	 * Init creates a new animation player each time it runs.
	 */
	private PWAnimPlayer mAniPlayer; 
	
	public boolean mIsused;
	public boolean mDir;
	public int mAttackVal;
	
	private int mSpeed;
	private int mDis;
	private int mStatus;
	
	private int mStartX;
	private int mStartY;
	private int mEndX;
	private int mEndY;
	
	private int mX;
	private int mY;

	public Bullet(int dis, int speed, int attack_val, ZedAnimation ani){
		Init(dis, speed, attack_val, ani);
	}
	
	public void Init(int dis, int speed, int attack_val, ZedAnimation ani){
		mStatus 	= WAITING;
		
		mStartX 	= 0;
		mStartY 	= 0;
		mEndX 		= 0;
		mEndY 		= 0;
		mX 			= 0;
		mY 			= 0;
		
		// Range in pixels from the shot's start X.
		mDis 		= dis;
		mSpeed		= speed;
		mDir		= FACE_LEFT;
		mAttackVal  = attack_val;
		
		mAniPlayer = new PWAnimPlayer(ani);
		
		mIsused = false;
	}
	
	public void Shoot(int sx, int sy, boolean face){
		mStatus 	= SHOOTING;
		
		mStartX 	= sx;
		mStartY 	= sy;
		mDir 		= face;
		
		// The end X sits mDis away in the facing direction. For example, sx 100 and mDis 60 facing
		// left give mEndX 40.
		if(FACE_LEFT == mDir){
			mEndX = sx - mDis;
		}else{
			mEndX = sx + mDis;
		}
		mEndY = sy;
		
		mX = mStartX;
		mY = mStartY;
		
		// Restarts the animation so each shot begins from its first frame.
		mAniPlayer.resetAnim();
	}
	
	public void Update(long game_time, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph){
		switch (mStatus) {
		case SHOOTING:
			if(FACE_LEFT == mDir){
				mX -= mSpeed;
			}else{
				mX += mSpeed;
			}
			
			if(GameEngine.mIsFly){
				// while flying, drift toward the dragon boss's height
				if(MainCanvas.mGameEngine.mBossDragon != null
						&& Math.abs(MainCanvas.mGameEngine.mBossDragon.GetY() + 17 - this.GetY()) > 5
						&& MainCanvas.mGameEngine.mPlayer.mStatus != 20){
					mY += MainCanvas.mGameEngine.mBossDragon.GetY() + 17 > this.GetY() 
					? 8 : -8;
				}
			}
    		
			break;
		case WAITING:
			break;
		default:
			break;
		}
	}
	
	public boolean IsBeRecycled(long game_time, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph){
		if(SHOOTING == mStatus){
			// The bullet is recycled when it leaves the viewport horizontally or passes mEndX in
			// its direction of travel. A waiting bullet never counts as recycled.
			if(mX < scene_vpx || mX > scene_vpx + scene_vpw){
				return true;
			}else if (FACE_LEFT == mDir 
					&& mX < mEndX){
				return true;
			}else if (FACE_RIGHT == mDir 
					&& mX > mEndX){
				return true;
			}
		}
		
		return false;
	}
	
	public void Draw(Canvas g, long game_time, int vpx, int vpy, int vpw, int vph){
		if(SHOOTING == mStatus){
			LntView.setClip(g, 0, 0, 320, 308);
			
			int ani_id = GameEngine.mIsFly ? FLY_BULLET_ANI_ID : BULLET_ANI_ID;
			// Transformation 2 is used facing left and 0 facing right, matching GetTrans.
			if(FACE_LEFT == mDir){
				mAniPlayer.drawAnimation(g, ani_id,
						game_time, 
						mX - vpx, 
						mY - vpy,
						2,
						true);
			}else{
				mAniPlayer.drawAnimation(g, ani_id,
						game_time, 
						mX - vpx, 
						mY - vpy,
						0,
						true);
			}
    		
    		
		}
	}
	
	public short[] GetAttBox(long game_time){
		return mAniPlayer.GetAttBox(game_time, BULLET_ANI_ID, true);
	}
	
	public int GetX(){
		return mX;
	}
	
	public int GetY(){
		return mY;
	}
	
	public int GetTrans(){
		return (FACE_LEFT == mDir) ?  2 :  0;
	}
}
