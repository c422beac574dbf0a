/*
 * Checks the game's rules mostly by calling the static operations of mainControl, inventory,
 * business, kitchen and the database directly, rather than through touches; tests that read toasts
 * or need the game's context open the game first with host.openGame. Each test starts from
 * host.newGame. The save and load are not finished when their calls return, so the two save tests
 * poll the database's row counts and the log through saved and loaded.
 */
package com.valrito.bakerbusinesslite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The rules the jobs rest on: money, experience, stacks, shelf space, ovens, and the save. */
@RunWith(RobolectricTestRunner.class)
public class rulesTest {

	/**
	 * Toast shown when a Lite limit is reached: money reaching $500 or a level-up past level 1.
	 */
	private static final String FULL_VERSION = "Buy the Full Version Today to Unlock all Levels and Recipes!";

	@Before
	public void setUp() {
		host.newGame();
	}

	@Test
	public void moneyCarriesBorrowsShowsTwoCentDigitsAndStopsAtLiteCap() {
		host.openGame(mainControl.BAKERY);
		assertEquals("250.00", mainControl.getMoney());
		// Cents show as two digits: 5 becomes .05.
		mainControl.setCents(5);
		assertEquals("250.05", mainControl.getMoney());
		// 95 + 30 cents carries into dollars: 250.95 + 0.30 = 251.25.
		mainControl.setCents(95);
		mainControl.addmoney(0, 30);
		assertEquals("251.25", mainControl.getMoney());
		// Borrowing: 251.05 - 1.20 = 249.85.
		mainControl.setCents(5);
		mainControl.takemoney(1, 20);
		assertEquals("249.85", mainControl.getMoney());
		// Taking more than the player has stops at 0.00, and no Lite toast is shown.
		mainControl.takemoney(300, 0);
		assertEquals("0.00", mainControl.getMoney());
		assertFalse(host.toasted(FULL_VERSION));

		// 499 + 1.50 would give 500.50, but the Lite cap holds money at 500.00 and shows the
		// toast; setDollars is capped at 500 as well.
		mainControl.setDollars(499);
		mainControl.addmoney(1, 50);
		assertEquals("500.00", mainControl.getMoney());
		assertTrue(host.toasted(FULL_VERSION));
		mainControl.setDollars(900);
		assertEquals(500, mainControl.getDollars());
	}

	@Test
	public void experienceLevelsUpOnlyToLevelOne() {
		host.openGame(mainControl.BAKERY);
		// The level stays at 1 whatever is set, and after addExp the next threshold reads 5, not
		// the 10 set by newGame.
		mainControl.setLevel(3);
		assertEquals(1, mainControl.getLevel());
		mainControl.setExp(3);
		mainControl.addExp(1);
		assertEquals(5, mainControl.getExpMax());
		assertEquals(4, mainControl.getExp());
		assertFalse(host.toasted(FULL_VERSION));
		// 4 + 3 = 7 passes 5, carrying 2 exp over; the level stays at 1 and the toast shows.
		mainControl.addExp(3);
		assertEquals(2, mainControl.getExp());
		assertEquals(1, mainControl.getLevel());
		assertTrue(host.toasted(FULL_VERSION));
	}

	@Test
	public void inventoryStacksHoldTwentyAndRemovalCrossesStacks() {
		inventory.addInventory("Oats", 5, "MAT");
		// 5 then 20 Oats: the first stack fills to 20 (5 + 15) and the other 5 start a second
		// stack, which the next 2 join.
		inventory.addInventory("Oats", 20, "MAT");
		assertEquals("20", inventory.getInventory()[0][1]);
		assertEquals("5", inventory.getInventory()[1][1]);
		inventory.addInventory("Oats", 2, "MAT");
		assertEquals("7", inventory.getInventory()[1][1]);
		// Removing 22 empties the stack of 20 and takes 2 from the next, leaving 5; removing 9
		// from 5 leaves none.
		inventory.removeInventory("Oats", 22);
		assertNull(inventory.getInventory()[0][0]);
		assertEquals("5", inventory.getInventory()[1][1]);
		inventory.removeInventory("Oats", 9);
		assertEquals(0, inventory.findSum("Oats"));
	}

