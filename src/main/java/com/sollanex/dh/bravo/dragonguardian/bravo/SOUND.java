/*
 * Wraps one MediaPlayer that plays raw audio resources through the shared Mid.context. Each play
 * call releases any previous player before creating a new one, so an instance holds at most one
 * sound. destroy stops and releases that player and clears the field.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

import android.media.MediaPlayer;
import android.util.Log;

import com.evsatix.dragonsdemons.R;

public class SOUND
{
	static final String MIMETYPE_MIDI		= "audio/midi";
	static final String MIMETYPE_WAV		= "audio/x-wav";

	static final String EXTENSION_MIDI = ".mid";
	static final String EXTENSION_WAV  = ".wav";

	static final int PLAY_INFINITE	= -1;
	static final int PLAY_ONCE 		= 1;
	static final int MAX_VOLUME = 100;

	/**
	 * Null before the first play call, after destroy, or when MediaPlayer.create fails.
	 */
	MediaPlayer Obj;
	String resourcePath;
	
//-----------------------------------------------------------------------------
	boolean load ()
	{
		Log.d("11111", "@@@@@@@@@@@@@@@@@@");
		
		boolean ret = true;

		return ret;
	}

//-----------------------------------------------------------------------------	
	boolean play (int loopCount, int volume)
	{
		boolean ret = false;
		if (Obj != null)
			Obj.release();
		// Always loads menusound; loopCount is used but volume is not.
		Obj = MediaPlayer.create(Mid.context, R.raw.menusound);
			
		if (Obj != null)
		{
			Log.d("GLog", "SOUND class 111111111111");
			// Only PLAY_INFINITE (-1) turns on looping; any other count, PLAY_ONCE included, plays
			// once.
			if (loopCount == -1 )
			{
				Obj.setLooping(true);
			}
			
			Log.d("GLog", "Sound class 22222222222222222");
			if(!Obj.isPlaying())
				{
					Log.d("GLog", "Sound class 33333333333333333");
					Obj.start();
				}
			ret = true;
		}
		
		return ret;
	}
	
//-----------------------------------------------------------------------------	
	boolean playSound (int ResorceId ,int loopCount)
	{
		boolean ret = false;
		Log.d("GLog", "SOUND class 00000000000     : " + ResorceId );
		// Plays the sound whose resource id is passed
		if (Obj != null)
			Obj.release();
		// If create returns null, Obj stays null and the method returns false.
		Obj = MediaPlayer.create(Mid.context, ResorceId);
	
		if (Obj != null)
		{
			Log.d("GLog", "SOUND class 111111111111");
			
			if (loopCount == -1 )
			{
				Obj.setLooping(true);
			}
			
			Log.d("GLog", "Sound class 22222222222222222");
			if(!Obj.isPlaying())
				{
					Log.d("GLog", "Sound class 33333333333333333");
					Obj.start();
				}
			ret = true;
		}
		return ret;
	}
	
	public void setVolume(int i)
	{
	}

	public boolean stop()
	{
		Log.d("GLog", "**********  SOUND Stop Method #####################    " + Obj);
		boolean ret = false;
		
		// Any exception from pause or stop is caught and logged, and the method then returns
		// false.
		try 
		{
			if (Obj != null)
			{
				Log.d("GLog", "**********  SOUND Stopeed #####################");
				Obj.pause();
				Obj.stop();
				ret = true;
			}
		}
		catch (Exception e) 
		{
			Log.d("GLog", "fffffffffffffffffff");
		}
		return ret;
	}

	boolean destroy ()
	{
		boolean ret = false;
		
		if (Obj != null) 
		{
			ret = true;
			// Setting Obj to null afterwards lets later play calls skip release on a player that
			// is already freed.
			stop();
			Obj.stop();
			Obj.release();
			Obj= null;
		}

		return ret;
	}

	String stateToString ()
	{
		// Returns the same text whatever state the player is in.
		return "NULL";
	}
	
}
