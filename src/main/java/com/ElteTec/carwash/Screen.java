/*
 * Holds the display size read by initScreen and a scale factor relative to a 720-pixel-tall
 * layout. scaleWidth and scaleHeight take fractions of the screen, and scaleUnit takes layout
 * pixels. initScreen must run before any scaling.
 */
package com.ElteTec.carwash;

import android.util.DisplayMetrics;

import java.util.Random;

public class Screen {

	public static float scale;
	public static int screenWidth;
	public static int screenHeight;
	private static Random random = new Random();
	
	public static int scaleWidth (float w) {
		return (int)(screenWidth * w);
	}

	public static int scaleHeight (float y) {
		return (int)(screenHeight * y);
	}
	
	public static void initScreen () {
		DisplayMetrics dm = new DisplayMetrics();
		GameActivityY.instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		scale = screenHeight / 720f;
	}

	public static int scaleUnit (float n) {
		return (int)(scale * n);
	}
}
