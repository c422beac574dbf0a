package com.valrito.bakerbusinesslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Game activity. It holds the canvas, maps the back key and menu to mode changes, and saves on
 * pause.
 */
public class mainView extends Activity implements View.OnKeyListener {

	// Main Canvas Class
	private mainCanvas MainCanvas;
	private boolean optionsDisplayed = false;
		
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.loading);
        
        // The display size is read once here and given to every screen. It is not updated when the
        // surface changes.
        int w = getWindowManager().getDefaultDisplay().getWidth();
        int h = getWindowManager().getDefaultDisplay().getHeight();
        
        // The constructor starts loading saved data in the background before the mode is set.
        MainCanvas = new mainCanvas(this,w,h);
        mainControl.setCurrentMode(mainControl.BAKERY); // Set "Bakery" as the default back point
        
        setContentView(MainCanvas);
    }
    //===============================================================
    // Lite version message, shown each time the game resumes
    //===============================================================
    public void alertBox(){
    	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Baker Business Lite Version - Limited to 1 Level and $500.\n"+
        		"Click Ads to encourage more unlocked features or Buy the Full Version now:\n\n"
        		+"\u2022 Level up and learn higher skilled Recipes\n"
        		+"\u2022 Unlimited amount of Money\n"
        		+"\u2022 No Advertisements\n")
               .setCancelable(false)
               .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                   }
               })
               .setNegativeButton("Market", new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                	   String str = "market://details?id=YOUR_FULL_VERSION_APP_ID";
                	   mainView.this.openWebURL(str);
                   }
               });
        final AlertDialog alert = builder.create();
        alert.show();
    }
    //================================================
    // Used by the "Buy the Full Version Today" option
    //================================================
    public void openWebURL( String inURL ) { 
        Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse(inURL) ); 
        // If no app handles the URI, startActivity throws ActivityNotFoundException, and nothing
        // here catches it.
        startActivity(browse); 
    }
    //==================================================
    // Hardware Buttons
    //==================================================
    // Key Event
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result = false;
    	switch (keyCode) {
    	// Back Button
    		case KeyEvent.KEYCODE_BACK:
    			// Plays a menu click to show it is being pressed
    			sound.playMenuSound();
    				// Grabs old section of screen so the previous screen can be restored
    				mainControl.backMode();
    				// BACK is consumed here and moves back one screen. Every other key returns
    				// false without calling super.onKeyDown. onBackPressed repeats the same steps.
    				result = true;
    			break;
    			
    	}// end switch
    	return result;
    }
    // Back button Event
    public void onBackPressed(){
    	// Plays a menu click to show it is being pressed
		sound.playMenuSound();
		
		// The "Back Button" is treated as a secondary lower level home button
		// It is used to go back or return to a previous screen or state within the application.
			// Grabs old section of screen so the previous screen can be restored
			mainControl.backMode();
    }
        
    //==================================================
    // Lifecycle
    //==================================================
    // Checks to see if the game needs to save once closed!
    public void checkForSave(){
		// The Options item sets optionsDisplayed before opening options, so the pause that follows
		// does not save. onResume clears it again.
		if(!optionsDisplayed){
			mainCanvas.saveDatabase();
		}// end if
	}
    // Pause - for when on exit
    public void onPause() {  
        super.onPause();
        sound.setPause(true);
        checkForSave(); 
    }  
    // Resume - for when on main startup
    public void onResume() {  
        super.onResume();
        sound.setPause(false);
        optionsDisplayed = false;
        // Shown on every resume, including the first start and returns from options or the store.
        alertBox(); // Shows the message box each time the game resumes
    }  
    // Destroy - for when the main activity closes
    public void onDestroy() {  
        super.onDestroy();
        // The canvas is cleared before switching to MAIN_MENU. That switch also makes prevMode the
        // last game screen.
        MainCanvas.clearData(); // Destroy Canvas
        MainCanvas = null; // Null the MainCanvas Class
        mainControl.setCurrentMode(mainControl.MAIN_MENU); // Set Mode to Main Menu
        finish();
    }  

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}   
	//================
	// Menu Code
	//================
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		
		boolean returnValue = true;
		// The click sound plays for every item, including ones passed to super.
		sound.playMenuSound(); // Plays a menu click to show it is being pressed
		
		switch (item.getItemId()) {
			
			case R.id.mainMenu:
				if(mainControl.getCurrentMode() != mainControl.MAIN_MENU){
					// Define that the Options Menu was opened so the game does not auto-save
					optionsDisplayed = true;
					// Load the options intent
					Intent i = new Intent();
					i.setClassName(getPackageName() , getPackageName()+".options");
					startActivity(i);
				}// end if
			break;
			
			case R.id.bakeryMenu:
				// The guard keeps prevMode from being overwritten with the current screen, which
				// would make back do nothing.
				if(mainControl.getCurrentMode() != mainControl.BAKERY){
					mainControl.setCurrentMode(mainControl.BAKERY);
				}// end if
			break;
			
			case R.id.kitchenMenu:
				if(mainControl.getCurrentMode() != mainControl.KITCHEN){
					mainControl.setCurrentMode(mainControl.KITCHEN);
				}// end if
			break;
			
			case R.id.shopMenu:
				if(mainControl.getCurrentMode() != mainControl.SHOP){
					mainControl.setCurrentMode(mainControl.SHOP);
				}// end if
			break;
			
			case R.id.inventoryMenu:
				if(mainControl.getCurrentMode() != mainControl.INVENTORY){
					mainControl.setCurrentMode(mainControl.INVENTORY);
				}// end if
			break;
			
			default:
				returnValue = super.onOptionsItemSelected(item);
		}//end switch
		return returnValue;
	}
}
