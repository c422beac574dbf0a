/*
 * Shows the game's settings and writes each change straight back to the shared static state in the
 * sound and TimerThread classes. onCreate reads that state once to set the widgets, and each
 * listener updates the state and then redraws its own widget. The three speed toggles are kept
 * exclusive by hand, and the bakery image and its text always change together. Saving is handed to
 * mainCanvas.saveDatabase, and the back key, back button and close button each finish only this
 * activity.
 */
package com.valrito.bakerbusinesslite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

public class options extends Activity implements View.OnKeyListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.options);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        CheckBox muteBox = (CheckBox)findViewById(R.id.MuteCheckBox);
        // The box shows sound being on, so it is the inverse of mute: when isMute is true the box
        // starts unchecked, and checking it calls setMute(false).
        muteBox.setChecked(!sound.isMute());
        muteBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				sound.setMute(!isChecked);
			}
		});
        CheckBox ovenBox = (CheckBox)findViewById(R.id.OvenCheckBox);
        // Unlike the mute box, this box maps directly: checked means the oven is paused.
        ovenBox.setChecked(TimerThread.isOvenPaused());
        ovenBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				TimerThread.setOvenPaused(isChecked);
			}
		});
        
        
        
        // These are final so the click listeners below can reach all three toggles.
        final ToggleButton nSwitch = (ToggleButton)findViewById(R.id.NormalSpeed);
        final ToggleButton fSwitch = (ToggleButton)findViewById(R.id.FastSpeed);
        final ToggleButton mSwitch = (ToggleButton)findViewById(R.id.MegaSpeed);
        // Only the normal, fast and mega speeds have a toggle. Any other speed leaves all three
        // unchecked.
        if(TimerThread.getCurrentSpeed() == TimerThread.NORMAL_SPEED){
        	nSwitch.setChecked(true);
        	fSwitch.setChecked(false);
        	mSwitch.setChecked(false);
        }else if(TimerThread.getCurrentSpeed() == TimerThread.FAST_SPEED){
        	nSwitch.setChecked(false);
        	fSwitch.setChecked(true);
        	mSwitch.setChecked(false);
        }else if(TimerThread.getCurrentSpeed() == TimerThread.MEGA_SPEED){
        	nSwitch.setChecked(false);
        	fSwitch.setChecked(false);
        	mSwitch.setChecked(true);
        }
        
        // A ToggleButton flips its own checked state on a click before this runs, so all three
        // states are rewritten afterwards. For example, tapping normal while it is already on
        // first unchecks it, and setChecked(true) turns it back on.
        nSwitch.setOnClickListener(new ToggleButton.OnClickListener(){
			public void onClick(View v) {
				TimerThread.setCurrentSpeed(TimerThread.NORMAL_SPEED);
				fSwitch.setChecked(false);
            	mSwitch.setChecked(false);
            	nSwitch.setChecked(true);
			}
        });
        
        fSwitch.setOnClickListener(new ToggleButton.OnClickListener(){
			public void onClick(View v) {
				TimerThread.setCurrentSpeed(TimerThread.FAST_SPEED);
				fSwitch.setChecked(true);
            	mSwitch.setChecked(false);
            	nSwitch.setChecked(false);
			}
        });
        
        mSwitch.setOnClickListener(new ToggleButton.OnClickListener(){
			public void onClick(View v) {
				TimerThread.setCurrentSpeed(TimerThread.MEGA_SPEED);
				fSwitch.setChecked(false);
            	mSwitch.setChecked(true);
            	nSwitch.setChecked(false);
			}
        });
        ImageView image = (ImageView)findViewById(R.id.bakeryOoC);
        TextView bOoCtext = (TextView)findViewById(R.id.TextBakeryOoC);
        
        if(TimerThread.isBakeryOpen()){
        	image.setImageResource(R.drawable.open);
        	bOoCtext.setText(R.string.bakeryOpen);
        }else{
        	image.setImageResource(R.drawable.closed);
        	bOoCtext.setText(R.string.bakeryClosed);
        }
        // The current open state is read on each click rather than captured, so repeated taps keep
        // alternating. The views are looked up again because the outer locals are not final.
        image.setOnClickListener(new ImageView.OnClickListener(){
			public void onClick(View v) {
				ImageView image = (ImageView)findViewById(R.id.bakeryOoC);
				TextView bOoCtext = (TextView)findViewById(R.id.TextBakeryOoC);
				
				if(TimerThread.isBakeryOpen()){
					TimerThread.setBakeryOpen(false);
					image.setImageResource(R.drawable.closed);
					bOoCtext.setText(R.string.bakeryClosed);
				}else{
					TimerThread.setBakeryOpen(true);
					image.setImageResource(R.drawable.open);
					bOoCtext.setText(R.string.bakeryOpen);
				}
			}
        });
        
        Button buy = (Button)findViewById(R.id.buyFull);
        buy.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				String str = "market://details?id=YOUR_FULL_VERSION_APP_ID";
				options.this.openWebURL(str);
			}
		});
        
        Button save = (Button)findViewById(R.id.saveButton);
        save.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// saveDatabase returns as soon as its background thread starts, or at once if a
				// save is already running. The toast is therefore posted before the save has
				// finished.
				mainCanvas.saveDatabase();
				mainCanvas.displayToast("Save Complete!");
			}
		});
        Button close = (Button)findViewById(R.id.closeButton);
        close.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				options.this.finish();
			}
		});
        
        Button howtoPlay = (Button)findViewById(R.id.howtoPlay);
        howtoPlay.setOnClickListener(new Button.OnClickListener() {
 			public void onClick(View v) {
 				// This screen finishes before the how-to-play screen starts, so it does not stay
 				// under that screen in the back stack.
 				options.this.finish();
 				Intent i = new Intent();
				// The package name is written out in full here, where the rest of the code builds
				// it with getPackageName().
				i.setClassName("com.valrito.bakerbusinesslite" , "com.valrito.bakerbusinesslite"+".howtoplay");
				startActivity(i);
 			}
 		});
        
	}
	
	// OnKeyDown
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result = false;
    	switch (keyCode) {
    		// Only the back key is consumed here. Any other key returns false and is left to the
    		// default handling.
    		case KeyEvent.KEYCODE_BACK:
    			options.this.finish();
    			result = true;
    			break;
    	}// end switch
    	return result;
    }
    // Also finish Back Button Pressed
    public void onBackPressed(){
		options.this.finish();
    }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
	
    public void openWebURL( String inURL ) { 
        Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse(inURL) ); 
        startActivity(browse); 
    }
}
