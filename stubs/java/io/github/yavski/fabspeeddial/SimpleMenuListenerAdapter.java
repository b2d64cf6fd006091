package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

/**
 * Stand-in for the speed-dial library's listener: FabSpeedDial hands it the chosen menu item.
 */
public class SimpleMenuListenerAdapter {

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
