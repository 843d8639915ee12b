/*
 * Wraps one Android MediaPlayer for playing raw sound resources. Each play call releases any
 * earlier player, creates a new one from a resource, sets looping for the infinite count, and
 * starts it. stop pauses and stops the current player, and destroy also releases it and clears the
 * field.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import android.media.MediaPlayer;
import android.util.Log;

import com.evsatix.dragonsdemons.R;

public class SOUND {

	static final String MIMETYPE_WAV = "audio/x-wav";
	static final String MIMETYPE_MIDI = "audio/midi";
	static final String EXTENSION_WAV = ".wav";
	static final String EXTENSION_MIDI = ".mid";
	static final int PLAY_INFINITE = -1;
	static final int PLAY_ONCE = 1;
	static final int MAX_VOLUME = 100;

	String resourcePath;
	/**
	 * The single player that the play, stop and destroy methods share; null until a play call
	 * succeeds or after destroy.
	 */
	MediaPlayer Obj;

	boolean load() {
		boolean result = true;
		Log.d("11111", "@@@@@@@@@@@@@@@@@@");

		return result;
	}

	boolean play(int times, int volume) {
		boolean result = false;
		// Releasing first keeps only one player alive, so a new sound cuts off the previous one.
		if (Obj != null) Obj.release();
		// create returns null when it fails, and result then stays false.
		Obj = MediaPlayer.create(Mid.context, R.raw.menusound);

		if (Obj != null) {
			Log.d("GLog", "SOUND class 111111111111");
			result = true;
			// Only PLAY_INFINITE loops; any other count plays once.
			if (times == PLAY_INFINITE) {
				Obj.setLooping(true);
			}
			Log.d("GLog", "Sound class 22222222222222222");
			if (!Obj.isPlaying()) {
				Log.d("GLog", "Sound class 33333333333333333");
				Obj.start();
			}
		}
		return result;
	}


	boolean playSound(int soundId,int loopCount)
	{
		boolean result = false;
		Log.d("GLog", "SOUND class 00000000000     : "+soundId);
		if (Obj != null) Obj.release();
		
		
		Obj = MediaPlayer.create(Mid.context, soundId);

		if (Obj != null) {
			Log.d("GLog", "SOUND class 111111111111");
			result = true;
			if (loopCount == PLAY_INFINITE) {
				Obj.setLooping(true);
			}
			Log.d("GLog", "Sound class 22222222222222222");
			if (!Obj.isPlaying()) {
				Log.d("GLog", "Sound class 33333333333333333");
				Obj.start();
			}
		}
		
		
		return result;
		
	}
	
	String stateToString() {

		return "NULL";

	}

	boolean destroy() {
		boolean result = false;
		if (Obj != null) {
			result = true;
			stop();
			Obj.stop();
			Obj.release();
			Obj = null;
		}

		return result;
	}

	public void setVolume(int volume) {
	}

	public boolean stop() {
		boolean result = false;
		Log.d("GLog",
				"**********  SOUND Stop Method #####################    "
						+ Obj);
		if (Obj != null) {
			result = true;
			try {
				Log.d("GLog",
						"**********  SOUND Stopeed #####################");

				Obj.pause();
				Obj.stop();

			} catch (Exception e) {
				Log.d("GLog", "fffffffffffffffffff");
				result = false;
			}
		}
		return result;
	}

}
