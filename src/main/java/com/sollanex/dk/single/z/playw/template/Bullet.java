/*
 * Moves a single horizontal projectile from a start point up to a fixed range. Shoot arms it and
 * sets the end point mDis away in the facing direction, and Update advances it by mSpeed per call.
 * IsBeRecycled tells the caller when it has left the viewport or passed its end, and Draw renders
 * it only while shooting. Init resets every field, so one instance can be reused.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.j2me.graphics.ZedAnimation;

public class Bullet {

	public static final int WAITING = 0;
	public static final int SHOOTING = 1;
	private int mStatus;
	
	public static final boolean FACE_RIGHT = true;
	public static final boolean FACE_LEFT =false;
	
	/**
	 * Maximum travel distance, in the same units as the coordinates.
	 */
	private int mDis;
	private int mSpeed;
	public int mAttackVal;
	
	public boolean mDir;
	
	private int mStartX;
	private int mStartY;
	
	private int mEndX;
	private int mEndY;
	
	private int mX;
	private int mY;
	
	private PWAnimPlayer mAniPlayer;
	
	public boolean mIsused;
	
	public static final int BULLET_ANI_ID = 13;
	public static final int FLY_BULLET_ANI_ID = 30;
	public Bullet(int dis, int speed, int attack_val, ZedAnimation ani)
	{
		Init(dis, speed, attack_val, ani);
	}
	
	public void Init( int dis, int speed, int attack_val, ZedAnimation ani)
	{
		mStatus = WAITING;
		mStartX = 0;
		mStartY = 0;
		mEndX = 0;
		mEndY = 0;
		mX = 0;
		mY = 0;
		mDis = dis;
		mSpeed = speed;
		mDir = FACE_LEFT;
		mAttackVal = attack_val;
		mAniPlayer = new PWAnimPlayer( ani);
		mIsused = false;
	}
	
	public void Shoot( int sx, int sy, boolean face)
	{
		mStatus = SHOOTING;
		mStartX = sx;
		mStartY = sy;
		mDir = face;
		// Example: sx 100 facing left with mDis 80 gives mEndX 20.
		if( mDir == FACE_LEFT)
			mEndX = sx - mDis;
		else 
			mEndX = sx + mDis;
		mEndY = sy;
		
		mX = mStartX;
		mY = mStartY;
		mAniPlayer.resetAnim();
	}
	
	public void Update(long game_time, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph)
	{
		switch( mStatus)
		{
		case WAITING:
			break;
		case SHOOTING:
			if( mDir == FACE_LEFT)
				mX -= mSpeed;
			else
				mX += mSpeed;
			// In flying mode the bullet also closes on the point 17 past the dragon boss's y, 8
			// per update, and stops once within 5. For example, bullet y 110 against a target of
			// 100 moves to 102 and then stops.
			if(GameEngine.mIsFly) {
				// while flying, drift vertically toward the dragon boss
				if(MainCanvas.mGameEngine.mBossDragon != null && (Math.abs((MainCanvas.mGameEngine.mBossDragon.GetY() + 17) - GetY()) > 5)
						&& MainCanvas.mGameEngine.mPlayer.mStatus != 20) {
					int sign = (MainCanvas.mGameEngine.mBossDragon.GetY() + 17) > GetY() ? 8: -8;
					mY += sign;
				}
			}
			break;
		default:
			break;
		}
	}
	
	public boolean IsBeRecycled( long game_time, int scene_vpx, int scene_vpy, int scene_vpw, int scene_vph)
	{
		if( mStatus == SHOOTING)
		{
			// Leaving the viewport horizontally is checked first, then range. Continuing the Shoot
			// example at speed 10, mX reaches 20 after 8 updates, which is not yet past the end,
			// and 10 after the ninth, which is.
			if( mX < scene_vpx || mX > scene_vpx + scene_vpw) {
				return true;
			}
			else if( mDir == FACE_LEFT && mX < mEndX) {
				return true;
			}
			else if( mDir == FACE_RIGHT && mX > mEndX) {
				return true;
			}
		}
		return false;
	}
	public void Draw(Canvas g, long game_time, int vpx,int vpy, int vpw, int vph)
	{
		if( mStatus == SHOOTING)
		{
			LntView.setClip(g, 0, 0, 240, 320);
			int ani_id;
			if(GameEngine.mIsFly)
				 ani_id = FLY_BULLET_ANI_ID;
			else
				 ani_id = BULLET_ANI_ID;
			// Transform 2 when facing left and 0 when facing right, the same values GetTrans
			// returns.
			if( mDir == FACE_LEFT)
				mAniPlayer.drawAnimation(g, ani_id, game_time, mX - vpx, mY - vpy, 2 , true);
			else
				mAniPlayer.drawAnimation(g, ani_id, game_time, mX - vpx, mY - vpy, 0 , true);
		}
	}
	
	public short[] GetAttBox( long game_time)
	{
		return mAniPlayer.GetAttBox(game_time, BULLET_ANI_ID, true);
	}
	
	public int GetX()
	{
		return mX;
	}
	
	public int GetY()
	{
		return mY;
	}
	
	public int GetTrans()
	{
		return (mDir == FACE_LEFT) ? 2 : 0;
	}
}
