/*
 * Sends a click on any toolbar menu item to PrefCurrency.handleMenuItem for the given screen;
 * returning true marks it handled.
 */
package kr.teltevex.unit;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

final class PrefCurrencyMenuListener implements Toolbar.OnMenuItemClickListener
{
    final PrefCurrency screen;

    PrefCurrencyMenuListener(PrefCurrency screen)
    {
	this.screen = screen;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
	PrefCurrency.handleMenuItem(screen);
	return true;
    }
}
