/*
 * Ties the misc favorites screen's toolbar menu to PrefMisc.resetFavorites; returning true tells
 * the toolbar the click is handled.
 */
package kr.teltevex.unit;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

final class MiscMenuListener implements Toolbar.OnMenuItemClickListener
{
    final PrefMisc screen;

    MiscMenuListener(PrefMisc screen)
    {
	this.screen = screen;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
	// The item id is ignored, so any menu entry resets the favorites.
	PrefMisc.resetFavorites(screen);
	return true;
    }
}
