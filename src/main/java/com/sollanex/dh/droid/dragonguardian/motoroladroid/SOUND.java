/*
 * Plays Android raw sound resources through a single MediaPlayer kept in Obj. play always loads
 * R.raw.menusound, while playSound loads the resource id it is given. Both release any earlier
 * player, create a new one from Mid.context, turn on looping when loopCount is PLAY_INFINITE, and
 * start it. stop halts the current player but keeps it, and destroy also releases it and clears
 * Obj, so a later play call builds a fresh player.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

import android.media.MediaPlayer;
import android.util.Log;

import com.evsatix.dragonsdemons.R;

public class SOUND {
    static final int PLAY_INFINITE = -1;
    static final int PLAY_ONCE = 1;
    static final int MAX_VOLUME = 100;

    static final String MIMETYPE_MIDI = "audio/midi";
    static final String MIMETYPE_WAV = "audio/x-wav";
    static final String EXTENSION_MIDI = ".mid";
    static final String EXTENSION_WAV = ".wav";
    
    /**
     * Null before the first play call and after destroy, and also whenever MediaPlayer.create
     * fails, because the failed result replaces the released player.
     */
    MediaPlayer Obj;
    
    String resourcePath;

    boolean load() {

    	Log.d("11111", "@@@@@@@@@@@@@@@@@@");
        
        return true;
    }

    boolean play(int loopCount,int volume) {
        if (Obj != null)
            Obj.release();
    	
    	
        boolean ret = false;         
  
        
        Obj = MediaPlayer.create(Mid.context, R.raw.menusound); 

     
        if (Obj == null)
            ret = false;
        else
        {
        	Log.d("GLog", "SOUND class 111111111111");
            // Only PLAY_INFINITE loops; any other count, such as PLAY_ONCE or 3, plays the sound a
            // single time.
            if (loopCount == PLAY_INFINITE)
                Obj.setLooping(true);
            
            Log.d("GLog", "Sound class 22222222222222222");
            if(Obj.isPlaying() == false)
            {
            	Log.d("GLog", "Sound class 33333333333333333");
                 Obj.start();
            }
            ret = true;  
        }                 

        return ret;
    }
    
    boolean playSound(int soundId,int loopCount) {
    	
    	Log.d("GLog", "SOUND class 00000000000     : " + soundId);
        if (Obj != null)
            Obj.release();
    	
        boolean ret = false;         
  
        
        Obj = MediaPlayer.create(Mid.context, soundId); 

     
        // MediaPlayer.create returns null when the id cannot be loaded as a playable resource, so
        // the method returns false and Obj stays null.
        if (Obj == null)
            ret = false;
        else
        {
        	Log.d("GLog", "SOUND class 111111111111");
            if (loopCount == PLAY_INFINITE)
                Obj.setLooping(true);
            
            Log.d("GLog", "Sound class 22222222222222222");
            if(Obj.isPlaying() == false)
            {
            	Log.d("GLog", "Sound class 33333333333333333");
                 Obj.start();
            }
            ret = true;  
        }                 

        return ret;
    }
    


    public void setVolume(int level) 
    {
    }

    public boolean stop() 
    {
    	 boolean ret = false;
    	 
    	 Log.d("GLog", "**********  SOUND Stop Method #####################    " + Obj);
        
    	 // Returns true only when a player exists and both pause and stop finish without throwing;
    	 // a thrown exception is logged and gives false.
    	 if(Obj != null)
    	 {
    		 try
    		 {
    			 Log.d("GLog", "**********  SOUND Stopeed #####################");
    			 Obj.pause();
    			 Obj.stop();
    			 ret = true;
    		 }
    		 catch(Exception Ex)
    		 {
    			 Log.d("GLog", "fffffffffffffffffff");
    		 }
    	 }
        
        return ret;
    }
    
    boolean destroy() {
        boolean ret = false;

        // A second call finds Obj null and returns false without touching any player.
        if (Obj != null)
        {
            stop();
            Obj.stop();
            Obj.release();
            Obj = null;
            ret = true;
        }

        return ret;
    }

    String stateToString() {
        String stateSoundString = "NULL";

        return (stateSoundString);
    }
}
