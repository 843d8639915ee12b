/*
 * Plays one looping music track from the raw resources, chosen by index 0 to 3. playMusic calls
 * stopAll first, so only one MediaPlayer is held at a time.
 */
package com.sollanex.dh.legend.j2me.util;

import android.media.MediaPlayer;

import com.evsatix.dragonsdemons.R;
import com.sollanex.dh.legend.dragonguardian.legend.Mid;

/** The game's music: MENU, FOREST, CASTLE and SKY_MUSIC_ID (0..3), looped; one at a time. */
public class MultiPlayer
{
	private static final int[] MUSIC = {R.raw.menusound, R.raw.forest, R.raw.castle, R.raw.sky};

	private MediaPlayer player;

	public void playMusic(int index, int volume)
	{
		stopAll();
		try
		{
			player = MediaPlayer.create(Mid.context, MUSIC[index]);
			if (player != null)
			{
				// Volume 0 to 255 is scaled to 0..1, so 128 gives about 0.5; an index outside 0..3
				// throws, is caught, and nothing plays.
				player.setVolume(volume / 255f, volume / 255f);
				player.setLooping(true);
				player.start();
			}
		}
		catch (Exception e)
		{
		}
	}

	public void stopAll()
	{
		try
		{
			if (player != null)
			{
				player.stop();
				player.release();
			}
		}
		catch (Exception e)
		{
		}
		player = null;
	}
}
