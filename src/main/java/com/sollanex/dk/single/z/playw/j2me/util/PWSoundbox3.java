/*
 * Keeps up to three sounds registered by resource id and plays one at a time through a single
 * static MediaPlayer. load assigns slots in call order and reads each resource's bytes, which play
 * only checks for presence before building the player from the id. Replaying the current effect at
 * index 1 or 2 restarts the existing player, while any other request stops and releases it first.
 * All state is static and is set up by the private constructor on the first get().
 */
package com.sollanex.dk.single.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.dk.single.z.playw.template.Mid;

import java.io.ByteArrayInputStream;

public class PWSoundbox3
{
	public static final String	NAME_FALL_BONUS					= "sfx_bonus.mid";														//NOI18N
	public static final String	NAME_MENU_SCROLL				= "sfx_menu_scroll.mid";															//NOI18N
	public static final String	NAME_MENU_CONFIRM				= "sfx_menu_confirm.mid";																//NOI18N
	public static final String	NAME_MENU_MUSIC					= "m_title.mid";											//NOI18N
	public static final int			SOUND_NUMBER					= 3;
	public static final int			MAX_ELEMENTS					= SOUND_NUMBER;
	public static final int  		NO_SOUND							= -1;

	public static int  	soundIndex                        = 0;
	public static int			MAX_VOLUME								= 100;
	public static int			volume;
	public static int			IDX_BG_MUSIC							= 0;
	public static int  		IDX_BINGO_SFX					  	 	= 1;
	public static int  		IDX_WRONG_SFX				  			= 2;
	/**
	 * Slot the player was last created for, or NO_SOUND after stopPlayer.
	 */
	private static int  		actualSoundIndex;
	private static MediaPlayer	player;
	public static int[]      	soundFileId;
	public static byte[][]      soundData;
	public static String[]      soundType;

	private static PWSoundbox3	instance;

	public static PWSoundbox3 get( )
	{
		if (instance == null) {
			instance = new PWSoundbox3();
		}
		return instance;
	}

	private PWSoundbox3( )
	{
		soundFileId = new int[ MAX_ELEMENTS ];
		soundData = new byte[ MAX_ELEMENTS ][];
		soundType = new String[ MAX_ELEMENTS ];
		actualSoundIndex = NO_SOUND;
	}

	public void play( int aSoundId )
	{
		play( aSoundId , false );
	}

	public void play( int aSoundId , boolean loopTimes )
	{
		if ( aSoundId >= 0 && aSoundId < MAX_ELEMENTS  )
		{
			// Only the two effect slots reuse the player; with the default indices, music at slot
			// 0 is rebuilt on every call.
			if ( aSoundId == actualSoundIndex && ( aSoundId == IDX_BINGO_SFX || aSoundId == IDX_WRONG_SFX ) && player != null )
			{
				try
				{
					player.start();
				}
				catch (Exception e)
				{
					player = null;
					e.printStackTrace();
				}
			}
			else
			{
				stopPlayer();

				// A slot whose load failed or that was unloaded holds null and is skipped without
				// playing.
				if ( soundData[ aSoundId ] != null )
				{
					try
					{
						new ByteArrayInputStream(
								soundData[ aSoundId ] );
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					try
					{
						// A null return from MediaPlayer.create fails at setLooping and lands in
						// the catch, leaving player null.
						player = MediaPlayer.create(Mid.context,
								soundFileId[ aSoundId ]);
						player.setLooping( loopTimes );
						player.start();
						actualSoundIndex = aSoundId;
					}
					catch(Exception e)
					{
						player = null;
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void stopAll( )
	{
		stopPlayer( );
	}

	public void stopPlayer( )
	{
		if( player != null )
		{
			try
			{
				player.stop();
				player.release();
				player = null;
			}
			catch (Exception e)
			{
				player = null;
				e.printStackTrace();
			}
		}

		actualSoundIndex = NO_SOUND;
	}

	public int load( int aSoundFile )
	{
		// The slot counter is static and only grows, and unloadAll does not reset it: the first
		// call fills slot 0 and returns 0, the third returns 2, and a fourth would index past the
		// three-slot arrays.
		soundFileId[ soundIndex ] = aSoundFile;

		load( aSoundFile, soundIndex++  );
		return soundIndex-1;
	}

	public void load( int aSoundFile , int soundIndex )
	{
		soundType[ soundIndex ] = "audio/midi";

		soundData[ soundIndex ] = PWScreenToolbox.get( ).getResource( aSoundFile );
	}

	public void unloadAll( )
	{
		for (int nIndex = 0; nIndex < MAX_ELEMENTS ; nIndex++)
		{
			unload(nIndex );
		}
	}

	private void unload( int aSoundId )
	{
		try
		{
			if (player != null)
				player.release();
		}
		catch (Exception e)
		{
			player = null;
		}

		player = null;
		// With the data cleared, play skips this slot until it is loaded again, while its resource
		// id in soundFileId stays.
		soundData[ aSoundId ] = null;
	}
}
