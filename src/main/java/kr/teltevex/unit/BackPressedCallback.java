/*
 * Handles back presses for SmartUnit and is enabled from construction. Each press either closes
 * the drawer on the start side or finishes the activity.
 */
package kr.teltevex.unit;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Back on the main screen once the tabs have passed on it (onKeyDown): an open drawer closes,
 * otherwise the activity finishes.
 */
final class BackPressedCallback extends OnBackPressedCallback {
    final SmartUnit activity;

    BackPressedCallback(SmartUnit activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // The drawer is looked up on every press, so a layout without it just finishes the
        // activity.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        activity.finish();
    }
}
