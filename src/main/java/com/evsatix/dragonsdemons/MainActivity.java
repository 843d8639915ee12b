/*
 * Full-screen chooser with two image buttons, each of which starts a game activity for a result
 * and then closes the chooser, plus a tick image that asks whether to exit. The static clicked
 * flag is shared by every instance of the chooser. It blocks a second launch until
 * onActivityResult clears it. onCreate closes the chooser straight away when either game's static
 * gameStarted flag is already set.
 */
package com.evsatix.dragonsdemons;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollanex.dragonhunter.dragonhunter;

public class MainActivity extends Activity 
{
	public RelativeLayout layout;
	public ImageView dragonImageView;
	public ImageView demonImageView;
	public ImageView backImageView;
	 
	
	/**
	 * Static, so it outlives a recreated chooser: set true right after a launch and set false only
	 * in onActivityResult.
	 */
	private static boolean clicked=false;
	private static final int BUTTON_NEGATIVE = 0;
	private static final int BUTTON_POSITIVE = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// If either game is already running, the chooser closes itself rather than offering
		// another launch.
		if (dragonhunter.gameStarted || com.sollanex.dk.MainActivity.gameStarted)
		{
			finish();
		}
	    // requestWindowFeature must come before setContentView, or the framework throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    						WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.main);
	    
	    layout=(RelativeLayout)findViewById(R.id.mainLayout);
	    dragonImageView=(ImageView)findViewById(R.id.dragonImageID);
	    dragonImageView.setOnClickListener(new View.OnClickListener() 
	    {
	        public void onClick(View v) 
	        {
	        	// Stops a double tap from starting the game twice while the first launch is
	        	// pending.
	        	if (!clicked)
	        	{
		        	Intent dragon=new Intent(MainActivity.this, dragonhunter.class);
			    	startActivityForResult(dragon,0);
			    	clicked=true;
	        	}
	        	// Runs whether or not a launch happened, so a tap always closes the chooser.
	        	finish();
	        }
	    });
	    
	    demonImageView=(ImageView)findViewById(R.id.demonImageID);
	    demonImageView.setOnClickListener(new View.OnClickListener() 
	    {
	        public void onClick(View v) 
	        {
	        	if (!clicked)
	        	{
		        	Intent demon=new Intent(MainActivity.this, com.sollanex.dk.MainActivity.class);
			    	startActivityForResult(demon,1);
			    	clicked=true;
	        	}
	        	finish();
	        }
	    });
	    
	    backImageView=(ImageView)findViewById(R.id.tickID);
	    backImageView.setOnClickListener(new View.OnClickListener() 
	    {
	      @Override
	      public void onClick(View v) 
	      {
	    	  // Calls the dialog factory directly instead of going through showDialog, so each tap
	    	  // builds and shows a new dialog.
	    	  MainActivity.this.onCreateDialog(0).show();
	      }
	    });
	    
	    layout.setBackgroundColor(Color.TRANSPARENT);
	  }
	
	
	@Override
	    protected Dialog onCreateDialog(int id) {
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage("Do you want to exit?");
	        builder.setCancelable(true);
	        builder.setPositiveButton("Yes",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                        // Yes closes only this chooser activity.
	                        MainActivity.this.finish();
	                    }
	                });
	        builder.setNegativeButton("No",
	                new DialogInterface.OnClickListener() {
	                    // No does nothing beyond the dialog dismissing itself.
	                    public void onClick(DialogInterface dialog, int id) {
	                    }
	                });
	        AlertDialog alert = builder.create();
	        return alert;
	    }
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  Log.i("log i" , "Activity Result");
		// The request code is ignored, so a return from either game re-enables both buttons.
		clicked=false;
	  super.onActivityResult(requestCode, resultCode, data);
	}
		
}
