/*
 * Wraps a ZedAnimation so that its time runs from the first draw instead of the global game clock.
 * The first drawAnimation after construction or resetAnim latches game_time as mStartTime, and
 * each call passes game_time minus that value to the animation. Size and box queries use the same
 * offset to find the current frame. The last draw result is kept so that AniIsOver can report
 * whether it was -1.
 */
package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.single.z.playw.j2me.graphics.ZedAnimation;

public class PWAnimPlayer {

	public static final int NOT_START = -1;

	public long mStartTime;
	public int mAniIsOver;
	public ZedAnimation mAni;
	public boolean mAniIsLoop;

	public PWAnimPlayer(ZedAnimation po) {
		mAni = po;
		mStartTime = NOT_START;
		mAniIsLoop = true;
	}

	public int drawAnimation(Canvas g, int ani_id, long game_time, int x, int y, int tran, boolean loop) {
		if (NOT_START == mStartTime)
			mStartTime = game_time;
		// Stored for AniIsOver, which treats a result of -1 as finished.
		mAniIsOver = mAni.drawAnimation(g, ani_id, game_time - mStartTime, x, y, tran, loop);
		
		return mAniIsOver;
	}
	
	public int drawAnimation(Canvas g, int ani_id, long game_time, int x, int y, int tran) {
		// Uses the player's own loop flag, which the constructor sets to true.
		return drawAnimation(g, ani_id, game_time, x, y, tran, mAniIsLoop);
	}	

	public void resetAnim() {
		mStartTime = NOT_START;
		mAniIsOver = 0;
	}

	public int GetWid(int ani_id, long game_time, boolean loop) {
		// Before the first draw mStartTime is -1, so the time passed here is game_time + 1.
		return mAni.getFrameWidth(mAni.GetGolFramePos(ani_id, game_time
				- mStartTime, loop));
	}

	public int GetHei(int ani_id, long game_time, boolean loop) {
		return mAni.getFrameHeight(mAni.GetGolFramePos(ani_id, game_time
				- mStartTime, loop));
	}

	public short[] GetColBox(long game_time, int ani_id, boolean loop) {

		int temp = mAni.GetGolFramePos(ani_id, game_time - mStartTime, loop);
		return mAni.colBoxes[temp];

	}

	public short[] GetAttBox(long game_time, int ani_id, boolean loop) {

		int temp = mAni.GetGolFramePos(ani_id, game_time - mStartTime, loop);
		return mAni.attBoxes[temp];

	}

	public boolean AniIsOver() {
		return (NOT_START == mAniIsOver);
	}
}
