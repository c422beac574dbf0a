package com.valrito.bakerbusinesslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Start screen activity. It also holds the game state as statics, so money, level, experience and
 * current screen are shared by all activities for the life of the process.
 */
public class mainControl extends Activity  implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Money is stored as whole dollars plus cents, with cents expected in 0–99. The game starts at
	 * 250.00.
	 */
	private static int mainDollars = 250;
	private static int mainCents = 0;
	private static int level = 1;
	private static int exp = 0;
	private static int expMax = 10;
	
	
	private static int currentMode = 0;  // Current Screen Value
	private static int prevMode = 0; // Past Screen Value
	
	// Mode Integers
	final static int MAIN_MENU = 0;
	final static int BAKERY = 1;
	final static int SHOP = 2;
	final static int INVENTORY = 3;
	final static int KITCHEN = 4;
	final static int RECIPES = 5;
	final static int DECORATION = 6;
	
	
	private ImageView startButton;
	//===========================================================
	// Create Event
	//===========================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        
        startButton = (ImageView)findViewById(R.id.startBTN);
        startButton.setOnClickListener(this);
        startButton.setOnLongClickListener(this);
	}
	//===========================================
	// MONEY Section
	//===========================================
	//========================
	// Add Money
	//========================
	public static void addmoney(int dollars, int cents){
		mainDollars += dollars;
		mainCents += cents;
		
		// Only one carry happens, so the summed cents must stay below 200. For example, 95 + 30 =
		// 125 gives +1 dollar and 25 cents.
		if(mainCents >= 100){
			mainDollars+=1;
			mainCents -= 100;
		}// end if
		
		// Capped at 500.00 with cents zeroed. setDollars applies the same cap.
		if(mainDollars >= 500){
			mainDollars = 500;
			mainCents = 0;
			mainCanvas.displayToast("Buy the Full Version Today to Unlock all Levels and Recipes!");
			mainCanvas.displayToast("Buy the Full Version Today to Unlock all Levels and Recipes!");
			mainCanvas.displayToast("Buy the Full Version Today to Unlock all Levels and Recipes!");
		}// end if
	}
	//========================
	// Take Money
	//========================
	public static void takemoney(int dollars, int cents){
		mainCents -= cents;
		// Borrows one dollar. For example, 5 cents minus 20 gives -15, which becomes 85 cents and
		// one dollar less.
		if(mainCents < 0){ mainDollars-=1;  mainCents = 100 - Math.abs(mainCents); }

		mainDollars -= dollars;
		// Taking more than the balance leaves zero, cents included.
		if(mainDollars < 0){
			mainDollars = 0;
			mainCents = 0;
		}
	}
	//========================
	// Get Total Money
	//========================
	public static double getTotalMoney(){
		double total = mainDollars;
		total += ((double)mainCents)/100;
		
		return total;
	}
	//========================
	// Get Money
	//========================
	public static String getMoney(){
		String dollars = "";
		String cents = "";
		
		if(mainDollars >= 1000){
			// Loop to add commas after every 1000 to, 1,000 - 1,000,000 - 1,000,000,000 ,etc..
			String temp = Integer.toString(mainDollars); 
			int count = 0;
			// Walks digits right to left and inserts a comma after every third one except at the
			// front, so 12345 becomes "12,345".
			for(int x = temp.length(); x > 0; x--){
				dollars = temp.substring(x-1,x)+dollars;
				count++;
				
				if(count == 3 && x > 1){
					dollars = ","+dollars;
					count = 0;
				}// end if
			}// end for
			
			dollars += ".";
		}else{
			dollars = Integer.toString(mainDollars)+".";
		}// end if
		
		// Add a Zero to ensure 1.02 and not 1.2
		if(mainCents < 10){
			cents+="0";
		}// end if
		
		return dollars+cents+mainCents;
	}
	//========================
	// Get Current Dollars
	//========================
	public static int getDollars(){
		return mainDollars;
	}
	//========================
	// Set Current Dollars
	//========================
	public static void setDollars(int Dollars){
		mainDollars = Dollars;
		if(mainDollars >= 500){
			mainDollars = 500;
			mainCents = 0;
			mainCanvas.displayToast("Buy the Full Version Today to Unlock all Levels and Recipes!");
			mainCanvas.displayToast("Buy the Full Version Today to Unlock all Levels and Recipes!");
			mainCanvas.displayToast("Buy the Full Version Today to Unlock all Levels and Recipes!");
		}// end if
	}
	//========================
	// Get Current Cents
	//========================
	public static int getCents(){
		return mainCents;
	}
	//========================
	// Set Current Cents
	//========================
	public static void setCents(int Cents){
		mainCents = Cents;
	}
	//===========================================
	// LEVEL / EXP Section
	//===========================================
	//======================
	// Sets Level Value
	//======================
	public static void setLevel(int nLevel){
		// Values above 1 are clamped to 1. Values below 1 are stored as given.
		level = nLevel;
		if(level > 1){
			// LITE ALLOWS FOR ONLY A LEVEL 1
			level = 1;
		}// end if
	}
	//======================
	// Gets Level Value
	//======================
	public static int getLevel(){
		return level;
	}
	//======================
	// Sets Exp Value
	//======================
	public static void setExp(int nExp){
		exp = nExp;
	}
	//======================
	// Gets Exp Value
	//======================
	public static int getExp(){
		return exp;
	}
	//======================
	// Sets MaxExp Value
	//======================
	public static void setExpMax(int nExpMax){
		expMax = nExpMax;
	}
	//======================
	// Gets MaxExp Value
	//======================
	public static int getExpMax(){
		return expMax;
	}
	//=======================
	// Add Exp
	//=======================
	public static void addExp(int addamount){
		int expTotal = 5; // Increasing Amount needed to Level Up
		// expMax = level² × 5, which is 5 at level 1. It replaces the starting 10 on the first
		// call.
		setExpMax(level*(level*expTotal));
		exp +=addamount;
		if(exp >= expMax){
			// LEVEL UP
			level = 1; // LITE ALLOWS FOR ONLY A LEVEL 1
			// Subtracted once. For example, exp 3 + 4 = 7 becomes 2. A large amount can leave exp
			// still at or above expMax.
			exp -= expMax;
			expMax = level*(level*expTotal);
			mainCanvas.displayToast("Buy the Full Version Today to Unlock all Levels and Recipes!");
			mainCanvas.displayToast("Buy the Full Version Today to Unlock all Levels and Recipes!");
			mainCanvas.displayToast("Buy the Full Version Today to Unlock all Levels and Recipes!");
		}// end if
	}
	//==========================================================
	// Common Access
	//==========================================================
	//============================
	// Set Current Mode (Screen Selection)
	//============================
	public static void setCurrentMode(int cMode){
		// Only one step of history is kept. backMode does not update prevMode, so a second back
		// press stays on the same screen.
		prevMode = currentMode;
		currentMode = cMode;
	}
	//============================
	// Grab Previous Mode
	//============================
	public static void backMode(){
		if(prevMode != currentMode){
			currentMode = prevMode;
		}// end if
	}
	//============================
	// Grab Current Mode
	//============================
	public static int getCurrentMode(){
		return currentMode;
	}

	// Loads after the "start" button is pressed
	public void onClick(View v) {
		if (v.getId() == R.id.startBTN) {
			mainControl.setCurrentMode(mainControl.BAKERY);
			Intent i = new Intent();
			i.setClassName(this , getPackageName()+".loadingScreen");
			startActivity(i);
		}
	}
	// Long pressing the start button starts the game as well
	public boolean onLongClick(View v) {
		boolean returnValue = false;
		if (v.getId() == R.id.startBTN) {
			// Returning true consumes the long press, so onClick does not also fire.
			returnValue = true;
			mainControl.setCurrentMode(mainControl.BAKERY);
			Intent i = new Intent();
			i.setClassName(this , getPackageName()+".loadingScreen");
			startActivity(i);
		}
		return returnValue;
	}
}
