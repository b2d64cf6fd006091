/*
 * Stores and reads string values in the app's default SharedPreferences, using the public static
 * key names below. Each call fetches the preferences from the context given at construction, so
 * instances hold no cached values and all of them see the same data.
 */
package com.rennovia.canttalk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Session {

	// Shared preferences file name
	private static final String PREF_NAME = "Boosterprefrence";
	
	Context ctx;
	
	public Session(Context ctx) {
		this.ctx = ctx;
	}

	public static String Key_number = "number";

	public static String Key_id = "id";

    public static String Key_status = "";

    public static String Key_refresh = "";

	public static String Key_routine_type = "Key_routine";

	public static String Key_routine_message = "Key_routine_message";

	public static String Key_Activity = "Key_Activity";

    public static String Key_loginstatus = "loginstatus";

	public static  String Key_numberdl = "dlnumber";

	public static String Key_datedl = "datedl";

	public static  String Key_timeint = "TIMET";

	/**
	 * commit() saves synchronously before returning, so a read right after sees the value.
	 */
	public void SetValuetoSession(String KeyTagname, String KeyValue) {
		 
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KeyTagname, KeyValue);
		editor.commit();
	}

	/**
	 * Returns "" for a key that was never set, so callers never get null.
	 */
	public String GetValuefromSession(String KeyValue) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		return preferences.getString(KeyValue, "");
		
	}
	
}
