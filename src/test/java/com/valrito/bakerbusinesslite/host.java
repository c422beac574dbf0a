package com.valrito.bakerbusinesslite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helpers that do the Android host's part: a fresh game state, the game view, touches at the
 * 480x320 layout's points, a drawn frame, and the activity the game started last.
 */
class host {

	// The game keeps its state in statics that live on between tests: each test starts from this.
	static void newGame() {
		mainControl.setDollars(250);
		mainControl.setCents(0);
		mainControl.setLevel(1);
		mainControl.setExp(0);
		mainControl.setExpMax(10);
		mainControl.setCurrentMode(mainControl.MAIN_MENU);
		inventory.setInventory(new String[50][3]);
		business.setSellingList(new String[250][2]);
		business.setMaxSpace(50);
		business.setFloorIndex(0);
		business.setWallIndex(0);
		business.setShelfIndex(0);
		kitchen.setCooking(new String[10][3]);
		kitchen.setNumberofOvens(0);
		kitchen.setKnownRecipes(new String[internalData.Recipes.length]);
		kitchen.addRecipe("Chocolate Chip Cookie");
		TimerThread.setCurrentSpeed(TimerThread.NORMAL_SPEED);
		TimerThread.setBakeryOpen(true);
		TimerThread.setOvenPaused(false);
		TimerThread.setTime(0);
		sound.setMute(false);
		sound.setPause(false);
		database.CreatingNew = false;
		ShadowToast.reset();
		if (sound.pool != null) {
			shadowOf(sound.pool).clearPlayed();
		}
	}

	// Opens mainView as the loading screen does, answers the Lite message and shows the screen.
	static mainCanvas openGame(int mode) {
		ActivityController<mainView> game = Robolectric.buildActivity(mainView.class).setup();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		mainControl.setCurrentMode(mode);
		return canvas(game.get());
	}

	static mainCanvas canvas(Activity game) {
		return (mainCanvas)((ViewGroup)game.findViewById(android.R.id.content)).getChildAt(0);
	}

	// Robolectric's SurfaceView never reports its surface: the host calls the holder's callbacks.
	static void createSurface(mainCanvas view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView)shadowOf(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	static void destroySurface(mainCanvas view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView)shadowOf(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
	}

	// Render threads still running, from this test or an earlier one.
	static long renderThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof CanvasThread).count();
	}

	static AlertDialog dialog() {
		idle();
		return (AlertDialog)ShadowAlertDialog.getLatestAlertDialog();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// A touch at a point of the 480x320 layout: down and up, or down, moves and up for a drag.
	static void tap(mainCanvas view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void drag(mainCanvas view, float x, float y, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, x, y);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}

	private static void touch(mainCanvas view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, action, Scale.x(x), Scale.y(y), 0));
	}

	static Bitmap draw(mainCanvas view) {
		Bitmap frame = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		view.onDraw(new Canvas(frame));
		return frame;
	}

	// Toasts are posted to the main thread, so the ones waiting there are shown first.
	static boolean toasted(String text) {
		idle();
		return ShadowToast.showedToast(text);
	}

	static boolean played(int raw) {
		return sound.pool != null && shadowOf(sound.pool).wasResourcePlayed(raw);
	}

	// The class of the next activity the game started, waiting for its threads up to the time given.
	static String started(long millis) throws InterruptedException {
		Intent intent = next(millis);
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	static Intent next(long millis) throws InterruptedException {
		idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		for (long end = System.currentTimeMillis() + millis; intent == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return intent;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
		}
	}
}
