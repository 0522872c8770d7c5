/*
 * Turns touches on RecyclerView rows into OnUnitClickListener callbacks. Events over a child are
 * fed to a GestureDetector driven by TapGestureListener, which reports long presses itself. When
 * the detector returns true, as TapGestureListener makes it do on a single tap-up, this listener
 * reports a click with the child's adapter position, which may be -1.
 */
package unitlist;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**********************************************************************************************************************
 *
 * 항목 터치 리스너
 *
 **********************************************************************************************************************/

public final class UnitTouchListener implements RecyclerView.OnItemTouchListener {

    OnUnitClickListener listener = null;

    private GestureDetector gestureDetector = null;

    /**
     * 생성자
     */
    public UnitTouchListener(FragmentActivity activity, RecyclerView recyclerView, OnUnitClickListener listener) {

        this.listener = listener;
        gestureDetector = new GestureDetector(activity, new TapGestureListener(this, recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rw, MotionEvent e) {

        View childView = rw.findChildViewUnder(e.getX(), e.getY());

        if (childView != null && listener != null && gestureDetector != null && gestureDetector.onTouchEvent(e)) {

            listener.onItemClick(rw.getChildAdapterPosition(childView));
            // Returning true makes RecyclerView send the rest of the gesture to onTouchEvent,
            // which does nothing.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rw, MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {}
}
