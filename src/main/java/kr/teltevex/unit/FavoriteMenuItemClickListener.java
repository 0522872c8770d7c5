/*
 * Ties a science favorites screen's toolbar menu to PrefScience.resetFavorites; returning true
 * tells the toolbar the click is handled.
 */
package kr.teltevex.unit;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

final class FavoriteMenuItemClickListener implements Toolbar.OnMenuItemClickListener
{
    final PrefScience screen;

    FavoriteMenuItemClickListener(PrefScience screen)
    {
	this.screen = screen;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
	// The item id is ignored, so any menu entry resets the favorites.
	PrefScience.resetFavorites(screen);
	return true;
    }
}
