package kr.teltevex.unit;

import android.view.View;

import unitlist.OnUnitClickListener;

final class RateItemClickListener implements OnUnitClickListener {
	@Override
	public final void onItemClick(View view, int p2) {
		// With needsRefresh set, a click only moves the highlight from lastSelected to p2.
		// Otherwise it changes the selected unit of the current tab.
		if(UnitFragment2.needsRefresh) {
            // Both indices are checked against the adapter count so a stale lastSelected does not
            // throw. The catch covers items being shorter than the adapter.
            if (p2 != UnitFragment2.lastSelected && UnitFragment2.adapter != null && UnitFragment2.items != null && p2 < UnitFragment2.adapter.getItemCount() && UnitFragment2.lastSelected < UnitFragment2.adapter.getItemCount()) {
                try {
                    UnitFragment2.items.get(p2).setSelected(Boolean.TRUE);
                    UnitFragment2.adapter.notifyItemChanged(p2);
                    UnitFragment2.items.get(UnitFragment2.lastSelected).setSelected(Boolean.FALSE);
                    UnitFragment2.adapter.notifyItemChanged(UnitFragment2.lastSelected);
                } catch(IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

			// Updated even when the highlight could not be moved, so the next click clears from
			// this index.
			UnitFragment2.lastSelected = p2;

			if(SmartUnit.vibrate) AdRegionHelper.vibrate(UnitFragment2.activity);

        }
        else if(p2 != UnitFragment2.selectedItemIndex[UnitFragment2.selectedTab] || UnitFragment2.selectedItemIndex[UnitFragment2.selectedTab] != UnitFragment2.lastSelected) {
            if(p2 < UnitFragment2.tabItems[UnitFragment2.selectedTab].length) {
                UnitFragment2.selectedItemIndex[UnitFragment2.selectedTab] = p2;
				// Passes the row's current top offset so the list can keep the clicked row in
				// place.
				UnitFragment2.updateList(p2, view.getTop());

				if(SmartUnit.vibrate) AdRegionHelper.vibrate(UnitFragment2.activity);

			}
        }
	}

  @Override
  public final void onItemLongClick(int p1) {
  	// A long press on the highlighted row changes nothing.
  	if(p1 == UnitFragment2.lastSelected) return;
    if(UnitFragment2.adapter != null && UnitFragment2.items != null && p1 < UnitFragment2.adapter.getItemCount() && UnitFragment2.lastSelected < UnitFragment2.adapter.getItemCount()) {
      try {
        UnitFragment2.items.get(p1).setSelected(Boolean.TRUE);
        UnitFragment2.adapter.notifyItemChanged(p1);
        UnitFragment2.items.get(UnitFragment2.lastSelected).setSelected(Boolean.FALSE);
        UnitFragment2.adapter.notifyItemChanged(UnitFragment2.lastSelected);
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
    }
    UnitFragment2.lastSelected = p1;
  }

	
}
