package com.valrito.bakerbusinesslite;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

/**
 * Hosts every game screen on one surface. Touches and drawing go to whichever of the six screen
 * objects matches mainControl.getCurrentMode().
 */
public class mainCanvas extends SurfaceView implements SurfaceHolder.Callback{

	private CanvasThread thread;
	/**
	 * Static so the static saveDatabase and displayToast can reach a context without an instance.
	 * The latest constructor sets it and clearData nulls it.
	 */
	private static Context mContext;
	private business Business;
	private inventory Inventory;
	private kitchen Kitchen;
	private shop Shop;
	private recipes Recipes;
	private decoration Decoration;
	/**
	 * Keeps a second save thread from starting while one runs. The caller sets it, so it blocks
	 * every call until that thread has ended.
	 */
	private static volatile boolean Saving = false;
	


	
	
	//=============
	// Constructor
	//=============
	public mainCanvas(Context context, int width, int height) {
		super(context);
		getHolder().addCallback(this);
		setFocusable(true);
		setKeepScreenOn(true);
		mContext = context;
				
		Business = new business(width,height);
		Inventory = new inventory(width,height);
		Kitchen = new kitchen(width,height);
		Shop = new shop(width,height);
		Recipes = new recipes(width,height);
		Decoration = new decoration(width,height);
		
		loadDatabase();
	}
	//=========================================================
	// Load - Loads all values from the last play session
	//=========================================================
	public void loadDatabase(){
		// Loading runs off the UI thread, so the constructor returns and screens may draw before
		// saved values arrive.
		Thread thread = new Thread(){
			public void run(){
				try{
					Log.i("Baker Business","Loading...");
					database db = new database(mContext.getApplicationContext());
					
					if(!database.CreatingNew){
						// Load Options, Inventory, Cooking, Selling and Recipes
						db.LoadOptions();
						db.LoadInventory();
						db.LoadCooking();
						db.LoadSelling();
						db.LoadRecipes();
					}
					Log.i("Baker Business","Load Successful.");
				}catch (Exception e){ Log.i("Baker Business","Load Error: "+e); }
			}
		};
		thread.start();
	}
	//===========================================================
	// Saving
	//===========================================================
	public static synchronized void saveDatabase(){
		if(!Saving){
			Saving = true;
			Thread thread = new Thread(){
				public void run(){
					try{
						Log.i("Baker Business","Saving...");
						TimerThread.clearSaveTimer();
						database db = new database(mContext.getApplicationContext());
						// Saves the current information
						db.SaveOptions();
						db.SaveInventory();
						db.SaveCooking();
						db.SaveSelling();
						db.SaveRecipes();
						Log.i("Baker Business","Save Successful.");
					}catch (Exception e){ Log.i("Baker Business","Save Error: "+e); }
					// Reset outside the try so a failed save does not block every later save.
					Saving = false;
				}
			};
			thread.start();
		}
	}
	//===========================================================
	// getCurrentContext - Returns the current Context
	//===========================================================
	public static Context getCurrentContext(){
		return mContext;
	}
	//===========================================================
	// Clear Data - Nullifies all data
	//===========================================================
	public void clearData(){
		try{
			// Wrapped so the fields below are still nulled when thread is null because no surface
			// was ever created.
			thread.startrun(false);
		}catch (Exception e ){}
		// After this, displayToast shows nothing and saveDatabase only logs a Save Error.
		mContext = null;
		Business = null;
		Inventory = null;
		Kitchen = null;
		Shop = null;
		Recipes = null;
		Decoration = null;
	}
	//===========================================================
	// Display Toast
	//===========================================================
	public static void displayToast(final CharSequence message){
		// Shown on the main thread, as the game clock's threads have no Looper for a toast.
		new Handler(Looper.getMainLooper()).post(new Runnable(){
			public void run(){
				try{
					// A context cleared by clearData throws, so no toast appears.
					Toast displayToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
					displayToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
					displayToast.show();
				}catch(Exception e){}
			}
		});
	}
	//==========================================================
	// Touch Event
	//==========================================================
	@Override
    public boolean onTouchEvent(MotionEvent event){
        // This is when the screen is touched
        if(event.getAction() == MotionEvent.ACTION_DOWN){
        	
            // Passes Touch to the Correct Screen
            if(mainControl.getCurrentMode() == mainControl.SHOP){
    			Shop.passTouch(event.getX(), event.getY());
    		}else if(mainControl.getCurrentMode() == mainControl.INVENTORY){
    			Inventory.passTouch(event.getX(), event.getY());
    		}else if(mainControl.getCurrentMode() == mainControl.BAKERY){
    			Business.passTouch(event.getX(), event.getY());
    		}else if(mainControl.getCurrentMode() == mainControl.DECORATION){
    			Decoration.passTouch(event.getX(), event.getY());
    		}else if(mainControl.getCurrentMode() == mainControl.KITCHEN){
    			Kitchen.passTouch(event.getX(), event.getY());
    		}else if(mainControl.getCurrentMode() == mainControl.RECIPES){
    			Recipes.passTouch(event.getX(), event.getY());
    		}// end if
        // This is when the screen is being dragged
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
        	// Passes Drag to the Correct Screen
        	if(mainControl.getCurrentMode() == mainControl.INVENTORY){
    			// Only the inventory and bakery screens get drags and releases.
    			Inventory.passDrag(event.getX(), event.getY());
    		}else if(mainControl.getCurrentMode() == mainControl.BAKERY){
    			Business.passDrag(event.getX(),event.getY());
    		}// end if
        // This is when the screen is not being touched anymore
        }else if(event.getAction() == MotionEvent.ACTION_UP){
        	// Passes "negative" values to signal that the touch has ended
        	if(mainControl.getCurrentMode() == mainControl.INVENTORY){
    			Inventory.passDrag(-1.0F, -1.0F);
    		}else if(mainControl.getCurrentMode() == mainControl.BAKERY){
    			Business.passDrag(-1.0F, -1.0F);
    		}// end if
        }//end if
        
        // Returns true for every event so this view keeps getting the MOVE and UP of a gesture.
        return true;
    }
	//==========================================================
	// Surface Holder System
	//==========================================================
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
	}
	public void surfaceCreated(SurfaceHolder holder){
		// A new thread starts on each surface creation. surfaceDestroyed and clearData stop it.
		thread = new CanvasThread(getHolder(),this);
		thread.startrun(true);
		thread.start();	
	}
	public void surfaceDestroyed(SurfaceHolder holder){
		thread.startrun(false);
	}
	//==========================================================
	// onDraw
	//==========================================================
	protected void onDraw(Canvas canvas){
		// MAIN_MENU matches no branch, so nothing else is drawn.
		super.onDraw(canvas);
				
		// Chooses the correct screen based on what section the user is currently on.
		if(mainControl.getCurrentMode() == mainControl.BAKERY){
			Business.getCanvas(canvas);
		}else if(mainControl.getCurrentMode() == mainControl.KITCHEN){
			Kitchen.getCanvas(canvas);
		}else if(mainControl.getCurrentMode() == mainControl.SHOP){
			Shop.getCanvas(canvas);
		}else if(mainControl.getCurrentMode() == mainControl.INVENTORY){
			Inventory.getCanvas(canvas);
		}
		else if(mainControl.getCurrentMode() == mainControl.RECIPES){
			Recipes.getCanvas(canvas);
		}// end if
		else if(mainControl.getCurrentMode() == mainControl.DECORATION){
			Decoration.getCanvas(canvas);
		}// end if
	}
}
