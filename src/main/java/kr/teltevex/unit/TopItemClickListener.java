package kr.teltevex.unit;

import android.view.View;

import unitlist.OnUnitClickListener;

final class TopItemClickListener implements OnUnitClickListener {

  @Override
  public final void onItemClick(View view, int p2) {
    // Ignored only when p2 already is this tab's selection and equals lastSelection. The row's top
    // offset is passed so the list scrolls to keep it in place.
    if (p2 != SciUnitFragment.selectedUnits[SciUnitFragment.selectedIndex] || SciUnitFragment.selectedUnits[SciUnitFragment.selectedIndex] != SciUnitFragment.currentUnit) {
      if (p2 < SciUnitFragment.unitNames[SciUnitFragment.selectedIndex].length) {
        SciUnitFragment.selectedUnits[SciUnitFragment.selectedIndex] = p2;
        SciUnitFragment.scrollAndShow(p2, view.getTop());

				if(SmartUnit.vibrate) AdRegionHelper.vibrate(SciUnitFragment.activity);

      }
    }
  }

  @Override
  public final void onItemLongClick(int p1) {
  	if(p1 == SciUnitFragment.currentUnit) return;
    // Both indices are checked against the adapter count, and the catch covers rows being shorter
    // than the adapter.
    if(SciUnitFragment.adapter != null && SciUnitFragment.rows != null && p1 < SciUnitFragment.adapter.getItemCount() && SciUnitFragment.currentUnit < SciUnitFragment.adapter.getItemCount()) {
      try {
        SciUnitFragment.rows.get(p1).setSelected(Boolean.TRUE);
        SciUnitFragment.adapter.notifyItemChanged(p1);
        SciUnitFragment.rows.get(SciUnitFragment.currentUnit).setSelected(Boolean.FALSE);
        SciUnitFragment.adapter.notifyItemChanged(SciUnitFragment.currentUnit);
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
    }
    // Updated even when the highlight could not be moved.
    SciUnitFragment.currentUnit = p1;
  }

  
}
