/*
 * Wraps a ZedAnimation and remembers when it was first drawn, so all frame lookups use time
 * relative to that start. drawAnimation records the start time on its first call and stores the
 * animation's result, which AniIsOver checks. resetAnim clears both so the next draw restarts from
 * time zero.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

import com.sollanex.dk.legend.z.playw.j2me.graphics.ZedAnimation;

public class PWAnimPlayer {
	public ZedAnimation mAni;
	
	public long mStartTime;
	/**
	 * Holds the last value returned by mAni.drawAnimation; -1 is what AniIsOver treats as
	 * finished.
	 */
	public int mAniIsOver;
	public boolean mAniIsLoop;
	
	public static final int NOT_START = -1;
	
	public PWAnimPlayer(ZedAnimation ani)
	{
		this.mAni = ani;
		this.mStartTime = NOT_START;
		this.mAniIsLoop = true;
	}
	
	//The start time is taken on the first call, later calls draw relative to it.
	public int drawAnimation(Canvas g, int aniAction, long aniTime,
  		  			int aniOffsetX, int aniOffsetY, int trans, boolean loop)
  	{
		if (NOT_START == this.mStartTime)
    	{
    		this.mStartTime = aniTime;
    	}
		
		this.mAniIsOver = mAni.drawAnimation(g, aniAction,aniTime - mStartTime, 
				aniOffsetX, aniOffsetY, trans, loop);
		
		return this.mAniIsOver;
    }
	
	public int drawAnimation(Canvas g, int aniAction, long aniTime,
	  		  			int aniOffsetX, int aniOffsetY, int trans)
    {
    	return this.drawAnimation(g, aniAction, aniTime, 
  		  			aniOffsetX, aniOffsetY, trans, mAniIsLoop);
    		
    }
	
	public void resetAnim()
	{
		this.mStartTime = NOT_START;
		this.mAniIsOver = 0;
	}
	
	/**
	 * Uses mStartTime as drawAnimation set it. Before the first draw mStartTime is -1, so the
	 * lookup time is game_time + 1.
	 */
	public int GetWid(int action, long game_time, boolean loop)
	{
		return mAni.getFrameWidth(mAni.GetGolFramePos(action, game_time - mStartTime, loop));
	}
	
	public int GetHei(int action, long game_time, boolean loop)
	{
		return mAni.getFrameHeight(mAni.GetGolFramePos(action, game_time - mStartTime, loop));
	}
	
	/**
	 * Returns the collision box of the frame shown at the given time, taken from the animation's
	 * per-frame table.
	 */
	public short[] GetColBox(long game_time, int action, boolean loop)
	{
		return mAni.colBoxes[mAni.GetGolFramePos(action, game_time - mStartTime, loop)];
	}

	public short[] GetAttBox(long game_time, int action, boolean loop)
	{
		return mAni.attBoxes[mAni.GetGolFramePos(action, game_time - mStartTime, loop)];
	}
	
	public boolean AniIsOver()
	{
		return -1 == this.mAniIsOver;
	}
			
}
