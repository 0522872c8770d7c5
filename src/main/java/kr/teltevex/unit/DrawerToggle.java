/*
 * Links the main screen's drawer to its toolbar's navigation button, with the strings the toggle
 * announces when the drawer opens and closes.
 */
package kr.teltevex.unit;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The toolbar's drawer button of the main screen.
 */
final class DrawerToggle extends ActionBarDrawerToggle {
    DrawerToggle(SmartUnit activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}
