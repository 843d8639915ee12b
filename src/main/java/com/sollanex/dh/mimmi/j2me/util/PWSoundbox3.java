/*
 * Tracks the current and last sound indices in static fields behind a lazily created instance.
 * play checks the index range and stops any current sound before reporting its result, load
 * unloads everything before handling a name, and stopAll delegates to the player held by
 * MainCanvas.
 */
package com.sollanex.dh.mimmi.j2me.util;

import android.util.Log;

import com.sollanex.dh.mimmi.dragonguardian.mimmi.MainCanvas;

public class PWSoundbox3 {

	public static int MAX_VOLUME = 100;
	public static long lastTimePlayWasDone = -1;

	public static final int MAX_ELEMENTS = 12;
	public static final int NO_SOUND = -1;

	private static PWSoundbox3 instance;

	private static int actualSoundIndex;
	private static int lastSoundIndex;
	public static int volume;

	private PWSoundbox3() {
		actualSoundIndex = NO_SOUND;
		lastSoundIndex = NO_SOUND;
		lastTimePlayWasDone = -1;
		volume = MAX_VOLUME;
	}

	public static PWSoundbox3 get() {
		if (instance == null) {
			instance = new PWSoundbox3();
		}
		return instance;
	}

	public boolean play(int soundIndex) {
		return play(soundIndex, false);
	}

	public boolean play(int soundIndex, boolean loop) {
		// Valid indices run from 0 to MAX_ELEMENTS - 1, that is 0 to 11.
		if (soundIndex < 0 || soundIndex >= MAX_ELEMENTS)
			return false;
		if (getActualPlayingSound() != NO_SOUND) {
			stop(actualSoundIndex);
		}

		boolean playing = false;
		int attemp = 0;
		int numMaxAttemps = 1;

		// no playback is performed, each attempt simply counts as failed
		while ((!playing) && (attemp < numMaxAttemps)) {
			attemp++;
		}
		return playing;
	}

	public int getActualPlayingSound() {
		return actualSoundIndex;
	}

	public void stopAll() {
		Log.i("GLog", "PW SOUND Box---- Stop All Sound");
		MainCanvas.mPlayer.stopAll();
	}

	public void stop(int soundIndex) {
	}

	public int load(String soundName) {
		// unloadAll resets lastSoundIndex to -1, so the increment yields 0 on every call and the
		// MAX_ELEMENTS check passes for any non-null name.
		unloadAll();
		lastSoundIndex++;

		if ((soundName != null) && (lastSoundIndex != MAX_ELEMENTS)) {
			// The name must contain a dot, otherwise lastIndexOf gives -1 and substring throws.
			String extension = soundName.substring(soundName.lastIndexOf('.')).toLowerCase();

			if (!extension.equals(".wav") && !extension.equals(".amr")) {
				extension.equals(".mid");
			}
		}
		// no sound is actually loaded
		return NO_SOUND;
	}

	public void unloadAll() {
		for (int i = 0; i <= lastSoundIndex; i++) {
			unload(i);
		}
		lastSoundIndex = NO_SOUND;
	}

	private void unload(int soundIndex) {

	}
}
