/*
 * Handles clicks on the rate list through UnitFragment2's static state: the adapter, the items,
 * the highlighted index lastSelected, each tab's chosen index in selectedItemIndex, and the
 * current tab. A tap moves the highlight. A long press either moves the highlight and vibrates
 * (when needsRefresh is set) or makes the row the chosen unit of the current tab and rebuilds the
 * list through updateList.
 */
package kr.teltevex.unit;

import android.view.View;

import unitlist.OnUnitClickListener;

final class RateItemClickListener implements OnUnitClickListener {
	@Override
	public final void onItemLongClick(View view, int position) {
		// With needsRefresh set, a click only moves the highlight from lastSelected to position.
		// Otherwise it changes the selected unit of the current tab.
		if(UnitFragment2.needsRefresh) {
            // Both indexes are checked against the adapter's count; if items and adapter still
            // disagree, the IndexOutOfBoundsException is caught and logged.
            if (position != UnitFragment2.lastSelected && UnitFragment2.adapter != null && UnitFragment2.items != null && position < UnitFragment2.adapter.getItemCount() && UnitFragment2.lastSelected < UnitFragment2.adapter.getItemCount()) {
                try {
                    UnitFragment2.items.get(position).setSelected(Boolean.TRUE);
                    UnitFragment2.adapter.notifyItemChanged(position);
                    UnitFragment2.items.get(UnitFragment2.lastSelected).setSelected(Boolean.FALSE);
                    UnitFragment2.adapter.notifyItemChanged(UnitFragment2.lastSelected);
                } catch(IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

			// lastSelected moves to position even when the guard failed, so the next click clears
			// the row at this new index.
			UnitFragment2.lastSelected = position;

			if(SmartUnit.vibrate) AdRegionHelper.vibrate(UnitFragment2.activity);

        }
        else if(position != UnitFragment2.selectedItemIndex[UnitFragment2.selectedTab] || UnitFragment2.selectedItemIndex[UnitFragment2.selectedTab] != UnitFragment2.lastSelected) {
            // position must fall within the current tab's entries in tabItems; view.getTop() gives
            // the row's offset to updateList.
            if(position < UnitFragment2.tabItems[UnitFragment2.selectedTab].length) {
                UnitFragment2.selectedItemIndex[UnitFragment2.selectedTab] = position;
				UnitFragment2.updateList(position, view.getTop());

				if(SmartUnit.vibrate) AdRegionHelper.vibrate(UnitFragment2.activity);

			}
        }
	}

  @Override
  public final void onItemClick(int position) {
  	// A tap on the highlighted row changes nothing.
  	if(position == UnitFragment2.lastSelected) return;
    if(UnitFragment2.adapter != null && UnitFragment2.items != null && position < UnitFragment2.adapter.getItemCount() && UnitFragment2.lastSelected < UnitFragment2.adapter.getItemCount()) {
      try {
        // The new row is marked first and the old one cleared second, and each has
        // notifyItemChanged, so only those two rows rebind.
        UnitFragment2.items.get(position).setSelected(Boolean.TRUE);
        UnitFragment2.adapter.notifyItemChanged(position);
        UnitFragment2.items.get(UnitFragment2.lastSelected).setSelected(Boolean.FALSE);
        UnitFragment2.adapter.notifyItemChanged(UnitFragment2.lastSelected);
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
    }
    UnitFragment2.lastSelected = position;
  }

	
}