	@Test
	public void shelvesOverflowBackToInventory() {
		business.setMaxSpace(2);
		// With space 2, three Blondies fill shelves 0 and 1 at 3.95 each and the third goes back
		// to inventory; two more both overflow, 1 + 2 = 3, typed SELL.
		business.addSelling("Blondies", 3, "SELL");
		assertEquals("3.95", business.getFunds(1));
		assertEquals(1, business.sellingHighestIndex());
		assertEquals(1, inventory.findSum("Blondies"));
		business.addSelling("Blondies", 2, "SELL");
		assertEquals(3, inventory.findSum("Blondies"));
		assertEquals("SELL", inventory.getInventory()[0][2]);
	}

	@Test
	public void ovensCountDownOvercookAndBurn() {
		host.openGame(mainControl.KITCHEN);
		kitchen.getCooking()[0] = new String[] {"Chocolate Cake", "1.00", "1"};
		// Durations are hours.minutes: 1.00 becomes 0.59; from 0.00 it goes negative in overcooked
		// minutes, and holds at -30.0 after 40 more updates.
		kitchen.updateCooking();
		assertEquals("0.59", kitchen.getCooking()[0][1]);
		kitchen.getCooking()[0][1] = "0.00";
		kitchen.updateCooking();
		assertEquals("-1.0", kitchen.getCooking()[0][1]);
		for (int minute = 0; minute < 40; minute++) {
			kitchen.updateCooking();
		}
		assertEquals("-30.0", kitchen.getCooking()[0][1]);

		assertEquals("1 Hour and 05 Minutes Remaining", kitchen.getTimeRemaining("1.05", true));
		assertEquals("2 Hours and 15 Minutes", kitchen.getTimeRemaining("2.15", false));
		assertEquals("7 Minutes", kitchen.getTimeRemaining("0.07", false));
		assertEquals("1 Minute Remaining", kitchen.getTimeRemaining("0.01", true));
		assertEquals("Ready", kitchen.getTimeRemaining("0.00", true));
		assertEquals("Ready and 1 Minute Overcooked", kitchen.getTimeRemaining("-1.0", true));
		assertEquals("Ready and 29 Minutes Overcooked", kitchen.getTimeRemaining("-29.0", true));
		assertEquals("Burnt", kitchen.getTimeRemaining("-30.0", true));
	}

	@Test
	public void saveAndLoadRoundTrip() throws Exception {
		mainCanvas game = host.openGame(mainControl.BAKERY);
		// Each kind of saved state gets a non-default value, so any field the load loses shows up
		// below.
		mainControl.setDollars(123);
		mainControl.setCents(45);
		mainControl.setExp(3);
		sound.setMute(true);
		kitchen.setNumberofOvens(2);
		kitchen.addRecipe("White Bread");
		kitchen.getCooking()[1] = new String[] {"White Bread", "0.42", "12"};
		inventory.addInventory("Yeast", 7, "MAT");
		business.addSelling("Blondies", 2, "SELL");
		business.setMaxSpace(100);
		business.setWallIndex(3);
		TimerThread.setBakeryOpen(false);
		TimerThread.setOvenPaused(true);
		TimerThread.setCurrentSpeed(TimerThread.FAST_SPEED);
		mainCanvas.saveDatabase();
		// Waits for one recipe row per recipe, plus a short sleep, so the save is finished before
		// newGame resets the statics.
		host.waitFor(() -> saved(database.RECIPESKNOWN_TABLE) == internalData.Recipes.length);
		Thread.sleep(200);

		host.newGame();
		game.loadDatabase();
		// After the reset only loadDatabase can bring the values back; White Bread among the known
		// recipes marks the load as done.
		host.waitFor(() -> kitchen.findRecipe("White Bread"));
		assertEquals("123.45", mainControl.getMoney());
		assertEquals(3, mainControl.getExp());
		assertTrue(sound.isMute());
		assertEquals(2, kitchen.getNumberofOvens());
		assertArrayEquals(new String[] {"White Bread", "0.42", "12"}, kitchen.getCooking()[1]);
		assertNull(kitchen.getCooking()[0][0]);
		assertEquals(7, inventory.findSum("Yeast"));
		// Blondies filled shelves 0 and 1, so shelf 1 holds one and shelf 2 stays empty.
		assertEquals("Blondies", business.getSellingName(1));
		assertTrue(business.sellIndexNull(2));
		assertEquals(100, business.getMaxSpace());
		assertEquals(3, business.getWallIndex());
		assertFalse(TimerThread.isBakeryOpen());
		assertTrue(TimerThread.isOvenPaused());
		assertEquals(TimerThread.FAST_SPEED, TimerThread.getCurrentSpeed());
		// The clock is expected to be close to now after loading, not the 0 that newGame set.
		assertTrue(System.currentTimeMillis() - TimerThread.getTime() < 60000);
	}

