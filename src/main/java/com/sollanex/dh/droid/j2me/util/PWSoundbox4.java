package com.sollanex.dh.droid.j2me.util;

/**
 * This is the sound box where you can add, play, load, stop sounds.
 */
public class PWSoundbox4
{
	// This is the idex notation for indicate no sound
	public final static int NO_SOUND = -1;

	// Max elements that can be handle
	public final static int MAX_ELEMENTS = 12;

    // One flag per content type: MIDI, WAV, MP3, AMR
	private boolean[] supported = new boolean[4];
    
	public static long lastTimePlayWasDone;

	private static byte lastSoundIndex;
	private static byte actualSoundIndex;

    private boolean musicActive;
    
	// Content types
	private String[] mediaTypesSupported;
	private final static String _CTYPE_MIDI_ = "audio/midi";
	private final static String _CTYPE_AMR_ = "audio/amr";
	private final static String _CTYPE_WAV_ = "audio/wav";
	private final static String _CTYPE_MP3_ = "audio/mp3";
	private final static String _CTYPE_MP4_ = "audio/mp4";
    
	private static PWSoundbox4 instance;

	public PWSoundbox4()
	{
		// These fields are static, so constructing any instance, not only through get(), resets
		// the indices shared with the singleton.
		lastSoundIndex = NO_SOUND;
		actualSoundIndex = NO_SOUND;
		lastTimePlayWasDone = -1;
		musicActive = true;
	}

	public static PWSoundbox4 get()
	{
		if (instance == null)
		{
			instance = new PWSoundbox4();
		}
		return instance;
	}

	private final boolean contentTypeSupported(String ctype)
	{
		// mediaTypesSupported must be set before this runs, since a null array throws
		// NullPointerException.
		int nTypes = mediaTypesSupported.length;

		for (int i = 0; i < nTypes; i++)
		{
			if (ctype.equals(mediaTypesSupported[i]))
			{
				return true;
			}
		}
		return false;
	}

	private final void determineSupportedFormats()
	{
		// Index i follows the order of the supported flags: MIDI, WAV, MP3, AMR. MP4 has no flag.
		for (int i = 0; i < 4; i++)
		{
			String ctype = _CTYPE_MIDI_;
			switch (i)
			{
			case 0:
				ctype = _CTYPE_MIDI_;
				break;
			case 1:
				ctype = _CTYPE_WAV_;
				break;
			case 2:
				ctype = _CTYPE_MP3_;
				break;
			case 3:
				ctype = _CTYPE_AMR_;
				break;
			}
			supported[i] = contentTypeSupported(ctype);
		}
	}

	private final String determineContentType(String audioFile)
	{
		// The audioFile name needs a '.', or substring throws. Unknown extensions return null, and
		// matching ignores case.
		String thefmt = audioFile.substring(audioFile.lastIndexOf('.')).toLowerCase();
		String mediaType = null;
		if (thefmt.equals(".mid"))
		{
			mediaType = _CTYPE_MIDI_;
		}
		else if (thefmt.equals(".wav"))
		{
			mediaType = _CTYPE_WAV_;
		}
		else if (thefmt.equals(".amr"))
		{
			mediaType = _CTYPE_AMR_;
		}
		else if (thefmt.equals(".mp3"))
		{
			mediaType = _CTYPE_MP3_;
		}
		else if (thefmt.equals(".mp4"))
		{
			mediaType = _CTYPE_MP4_;
		}
        
		return mediaType;
	}

	public final byte loadSound(String soundName)
	{
        byte id = -1;
        if (!musicActive){
            return id;
        }
        
        return id;
	}

	public final void play(byte id)
	{
		if(!musicActive){
			return;
		}

		
	}

    
	// ------------------------------------------------------------------------------------------------------
	/**
	 * Method to check if exist some audio thread.
	 * @return Integer if have some sound is playing
	 */
	public int getActualPlayingSound()
	{
			// After stop or stopAll this is always NO_SOUND.
			return actualSoundIndex;
	}

	// ------------------------------------------------------------------------------------------------------
	public void stopAll()
	{
		for (byte i = 0; i < MAX_ELEMENTS; i++)
		{
			stop(i);
		}
	}

	// ------------------------------------------------------------------------------------------------------
	public void stop(byte aSoundId)
	{
		// This clears the playing index whatever aSoundId is passed.
		actualSoundIndex = NO_SOUND;
	}

	// ---------------------------------------------------------------------------

	/**
	 * Free all sound objects to avoid media exception
	 */
	public void unloadAll()
	{
		// The loop does not run while lastSoundIndex is NO_SOUND (-1).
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
