package unitlist;

import android.view.View;

/**********************************************************************************************************************
 *
 * unit click listener interface
 *
 **********************************************************************************************************************/

public interface OnUnitClickListener {

    /**
     * Called on a long press, while onItemClick is called on a single tap. The position may be
     * -1.
     */
    void onItemLongClick(View view, int position);
    void onItemClick(int position);
}