	@Test
	public void versionFourSaveMovesProfileToOptions() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Writes a version-4 file by hand: the old PROFILE table holds one row of money, level and
		// options, plus one Cream stack in INVENTORY.
		File file = context.getDatabasePath(database.DATABASE_NAME);
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE PROFILE (_id INTEGER PRIMARY KEY, Dollars TEXT, Cents TEXT, Level TEXT, Exp TEXT, Mute TEXT, Ovens TEXT,"
				+ " Space TEXT, Open TEXT, Floor TEXT, Wall TEXT, Shelf TEXT, LastTime TEXT, OvenPaused TEXT)");
		old.execSQL("INSERT INTO PROFILE VALUES (1, ?, '7', '1', '3', 'true', '2', '100', 'false', '1', '2', '3', ?, 'true')",
				new Object[] {"321", Long.toString(System.currentTimeMillis())});
		old.execSQL("CREATE TABLE INVENTORY (_id INTEGER PRIMARY KEY, Name TEXT, Quantity TEXT, Type TEXT)");
		old.execSQL("INSERT INTO INVENTORY VALUES (1, 'Cream', '4', 'MAT')");
		old.execSQL("CREATE TABLE SELLING (_id INTEGER PRIMARY KEY, Name TEXT, Price TEXT)");
		old.execSQL("CREATE TABLE COOKING (_id INTEGER PRIMARY KEY, Name TEXT, Duration TEXT, Quantity TEXT)");
		old.execSQL("CREATE TABLE RECIPES (_id INTEGER PRIMARY KEY, Name TEXT, Skill TEXT)");
		old.setVersion(4);
		old.close();

		ShadowLog.clear();
		host.openGame(mainControl.BAKERY);
		// Opening the game upgrades the file; this waits until OPTIONS_TABLE has 14 rows and the
		// load has logged its result.
		host.waitFor(() -> saved(database.OPTIONS_TABLE) == 14 && loaded() != null);
		assertEquals("Load Successful.", loaded());
		// 321 dollars and '7' cents read as 321.07.
		assertEquals("321.07", mainControl.getMoney());
		assertEquals(3, mainControl.getExp());
		assertTrue(sound.isMute());
		assertEquals(2, kitchen.getNumberofOvens());
		assertEquals(100, business.getMaxSpace());
		assertFalse(TimerThread.isBakeryOpen());
		assertEquals(3, business.getShelfIndex());
		assertTrue(TimerThread.isOvenPaused());
		assertEquals(4, inventory.findSum("Cream"));
		// After the upgrade the PROFILE table no longer exists.
		try (database current = new database(context)) {
			assertFalse(DatabaseUtils.queryNumEntries(current.getReadableDatabase(), "sqlite_master", "name = 'PROFILE'") > 0);
		}
	}

	/**
	 * First log line under the game's tag that starts with "Load ", or null while the load has not
	 * logged yet.
	 */
	private static String loaded() {
		for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("Baker Business")) {
			if (line.msg.startsWith("Load ")) {
				return line.msg;
			}
		}
		return null;
	}

	/**
	 * Row count of a table, read through a database helper that try-with-resources closes after
	 * each poll.
	 */
	private static long saved(String table) {
		try (database current = new database(RuntimeEnvironment.getApplication())) {
			return DatabaseUtils.queryNumEntries(current.getReadableDatabase(), table);
		}
	}
}
