package com.sollanex.dk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sollanex.dk.single.z.playw.template.Mid;

/**
 * Launcher that starts Mid and, when Mid returns, hands over to another activity and ends the
 * process. The static flags are read elsewhere.
 */
public class MainActivity extends Activity {
	public static boolean gameStarted = false;
	public static boolean is240x400 = false;
	
	 public static boolean is320x480 = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		gameStarted = true;
		// Window features must be requested before any content is set, so this stays ahead of the
		// first layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
	       this.startones = false;
	       
	       // This is an exact match in the current orientation: a 400x240 landscape display leaves
	       // the flag false.
	       if(getWindowManager().getDefaultDisplay().getWidth() == 240 
	    		   && getWindowManager().getDefaultDisplay().getHeight() == 400){
	    	   is240x400 = true;
	    	   
	    	   
	       }else{
	    	   is240x400 = false;
	       }
	       
	       
	       if(getWindowManager().getDefaultDisplay().getWidth() == 320 
		    		   && getWindowManager().getDefaultDisplay().getHeight() == 480){
		    	   is320x480 = true;
		    	   
		    	   
		       }else{
		    	   is320x480 = false;
		       }

	       
	       Intent newGame = new Intent(this, Mid.class);
	       // Request code 0. onActivityResult reacts to any result, including a cancel.
	       startActivityForResult(newGame, 0);
	};
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)   
    {     
        super.onActivityResult(requestCode, resultCode, data);     
  
        this.finish();
        
        gameStarted = false;
        Intent selIntent = new Intent(this,com.evsatix.dragonsdemons.MainActivity.class);
    	startActivity(selIntent);
    	this.finish();
        android.os.Process.killProcess(android.os.Process.myPid()); 
    }; 
	
	 public boolean startones = true;
	 private Context context;
	 

	 
	 /**
	  * Killing the process on destroy drops all static state, so the flags start fresh on the next
	  * launch.
	  */
	 protected void onDestroy(){
		 super.onDestroy();
		 android.os.Process.killProcess(android.os.Process.myPid());  
	 }
	 
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back is consumed here, so it never reaches the default handler that finishes the
        // activity.
        if (keyCode==android.view.KeyEvent.KEYCODE_BACK){
        	return true;
        }

        return super.onKeyDown(keyCode, msg);  
    }

}
