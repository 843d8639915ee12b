/*
 * Sound manager holding its indices and last-play time in static fields. get() returns one lazily
 * created instance, but the public constructor also resets that shared static state each time it
 * runs. determineContentType maps a file extension to a MIME type, and determineSupportedFormats
 * records which of MIDI, WAV, MP3 and AMR appear in mediaTypesSupported. Stopping any id clears
 * the current sound index. loadSound always returns NO_SOUND.
 */
package com.sollanex.dh.legend.j2me.util;

public class PWSoundbox4 {

    public static final int MAX_ELEMENTS = 12;
    public static final int    NO_SOUND = -1;

    private static final String _CTYPE_WAV_  = "audio/wav";
    private static final String _CTYPE_AMR_  = "audio/amr";
    private static final String _CTYPE_MIDI_ = "audio/midi";
    private static final String _CTYPE_MP3_  = "audio/mp3";
    private static final String _CTYPE_MP4_  = "audio/mp4";

    private static PWSoundbox4 instance;

    private static byte actualSoundIndex;
    private static byte lastSoundIndex;

    public static long lastTimePlayWasDone;
    private boolean musicActive;

    /**
     * Slots in order: 0 MIDI, 1 WAV, 2 MP3, 3 AMR; MP4 has no slot.
     */
    private boolean[] supported = new boolean[4];
    private String[] mediaTypesSupported;

    public PWSoundbox4() {
        actualSoundIndex = -1;
        lastSoundIndex = -1;
        lastTimePlayWasDone = -1;
        musicActive = true;
    }

    public static PWSoundbox4 get() {
        if (instance == null) {
            instance = new PWSoundbox4();
        }

        return instance;
    }

    private final boolean contentTypeSupported(String cType) {
        final int nTypes = mediaTypesSupported.length;
        for (int i = 0; i < nTypes; i++) {
            // Needs an exact, case-sensitive match against each entry, and mediaTypesSupported
            // must be non-null or length throws.
            if (cType.equals(mediaTypesSupported[i])) {
                return true;
            }
        }
        return false;
    }

    private final void determineSupportedFormats() {
        //Vemos si cada uno de ellos está soportado o no
        for (int i = 0; i < 4; supported[i] = contentTypeSupported((i == 0) ? _CTYPE_MIDI_ : (i == 1) ? _CTYPE_WAV_ : (i == 2) ? _CTYPE_MP3_ : _CTYPE_AMR_), i++);
    }

    private final String determineContentType(String fn) {
        //Obtenemos el tipo según su extensión
        final String ext = fn.substring(fn.lastIndexOf('.')).toLowerCase(); // ".xxx".toLowerCase()
        return ext.equals(".mid") ? _CTYPE_MIDI_ : ext.equals(".wav") ? _CTYPE_WAV_ : ext.equals(".amr") ? _CTYPE_AMR_ : ext.equals(".mp3") ? _CTYPE_MP3_ : ext.equals(".mp4") ? _CTYPE_MP4_ : null;
    }

    public final byte loadSound(String aSoundFile){
            return NO_SOUND;
    }

    public final void play( byte aSoundId ){
    }
    
    public int getActualPlayingSound() {
        return PWSoundbox4.actualSoundIndex;
    }

    public void stopAll() {

        // Calls stop for ids 0 to 11; the increment sits inside the call argument, and the loop
        // body is empty.
        for (byte i = 0; i < MAX_ELEMENTS; stop(i++) );

    }

    public void stop( byte aSoundId ){
        actualSoundIndex = NO_SOUND;
    }

    public void unloadAll(){
        // Inclusive bound, as in PWSoundbox3: ids 0 to lastSoundIndex are passed to unload, and
        // then the index is reset.
        for ( int i = 0; i <= lastSoundIndex; i++ ) unload( i );

        lastSoundIndex = -1;
    }
	
    private void unload( int aSoundId ){
    }
    
}
