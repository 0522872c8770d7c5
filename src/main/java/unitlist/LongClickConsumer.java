/*
 * Long-click listener that returns true for every long press, marking it handled so the view does
 * no further long-click handling.
 */
package unitlist;

import android.view.View;

/**********************************************************************************************************************
 *
 * long click 이벤트 소비 리스너
 *
 **********************************************************************************************************************/

final class LongClickConsumer implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {

        // 전혀 반응하지 않음
        return true;
    }
}
