/*
 * Keeps one shared sound manager whose indices, volume and last-play time are static fields. These
 * are reset by the private constructor on the first get() call. play accepts only ids 0 to 11 and
 * stops the current sound first. stopAll hands off to MainCanvas.mPlayer. load clears earlier
 * sounds through unloadAll before it checks the file's extension.
 */
package com.sollanex.dh.legend.j2me.util;

import android.util.Log;

import com.sollanex.dh.legend.dragonguardian.legend.MainCanvas;

public class PWSoundbox3 {

    public static final int MAX_ELEMENTS = 12;
    public static final int    NO_SOUND = -1;

    private static PWSoundbox3 instance;

    private static int actualSoundIndex;
    private static int lastSoundIndex;

    public static int MAX_VOLUME = 100;
    /**
     * Starts at MAX_VOLUME (100) once the instance is created.
     */
    public static int volume;

    public static long lastTimePlayWasDone = -1;

    private PWSoundbox3() {
        actualSoundIndex = -1;
        lastSoundIndex = -1;
        lastTimePlayWasDone = -1;

        volume = MAX_VOLUME;
    }

    public static PWSoundbox3 get() {
        if (instance == null) {
            instance = new PWSoundbox3();
        }

        return instance;
    }

    public boolean play(int aSoundId) {
        return play(aSoundId, false);
    }

    public boolean play(int aSoundId, boolean sonidoGenérico) {
        boolean playerWasCreated = false;
        if (aSoundId >= 0 && aSoundId < MAX_ELEMENTS) {

            if (getActualPlayingSound() != NO_SOUND) {
                stop(actualSoundIndex);
            }

            int counter = 0;
            // The loop makes at most one pass; playerWasCreated stays false, so play returns
            // false.
            while (!playerWasCreated && counter < 1) {
                counter++;
            }
        }

        return playerWasCreated;
    }

    public int getActualPlayingSound() {
        return PWSoundbox3.actualSoundIndex;
    }

    public void stopAll() {
        Log.i("GLog", "PW SOUND Box---- Stop All Sound");
        MainCanvas.mPlayer.stopAll();

    }

    public void stop(int aSoundId) {
    }

    public int load(String aSoundFile) {
        // unloadAll sets lastSoundIndex to -1, so the increment always leaves it at 0 here.
        unloadAll();
        lastSoundIndex++;

        if (aSoundFile != null && lastSoundIndex != MAX_ELEMENTS) {

            //Obtenemos la extensión del archivo a cargar para determinar su tipo
            String tipoContenido = aSoundFile.substring(aSoundFile.lastIndexOf('.')).toLowerCase();

            if (!tipoContenido.equals(".wav") && !tipoContenido.equals(".amr")) {
                tipoContenido.equals(".mid");
            }
        }

        // Every path returns NO_SOUND (-1).
        return NO_SOUND;
    }

    public void unloadAll() {
        // The bound is inclusive, so every index from 0 to lastSoundIndex is visited.
        for (int i = 0; i <= lastSoundIndex; i++) {
            unload(i);
        }

        lastSoundIndex = -1;
    }

    private void unload(int aSoundId) {
    }

}
