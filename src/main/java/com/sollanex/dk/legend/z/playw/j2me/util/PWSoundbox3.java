/*
 * Singleton sound box with three slots. load records a resource id and its raw bytes in the next
 * free slot, and play creates a MediaPlayer from that slot's id. A slot plays only if its bytes
 * loaded, but playback uses the resource id, not the bytes. All state is static, so every caller
 * shares one player and one actualSoundIndex.
 */
package com.sollanex.dk.legend.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.dk.legend.z.playw.template.Mid;

import java.io.ByteArrayInputStream;

public class PWSoundbox3 {
	public static int MAX_VOLUME = 100;
	public static int volume;

	public static final String NAME_MENU_MUSIC = "m_title.mid";
	public static final String NAME_MENU_CONFIRM = "sfx_menu_confirm.mid";
	public static final String NAME_MENU_SCROLL = "sfx_menu_scroll.mid";
	
	public static final String NAME_FALL_BONUS = "sfx_bonus.mid";

	public static final int MAX_ELEMENTS = 3;
	public static final int SOUND_NUMBER = 3;
	
	private static int actualSoundIndex;
	private static MediaPlayer player;
	public static int soundIndex;
	public static int[] soundFileId;
	public static byte[][] soundData;
	public static String[] soundType;
	private static PWSoundbox3 soundbox;
	
	public static int IDX_BG_MUSIC = 0;
	public static int IDX_BINGO_SFX = 1;
	public static int IDX_WRONG_SFX = 2;

	public static final int NO_SOUND = -1;
	
	private PWSoundbox3() {
		soundFileId = new int[MAX_ELEMENTS];
		soundData = new byte[MAX_ELEMENTS][];
		soundType = new String[MAX_ELEMENTS];
		actualSoundIndex = NO_SOUND;
	}
	
	public static PWSoundbox3 get() {
		if (null == soundbox) {
			soundbox = new PWSoundbox3();
		}
		return soundbox;
	}

	public void play(int aSoundId) {
		play(aSoundId, false);
	}

	public void play(int aSoundId, boolean loopTimes) {
		int index = aSoundId;
		// Ids outside 0 to 2, such as NO_SOUND (-1) or 3, return without touching the player.
		if (aSoundId < 0 || aSoundId >= MAX_ELEMENTS) {
			return;
		}
		// Replaying the current slot calls start on the existing player only for IDX_BINGO_SFX and
		// IDX_WRONG_SFX; other indexes, background music included, fall through and recreate the
		// player.
		if (index == actualSoundIndex) {
			// Sound effects already loaded in the player are restarted
			if ((index == IDX_BINGO_SFX || index == IDX_WRONG_SFX) && player != null) {
				try {
					player.start();
				}
				catch (Exception e) {
					player = null;
					e.printStackTrace();
				}
				return;
			}          
		}

		stopPlayer();

		if (soundData[index] != null) {
			try {
				ByteArrayInputStream bis = new ByteArrayInputStream(soundData[index]);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
            try {
            	player = MediaPlayer.create(Mid.context, soundFileId[index]);
            	player.setLooping(loopTimes);
            	player.start();
            	// Set only after start succeeds; stopPlayer above has already reset it to
            	// NO_SOUND, so a failed create leaves no current sound.
            	actualSoundIndex = index;
            }
            catch (Exception e) {
            	player = null;
                e.printStackTrace();
            }
		}
	}

	public void stopAll() {
		stopPlayer();
	}

	public void stopPlayer() {
		if (player != null) {
			try {
				player.stop();
				player.release();
				player = null;
			}
			catch (Exception e) {
				player = null;
				e.printStackTrace();
			}
		}
		actualSoundIndex = NO_SOUND;
	}

	public int load(int aSoundFile) {
		soundFileId[soundIndex] = aSoundFile;
		load(aSoundFile, soundIndex++);
		// soundIndex is incremented after use, so soundIndex - 1 is the slot just filled: the
		// first call fills slot 0 and returns 0.
		return soundIndex - 1;
	}
	
	public void load(int soundFile, int index) {
		soundType[index]=MultiPlayer.sMIDI_;
		// A null result here makes play skip this slot later.
		soundData[index] = PWScreenToolbox.get().getResource(soundFile);
	}

	public void unloadAll() {
		for (int i=0; i<MAX_ELEMENTS; i++) {
			unload(i);
		}
	}

	/**
	 * Each call releases the shared player, whichever slot it was playing, then clears this slot's
	 * bytes so play skips it until reloaded.
	 */
	private void unload(int aSoundId) {
		try {		
			if (null != player) {
				player.release();
			}
		}
		catch (Exception e) {
			player = null;
		}
		player = null;
		soundData[aSoundId] = null;
	}

}
