package com.valrito.bakerbusinesslite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Game sounds, the sound on/off and pause state, and the "ready" notification. The sounds play
 * through one SoundPool, loaded from mainCanvas.getCurrentContext() on first use; the timer threads
 * call some of them too.
 */
public class sound {

	private static final int[] SOUNDS = {R.raw.menu, R.raw.buy, R.raw.sell, R.raw.oven, R.raw.cooked};
	private static int[] soundIds = new int[SOUNDS.length];
	static SoundPool pool;
	private static boolean mute = false;
	private static boolean pause = false;

	//========================
	// Play Sounds
	//========================
	public static void playMenuSound(){
		play(0);
	}

	public static void playBuy(){
		play(1);
	}

	public static void playSell(){
		play(2);
	}

	public static void playOven(){
		play(3);
	}

	public static void playCooked(){
		play(4);
	}

	// Nothing plays while the sound is off, or once the canvas has cleared its context.
	private static synchronized void play(int index){
		Context context = mainCanvas.getCurrentContext();
		if(mute || context == null){
			return;
		}
		if(pool == null){
			pool = new SoundPool(SOUNDS.length, AudioManager.STREAM_MUSIC, 0);
			for(int i = 0; i < SOUNDS.length; i++){
				soundIds[i] = pool.load(context, SOUNDS[i], 1);
			}
		}
		pool.play(soundIds[index], 1, 1, 0, 0, 1);
	}
	//========================
	// Sound Off
	//========================
	public static void setMute(boolean isMute){
		mute = isMute;
	}

	public static boolean isMute(){
		return mute;
	}
	//========================
	// Game Paused (player away)
	//========================
	public static void setPause(boolean isPause){
		pause = isPause;
	}

	public static boolean isPause(){
		return pause;
	}
	//========================
	// Status Bar Notification
	//========================
	public static void notifyAlert(String title, String text){
		Context context = mainCanvas.getCurrentContext();
		if(context == null){
			return;
		}
		// Touching it brings the game back to the front.
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Notification notice = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(title, 0, notice);
	}
}
