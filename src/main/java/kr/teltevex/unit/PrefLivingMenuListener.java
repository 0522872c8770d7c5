/*
 * A click on any toolbar menu item resets favorites on the given PrefLiving screen; returning true
 * marks the click handled.
 */
package kr.teltevex.unit;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

final class PrefLivingMenuListener implements Toolbar.OnMenuItemClickListener
{
    final PrefLiving screen;

    PrefLivingMenuListener(PrefLiving screen)
    {
	this.screen = screen;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
	PrefLiving.resetFavorites(screen);
	return true;
    }
}
