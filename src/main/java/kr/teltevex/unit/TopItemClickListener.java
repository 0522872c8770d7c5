package kr.teltevex.unit;

import android.view.View;

import unitlist.OnUnitClickListener;

final class TopItemClickListener implements OnUnitClickListener {

  @Override
  public final void onItemClick(View view, int p2) {
    // Ignored only when p2 already is this tab's selection and equals lastSelection. The row's top
    // offset is passed so the list scrolls to keep it in place.
    if (p2 != ScienceTab.selections[ScienceTab.selectedIndex] || ScienceTab.selections[ScienceTab.selectedIndex] != ScienceTab.lastSelection) {
      if (p2 < ScienceTab.unitNames[ScienceTab.selectedIndex].length) {
        ScienceTab.selections[ScienceTab.selectedIndex] = p2;
        ScienceTab.scrollAndShow(p2, view.getTop());

				if(SmartUnit.vibrate) FeedbackHelper.vibrate(ScienceTab.activity);

      }
    }
  }

  @Override
  public final void onItemLongClick(int p1) {
  	if(p1 == ScienceTab.lastSelection) return;
    // Both indices are checked against the adapter count, and the catch covers rows being shorter
    // than the adapter.
    if(ScienceTab.adapter != null && ScienceTab.rows != null && p1 < ScienceTab.adapter.getItemCount() && ScienceTab.lastSelection < ScienceTab.adapter.getItemCount()) {
      try {
        ScienceTab.rows.get(p1).setSelected(Boolean.TRUE);
        ScienceTab.adapter.notifyItemChanged(p1);
        ScienceTab.rows.get(ScienceTab.lastSelection).setSelected(Boolean.FALSE);
        ScienceTab.adapter.notifyItemChanged(ScienceTab.lastSelection);
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
    }
    // Updated even when the highlight could not be moved.
    ScienceTab.lastSelection = p1;
  }

  
}
