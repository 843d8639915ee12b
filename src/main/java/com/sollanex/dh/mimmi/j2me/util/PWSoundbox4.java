/*
 * Maps sound file names to MIME content types and records which of four types appear in
 * mediaTypesSupported, while keeping the current and last sound indices in static bytes.
 * determineSupportedFormats fills supported through contentTypeSupported, so mediaTypesSupported
 * must be set first. loadSound returns NO_SOUND, and stopAll clears the current index through
 * stop.
 */
package com.sollanex.dh.mimmi.j2me.util;

public class PWSoundbox4 {

	private static final String _CTYPE_WAV_ = "audio/wav";
	private static final String _CTYPE_MIDI_ = "audio/midi";
	private static final String _CTYPE_AMR_ = "audio/amr";
	private static final String _CTYPE_MP3_ = "audio/mp3";
	private static final String _CTYPE_MP4_ = "audio/mp4";

	public static final int MAX_ELEMENTS = 12;
	public static final int NO_SOUND = -1;

	private static PWSoundbox4 instance;

	private static byte actualSoundIndex;
	private static byte lastSoundIndex;
	public static long lastTimePlayWasDone;

	private boolean musicActive;

	// SoundFormatsSupported

	private String mediaTypesSupported[];
	/**
	 * Flags in the order MIDI, WAV, MP3, AMR, as filled by determineSupportedFormats.
	 */
	private boolean supported[] = new boolean[4];

	/**
	 * The constructor is public, so each new object resets the static indices shared with the
	 * instance from get.
	 */
	public PWSoundbox4() {
		actualSoundIndex = (byte) NO_SOUND;
		lastSoundIndex = (byte) NO_SOUND;
		lastTimePlayWasDone = -1;

		musicActive = true;
	}

	public static PWSoundbox4 get() {
		if (instance == null) {
			instance = new PWSoundbox4();
		}
		return instance;
	}

	private final boolean contentTypeSupported(String contentType) {
		final int nTypes = mediaTypesSupported.length;

		for (int i = 0; i < nTypes; ++i) {
			if (contentType.equals(mediaTypesSupported[i])) {

				return true;
			}
		}
		return false;
	}

	private final void determineSupportedFormats() {
		for (int i = 0; i < 4; ++i) {
			String ctype = null;

			switch (i) {
			case 0:
				ctype = _CTYPE_MIDI_;
				break;
			case 1:
				ctype = _CTYPE_WAV_;
				break;
			case 2:
				ctype = _CTYPE_MP3_;
				break;
			// Index 3 lands here, so AMR is the fourth type checked and MP4 is never checked.
			default:
				ctype = _CTYPE_AMR_;
				break;
			}
			supported[i] = contentTypeSupported(ctype);
		}
	}

	private final String determineContentType(String soundName) {
		// Lowercasing makes the match case-insensitive, so song.WAV gives .wav and audio/wav;
		// unlisted extensions give null, and a name without a dot makes substring throw.
		String extension = soundName.substring(soundName.lastIndexOf('.'))
				.toLowerCase();
		if (extension.equals(".mid"))
			return _CTYPE_MIDI_;
		if (extension.equals(".wav"))
			return _CTYPE_WAV_;
		if (extension.equals(".amr"))
			return _CTYPE_AMR_;
		if (extension.equals(".mp3"))
			return _CTYPE_MP3_;
		if (extension.equals(".mp4"))
			return _CTYPE_MP4_;
		return null;
	}

	public final byte loadSound(String soundName) {
		return (byte) NO_SOUND;
	}

	public final void play(byte soundIndex) {

	}

	public int getActualPlayingSound() {
		return actualSoundIndex;
	}

	public void stopAll() {
		for (byte i = 0; i < MAX_ELEMENTS; i++) {
			stop(i);
		}
	}

	public void stop(byte soundIndex) {
		actualSoundIndex = (byte) NO_SOUND;
	}

	public void unloadAll() {
		for (int i = 0; i <= lastSoundIndex; i++) {
			unload(i);
		}
		lastSoundIndex = (byte) NO_SOUND;
	}

	private void unload(int soundIndex) {

	}
}
