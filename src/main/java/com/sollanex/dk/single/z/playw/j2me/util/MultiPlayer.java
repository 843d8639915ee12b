/*
 * Plays one Android MediaPlayer at a time from a fixed table of resource ids, with a static
 * instance shared through set() and get(). The constructor preloads each resource's bytes through
 * PWScreenToolbox into soundData_, while play() builds a new MediaPlayer from the resource id.
 * currentSoundIndex holds the index of a looping sound and is reset to -1 by stopAll, unloadAll or
 * a non-looping play.
 */
package com.sollanex.dk.single.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.dk.single.z.playw.template.Mid;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class MultiPlayer
{
	public  static final String 		sMIDI_							= "audio/midi";					//NOI18N
	public  static				int[]	soundFiles						= { R.drawable.bg, R.drawable.snd_cg };
	public  static MediaPlayer sounds;
	public  static MultiPlayer multiPlayer;
	public  int			volume			= 90;
	public  int tempLoop;
	public  int         currentSoundIndex								= -1;
	ByteArrayInputStream tInputStream = null;
	public static	 int[]						filesize = {7084,7412};
	final		int[]								soundFiles_						= soundFiles;
	final		byte[][]						soundData_						= new byte[soundFiles_.length][];

	public MultiPlayer() throws Exception
	{
		// A resource that fails to load leaves its slot null, and the loop moves on to the next
		// index.
		for (byte index = 0; index < soundData_.length; index++) {
			try {
				soundData_[index] = PWScreenToolbox.get( ).getResource( soundFiles_[index] );
			} catch (Exception e) {
			}
		}

	}

	public boolean playing()
	{
		return currentSoundIndex != -1;
	}
	public void			play( int soundIndex )
	{
		play( soundIndex , false );
	}
	public void play( int soundIndex , boolean loop )
	{
		// For a non-looping sound this is cleared right after start(), so playing() stays true
		// only while a looping sound runs.
		currentSoundIndex = soundIndex;

		try
		{

				if (sounds != null)
				{
					// Releasing the previous player first means at most one sound is held at a
					// time.
					sounds.release();
				}
				sounds = MediaPlayer.create(Mid.context, soundFiles_[soundIndex] );
				if (sounds != null)
				{
					sounds.setLooping( loop );
					sounds.start();
					if (!loop) {
						currentSoundIndex = -1;
					}
				}

		}
		catch (Exception e)
		{
		}
	}

	public static void set( MultiPlayer multiPlayer_ )
	{
		multiPlayer = multiPlayer_;
	}

	public static MultiPlayer get( )
	{
		return multiPlayer;
	}

	public final void stopAll( )
	{
		currentSoundIndex = -1;

		try
		{
			sounds.stop()  ;
		}
		catch (Exception e)
		{
		}
	}

	public final void unloadAll( )
	{
		currentSoundIndex = -1;

		try
		{
			sounds.stop() ;
		}
		catch (Exception e)
		{
		}

	}

	public byte load( String soundFile)
	{

		// Maps a resource entry name back to its index, e.g. "bg" gives 0; no match returns -1.
		for (byte index = 0; index < soundFiles.length; index++)
		{
			if (soundFile.equals( Mid.res.getResourceEntryName( soundFiles[index] ) ))
			{
				return index;
			}
		}

		return -1;
	}

	public final byte[] loadBinaryFile_( String sFileName , int nFileSize ) throws Exception
	{
		byte[] anFile = new byte[nFileSize];
		InputStream tFileInputStream = this.getClass().getResourceAsStream( sFileName );
		try {
			// The stream is closed in finally even when this read throws.
			tFileInputStream.read( anFile );

		} finally {
			tFileInputStream.close();
		}
		return anFile;
	}
}
