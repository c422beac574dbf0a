package com.valrito.bakerbusinesslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the Android host's part on a 480x320 landscape screen (robolectric.properties).
 * It opens the launcher activity from the manifest, then each activity the game starts in turn as a
 * player taps through them, gives mainCanvas its surface so the game's own threads run, and after a
 * few seconds of the game clock writes the screen to target/screen.png. Not a test: it asserts
 * nothing. Run it with: mvn -B test -Dtest=playGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class playGame {

	@Test
	public void play() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valrito.bakerbusinesslite");
		open(launch);
		say("splash screen shown, waiting for it to finish");

		Activity start = open(host.next(8000));
		say("start screen: tapping Start");
		start.findViewById(R.id.startBTN).performClick();

		open(host.next(1000));
		say("loading screen asks: Would you like to learn how to play? - answering No");
		host.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		Activity game = open(host.next(3000));
		say("game opened, Lite message shown: tapping Continue");
		host.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.idle();

		mainCanvas surface = host.canvas(game);
		host.createSurface(surface);
		say("surface created: the game clock runs");
		Thread.sleep(3000);

		Bitmap screen = host.draw(surface);
		File png = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		say("screen written to " + png);
		surface.clearData();
	}

	// Builds the activity an intent names, as Android would, and brings it to the front.
	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		say("opening " + type.getSimpleName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void say(String text) {
		System.out.println("[game] " + text);
	}
}
