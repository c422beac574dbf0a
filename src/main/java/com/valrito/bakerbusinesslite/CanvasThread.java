package com.valrito.bakerbusinesslite;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Render loop. While mrun is true it draws a frame about every 100 ms and starts a new TimerThread
 * each time getCurrentSpeed() milliseconds pass and the last one has ended.
 */
public class CanvasThread extends Thread {  
	private SurfaceHolder msurfaceHolder;  
	private mainCanvas view;
	private volatile boolean mrun = false;
	private static long lastTime = System.currentTimeMillis();  
	private static TimerThread Timer;

	public CanvasThread (SurfaceHolder surfaceHolder, mainCanvas surfaceView) {  
		msurfaceHolder = surfaceHolder;  
		view = surfaceView;  
	}  

	public void startrun(boolean run) {  
		mrun = run;  
	}  

	@Override  
	public void run() {
		super.run();  
		while (mrun) {
			
			//Timer, started only once the last one has ended, so that no two share the clock's counters
			if(System.currentTimeMillis() - lastTime >= TimerThread.getCurrentSpeed() && (Timer == null || !Timer.isAlive())){
				lastTime = System.currentTimeMillis();
				
				//Start Thread
				Timer = new TimerThread();
		    	Timer.start();
			}
			
			Canvas c = null;  
			try {  
				c = msurfaceHolder.lockCanvas(null);  
				synchronized (msurfaceHolder) {
					view.onDraw(c);
				}
				Thread.sleep(100);
			} catch (Exception e) {
				// Errors while drawing are ignored for this frame
			} finally {  
				if (c != null) {
					// Posting in finally releases the surface even when onDraw throws.
					msurfaceHolder.unlockCanvasAndPost(c);  
				}  
			}  
		}  
	} 
}
