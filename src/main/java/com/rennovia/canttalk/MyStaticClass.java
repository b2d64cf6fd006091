/*
 * Holds process-wide static state: two String-to-String maps and two selected-tab indexes, which
 * start out empty or at 0.
 */
package com.rennovia.canttalk;

import java.util.HashMap;

public class MyStaticClass {
	
	public static HashMap<String,String> cusermap=new HashMap<String,String>();
	public static HashMap<String,String> datecursermap=new HashMap<String,String>();
	public static int selectedtab = 0, selectedtabnoti = 0;
}
