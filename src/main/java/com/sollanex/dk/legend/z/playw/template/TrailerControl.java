/*
 * Plays a scripted trailer. update turns elapsed game time into a frame number, moves each
 * timeline on to its next keyframe once that frame is reached, and places the timeline on a point
 * path towards the following keyframe. The timeline with actorClassID 0 drives the viewport and
 * the narration text, while the others carry speaking heads and are drawn by paint through the
 * trailer's matching PWAnimPlayer. Per-timeline state lives in arrays indexed like
 * trailer.timelines, and paint draws a timeline only after update has reached its first keyframe.
 * pause and resume keep paused time out of the frame count.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;

import java.util.Vector;

public class TrailerControl
{	
	public int currentTextId = -1;
	public int currentNPCTalk = -1;
	public int currentHeadId = -1;
	private int currentFadeInOut = -1;
	private int currentHeadPosition = -1;
	public Trailer trailer;
	
	public int frame;
	public int level;
	public boolean paused;
	public long pauseTime;
	MainCanvas main;
	/**
	 * Path points per frame between the current and next keyframe, from integer division; it is 0
	 * on the last keyframe.
	 */
	public int[] timeLineSpeed;
	/**
	 * Frame gap between the current keyframe and the next, used as the divisor of the path
	 * progress in updateTimeLine.
	 */
	public int[] frameOffset;
	public short[][][] wayPoint;//[][2] x,y per line
	/**
	 * Index of the last keyframe reached per timeline, -1 before the first; being a byte, it holds
	 * indices up to 127.
	 */
	public byte[] currentPoint;//which point to go from now
	/**
	 * Index into wayPoint[i] of the point where the timeline currently stands.
	 */
	public short[] currentWay;//the current way on the line
	public static Vector trailerActorList;
	
	
	public int duration;
	public long startTime;
	/**
	 * Total milliseconds spent paused, subtracted from elapsed time so frames do not advance
	 * across a pause.
	 */
	public long loseTime;
	
	public TrailerControl(Trailer t,int level,MainCanvas main)
	{		
		this.main = main;
		this.level = level;
		this.trailer = t;
		// -1 means not started; the first unpaused update stores its gameTime here.
		this.startTime = -1;
		this.duration = trailer.duration;
		this.frame= -1;
		this.timeLineSpeed = new int[this.trailer.timelines.length];
		this.wayPoint = new short[this.trailer.timelines.length][][];
		this.currentPoint = new byte[this.trailer.timelines.length];
		this.currentWay = new short[this.trailer.timelines.length];
		this.frameOffset = new int[this.trailer.timelines.length];
		for(int i=0;i<this.currentPoint.length;i++)
			this.currentPoint[i] = -1;
		loseTime = 0L;
	}
	
	public void reset()
	{
		// The next update restarts from frame 0. The old wayPoint arrays are rebuilt as keyframes
		// are reached again.
		this.frame = -1;
		this.startTime = -1;
		for(int i=0;i<this.currentPoint.length;i++)
			this.currentPoint[i] = -1;
		loseTime = 0L;			
	}
	
	public boolean update(long gameTime)
	{
		boolean res = false;
		if(this.paused == false)
		{
			MainCanvas.mGameEngine.UpdateDisplayList();
	
			if(startTime == -1)
			{
				startTime = gameTime;
			}
			// Example: startTime 1000, loseTime 200 and gameTime 1900 give (1900 - 1200) / 70 =
			// frame 10.
			frame = (int)((gameTime  -(startTime   + loseTime) ) / (TimeLine.MS_PER_STEP));
			for(int i=0; i < trailer.timelines.length ; i++)
			{
				// At most one keyframe is passed per call, so a frame jump over several keyframes
				// catches up over several updates.
				if(this.currentPoint[i] < this.trailer.timelines[i].keyframes.length -1  )
				{
					if(this.frame >= this.trailer.timelines[i].keyframes[this.currentPoint[i] + 1].getFrameIndex() )
					{
						this.currentPoint[i] ++;
						// The camera timeline sets the narration text and fade, and the other
						// timelines set the speaking text and head.
						if(this.trailer.timelines[i].actorClassID == 0)
						{
							currentTextId = this.trailer.timelines[i].keyframes[this.currentPoint[i]].getTextID();
							currentFadeInOut = this.trailer.timelines[i].keyframes[this.currentPoint[i]].getFadeInOut();
						}
						else
						{
							this.currentNPCTalk = this.trailer.timelines[i].keyframes[this.currentPoint[i]].getTextID();
							this.currentHeadId = this.trailer.timelines[i].keyframes[this.currentPoint[i]].getHeadID();
							this.currentHeadPosition = this.trailer.timelines[i].keyframes[this.currentPoint[i]].getHeadPosition();
						}
						if(this.currentPoint[i] < this.trailer.timelines[i].keyframes.length -1)
						{
							//line from this keyframe to the next one
							this.wayPoint[i] = LineProcess.getLine(trailer.timelines[i].keyframes[this.currentPoint[i]].getPosX(), trailer.timelines[i].keyframes[this.currentPoint[i]].getPosY(), trailer.timelines[i].keyframes[this.currentPoint[i]+1].getPosX(),trailer.timelines[i].keyframes[this.currentPoint[i] +1].getPosY());
														
							this.frameOffset[i] = trailer.timelines[i].keyframes[this.currentPoint[i] + 1].getFrameIndex() - this.trailer.timelines[i].keyframes[this.currentPoint[i]].getFrameIndex();						
							// Equal frame indices on two consecutive keyframes make this integer
							// division throw ArithmeticException.
							this.timeLineSpeed[i] = this.wayPoint[i].length / (trailer.timelines[i].keyframes[this.currentPoint[i] + 1].getFrameIndex() - this.trailer.timelines[i].keyframes[this.currentPoint[i]].getFrameIndex());									
							this.currentWay[i] = 0;
						}
						else
						{
							// On the last keyframe the path is a single point at its position, so
							// the actor or camera stays there.
							this.wayPoint[i] = new short[1][2];
							this.wayPoint[i][0][0] = (short)trailer.timelines[i].keyframes[this.currentPoint[i]].getPosX();
							this.wayPoint[i][0][1]= (short)trailer.timelines[i].keyframes[this.currentPoint[i]].getPosY();
							this.timeLineSpeed[i] = 0;
							this.currentWay[i] = 0;
						}					
					}				
				}
				// Runs for every timeline on each update, so the path index follows the current
				// frame even between keyframes.
				updateTimeLine(this.trailer.timelines[i], i);
			}
			
			//dialog show time
			if(this.currentTextId > 0)
			{
				this.pause(gameTime);
				PWDialog.showHeadDialog(0,4,MainCanvas.lang[this.currentTextId].toCharArray(), "".toCharArray(), MainCanvas.font1, this.main, 0x30 ,this.currentHeadId,this.currentHeadPosition);
				this.resume(gameTime);
				this.currentTextId = -1;
			}
			
			if(this.currentNPCTalk > 0)
			{
				this.pause(gameTime);
				
				int nSkip = PWDialog.showHeadDialog(0, 4, MainCanvas.lang[currentNPCTalk].toCharArray(), "".toCharArray(), MainCanvas.font1, this.main, 0x30 ,this.currentHeadId,this.currentHeadPosition);
				this.resume(gameTime);
				// Setting frame to duration makes the result below false, so the caller sees the
				// trailer as finished.
				if(nSkip == 1)//skipping the dialog ends the trailer
				{
					frame = this.duration;
				}
				this.currentHeadPosition = -1;
				this.currentHeadId = -1;
				this.currentNPCTalk = -1;
			}

			// The result is true while frames remain; a paused trailer always reports true.
			res = this.frame < this.duration;
		}
		else
		{
			res = true;
		}
		return res;
	}
	
	public void updateTimeLine(TimeLine tl,int index)
	{
		if(this.currentPoint[index] != -1)
		{
			if(this.currentPoint[index]  == tl.keyframes.length-1)
			{
				currentWay[index]= 0;
			}
			else
			{
				// Linear progress along the path. For example, keyframes at frames 10 and 20 with
				// 11 points give (15 - 10) * 10 / 10 = point 5 at frame 15; the clamp covers
				// frames past the next keyframe.
				currentWay[index]=  (short) ((frame - tl.keyframes[this.currentPoint[index]].getFrameIndex()) * (wayPoint[index].length - 1)/frameOffset[index]);
				if(currentWay[index] > wayPoint[index].length - 1)
					currentWay[index] = (short)(wayPoint[index].length - 1);
			}
			
			if(tl.actorClassID == 0)//camera timeline moves the view port
			{
				// The camera point is shifted by 160 and 154, plus 80 (minus 110 on level 1). For
				// example, point (400, 300) on level 2 gives a viewport at 240, 226 before
				// clamping.
				GameEngine.mGameVPx = wayPoint[index][currentWay[index]][0] - 160;
				GameEngine.mGameVPy = wayPoint[index][currentWay[index]][1] - 154;
				GameEngine.mGameVPy += 80 - ( GameEngine.level == 1 ? 110 : 0 );
				// The bottom limit is the map height less one tile row and 308. It is checked
				// before the 0 limit, so a map shorter than that pins the view at 0.
				if ( GameEngine.mGameVPy > MainCanvas.mGameEngine.map.getTileHeight() * ( MainCanvas.mGameEngine.map.tilesNumberOfHeight - 1 ) - 308  )
				{
					GameEngine.mGameVPy = MainCanvas.mGameEngine.map.getTileHeight() * ( MainCanvas.mGameEngine.map.tilesNumberOfHeight - 1 ) - 308;
				}
				if(GameEngine.mGameVPy < 0)
					GameEngine.mGameVPy = 0;
				if( GameEngine.mGameVPx < 0 )
				{
					GameEngine.mGameVPx = 0;
				}
				// Keeps the right edge of the viewport within the scene viewport's right edge.
				if( GameEngine.mGameVPx + GameEngine.mGameVPWid  > GameEngine.mGameSceneVPx + GameEngine.mGameSceneVPWid )
				{
					GameEngine.mGameVPx = GameEngine.mGameSceneVPx + GameEngine.mGameSceneVPWid - GameEngine.mGameVPWid;
				}
			}
		}
	}
	
	public void paint(Canvas g, int vpx, int vpy, long gameTime)
	{
		// Display-list actors with mType above 17 are drawn first, under the trailer actors, using
		// the engine's global viewport rather than vpx and vpy.
		for( int i = 0 ; i < MainCanvas.mGameEngine.mDisplayList.size() ; i++ )
		{
			Actor actor = (Actor)MainCanvas.mGameEngine.mDisplayList.elementAt(i);
			if( actor.mType > 17)
			{
				actor.Draw( g , gameTime , GameEngine.mGameVPx , GameEngine.mGameVPy , GameEngine.mGameVPWid  , GameEngine.mGameVPHei);
			}
		}
		for( int i = 0 ; i < this.trailer.timelines.length ; i++ )
		{
			if(this.trailer.timelines[i].actorClassID != 0)//the camera timeline is not drawn
			{
				if( this.currentPoint[i] > - 1 && this.trailer.trailerPlayer[i]  != null )
				{
					try
					{
						// An action id of -1 draws nothing. The animation is timed by
						// System.currentTimeMillis rather than gameTime, and flag 2 is passed when
						// the keyframe is flipped on X.
						if(this.trailer.timelines[i].keyframes[this.currentPoint[i]].getActionID() != -1)
						this.trailer.trailerPlayer[i].drawAnimation( g, this.trailer.timelines[i].keyframes[this.currentPoint[i]].getActionID(), System.currentTimeMillis(), this.wayPoint[i][currentWay[i]][0] * 1 - vpx
								, this.wayPoint[i][currentWay[i]][1] - vpy, ( this.trailer.timelines[i].keyframes[this.currentPoint[i]].isFlipX() ? 2 : 0 ), true );
					}
					catch (Exception e)
					{					
					}
				}
			}
		}
		
	}
	
	public void pause(long gameTime)
	{
		pauseTime = gameTime;
		paused = true;
	}
	
	public void resume(long gameTime)
	{
		// Example: pausing at 5000 and resuming at 5600 adds 600, so the frame count continues
		// where it stopped.
		loseTime +=  gameTime - pauseTime;
		paused = false;
	}

}
