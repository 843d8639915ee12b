/*
 * Launcher that marks a game as running, picks one of four resolution-specific Mid activities by
 * exact display size and waits for its result. An unsupported size clears the flag and closes at
 * once. When the launched activity returns, this one clears the flag, reopens the chooser and
 * kills its own process. onDestroy kills the process too, and the Back key is swallowed.
 */
package com.sollanex.dragonhunter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class dragonhunter extends Activity {
	/**
	 * Set true only for a 240-wide, 400-tall display and never reset in this class.
	 */
	public static boolean ishight400=false;
	public static boolean gameStarted=false;
	public boolean startones = true;
	private Context  context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the size check; the chooser's onCreate reads it to refuse a second launch.
        gameStarted=true;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		startones = false;
		// pick the game build matching the screen resolution
		if(getWindowManager().getDefaultDisplay().getWidth()==240 && (getWindowManager().getDefaultDisplay().getHeight()==320 || getWindowManager().getDefaultDisplay().getHeight()==400)){
			if (getWindowManager().getDefaultDisplay().getHeight()==400)
				ishight400=true;
			Intent newGame = new Intent(this,com.sollanex.dh.mimmi.dragonguardian.mimmi.Mid.class);
			startActivityForResult(newGame,0);
		}
		else if(getWindowManager().getDefaultDisplay().getWidth()==320 && getWindowManager().getDefaultDisplay().getHeight()==480){
			Intent newGame = new Intent(this,com.sollanex.dh.legend.dragonguardian.legend.Mid.class);
			startActivityForResult(newGame,0);
		}
		else if(getWindowManager().getDefaultDisplay().getWidth()==480 && getWindowManager().getDefaultDisplay().getHeight()==854){
			Intent newGame = new Intent(this,com.sollanex.dh.droid.dragonguardian.motoroladroid.Mid.class);
			startActivityForResult(newGame,0);
		}
		else if(getWindowManager().getDefaultDisplay().getWidth()==480 && getWindowManager().getDefaultDisplay().getHeight()==800){
			Intent newGame = new Intent(this,com.sollanex.dh.bravo.dragonguardian.bravo.Mid.class);
			startActivityForResult(newGame,0);
		}
		else {
			// Cleared so the chooser can launch a game again.
			gameStarted=false;
			finish();
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
    	super.finish();
    	// Cleared before the chooser is reopened, so that the chooser's onCreate check does not
    	// close it at once.
    	gameStarted=false;
          Intent selIntent = new Intent(this, com.evsatix.dragonsdemons.MainActivity.class);
          startActivity(selIntent);
          finish();
      	  // Ends this app's process right after asking for the chooser to start.
      	  android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.finish();
    	finish();
    	// Any destroy of this activity, including one caused by the finish calls above, ends the
    	// process.
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so it cannot finish this launcher.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		else
		return super.onKeyDown(keyCode, event);
	}
}
