package com.sollanex.dh.droid.j2me.util;

import android.util.Log;

import com.sollanex.dh.droid.dragonguardian.motoroladroid.MainCanvas;

public class PWSoundbox3
{
	// This is the idex notation for indicate no sound
	public final static int NO_SOUND = -1;

	// Max elements that can be handle
	public final static int MAX_ELEMENTS = 12;
	public static int MAX_VOLUME = 100;
	public static long lastTimePlayWasDone = -1;
	public static int volume;


	private static int lastSoundIndex;
	private static int actualSoundIndex;

	private static PWSoundbox3 instance;

	private PWSoundbox3()
	{
		// These fields are static, so creating the instance resets the shared indices and sets
		// volume back to MAX_VOLUME.
		lastSoundIndex = NO_SOUND;
		actualSoundIndex = NO_SOUND;
		lastTimePlayWasDone = -1;

		volume = MAX_VOLUME;
	}

	public static PWSoundbox3 get()
	{
		if (instance == null)
		{
			instance = new PWSoundbox3();
		}
		return instance;
	}


	public boolean play(int aSoundId)
	{
		return play(aSoundId, false);
	}

	public boolean play(int aSoundId, boolean loop)
	{
		boolean played = false;

		// Only ids 0 to MAX_ELEMENTS - 1 are considered, and any other id returns false straight
		// away.
		if (aSoundId >= 0 && aSoundId < MAX_ELEMENTS)
		{
			if (getActualPlayingSound() != NO_SOUND)
			{
				stop(actualSoundIndex);
			}
			// Playback is not implemented, so nothing is ever played
			int count = 0;
			while (!played && count < 1)
			{
				count++;
			}
		}
		return played;
	}

	// ------------------------------------------------------------------------------------------------------
	/**
	 * Method to check if exist some audio thread.
	 * @return Integer if have some sound is playing
	 */
	public int getActualPlayingSound()
	{
		return actualSoundIndex;
	}

	// ------------------------------------------------------------------------------------------------------
	public void stopAll()
	{
		Log.i("GLog", "PW SOUND Box---- Stop All Sound");
		MainCanvas.mPlayer.stopAll();
	}

	// ------------------------------------------------------------------------------------------------------
	public void stop(int aSoundId)
	{
		return;
	}

	// ------------------------------------------------------------------------------------------------------
	/**
	 * Load a sound into the sound box but don't play.
	 * @param aSoundFile The path and file name
	 * @return always NO_SOUND, loading is not implemented
	 */
	public int load(String aSoundFile)
	{
		// Actually just keep the last sound loaded
		// if you previously load a sound it gets unoloaded
		unloadAll();

		// unloadAll has just reset lastSoundIndex to NO_SOUND, so here it is always 0.
		lastSoundIndex++;
		if (aSoundFile != null && lastSoundIndex != MAX_ELEMENTS)
		{
			// aSoundFile must contain a '.'. Otherwise lastIndexOf gives -1 and substring throws.
			// The extension match is case-insensitive.
			String ext = aSoundFile.substring(aSoundFile.lastIndexOf('.')).toLowerCase();
			if (ext.equals(".wav"))
			{
			}
		    else if (ext.equals(".amr"))
            {
            }
			else if (ext.equals(".mid"))
			{
			}
		}
		return NO_SOUND;
	}

	// ---------------------------------------------------------------------------
	/**
	 * Free all sound objects to avoid media exception
	 */
	public void unloadAll()
	{
		// With lastSoundIndex at NO_SOUND (-1) the loop body never runs.
		for (int i = 0; i <= lastSoundIndex; i++)
		{
			unload(i);
		}
		lastSoundIndex = NO_SOUND;
	}

	// ---------------------------------------------------------------------------
	/**
	 * Free the sound at the given index
	 */
	private void unload(int aSoundId)
	{
	}

}
