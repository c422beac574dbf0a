/*
 * Drives the game through Robolectric as a player would: each test resets the shared statics,
 * opens mainView in one mode through host.openGame, then taps or drags at points of the 480x320
 * layout and checks the state kept in mainControl, inventory, business and kitchen, along with
 * toasts, played sounds and posted notifications. Tests that need the game clock either give
 * mainCanvas its surface, which starts the game's own threads, or call TimerThread.run and
 * kitchen.updateCooking by hand. The statics outlive each test, so the reset has to come before
 * every one.
 */
package com.valrito.bakerbusinesslite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The game's screens on mainCanvas, its clock, and what they rest on, as a player touches them. */
@RunWith(RobolectricTestRunner.class)
public class playTest {

	/**
	 * Without this reset, money, shelves and ovens left behind by an earlier test would change the
	 * results here.
	 */
	@Before
	public void setUp() {
		host.newGame();
	}

	/**
	 * Native graphics mode is needed so the drawn bitmap holds real pixel colours to compare.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void everyScreenDraws() {
		mainCanvas game = host.openGame(mainControl.BAKERY);
		int[] modes = {mainControl.BAKERY, mainControl.KITCHEN, mainControl.SHOP, mainControl.INVENTORY, mainControl.RECIPES, mainControl.DECORATION};
		// Bakery and decoration are expected to share one background colour; every other screen
		// has its own.
		int[] backgrounds = {Color.rgb(235, 225, 200), Color.rgb(205, 210, 225), Color.rgb(235, 240, 210), Color.rgb(215, 220, 235), Color.rgb(240, 225, 205), Color.rgb(235, 225, 200)};
		for (int i = 0; i < modes.length; i++) {
			mainControl.setCurrentMode(modes[i]);
			Bitmap frame = host.draw(game);
			// Pixel (5,300), near the bottom-left, is expected to be the same colour on every
			// screen, while (2,2) picks up each screen's background.
			assertEquals(Color.rgb(0, 25, 75), frame.getPixel(5, 300));
			assertEquals(backgrounds[i], frame.getPixel(2, 2));
		}
	}

	@Test
	public void surfaceStartsGameClockWhichCatchesUpOvens() throws Exception {
		mainCanvas game = host.openGame(mainControl.KITCHEN);
		kitchen.getCooking()[0] = new String[] {"Chocolate Chip Cookie", "0.02", "10"};
		// Puts the clock 150 NORMAL_SPEED ticks in the past, so the threads the surface starts
		// have that backlog to catch up on.
		TimerThread.setTime(System.currentTimeMillis() - 150 * TimerThread.NORMAL_SPEED);
		// Counted first because render threads from earlier tests may still be alive; only this
		// test's own thread has to end.
		long running = host.renderThreads();
		host.createSurface(game);
		// Done once the batch is at or past ready and the clock has come within two ticks of now,
		// that is, the backlog has been worked off.
		host.waitFor(() -> Double.parseDouble(kitchen.getCooking()[0][1]) <= 0
				&& System.currentTimeMillis() - TimerThread.getTime() < TimerThread.NORMAL_SPEED * 2);
		// Destroying the surface is expected to stop the render thread, bringing the count back to
		// where it was.
		host.destroySurface(game);
		host.waitFor(() -> host.renderThreads() == running);
		assertEquals(running, host.renderThreads());
		double left = Double.parseDouble(kitchen.getCooking()[0][1]);
		// The batch started with 0.02 left; after the catch-up it must be ready or overcooked, but
		// above -30, the value the kitchen shows as Burnt.
		assertTrue(left <= 0 && left > -30);
		assertTrue(System.currentTimeMillis() - TimerThread.getTime() < TimerThread.NORMAL_SPEED * 2);
	}

	@Test
	public void bakeryShelvesMoveSwapStopSellAndBuySpace() {
		mainCanvas game = host.openGame(mainControl.BAKERY);
		business.addSelling("Chocolate Chip Cookie", 1, "SELL");
		business.addSelling("Sugar Cookie", 1, "SELL");
		// Shelf slots are 34 px apart from (57,38), so 57 + 34 * 5 is slot 5; dragging to an empty
		// slot moves the item and leaves slot 0 empty.
		host.drag(game, 57, 38, 57 + 34 * 5, 38);
		assertTrue(business.sellIndexNull(0));
		assertEquals("Chocolate Chip Cookie", business.getSellingName(5));
		// Dragging onto an occupied slot swaps: the chocolate chip cookie goes to slot 1 and the
		// sugar cookie that was there goes to slot 5.
		host.drag(game, 57 + 34 * 5, 38, 57 + 34, 38);
		assertEquals("Chocolate Chip Cookie", business.getSellingName(1));
		assertEquals("Sugar Cookie", business.getSellingName(5));

		// Selecting a slot and tapping (445,35), or dragging a slot onto that point, takes the
		// item off the shelf and puts it back in inventory.
		host.tap(game, 57 + 34, 38);
		host.tap(game, 445, 35);
		assertTrue(business.sellIndexNull(1));
		host.drag(game, 57 + 34 * 5, 38, 445, 35);
		assertTrue(business.sellIndexNull(5));
		assertEquals(1, inventory.findSum("Chocolate Chip Cookie"));
		assertEquals(1, inventory.findSum("Sugar Cookie"));

		// (445,230) buys shelf space: refused at $250, at $500 it costs all of it and raises space
		// from 50 to 100, and at 250 no more can be bought.
		host.tap(game, 445, 230);
		assertTrue(host.toasted("You do not have enough money for that!"));
		mainControl.setDollars(500);
		host.tap(game, 445, 230);
		assertEquals(100, business.getMaxSpace());
		assertEquals(0.0, mainControl.getTotalMoney(), 0);
		assertTrue(host.played(R.raw.buy));
		business.setMaxSpace(250);
		host.tap(game, 445, 230);
		assertTrue(host.toasted("You cannot buy any more Shelf Space!"));

		// Index 200 is filled directly; the taps at (100,260) and (315,260) surround picking the
		// first slot shown and stopping its sale, and the Blondies are expected back in inventory.
		business.getSellingList()[200] = new String[] {"Blondies", "3.95"};
		host.tap(game, 100, 260);
		host.tap(game, 57, 38);
		host.tap(game, 445, 35);
		host.tap(game, 315, 260);
		assertEquals(1, inventory.findSum("Blondies"));
	}

	@Test
	public void runningClockSellsAShelfItemAndReadiesABatch() throws Exception {
		mainCanvas game = host.openGame(mainControl.BAKERY);
		mainControl.setDollars(100);
		business.addSelling("Chocolate Chip Cookie", 1, "SELL");
		kitchen.getCooking()[0] = new String[] {"Sugar Cookie", "0.01", "10"};
		// MEGA_SPEED lets both the sale and the end of the batch happen within the ten seconds
		// host.waitFor allows.
		TimerThread.setCurrentSpeed(TimerThread.MEGA_SPEED);
		host.createSurface(game);
		host.waitFor(() -> host.toasted("Sold Chocolate Chip Cookie for $3.50") && host.toasted("Oven 1: Sugar Cookie is Ready!"));
		game.clearData();
		assertTrue(host.toasted("Sold Chocolate Chip Cookie for $3.50"));
		assertTrue(host.toasted("Oven 1: Sugar Cookie is Ready!"));
		assertTrue(business.sellIndexNull(0));
		// $100.00 plus the $3.50 sale gives 103.50.
		assertEquals("103.50", mainControl.getMoney());
		assertTrue(host.played(R.raw.sell));
	}

	@Test
	public void closedBakerySellsNothing() {
		host.openGame(mainControl.BAKERY);
		TimerThread.setBakeryOpen(false);
		business.addSelling("Chocolate Chip Cookie", 1, "SELL");
		// run() is called on the test thread 100 times, each time with the clock one tick behind;
		// with the bakery closed the shelved cookie must still be there afterwards.
		for (int tick = 0; tick < 100; tick++) {
			TimerThread.setTime(System.currentTimeMillis() - TimerThread.NORMAL_SPEED);
			new TimerThread().run();
		}
		assertFalse(business.sellIndexNull(0));
	}

	@Test
	public void kitchenBakesCollectsClearsBurntAndBuysOvens() {
		mainCanvas game = host.openGame(mainControl.KITCHEN);
		// With no oven bought yet, tapping the bake point starts nothing.
		host.tap(game, 360, 200);
		assertNull(kitchen.getCooking()[0][0]);
		String[][] mats = internalData.getRecipeMats("Chocolate Chip Cookie");
		// Each material is stocked one above what the recipe needs, so one of each is left after a
		// batch, as the Small Egg check shows.
		for (String[] mat : mats) {
			inventory.addInventory(mat[0], Integer.parseInt(mat[1]) + 1, "MAT");
		}
		host.draw(game);
		// An oven costs $100: 250 - 100 = 150.
		host.tap(game, 450, 30);
		assertEquals(1, kitchen.getNumberofOvens());
		assertEquals("150.00", mainControl.getMoney());
		assertTrue(host.toasted("Bought 1x Oven for $100.00"));

		// Tapping (450,117) and then (360,200) starts a batch, which lands in cooking index 1, not
		// 0, with duration 0.20 and quantity 10.
		host.tap(game, 450, 117);
		host.tap(game, 360, 200);
		assertNull(kitchen.getCooking()[0][0]);
		assertArrayEquals(new String[] {"Chocolate Chip Cookie", "0.20", "10"}, kitchen.getCooking()[1]);
		assertEquals(1, inventory.findSum("Small Egg"));
		assertTrue(host.played(R.raw.oven));

		// At -3.0 the batch is overcooked but not burnt, so the tap collects 10 cookies and 1 exp;
		// at -30.0 the same tap gives 10 Burnt Food instead.
		kitchen.getCooking()[1][1] = "-3.0";
		host.tap(game, 360, 200);
		assertNull(kitchen.getCooking()[1][0]);
		assertEquals(10, inventory.findSum("Chocolate Chip Cookie"));
		assertEquals(1, mainControl.getExp());
		kitchen.getCooking()[1] = new String[] {"Chocolate Chip Cookie", "-30.0", "10"};
		host.tap(game, 360, 200);
		assertEquals(10, inventory.findSum("Burnt Food"));
		assertNull(kitchen.getCooking()[1][0]);

		host.draw(game);
		// With nine ovens set, buying another is refused and the count stays at nine.
		kitchen.setNumberofOvens(9);
		host.tap(game, 450, 30);
		assertTrue(host.toasted("You cannot buy any more Ovens!"));
		assertEquals(9, kitchen.getNumberofOvens());
	}

	@Test
	public void readyBatchWhilePausedPostsNotification() {
		host.openGame(mainControl.KITCHEN);
		kitchen.getCooking()[0] = new String[] {"Chocolate Chip Cookie", "0.01", "10"};
		kitchen.getCooking()[1] = new String[] {"Chocolate Cake", "1.00", "1"};
		// While paused, a ready batch also posts a notification; only the cookie batch becomes
		// ready, so exactly one is posted.
		sound.setPause(true);
		// One update takes a minute off each oven in hours.minutes: 0.01 becomes 0.00 and 1.00
		// becomes 0.59.
		kitchen.updateCooking();
		assertEquals("0.00", kitchen.getCooking()[0][1]);
		assertEquals("0.59", kitchen.getCooking()[1][1]);
		assertTrue(host.toasted("Oven 1: Chocolate Chip Cookie is Ready!"));
		assertTrue(host.played(R.raw.cooked));
		NotificationManager manager = (NotificationManager)RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Your Chocolate Chip Cookies are Ready!", shadowOf(posted.get(0)).getContentText().toString());
		// The notification opens the package's launch intent, which is expected to name
		// splashScreen.
		assertEquals(".splashScreen", shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getShortClassName());
	}

	/**
	 * Under a German locale the money text is still expected with a dot before the cents.
	 */
	@Test
	@Config(qualifiers = "+de-rDE")
	public void shopBuysOneOrAStackAndOpensRecipesAndDecoration() {
		mainCanvas game = host.openGame(mainControl.SHOP);
		// Once these taps pick Banana, (445,247) buys one for $2.50 and (445,192) buys a stack of
		// 20 for $50.00.
		host.tap(game, 390, 120);
		host.tap(game, 65, 47);
		host.tap(game, 445, 247);
		assertEquals("247.50", mainControl.getMoney());
		assertEquals(1, inventory.findSum("Banana"));
		host.tap(game, 445, 192);
		assertEquals("197.50", mainControl.getMoney());
		// The 20 new bananas top slot 0 up to a full stack of 20 and put the leftover 1 in slot 1,
		// for 21 in all.
		assertEquals("20", inventory.getInventory()[0][1]);
		assertEquals("1", inventory.getInventory()[1][1]);
		// Leaves $1.50, less than one banana's $2.50, so the buy is refused and the count stays at
		// 21.
		mainControl.takemoney(196, 0);
		host.tap(game, 445, 247);
		assertTrue(host.toasted("You do not have enough money for that!"));
		assertEquals(21, inventory.findSum("Banana"));

		// (445,35) switches to the recipe shop and (445,100) to decoration.
		host.tap(game, 445, 35);
		assertEquals(mainControl.RECIPES, mainControl.getCurrentMode());
		mainControl.setCurrentMode(mainControl.SHOP);
		host.tap(game, 445, 100);
		assertEquals(mainControl.DECORATION, mainControl.getCurrentMode());
	}

