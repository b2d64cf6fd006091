/*
 * Percent-encodes spaces, newlines and '#' in a string for URLs.
 */
package com.rennovia.canttalk;

public class Url  {
	
	
	public static String GetUrl(String URl) {
		return URl.replaceAll(" ", "%20").replaceAll("\n", "%0A").replaceAll("#", "%23");
    }

}
