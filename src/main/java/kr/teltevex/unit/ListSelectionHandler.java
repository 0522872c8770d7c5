/*
 * Handles taps and long presses on the unit list by working directly on UnitConverterFragment's
 * static fields. To move the highlight, it marks the pressed row selected and the row in
 * lastSelected unselected, notifying the adapter for each, then records the pressed position in
 * lastSelected. When no rebuild is pending, a long press instead stores the position as the
 * current tab's selection and calls refreshList. Long presses vibrate when vibration is enabled.
 */
package kr.teltevex.unit;

import android.view.View;

import unitlist.OnUnitClickListener;

final class ListSelectionHandler implements OnUnitClickListener
{

    @Override
    public final void onItemLongClick(View itemView, int position)
    {
	// A rebuilt list is updated in place by toggling two rows. Otherwise refreshList redraws the
	// list at the pressed row's offset.
	if (UnitConverterFragment.needsRebuild)
	{
	    // The null and bounds checks on both indices guard the toggle; an index that is still out
	    // of range is caught and logged.
	    if (position != UnitConverterFragment.lastSelected
		    && UnitConverterFragment.listAdapter != null
		    && UnitConverterFragment.listItems != null
		    && position < UnitConverterFragment.listAdapter
			    .getItemCount()
		    && UnitConverterFragment.lastSelected < UnitConverterFragment
			    .listAdapter.getItemCount())
	    {
		try
		{
		    UnitConverterFragment.listItems.get(position).setSelected(
			    true);
		    UnitConverterFragment.listAdapter.notifyItemChanged(
			    position);

		    UnitConverterFragment.listItems.get(
			    UnitConverterFragment.lastSelected).setSelected(
			    false);
		    UnitConverterFragment.listAdapter
			    .notifyItemChanged(
				    UnitConverterFragment.lastSelected);

		} catch (IndexOutOfBoundsException e)
		{
		    e.printStackTrace();
		}
	    }

	    // lastSelected follows the press even when the toggle above was skipped.
	    UnitConverterFragment.lastSelected = position;

	    if (SmartUnit.vibrate)
	    {
		AdRegionHelper.vibrate(UnitConverterFragment.hostActivity);
	    }

	} else
	{
	    // Acts when the press hits a different row, or when the tab's stored selection no longer
	    // equals lastSelected; positions past the tab's unit names are ignored.
	    if (position != UnitConverterFragment.selectedIndex[UnitConverterFragment.selectedTab]
		    || UnitConverterFragment.selectedIndex[UnitConverterFragment.selectedTab] != UnitConverterFragment.lastSelected)
	    {
		// New selection

		if (position < UnitConverterFragment.unitNames[UnitConverterFragment.selectedTab].length)
		{
		    UnitConverterFragment.selectedIndex[UnitConverterFragment.selectedTab] = position;

		} else
		{
		    return;
		}

		UnitConverterFragment.refreshList(position, itemView.getTop());

		if (SmartUnit.vibrate)
		{
		    AdRegionHelper.vibrate(UnitConverterFragment.hostActivity);
		}
	    }
	}

    }

    @Override
    public final void onItemClick(int position)
    {
	// A tap on the current row does nothing, and a tap never vibrates.
	if (position == UnitConverterFragment.lastSelected)
	{
	    return;
	}

	if (UnitConverterFragment.listAdapter != null
		&& UnitConverterFragment.listItems != null
		&& position < UnitConverterFragment.listAdapter
			.getItemCount()
		&& UnitConverterFragment.lastSelected < UnitConverterFragment
			.listAdapter.getItemCount())
	{
	    // Updating old as well as new positions
	    try
	    {
		UnitConverterFragment.listItems.get(position).setSelected(true);
		UnitConverterFragment.listAdapter.notifyItemChanged(
			position);

		UnitConverterFragment.listItems.get(
			UnitConverterFragment.lastSelected).setSelected(false);
		UnitConverterFragment.listAdapter.notifyItemChanged(
			UnitConverterFragment.lastSelected);

	    } catch (IndexOutOfBoundsException e)
	    {
		e.printStackTrace();
	    }
	}

	// Recorded even when the guard above skipped the toggle.
	UnitConverterFragment.lastSelected = position;
    }
}
