/*
 * Saves the game's in-memory state to a local SQLite database and restores it. Five tables hold
 * inventory slots, items for sale, oven contents, known recipes and a name/value list of options.
 * Each Save method rewrites one table from the static state held by inventory, business, kitchen,
 * mainControl, sound and TimerThread, and the matching Load method pushes the rows back into that
 * state. Every Save and Load opens the database through this helper and closes it before
 * returning. onUpgrade moves values from an older PROFILE table into the options table, then
 * re-saves through a second helper on a background thread.
 */
package com.valrito.bakerbusinesslite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class database extends SQLiteOpenHelper {

	
	// Local Variables
	final static String DATABASE_NAME= "BakerDatabase.db";
	/**
	 * Raising this above the version stored on the device makes the framework call onUpgrade; the
	 * branch there only acts when the stored version is below 5.
	 */
	final static int DATABASE_VERSION= 5;
	final static String INVENTORY_TABLE = "INVENTORY";
	final static String OPTIONS_TABLE = "OPTIONS";
	final static String SELLING_TABLE = "SELLING";
	final static String COOKING_TABLE = "COOKING";
	final static String RECIPESKNOWN_TABLE = "RECIPES";
	final static String ITEM_COL = "Name";
	final static String QUANTITY_COL = "Quantity";
	final static String TYPE_COL = "Type";
	final static String OPTIONS_NAME = "Name";
	final static String OPTIONS_SETTING = "Setting";
	final static String SELLNAME_COL = "Name";
	final static String SELLPRICE_COL = "Price";
	final static String COOKNAME_COL = "Name";
	final static String COOKQUANTITY_COL = "Quantity";
	final static String DURATION_COL = "Duration";
	final static String RECIPENAME_COL = "Name";
	final static String SKILL_COL = "Skill";
	/**
	 * Set to true by onCreate when the tables are first built; nothing in this class resets it, so
	 * once set it stays true for the rest of the process.
	 */
	static boolean CreatingNew = false;
	

	
	// Creates Database
	public database(Context context) {
		// The database file is only opened or created on the first getReadableDatabase or
		// getWritableDatabase call, and that is when onCreate or onUpgrade runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
	
	// Create Database
	@Override
	public void onCreate(SQLiteDatabase db) {
		CreatingNew = true;
		
		// Every table has an _id key in column 0, so the loaders read their data from column 1
		// onward; all values, numbers and booleans included, are stored as TEXT and parsed back on
		// load.
		db.execSQL("CREATE TABLE " + INVENTORY_TABLE + " (_id INTEGER PRIMARY KEY , " 
				+ ITEM_COL + " TEXT , " 
				+ QUANTITY_COL + " TEXT , " 
				+ TYPE_COL + " TEXT)");
		db.execSQL("CREATE TABLE " + OPTIONS_TABLE + " (_id INTEGER PRIMARY KEY , " 
				+ OPTIONS_NAME + " TEXT , " 
				+ OPTIONS_SETTING+ " TEXT )");
		db.execSQL("CREATE TABLE " + SELLING_TABLE + " (_id INTEGER PRIMARY KEY , "
				+ SELLNAME_COL + " TEXT , "
				+ SELLPRICE_COL + " TEXT)");
		db.execSQL("CREATE TABLE " + COOKING_TABLE + " (_id INTEGER PRIMARY KEY , "
				+ COOKNAME_COL + " TEXT , "
				+ DURATION_COL + " TEXT , "
				+ COOKQUANTITY_COL + " TEXT)");
		db.execSQL("CREATE TABLE " + RECIPESKNOWN_TABLE + " (_id INTEGER PRIMARY KEY , "
				+ RECIPENAME_COL + " TEXT , "
				+ SKILL_COL + " TEXT)");
		
		
		Log.i("Baker Business", "New Database Created!");
	}
    
	// Update Database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// PROFILE is read by position, from column 1 (dollars) through column 13 (oven paused),
		// and each value is parsed from text, so non-numeric text in a numeric column makes the
		// parse throw inside the upgrade.
		if(oldVersion < 5)
		{
			// LOAD OLD PROFILE DATA
			Cursor cur = db.query("PROFILE", null, null, null, null, null, null);
			
			// With no PROFILE row the in-memory values stay as they are, and those are what
			// SaveOptions later writes.
			if(cur.moveToFirst())
			{
				mainControl.setDollars(Integer.parseInt(cur.getString(1)));
				mainControl.setCents(Integer.parseInt(cur.getString(2)));
				mainControl.setLevel(Integer.parseInt(cur.getString(3)));
				mainControl.setExp(Integer.parseInt(cur.getString(4)));
				sound.setMute(Boolean.parseBoolean(cur.getString(5)));
				kitchen.setNumberofOvens(Integer.parseInt(cur.getString(6)));
				business.setMaxSpace(Integer.parseInt(cur.getString(7)));
				TimerThread.setBakeryOpen(Boolean.parseBoolean(cur.getString(8)));
				business.setFloorIndex(Integer.parseInt(cur.getString(9)));
				business.setWallIndex(Integer.parseInt(cur.getString(10)));
				business.setShelfIndex(Integer.parseInt(cur.getString(11)));
				TimerThread.setTime(Long.parseLong(cur.getString(12)));
				TimerThread.setOvenPaused(Boolean.parseBoolean(cur.getString(13)));
			}
			
			cur.close();

			// DELETE OLD PROFILE TABLE AND CREATE NEW OPTIONS TABLE
			db.execSQL("DROP TABLE IF EXISTS PROFILE");
			// Only the options table is created here; the old inventory, selling, cooking and
			// recipe tables are not dropped, and they are reloaded below.
			db.execSQL("CREATE TABLE " + OPTIONS_TABLE + " (_id INTEGER PRIMARY KEY , " 
					+ OPTIONS_NAME + " TEXT , " 
					+ OPTIONS_SETTING+ " TEXT )");
			
			// Reload the other tables and save the options in the background, through a helper of
			// its own opened once the caller's upgrade has returned, so that its closes leave the
			// caller's database open
			Thread thread = new Thread() {
				@Override
				public void run() {
					try
					{
						// The empty block waits until no other thread holds this helper's monitor;
						// SQLiteOpenHelper holds that lock while it opens the database, which
						// covers the running onUpgrade.
						synchronized(database.this) {}
						database upgraded = new database(mainCanvas.getCurrentContext().getApplicationContext());
						upgraded.LoadInventory();
						upgraded.LoadCooking();
						upgraded.LoadSelling();
						upgraded.LoadRecipes();
						// Options are saved last so the new table is filled from the values read
						// out of PROFILE above; an exception anywhere in the chain is logged and
						// skips the remaining steps.
						upgraded.SaveOptions();
					} catch(Exception e) { Log.i("Baker Business","Upgrade Error: "+e); }
				}
			};
	    	thread.start();
		}
		
			
	}
	
	
	
	
	
	/**
	 * Inserts one row per inventory slot in index order; an empty slot (null name) is stored as
	 * the text NULL in all three columns, so LoadInventory can turn it back into an empty slot at
	 * the same position.
	 */
	public void SaveInventory()
	{
		
		// SAVE INVENTORY TO DATABASE
		SQLiteDatabase db = getWritableDatabase();
		db.delete(INVENTORY_TABLE, "", null);
		for(int x = 0; x < inventory.getInventory().length; x++)
		{
		ContentValues cv = new ContentValues();
			if(inventory.getInventory()[x][0]==null)
			{
				cv.put(ITEM_COL, "NULL");
				cv.put(QUANTITY_COL, "NULL");
				cv.put(TYPE_COL, "NULL");
			}
			else
			{
				cv.put(ITEM_COL, inventory.getInventory()[x][0]);
				cv.put(QUANTITY_COL, inventory.getInventory()[x][1]);
				cv.put(TYPE_COL, inventory.getInventory()[x][2]);
			}
			db.insert(INVENTORY_TABLE,null,cv);
		}
		db.close();
	}
	
	/**
	 * Fills a fresh 50-by-3 array from the rows in cursor order, stopping when the rows run out or
	 * all 50 slots are full, and untouched slots stay null. For example, three stored rows fill
	 * slots 0 to 2 and leave slots 3 to 49 empty. With no rows at all, setInventory is not called
	 * and the current inventory is left alone.
	 */
	public void LoadInventory()
	{
		SQLiteDatabase db = getReadableDatabase();
		String[][] invent = new String[50][3];
		Cursor cur = db.query(INVENTORY_TABLE, null, null, null, null, null, null);
		if(cur.moveToFirst())
		{
			for(int x = 0; x < invent.length; x++)
			{
				// Only the name column is checked for the NULL marker; whenever the name is real,
				// the other two columns are taken as they are.
				if(cur.getString(1).equals("NULL"))
				{
					invent[x][0] = null;
					invent[x][1] = null;
					invent[x][2] = null;
				}
				else 
				{	
					invent[x][0] = cur.getString(1);
					invent[x][1] = cur.getString(2);
					invent[x][2] = cur.getString(3);
				}
				if( !cur.moveToNext() )
				{
					break;
				}
			}
			inventory.setInventory(invent);
		}
		cur.close();
		db.close();
	}
	
	
	
	/**
	 * Same layout as SaveInventory, with two columns per slot: name and price from the selling
	 * list.
	 */
	public void SaveSelling()
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete(SELLING_TABLE, "", null);
		for(int x = 0; x < business.getSellingList().length; x++)
		{
			ContentValues cv = new ContentValues();
			if(business.getSellingList()[x][0]==null)
			{
				cv.put(SELLNAME_COL, "NULL");
				cv.put(SELLPRICE_COL, "NULL");
			}
			else
			{
				cv.put(SELLNAME_COL, business.getSellingList()[x][0]);
				cv.put(SELLPRICE_COL, business.getSellingList()[x][1]);
			}
			db.insert(SELLING_TABLE,null,cv);
		}
		db.close();
	}
	
	/**
	 * Reads back into a fresh 250-slot array, ignoring any rows beyond 250; an empty table leaves
	 * the current selling list unchanged.
	 */
	public void LoadSelling()
	{
		SQLiteDatabase db = getReadableDatabase();
		String[][] selling = new String[250][2];
		Cursor cur = db.query(SELLING_TABLE, null, null, null, null, null, null);
		if(cur.moveToFirst())
		{
			for(int x = 0; x < selling.length; x++)
			{
				if(cur.getString(1).equals("NULL"))
				{
					selling[x][0] = null;
					selling[x][1] = null;
				}
				else 
				{
					selling[x][0]=cur.getString(1);
					selling[x][1]=cur.getString(2);
				}
				if(!cur.moveToNext())
				{
					break;
				}
			}
			business.setSellingList(selling);
		}
		cur.close();
		db.close();
	}
	
	
	
	
	/**
	 * One row per oven slot; slot positions 0, 1 and 2 go to the Name, Duration and Quantity
	 * columns, matching the column order the table was created with.
	 */
	public void SaveCooking()
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete(COOKING_TABLE, "", null);
		for(int x = 0; x < kitchen.getCooking().length; x++)
		{
			ContentValues cv = new ContentValues();
			if(kitchen.getCooking()[x][0]==null)
			{
				cv.put(COOKNAME_COL, "NULL");
				cv.put(DURATION_COL, "NULL");
				cv.put(COOKQUANTITY_COL, "NULL");
			}
			else
			{
				cv.put(COOKNAME_COL, kitchen.getCooking()[x][0]);
				cv.put(DURATION_COL, kitchen.getCooking()[x][1]);
				cv.put(COOKQUANTITY_COL, kitchen.getCooking()[x][2]);
			}
			db.insert(COOKING_TABLE,null,cv);
		}
		db.close();
	}
	
	/**
	 * Restores at most 10 oven slots, reading columns 1 to 3 into positions 0 to 2 of each slot;
	 * an empty table leaves the kitchen's cooking state unchanged.
	 */
	public void LoadCooking()
	{
		SQLiteDatabase db = getReadableDatabase();
		String[][] oven = new String[10][3];
		Cursor cur = db.query(COOKING_TABLE, null, null, null, null, null, null);
		if(cur.moveToFirst())
		{
			for(int x = 0; x < oven.length; x++)
			{
				if(cur.getString(1).equals("NULL"))
				{
					oven[x][0] = null;
					oven[x][1] = null;
					oven[x][2] = null;
				}
				else 
				{
					oven[x][0]=cur.getString(1);
					oven[x][1]=cur.getString(2);
					oven[x][2]=cur.getString(3);
				}
				if(!cur.moveToNext())
				{
					break;
				}
			}
			kitchen.setCooking(oven);
		}
		cur.close();
		db.close();
	}
	
	
	/**
	 * A known recipe is stored with its Skill column set to OK, and an empty slot gets NULL in
	 * both columns; LoadRecipes reads only the name back.
	 */
	public void SaveRecipes()
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete(RECIPESKNOWN_TABLE, "", null);
		for(int x = 0; x < kitchen.getKnownRecipes().length; x++)
		{
			ContentValues cv = new ContentValues();
			if(kitchen.getKnownRecipes()[x]==null)
			{
				cv.put(RECIPENAME_COL, "NULL");
				cv.put(SKILL_COL, "NULL");
			}
			else
			{
				cv.put(RECIPENAME_COL, kitchen.getKnownRecipes()[x]);
				cv.put(SKILL_COL, "OK");
			}
			db.insert(RECIPESKNOWN_TABLE,null,cv);
		}
		db.close();
	}
	
	/**
	 * Unlike the other loaders, this writes into the array returned by getKnownRecipes instead of
	 * a new one, so slots past the last stored row keep whatever they held before; with 4 rows and
	 * a 10-slot array, slots 4 to 9 are left untouched.
	 */
	public void LoadRecipes()
	{
		SQLiteDatabase db = getReadableDatabase();
		String[] recipes = kitchen.getKnownRecipes();
		Cursor cur = db.query(RECIPESKNOWN_TABLE, null, null, null, null, null, null);
		if(cur.moveToFirst())
		{
			for(int x = 0; x < recipes.length; x++)
			{
				if(cur.getString(1).equals("NULL"))
				{
					recipes[x] = null;
				}
				else 
				{
					recipes[x] = cur.getString(1);
				}
				if(!cur.moveToNext())
				{
					break;
				}
			}
			kitchen.setKnownRecipes(recipes);
		}
		cur.close();
		db.close();
	}
	
	
	/**
	 * Writes fourteen name/value rows, each value turned into text; one ContentValues is reused
	 * and cleared after every insert so one row's columns never carry into the next. LASTTIME
	 * stores the clock time at the moment of saving, not a value read from TimerThread.
	 */
	public void SaveOptions()
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		db.delete(OPTIONS_TABLE, "", null);
		
		cv.put(OPTIONS_NAME, "DOLLARS");
		cv.put(OPTIONS_SETTING, Integer.toString(mainControl.getDollars()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "CENTS");
		cv.put(OPTIONS_SETTING, Integer.toString(mainControl.getCents()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "LEVEL");
		cv.put(OPTIONS_SETTING, Integer.toString(mainControl.getLevel()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "EXP");
		cv.put(OPTIONS_SETTING, Integer.toString(mainControl.getExp()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "MUTE");
		cv.put(OPTIONS_SETTING, Boolean.toString(sound.isMute()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "OVENS");
		cv.put(OPTIONS_SETTING, Integer.toString(kitchen.getNumberofOvens()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "SPACE");
		cv.put(OPTIONS_SETTING, Integer.toString(business.getMaxSpace()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "OPEN");
		cv.put(OPTIONS_SETTING, Boolean.toString(TimerThread.isBakeryOpen()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "FLOORINDEX");
		cv.put(OPTIONS_SETTING, Integer.toString(business.getFloorIndex()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "WALLINDEX");
		cv.put(OPTIONS_SETTING, Integer.toString(business.getWallIndex()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "SHELFINDEX");
		cv.put(OPTIONS_SETTING, Integer.toString(business.getShelfIndex()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "LASTTIME");
		cv.put(OPTIONS_SETTING, Long.toString(System.currentTimeMillis()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		cv.put(OPTIONS_NAME, "OVENPAUSED");
		cv.put(OPTIONS_SETTING, Boolean.toString(TimerThread.isOvenPaused()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
				
		cv.put(OPTIONS_NAME, "SPEED");
		cv.put(OPTIONS_SETTING, Integer.toString(TimerThread.getCurrentSpeed()));
		db.insert(OPTIONS_TABLE, null, cv);
		
		cv.clear();
		
		db.close();
		
	}
	
	/**
	 * Walks every options row and acts on its name, skipping rows with unrecognised names; an
	 * option with no row keeps its current in-memory value, and row order does not matter because
	 * each name sets a separate value.
	 */
	public void LoadOptions()
	{
		SQLiteDatabase db = getReadableDatabase();
		
		Cursor cur = db.query(OPTIONS_TABLE, null, null, null, null, null, null);
		
		if(cur.moveToFirst())
		{
			do
			{
				if(cur.getString(1).equals("DOLLARS"))
				{
					mainControl.setDollars(Integer.parseInt(cur.getString(2)));
				}
				else if(cur.getString(1).equals("CENTS"))
				{
					mainControl.setCents(Integer.parseInt(cur.getString(2)));
				}
				else if(cur.getString(1).equals("LEVEL"))
				{
					mainControl.setLevel(Integer.parseInt(cur.getString(2)));
				}
				else if(cur.getString(1).equals("EXP"))
				{
					mainControl.setExp(Integer.parseInt(cur.getString(2)));
					mainControl.addExp(0);
				}
				else if(cur.getString(1).equals("MUTE"))
				{
					sound.setMute(Boolean.parseBoolean(cur.getString(2)));
				}
				else if(cur.getString(1).equals("OVENS"))
				{
					kitchen.setNumberofOvens(Integer.parseInt(cur.getString(2)));
				}
				else if(cur.getString(1).equals("SPACE"))
				{
					business.setMaxSpace(Integer.parseInt(cur.getString(2)));
				}
				else if(cur.getString(1).equals("OPEN"))
				{
					TimerThread.setBakeryOpen( Boolean.parseBoolean (cur.getString(2)) );
				}
				else if(cur.getString(1).equals("FLOORINDEX"))
				{
					business.setFloorIndex(Integer.parseInt(cur.getString(2)));
				}
				else if(cur.getString(1).equals("WALLINDEX"))
				{
					business.setWallIndex(Integer.parseInt(cur.getString(2)));
				}
				else if(cur.getString(1).equals("SHELFINDEX"))
				{
					business.setShelfIndex(Integer.parseInt(cur.getString(2)));
				}
				else if(cur.getString(1).equals("LASTTIME"))
				{
					TimerThread.setTime(Long.parseLong(cur.getString(2)));
				}
				else if(cur.getString(1).equals("OVENPAUSED"))
				{
					TimerThread.setOvenPaused(Boolean.parseBoolean(cur.getString(2)));
				}
				else if(cur.getString(1).equals("SPEED"))
				{
					TimerThread.setCurrentSpeed(Integer.parseInt(cur.getString(2)));
				}
			}
			while(cur.moveToNext());
		}
		cur.close();
		db.close();
	}
	
}
