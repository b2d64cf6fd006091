/*
 * Holds shared static strings and color ints parsed once from hex strings when the class loads.
 */
package com.rennovia.canttalk;

import android.graphics.Color;

public class Static {

	public static String Key_number = "";

	public static String Key_status = "";

	public static int black = Color.parseColor("#000000");

	public static int light_gray = Color.parseColor("#555555");

	public static int dark_gray = Color.parseColor("#c6c6c6");

	public static int white = Color.parseColor("#ffffff");

	
}
