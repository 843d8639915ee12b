/*
 * Tracks sound slots through static indices behind a lazily created singleton, with stopAll
 * handing off to MainCanvas.mPlayer. The private constructor sets both indices to NO_SOUND and
 * volume to MAX_VOLUME. actualSoundIndex is set nowhere else, so getActualPlayingSound reports -1.
 * stop and unload have empty bodies.
 */
package com.sollanex.dh.bravo.j2me.util;

import android.util.Log;

import com.sollanex.dh.bravo.dragonguardian.bravo.MainCanvas;

public class PWSoundbox3 
{
	public static final int MAX_ELEMENTS = 12;
	public static final int NO_SOUND = -1;
	private static int actualSoundIndex;
	private static int lastSoundIndex;
	private static PWSoundbox3 instance;
	public static long lastTimePlayWasDone = -1;
	public static int MAX_VOLUME = 100;
	public static int volume;
	
	private PWSoundbox3()
	{
		actualSoundIndex 	= NO_SOUND;
		lastSoundIndex 		= NO_SOUND;
		lastTimePlayWasDone = -1;
		volume 				= MAX_VOLUME;
	}
	
	public static PWSoundbox3 get()
	{
		if(instance==null)
		{
			instance = new PWSoundbox3();
		}
		return instance;
	}
	
	public boolean play(int aSoundId)
	{
		return play(aSoundId, false);
	}
	/**
	 * Ids outside 0..11 return false at once. The retry loop runs a single pass without changing
	 * b, so this method returns false for every id.
	 */
	public boolean play(int aSoundId, boolean loop)
	{
		boolean b=false;
		if ((aSoundId < 0) || (aSoundId >= MAX_ELEMENTS))
			return false;
		if (getActualPlayingSound() != -1)
		{
			stop(actualSoundIndex);
		}
	
		int tries=0;
		while((!b)&&(tries<1))
		{
		    tries++;
		}
		return b;
	}
	
	public int getActualPlayingSound()
	{
		return actualSoundIndex;
	}
	
	public void stopAll()
	{
				Log.i("GLog","PW SOUND Box---- Stop All Sound");
				MainCanvas.mPlayer.stopAll();
		
	}
	
	public void stop(int aSoundId)
	{
	}
	
	/**
	 * unloadAll first resets lastSoundIndex to -1, so the increment always yields 0 and the
	 * MAX_ELEMENTS check cannot match. Every path that returns gives NO_SOUND, whatever the
	 * extension.
	 */
	public int load(String aSoundFile)
	{
		unloadAll();
		lastSoundIndex++;
		if (lastSoundIndex == MAX_ELEMENTS)
			return NO_SOUND;
		if(aSoundFile==null) return NO_SOUND;
		String extension= aSoundFile.substring(aSoundFile.lastIndexOf('.')).toLowerCase();
		if (!extension.equals(".wav")&&(!extension.equals(".amr")) &&(!extension.equals(".mid"))) return NO_SOUND;
		return NO_SOUND;
	}
	
	public void unloadAll()
	{
		for (int i = 0; i <= lastSoundIndex; i++)
			unload(i);
		 lastSoundIndex = NO_SOUND;
	}
	
	private void unload(int aSoundId)
	{
	}
}
