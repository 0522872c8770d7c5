package unitlist;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**********************************************************************************************************************
 *
 * 항목 클릭 리스너
 *
 **********************************************************************************************************************/

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerView recyclerView;
    final UnitTouchListener touchListener;

    /**
     * 생성자
     */
    TapGestureListener(UnitTouchListener touchListener, RecyclerView recyclerView) {

        this.touchListener = touchListener;
        this.recyclerView = recyclerView;
    }

    /**
     * Returning true makes GestureDetector.onTouchEvent report a tap. UnitTouchListener treats
     * that as its item event.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return true;
    }

    /**
     * A long press is reported through onItemLongClick, and a tap through onItemClick in
     * UnitTouchListener. The position can be -1 while the child is being removed.
     */
    @Override
    public void onLongPress(MotionEvent e) {

        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

        if (child != null && touchListener.listener != null)
            touchListener.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
    }
}
