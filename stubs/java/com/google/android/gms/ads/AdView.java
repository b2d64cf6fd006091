package com.google.android.gms.ads;

/**
 * Stand-in for a banner ad. The code only names it as a field type.
 */
public class AdView {
}
