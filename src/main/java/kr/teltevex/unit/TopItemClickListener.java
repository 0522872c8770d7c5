/*
 * Handles clicks on SciUnitFragment's unit list through its static state. A tap moves the row
 * highlight from currentUnit to the tapped position. A long press makes the row the chosen unit of
 * the current tab, scrolls through scrollAndShow, and vibrates if enabled.
 */
package kr.teltevex.unit;

import android.view.View;

import unitlist.OnUnitClickListener;

final class TopItemClickListener implements OnUnitClickListener {

  @Override
  public final void onItemLongClick(View view, int position) {
    // Ignored only when position already is this tab's selection and equals currentUnit. The row's top
    // offset is passed so the list scrolls to keep it in place.
    if (position != SciUnitFragment.selectedUnits[SciUnitFragment.selectedIndex] || SciUnitFragment.selectedUnits[SciUnitFragment.selectedIndex] != SciUnitFragment.currentUnit) {
      // position must fall within the current tab's unitNames entries; otherwise nothing changes.
      if (position < SciUnitFragment.unitNames[SciUnitFragment.selectedIndex].length) {
        SciUnitFragment.selectedUnits[SciUnitFragment.selectedIndex] = position;
        SciUnitFragment.scrollAndShow(position, view.getTop());

				if(SmartUnit.vibrate) AdRegionHelper.vibrate(SciUnitFragment.activity);

      }
    }
  }

  @Override
  public final void onItemClick(int position) {
  	if(position == SciUnitFragment.currentUnit) return;
    // Both indexes are checked against the adapter's count. The new row is marked before the old
    // one is cleared, each with notifyItemChanged. currentUnit moves to position even when this
    // guard fails.
    if(SciUnitFragment.adapter != null && SciUnitFragment.rows != null && position < SciUnitFragment.adapter.getItemCount() && SciUnitFragment.currentUnit < SciUnitFragment.adapter.getItemCount()) {
      try {
        SciUnitFragment.rows.get(position).setSelected(Boolean.TRUE);
        SciUnitFragment.adapter.notifyItemChanged(position);
        SciUnitFragment.rows.get(SciUnitFragment.currentUnit).setSelected(Boolean.FALSE);
        SciUnitFragment.adapter.notifyItemChanged(SciUnitFragment.currentUnit);
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
    }
    SciUnitFragment.currentUnit = position;
  }

  
}
