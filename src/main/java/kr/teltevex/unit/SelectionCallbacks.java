package kr.teltevex.unit;

import android.view.View;

import unitlist.OnUnitClickListener;

/**
 * Click handling for the unit list of host. It reads and writes UnitFragment's static selection
 * state for the current tab.
 */
final class SelectionCallbacks implements OnUnitClickListener{
    final UnitFragment host;
    SelectionCallbacks(UnitFragment host) { this.host = host; }

    @Override
    public final void onItemLongClick(View v, int position) {
        // A long press on the row that is both the tab's selection and lastUnit changes nothing, so
        // it is ignored.
        if (position == UnitFragment.selectedUnits[UnitFragment.selectedTab] &&
                UnitFragment.selectedUnits[UnitFragment.selectedTab] == UnitFragment.lastUnit)
        {
            return;
        }

        // Positions past the tab's unit names are ignored.
        if (position < UnitFragment.unitNames[UnitFragment.selectedTab].length) {
            UnitFragment.selectedUnits[UnitFragment.selectedTab] = position;
            UnitFragment.updateDisplay(position, v.getTop());
            if (SmartUnit.vibrate)
                AdRegionHelper.vibrate(host.activity);
        }
    }

    // Move the selection highlight to the given list item
    @Override
    public final void onItemClick(int idx) {
        // This return matters: with idx equal to lastUnit, the code below would select the row and
        // then clear it again.
        if (idx == UnitFragment.lastUnit) {
            return;
        }

        if (UnitFragment.adapter != null) {
            if (UnitFragment.results != null) {
                // Both rows must exist in the adapter, or no highlight changes, though lastUnit
                // still moves to idx.
                if (idx < UnitFragment.adapter.getItemCount()
                        && UnitFragment.lastUnit < UnitFragment.adapter.getItemCount()) {
                    try {
                        // Highlight the selected item in the list
                        UnitFragment.results.get(idx).setSelected(true);
                        // Display the item with highlight changes
                        UnitFragment.adapter.notifyItemChanged(idx);

                        UnitFragment.results.get(UnitFragment.lastUnit).setSelected(false);
                        UnitFragment.adapter.notifyItemChanged(UnitFragment.lastUnit);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Set on every path past the first check, including when the adapter or list is null.
        UnitFragment.lastUnit = idx;
    }
}
