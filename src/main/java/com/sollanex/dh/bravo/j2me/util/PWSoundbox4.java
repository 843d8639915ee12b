/*
 * Maps file extensions to audio MIME types and keeps sound-slot state in static fields behind a
 * singleton. determineSupportedFormats checks four types, in a fixed order, against
 * mediaTypesSupported and records the results in supported. loadSound always returns NO_SOUND,
 * play does nothing, and stop only clears actualSoundIndex.
 */
package com.sollanex.dh.bravo.j2me.util;

public class PWSoundbox4 
{
	public static final int MAX_ELEMENTS = 12;
	public static final int NO_SOUND = -1;
	
	private static PWSoundbox4 instance;
	
	private static final String _CTYPE_MIDI_ = "audio/midi";
	private static final String _CTYPE_WAV_  = "audio/wav";
	private static final String _CTYPE_MP3_  = "audio/mp3";
	private static final String _CTYPE_MP4_ 	= "audio/mp4";
	private static final String _CTYPE_AMR_ 	= "audio/amr";
	private String[] mediaTypesSupported;
	private boolean[] supported = new boolean[4];
	
	private static byte actualSoundIndex;

	private static byte lastSoundIndex;
	public static long lastTimePlayWasDone;
	private boolean musicActive=true;
	
	/**
	 * The constructor is public and the index fields are static, so each new instance resets the
	 * state that the get() singleton also reads.
	 */
	public PWSoundbox4()
	{
		actualSoundIndex = (byte)NO_SOUND;
		lastSoundIndex = (byte)NO_SOUND;
		lastTimePlayWasDone = -1;
	}
	public static PWSoundbox4 get()
	{
		if(instance==null)
		{
			instance = new PWSoundbox4();
		}
		return instance;
	}
	private final boolean contentTypeSupported(String cType) 
	{
        int nTypes = mediaTypesSupported.length;
        for (int i = 0; i < nTypes; i++)
            if (cType.equals(mediaTypesSupported[i])) 
                return true;
        return false;
    }
    /**
     * Slot order in supported is midi, wav, mp3, then amr; mp4 is never checked, even though
     * determineContentType can return it.
     */
    private final void determineSupportedFormats() 
    {
        for (int i = 0; i < 4; ++i)
        {
        	String type;
        	switch(i)
        	{
        		case 0:
        		{
        			type = _CTYPE_MIDI_;
        			break;
        		}
        		case 1:
        		{
        			type=_CTYPE_WAV_;
        			break;
        		}
        		case 2:
        		{
        			type=_CTYPE_MP3_;
        			break;
        		}
        		default:
        		{
        			type=_CTYPE_AMR_;
        			break;
        		}
        	}
            supported[i] = contentTypeSupported(type);
        }
    }
    /**
     * Takes the text from the last '.' onward, lowercased, so "Theme.MID" gives audio/midi.
     * Extensions outside the five listed return null.
     */
    private final String determineContentType(String fn) 
    {
        String ext = fn.substring(fn.lastIndexOf('.')).toLowerCase();
        return (ext.equals(".mid") ? _CTYPE_MIDI_
                : (ext.equals(".wav") ? _CTYPE_WAV_
                        : ((ext.equals(".amr") ? _CTYPE_AMR_
                                : ((ext.equals(".mp3") ? _CTYPE_MP3_
                                        : ((ext.equals(".mp4") ? _CTYPE_MP4_
                                                : null))))))));
    }
	public final byte loadSound(String resName) 
	{
		  return NO_SOUND;
	}
	public final void play(byte id)
	{
		
	}

	public int getActualPlayingSound()
	{
		return actualSoundIndex;
	}
	
	/**
	 * Calls stop for each id from 0 to 11; each call sets actualSoundIndex to -1.
	 */
	public void stopAll()
	{
		for(byte i=0; i<MAX_ELEMENTS;i++)
		{
			stop(i);
		}
	}
	
	public void stop(byte aSoundId)
	{
		actualSoundIndex=-1;
	}

	/**
	 * With lastSoundIndex at -1 the loop body never runs; the index is then reset to NO_SOUND
	 * either way.
	 */
	public void unloadAll()
	{
		for (int i = 0; i <= lastSoundIndex; i++)
			unload(i);
		 lastSoundIndex = (byte)NO_SOUND;
	}
	
	private void unload(int aSoundId)
	{
	}
}