	@Test
	public void soundsPlayUnlessTurnedOffInOptions() {
		mainCanvas game = host.openGame(mainControl.SHOP);
		// The first buy plays a sound, which also creates sound.pool; clearPlayed below needs that
		// pool to exist.
		host.tap(game, 445, 247);
		assertTrue(host.played(R.raw.buy));
		options screen = Robolectric.buildActivity(options.class).setup().get();
		// Ticking mute in options turns sound off: the second buy still goes through, giving 2
		// Plain Flour, but no buy sound plays.
		screen.findViewById(R.id.MuteCheckBox).performClick();
		shadowOf(sound.pool).clearPlayed();
		host.tap(game, 445, 247);
		assertEquals(2, inventory.findSum("Plain Flour"));
		assertFalse(host.played(R.raw.buy));
	}

	@Test
	public void recipeShopSellsLevelOneRecipesUntilNoneLeft() {
		mainCanvas game = host.openGame(mainControl.RECIPES);
		host.draw(game);
		// These taps pick Chocolate Cake, which (452,230) buys for $25.00.
		host.tap(game, 121, 32);
		host.tap(game, 397, 142);
		host.tap(game, 200, 142);
		host.tap(game, 452, 230);
		assertTrue(kitchen.findRecipe("Chocolate Cake"));
		assertEquals("225.00", mainControl.getMoney());
		// The next two level-one recipes cost $100.00 together: 225 - 100 = 125.
		for (int i = 0; i < 2; i++) {
			host.draw(game);
			host.tap(game, 452, 230);
		}
		assertTrue(kitchen.findRecipe("Chocolate Chip Muffin") && kitchen.findRecipe("White Bread"));
		assertEquals("125.00", mainControl.getMoney());
		// With every level-one recipe bought, the buy tap charges nothing.
		host.draw(game);
		host.tap(game, 452, 230);
		assertEquals("125.00", mainControl.getMoney());
	}

