package com.valrito.bakerbusinesslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class splashScreen extends Activity {
	
	static boolean firstRun = false;
	/**
	 * Set when this splash is destroyed, by the back key or a recreation, so its wait ends without
	 * starting the main screen.
	 */
	private volatile boolean destroyed = false;
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE); 
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
         firstRun = true;
         setContentView(R.layout.splash);
         
         loadThread();
    }
    
    @Override
    public void onDestroy() {
         super.onDestroy();
         destroyed = true;
    }
    
	/**
	 * Shows the splash for 5 seconds on a background thread, then hands over to mainControl.
	 */
	private void loadThread() {
		/* Thread class to create a small time delay (5 seconds) */
		Thread splashThread = new Thread() {
			@Override
            public void run() {
                try {
                    int waited = 0;
                    // Sleeps in 100 ms steps until 5000 ms have passed.
                    while(waited < 5000) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
           	 /* An interrupted wait simply ends the Splash early */
                } finally {
           	 /* Change the current activity window/screen once the Splash is complete or interrupted, unless it was destroyed */
                	if(destroyed) return;
                	splashScreen.this.finish();
                    // This runs in finally so the main screen starts even when the wait is
                    // interrupted. The class name must match the activity's full name.
                    Intent i = new Intent();
             	   i.setClassName("com.valrito.bakerbusinesslite", "com.valrito.bakerbusinesslite.mainControl");
                    startActivity(i);
                }
            }
		};
		splashThread.start();
	}
}
