/*
 * Plays one sound resource at a time through a single static MediaPlayer, tracked by the index of
 * what is looping, with one shared instance reached through set and get.
 */
package com.sollanex.dk.legend.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.dk.legend.z.playw.template.Mid;
import com.evsatix.dragonsdemons.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class MultiPlayer {
	public static final String sMIDI_ = "audio/midi";
	public static MediaPlayer sounds;
	public static MultiPlayer multiPlayer;
	public static  int[] soundFiles = {R.drawable.bg, R.drawable.snd_cg};
	public static int[] filesize = {7084,7412};
	
	public int volume = 90;
	
	ByteArrayInputStream tInputStream = null;
	
	public int tempLoop;
	
	public MultiPlayer() throws Exception{
		// Field initializers run before this body, so soundData_ already has one slot per
		// resource; a failed load is ignored and leaves that slot null.
		for (byte byIndex = 0; byIndex < soundData_.length; byIndex++) {
			try {
				soundData_[byIndex] = PWScreenToolbox.get().getResource(soundFiles_[byIndex]);
			} catch (Exception e) {}
		}
	}
    /**
     * -1 means idle, so playing() is true only while a looping sound runs.
     */
    public int currentSoundIndex = -1;

    public boolean playing() {
        return currentSoundIndex != -1;
    }

    public void play(int index) {
        play(index, false);
    }

    public void play(int index, boolean loop) {
        currentSoundIndex = index;
        try {
            if (sounds != null) {
                // The previous player is released before a new one is made, so only one sound
                // plays at once.
                sounds.release();
                sounds = null;
            }
            sounds = MediaPlayer.create(Mid.context, soundFiles_[index]);
            if (sounds != null) {
                sounds.setLooping(loop);
                sounds.start();

                // A one-shot sound resets the index right after starting, even while it is still
                // audible.
                if(!loop) {
                    currentSoundIndex = -1;
                }
            }
        } catch (Exception ex) {
        }
    }

	public static void set(MultiPlayer multiPlayer_)
	{
		multiPlayer = multiPlayer_;
	}
	
	public static MultiPlayer get() {
        return multiPlayer;
    }
	
	public final void stopAll() {
        currentSoundIndex = -1;
		try {
			// If no sound was ever created, the NullPointerException is caught; the player is
			// stopped but not released.
			sounds.stop();
		} catch (Exception e) {}
	}
	
	public final void unloadAll() {
        currentSoundIndex = -1;
		try {
			sounds.stop();
		} catch (Exception e) {}
	}
	
	public byte load(String aSoundType) {
		for (byte byIndex = 0; byIndex < soundFiles.length; byIndex++) {
			// Matches resource entry names, so "bg" gives 0 if that is the first entry's name; no
			// match gives -1.
			if (aSoundType.equals(Mid.res.getResourceEntryName(soundFiles[byIndex])))
				return byIndex;
		}
		return -1;
	}

    /**
     * Same array object as soundFiles, not a copy.
     */
    final int[] soundFiles_ = soundFiles;
    final byte[][] soundData_ = new byte[soundFiles_.length][];

    public final byte[] loadBinaryFile_(String sFileName, int nFileSize) throws Exception {
        byte[] anFile = new byte[nFileSize];
        InputStream tFileInputStream = getClass().getResourceAsStream(sFileName);
        try {
            tFileInputStream.read(anFile);
        } finally {
            tFileInputStream.close();
        }
        return anFile;
    }
}
