/*
 * View holder that keeps the row views needed by the adapter's viewType and paints the row
 * background from the item's selected flag. The constructor's lookups mirror the branches of
 * UnitAdapter.onBindViewHolder, which sets only the views found here. A view missing from the
 * inflated layout therefore stays null and is skipped.
 */
package unitlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kr.teltevex.unit.R;

/**********************************************************************************************************************
 *
 * 뷰 홀더
 *
 **********************************************************************************************************************/

final class UnitViewHolder extends RecyclerView.ViewHolder {

    /**
     * Gives access to viewType, items and highlightColor, which are read at construction and each
     * time the background is set.
     */
    final UnitAdapter adapter;

    TextView            valueView, valueView1, valueView2, valueView3, valueView4, valueView5, valueView6, kindView, descriptionView, updatedView;
    private LinearLayout rowLayout = null;
    ImageView           flagView;

    /**
     * 생성자
     */
    UnitViewHolder(UnitAdapter adapter, View view) {

        super(view);
        this.adapter = adapter;

        if (this.adapter.viewType == 1) {

            valueView = view.findViewById(R.id.unit_value);
            kindView = view.findViewById(R.id.unit_kind);

        }else if (this.adapter.viewType == 11) {

            valueView = view.findViewById(R.id.unit_value);
            flagView = view.findViewById(R.id.unit_flag);
            kindView = view.findViewById(R.id.unit_kind);
            updatedView = view.findViewById(R.id.unit_updated);

        }else if (this.adapter.viewType == 12) {

            valueView = view.findViewById(R.id.unit_value);
            flagView = view.findViewById(R.id.unit_flag);
            kindView = view.findViewById(R.id.unit_kind);
            descriptionView = view.findViewById(R.id.unit_description);
            updatedView = view.findViewById(R.id.unit_updated);

        }else {

            valueView1 = view.findViewById(R.id.unit_value1);
            valueView2 = view.findViewById(R.id.unit_value2);
            valueView3 = view.findViewById(R.id.unit_value3);
            valueView4 = view.findViewById(R.id.unit_value4);

            // viewType 5 looks up columns 1 to 5, 6 or more looks up all six, and lower values
            // look up only the first four.
            if (this.adapter.viewType >= 5)
                valueView5 = view.findViewById(R.id.unit_value5);
            if (this.adapter.viewType >= 6)
                valueView6 = view.findViewById(R.id.unit_value6);
        }

        // Looked up in every layout; if it is absent, setRowBackground leaves the background
        // untouched.
        rowLayout = view.findViewById(R.id.layout_row);
    }

    /**
     * 항목 선택 표시
     */
    static void setRowBackground(UnitViewHolder holder, int position) {

        // Stays false if the item lookup throws, for example at position -1, so the row is drawn
        // unselected.
        boolean selected = false;
        try {
            selected  = holder.adapter.items.get(position).isSelected();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (holder.rowLayout != null) {

            // Color 0 is fully transparent, which clears a highlight set on an earlier bind.
            holder.rowLayout.setBackgroundColor(selected ? holder.adapter.highlightColor : 0);
        }
    }
}
