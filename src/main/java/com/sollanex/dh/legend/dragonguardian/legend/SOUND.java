/*
 * Wraps one Android MediaPlayer that plays a raw audio resource. play and playSound each release
 * any existing player, create a new one from Mid.context (play always loads the menu sound,
 * playSound the given resource id), turn on looping for PLAY_INFINITE, and start it. Both return
 * false if the player cannot be created. stop and destroy act on the same shared Obj field;
 * destroy releases it and sets it to null.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

import android.media.MediaPlayer;
import android.util.Log;

import com.evsatix.dragonsdemons.R;

public class SOUND {

	static final int            PLAY_ONCE			 	 = 1;
	/**
	 * Only this value is compared, so any other loop count, PLAY_ONCE included, leaves looping off
	 * and the sound plays once.
	 */
	static final int            PLAY_INFINITE			 = -1;
	static final int			MAX_VOLUME				 = 100;
	String						resourcePath;
	MediaPlayer					Obj;

	boolean load( ) {
		
		Log.d("11111", "@@@@@@@@@@@@@@@@@@");
		return true;
	}

	boolean play( int	numberOfLoops, int	volume ) {
		
		// Releasing before replacing frees the old player's native resources; otherwise each call
		// would leave one behind.
		if (Obj != null) { Obj.release(); }
		 Obj = MediaPlayer.create(Mid.context, R.raw.menusound);
		
		if(Obj != null)
		{
			Log.d("GLog", "SOUND class 111111111111");
			if (numberOfLoops == PLAY_INFINITE) {
				Obj.setLooping(true);
			} 
			Log.d("GLog", "Sound class 22222222222222222");
			// A newly created player is not yet playing, so start runs after every successful
			// create.
			if(!Obj.isPlaying())
			{
				Log.d("GLog", "Sound class 33333333333333333");
				Obj.start();
			}
			
		}
		else
		{
			return false;
		}
		
		
		return true;
	}
	
	
	boolean playSound( int mediaPlayerSound, int	numberOfLoops) {
		
		Log.d("GLog", "SOUND class 00000000000     : "+mediaPlayerSound);
		if (Obj != null) { Obj.release(); }
		Obj = MediaPlayer.create(Mid.context, mediaPlayerSound);
		
		if(Obj != null)
		{
			Log.d("GLog", "SOUND class 111111111111");
			if (numberOfLoops == PLAY_INFINITE) {
				Obj.setLooping(true);
			} 
			Log.d("GLog", "Sound class 22222222222222222");
			if(!Obj.isPlaying())
			{
				Log.d("GLog", "Sound class 33333333333333333");
				Obj.start();
			}
			
		}
		else
		{
			return false;
		}
		
		
		return true;
	}

	public void setVolume( int	volume ) {
		
	}

	/**
	 * Returns false when there is no player or when pause or stop throws; Obj is kept either way,
	 * for destroy to release.
	 */
	public boolean stop() {
		Log.d("GLog", "**********  SOUND Stop Method #####################    "+Obj);
		if(Obj != null)
		{
			
			try
			{
				Log.d("GLog", "**********  SOUND Stopeed #####################" );
				Obj.pause();
				Obj.stop();
			  
			}
			catch (Exception e) 
			{
				Log.d("GLog", "fffffffffffffffffff");
				return false;
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}

	boolean destroy() {

		if( Obj != null ) {
			
			stop();

			Obj.stop();
			Obj.release();
			// Clearing the field makes a second destroy return false instead of releasing again.
			Obj = null;
			return true;
		}

		return false;
	}

	String stateToString( ) {
		
	
	    return "NULL";

	}

	
	static final String			EXTENSION_WAV		= ".wav";
	static final String			MIMETYPE_WAV		= "audio/x-wav";

	static final String			EXTENSION_MIDI		= ".mid";
	static final String			MIMETYPE_MIDI		= "audio/midi";

}
