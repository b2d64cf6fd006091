/*
 * Adds no behaviour to TextView. The two-argument constructor is the one layout inflation calls
 * when a layout names this class.
 */
package com.rennovia.canttalk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, as layouts name it.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
