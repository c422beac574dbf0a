/*
 * Drives the app's activities under Robolectric and checks how screens lead to one another: the
 * launcher entry, the start button, the loading screen's help offer, the game view's dialog and
 * menu, and the options screen. Each test starts from host.newGame(), builds activities with
 * ActivityController, acts on views or dialogs, then reads the static state on mainControl,
 * TimerThread and sound alongside what host reports about started activities, dialogs, sounds and
 * toasts. Several tests rely on a mode set by one activity still being in effect when the next is
 * built.
 */
package com.valrito.bakerbusinesslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

/** The activities: launch, start screen, loading screen, how to play, game view and options. */
@RunWith(RobolectricTestRunner.class)
public class screensTest {

	/**
	 * Resetting before every test keeps the static mode and settings these tests read from
	 * carrying over between tests.
	 */
	@Before
	public void setUp() {
		host.newGame();
	}

	@Test
	public void launcherShowsSplashThenStartScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launch intent must resolve to splashScreen, so the launcher entry itself is checked
		// rather than assumed.
		assertEquals(".splashScreen", launch.getComponent().getShortClassName());
		long shown = System.currentTimeMillis();
		ActivityController<splashScreen> splash = Robolectric.buildActivity(splashScreen.class, launch).setup();
		// Recreating the splash while it waits checks that it does not schedule a second start;
		// the closing null check expects no extra activity.
		splash.recreate();
		assertEquals(".mainControl", host.started(8000));
		// The 4900 ms floor, with the 8000 ms allowance, requires the splash to stay up about five
		// seconds before mainControl opens.
		assertTrue(System.currentTimeMillis() - shown >= 4900);
		assertTrue(splash.get().isFinishing());
		assertNull(host.started(500));
	}

	@Test
	public void startButtonTapOrLongPressOpensLoadingScreen() throws Exception {
		mainControl start = Robolectric.buildActivity(mainControl.class).setup().get();
		start.findViewById(R.id.startBTN).performClick();
		assertEquals(mainControl.BAKERY, mainControl.getCurrentMode());
		assertEquals(".loadingScreen", host.started(0));
		// Resetting to MAIN_MENU between gestures proves the long press sets BAKERY itself, not
		// just the earlier tap.
		mainControl.setCurrentMode(mainControl.MAIN_MENU);
		assertTrue(start.findViewById(R.id.startBTN).performLongClick());
		assertEquals(mainControl.BAKERY, mainControl.getCurrentMode());
		assertEquals(".loadingScreen", host.started(0));
		// Null here confirms each gesture started just one loading screen.
		assertNull(host.started(0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void loadingScreenOffersHelpAgainAfterHowToPlay() throws Exception {
		ActivityController<loadingScreen> loading = Robolectric.buildActivity(loadingScreen.class).setup();
		ViewGroup screen = loading.get().findViewById(R.id.adsLayout);
		// NATIVE graphics mode makes the draw produce real pixels; the bottom-right pixel serves
		// as background, and more than 20 differing pixels inside the second child's bounds count
		// as visible text. Math.min keeps y inside the 320-pixel frame.
		Bitmap frame = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(frame));
		View text = screen.getChildAt(1);
		int lettered = 0;
		for (int x = text.getLeft(); x < text.getRight(); x++) {
			for (int y = text.getTop(); y < Math.min(text.getBottom(), 320); y++) {
				lettered += frame.getPixel(x, y) != frame.getPixel(479, 319) ? 1 : 0;
			}
		}
		assertTrue(lettered > 20);
		AlertDialog offer = host.dialog();
		assertEquals("Would you like to learn how to play?", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent help = host.next(0);
		assertEquals(".howtoplay", help.getComponent().getShortClassName());

		howtoplay howTo = Robolectric.buildActivity(howtoplay.class, help).setup().get();
		String tip = howTo.getString(R.string.tip);
		assertEquals(tip, ((TextView)howTo.findViewById(R.id.howtoplayText)).getText().toString());
		howTo.findViewById(R.id.closeButton).performClick();
		assertTrue(howTo.isFinishing());

		// Pausing and resuming must raise a new help offer, which assertNotSame checks against the
		// first dialog.
		loading.pause().resume();
		AlertDialog again = host.dialog();
		assertNotSame(offer, again);
		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Declining must lead to mainView within 3000 ms and finish the loading screen.
		assertEquals(".mainView", host.started(3000));
		assertTrue(loading.get().isFinishing());

		// This screen is destroyed right after declining, so its pending move to mainView must not
		// happen; nothing starting within 1500 ms shows it.
		ActivityController<loadingScreen> left = Robolectric.buildActivity(loadingScreen.class).setup();
		host.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		left.pause().stop().destroy();
		assertNull(host.started(1500));
	}

	@Test
	public void gameViewShowsLiteMessageAndMarketLink() throws Exception {
		ActivityController<mainView> game = Robolectric.buildActivity(mainView.class).setup();
		assertEquals(mainControl.BAKERY, mainControl.getCurrentMode());
		AlertDialog lite = host.dialog();
		assertTrue(shadowOf(lite).getMessage().toString().startsWith("Baker Business Lite Version"));
		lite.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button of the lite dialog opens a market details page through ACTION_VIEW.
		Intent market = host.next(0);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("market://details"));

		// A resume raises a fresh dialog; its positive button just dismisses it, checked after
		// host.idle lets the dismissal run.
		game.pause().resume();
		AlertDialog again = host.dialog();
		assertNotSame(lite, again);
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.idle();
		assertFalse(again.isShowing());
	}

	@Test
	public void menuSwitchesScreensAndBackReturnsWithMenuSound() throws Exception {
		ActivityController<mainView> controller = Robolectric.buildActivity(mainView.class).setup();
		mainView game = controller.get();
		RoboMenu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		assertEquals(5, menu.size());

		shadowOf(game).clickMenuItem(R.id.kitchenMenu);
		assertEquals(mainControl.KITCHEN, mainControl.getCurrentMode());
		assertTrue(host.played(R.raw.menu));
		shadowOf(game).clickMenuItem(R.id.shopMenu);
		assertEquals(mainControl.SHOP, mainControl.getCurrentMode());
		shadowOf(game).clickMenuItem(R.id.inventoryMenu);
		assertEquals(mainControl.INVENTORY, mainControl.getCurrentMode());
		// Clearing the played list here means the menu sound checked after back must come from
		// onBackPressed, not the earlier menu clicks.
		shadowOf(sound.pool).clearPlayed();
		game.onBackPressed();
		// Back from INVENTORY returns to SHOP, the screen visited before it.
		assertEquals(mainControl.SHOP, mainControl.getCurrentMode());
		assertTrue(host.played(R.raw.menu));
		shadowOf(game).clickMenuItem(R.id.bakeryMenu);
		assertEquals(mainControl.BAKERY, mainControl.getCurrentMode());

		shadowOf(game).clickMenuItem(R.id.mainMenu);
		assertEquals(".options", host.started(0));
		// The first pause right after opening options must save nothing even after 300 ms; only
		// the later resume-then-pause writes, and the wait polls until rows appear before
		// expecting 14.
		controller.pause();
		Thread.sleep(300);
		assertEquals(0, savedOptions());
		controller.resume().pause();
		host.waitFor(() -> savedOptions() > 0);
		assertEquals(14, savedOptions());

		// Destroying the game view must clear mainCanvas's context and return the mode to
		// MAIN_MENU.
		controller.stop().destroy();
		assertNull(mainCanvas.getCurrentContext());
		assertEquals(mainControl.MAIN_MENU, mainControl.getCurrentMode());
	}

	@Test
	public void optionsSetSoundOvensSpeedAndBakery() throws Exception {
		host.openGame(mainControl.BAKERY);
		options screen = Robolectric.buildActivity(options.class).setup().get();
		CheckBox soundOn = screen.findViewById(R.id.MuteCheckBox);
		// The MuteCheckBox starts checked while sound is on and clicking it mutes, so checked
		// means sound enabled.
		assertTrue(soundOn.isChecked());
		soundOn.performClick();
		assertTrue(sound.isMute());
		((CheckBox)screen.findViewById(R.id.OvenCheckBox)).performClick();
		assertTrue(TimerThread.isOvenPaused());

		ToggleButton normal = screen.findViewById(R.id.NormalSpeed);
		ToggleButton mega = screen.findViewById(R.id.MegaSpeed);
		assertTrue(normal.isChecked());
		screen.findViewById(R.id.FastSpeed).performClick();
		assertEquals(TimerThread.FAST_SPEED, TimerThread.getCurrentSpeed());
		// A second click on MegaSpeed must leave it on, so the speed toggles act as a single
		// choice and the other two are cleared.
		mega.performClick();
		mega.performClick();
		assertEquals(TimerThread.MEGA_SPEED, TimerThread.getCurrentSpeed());
		assertTrue(mega.isChecked());
		assertFalse(normal.isChecked() || ((ToggleButton)screen.findViewById(R.id.FastSpeed)).isChecked());

		ImageView sign = screen.findViewById(R.id.bakeryOoC);
		// Tapping the sign closes the bakery and switches both the drawable and the label to the
		// closed state.
		sign.performClick();
		assertFalse(TimerThread.isBakeryOpen());
		assertEquals(R.drawable.closed, shadowOf(sign.getDrawable()).getCreatedFromResId());
		assertEquals(screen.getString(R.string.bakeryClosed), ((TextView)screen.findViewById(R.id.TextBakeryOoC)).getText().toString());

		screen.findViewById(R.id.buyFull).performClick();
		assertEquals(Intent.ACTION_VIEW, host.next(0).getAction());
		screen.findViewById(R.id.saveButton).performClick();
		assertTrue(host.toasted("Save Complete!"));
		// How to play finishes options before starting howtoplay.
		screen.findViewById(R.id.howtoPlay).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(".howtoplay", host.started(0));

		options other = Robolectric.buildActivity(options.class).setup().get();
		other.findViewById(R.id.closeButton).performClick();
		assertTrue(other.isFinishing());
	}

	/**
	 * Counts rows in OPTIONS_TABLE through a fresh database helper, closed by try-with-resources
	 * so each poll opens and releases it.
	 */
	private static long savedOptions() {
		try (database saved = new database(RuntimeEnvironment.getApplication())) {
			return DatabaseUtils.queryNumEntries(saved.getReadableDatabase(), database.OPTIONS_TABLE);
		}
	}
}
