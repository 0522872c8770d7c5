package unitlist;

import android.view.View;

/**********************************************************************************************************************
 *
 * unit click listener interface
 *
 **********************************************************************************************************************/

public interface OnUnitClickListener {

    /**
     * Called on a long press, while onItemLongClick is called on a single tap. The position may be
     * -1.
     */
    void onItemClick(View view, int position);
    void onItemLongClick(int position);
}
