/*
 * Stand-in for yavski's FabSpeedDial SimpleMenuListenerAdapter (not served by any registry):
 * a MenuListener that handles nothing unless overridden.
 */
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