	@Test
	public void decorationPreviewsAndBuysAllThreeStyles() {
		mainCanvas game = host.openGame(mainControl.DECORATION);
		// One tap each picks wall 1, floor 4 and shelf 1; together they cost the whole $250.00.
		host.tap(game, 460, 48);
		host.tap(game, 430, 103);
		host.tap(game, 460, 163);
		host.draw(game);
		host.tap(game, 445, 230);
		assertEquals("0.00", mainControl.getMoney());
		assertEquals(1, business.getWallIndex());
		assertEquals(4, business.getFloorIndex());
		assertEquals(1, business.getShelfIndex());
		assertTrue(host.toasted("Decorated Bakery Cost $250.00"));
	}

	@Test
	public void inventoryMovesDeletesAndSellsToShelves() {
		mainCanvas game = host.openGame(mainControl.INVENTORY);
		inventory.addInventory("Sugar Cookie", 5, "SELL");
		inventory.addInventory("Yeast", 3, "MAT");
		// Inventory slots are 40 px apart from (23,25); a drag to an empty slot moves the stack,
		// and a drag onto the Yeast in slot 1 swaps the two.
		host.drag(game, 23, 25, 23 + 40 * 3, 25);
		assertNull(inventory.getInventory()[0][0]);
		assertEquals("Sugar Cookie", inventory.getInventory()[3][0]);
		host.drag(game, 23 + 40 * 3, 25, 23 + 40, 25);
		assertEquals("Sugar Cookie", inventory.getInventory()[1][0]);
		assertEquals("Yeast", inventory.getInventory()[3][0]);

		// (445,100) shelves one item: shelf 0 gets a Sugar Cookie and the stack drops from 5 to 4.
		host.tap(game, 445, 100);
		assertEquals("Sugar Cookie", business.getSellingName(0));
		assertEquals("4", inventory.getInventory()[1][1]);
		business.setMaxSpace(3);
		// With space 3, (445,35) shelves as many as fit: slots 1 and 2 fill, leaving 4 - 2 = 2 in
		// inventory.
		host.tap(game, 445, 35);
		assertEquals(2, business.sellingHighestIndex());
		assertEquals(2, inventory.findSum("Sugar Cookie"));

		// Yeast is a MAT item and can't be shelved; (445,230) then deletes its whole stack.
		host.tap(game, 23 + 40 * 3, 25);
		host.tap(game, 445, 35);
		assertTrue(host.toasted("You cannot sell those Items!"));
		host.tap(game, 445, 230);
		assertEquals(0, inventory.findSum("Yeast"));
	}

	@Test
	public void recipeScoreLogsOneLinePerRecipe() {
		// Cleared so that only the lines from this call are counted.
		ShadowLog.clear();
		internalData.readRecipeScore();
		List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("MAD");
		assertEquals(internalData.Recipes.length, lines.size());
		assertEquals("[ Duration: 0.20 ] \t[ Profit: $21 ] \t1. Chocolate Chip Cookie", lines.get(0).msg);
	}
}
