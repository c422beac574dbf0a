/*
 * Converts layout values into device pixels. font() scales by display density and rounds. x() and
 * y() stretch coordinates laid out for a 480 by 320 screen to the current display, and add 0.5
 * without truncating.
 */
package com.valrito.bakerbusinesslite;

public class Scale {
	private static float WIDTH_CONST = 480;
	private static float HEIGHT_CONST = 320;
	
	public static int font(int num){
		final float scale = mainCanvas.getCurrentContext().getResources().getDisplayMetrics().density;
		int pixels = (int) (num * scale + 0.5f);
		return pixels;
	}
	
	public static float x(float num){
		// Example: on a 960-pixel-wide display horiScale is 2, so x(40) returns 80.5.
		float horiScale = mainCanvas.getCurrentContext().getResources().getDisplayMetrics().widthPixels / WIDTH_CONST;
		float pixels =  num*horiScale + 0.5f;
		return pixels;
	}
	
	public static float y(float num){
		float vertiScale = mainCanvas.getCurrentContext().getResources().getDisplayMetrics().heightPixels / HEIGHT_CONST;
		float pixels =  num*vertiScale + 0.5f;
		return pixels;
	}
}
