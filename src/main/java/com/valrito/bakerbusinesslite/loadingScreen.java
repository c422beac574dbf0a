package com.valrito.bakerbusinesslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class loadingScreen extends Activity {

	/**
	 * Set when this screen is destroyed, by the back key or a recreation, so its wait ends without
	 * opening the main view.
	 */
	private volatile boolean destroyed = false;

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.loading);
	}
	public void onResume() 
	{
		super.onResume();
		offerHelp();
	}
	public void onDestroy() 
	{
		super.onDestroy();
		destroyed = true;
	}
	
	/**
	 * The dialog cannot be cancelled, so the user must pick a button. It is shown on every resume,
	 * including after returning from the help screen.
	 */
	public void offerHelp()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	       builder.setMessage("Would you like to learn how to play?")
	       .setCancelable(false)
	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                Intent i = new Intent();
	                i.setClassName(getPackageName(), (getPackageName() + ".howtoplay"));
	                startActivity(i);
	           }
	       })
	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   loadThread();
	           }
	       });
	       AlertDialog alert = builder.create();
	       alert.show();
	}
	
	public void loadThread()
	{
        Thread splashThread = new Thread() 
        {
        	
            public void run() {
                try 
                {
                    // Holds the loading screen for about 500 ms, in 100 ms steps.
                    int waited = 0;
                    while (waited < 500)   
                    {
                        sleep(100);
                        waited += 100;
                    }
                }
                catch (InterruptedException e) 
                {
                	// an interrupted wait still continues to the main view
                } 
                finally 
                {
                	// Runs in finally, so the main view opens even if the wait is interrupted,
                	// unless this screen was destroyed. Finishing first keeps this screen out of
                	// the back stack.
                	if (destroyed) return;
                	finish();
                	Intent i = new Intent();
                    i.setClassName(getPackageName(), (getPackageName() + ".mainView"));
                    startActivity(i);                   
                }
            }
        };
        splashThread.start();
	}
}
