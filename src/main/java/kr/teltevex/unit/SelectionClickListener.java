/*
 * Handles a click in a dialog according to kind. Kind 0 dismisses the dialog. Kinds 1 to 3 store
 * the clicked itemIndex as the selection for the current tab of UnitFragment, UnitFragment2 or
 * SciUnitFragment, then refresh that screen. Kind 4, or any other value, does the same for
 * UnitConverterFragment.
 */
package kr.teltevex.unit;

import android.content.DialogInterface;

final class SelectionClickListener implements DialogInterface.OnClickListener{
    /**
     * Only kind 3 and the default branch read target, casting it to the fragment they update; the
     * other kinds work on static fields.
     */
    final Object target;

    public final int kind;

    public SelectionClickListener(Object target, int kind){ this.kind = kind; this.target = target; }

    @Override
    public final void onClick(DialogInterface dialog, int itemIndex) {
        switch (kind) {
            case 0:
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // The index is stored before scrolling, so the scroll step already sees the new
                // selection in selectedUnits.
                UnitFragment.selectedUnits[UnitFragment.selectedTab] = itemIndex;
                UnitFragment.scrollToIndex(itemIndex);
                break;
            case 2:
                UnitFragment2.selectedItemIndex[UnitFragment2.selectedTab] = itemIndex;
                UnitFragment2.refreshSelected(itemIndex);
                break;
            case 3:
                SciUnitFragment.selectedUnits
                        [SciUnitFragment.selectedIndex] = itemIndex;
                SciUnitFragment.showUnit((SciUnitFragment) target,
                        itemIndex);
                break;
            case 4:
            default:
                UnitConverterFragment.selectedIndex[UnitConverterFragment.selectedTab] = itemIndex;
                UnitConverterFragment.selectUnit((UnitConverterFragment) target,
                        itemIndex);
                break;
        }
    }
}
