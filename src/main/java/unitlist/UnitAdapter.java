/*
 * RecyclerView adapter that shows UnitItem rows in one layout, chosen by the viewType given to the
 * constructor rather than per item. Each holder comes from UnitViewHolder, which looks up the
 * views for that viewType. Binding then fills whichever of those views exist and finally shades
 * the row if its item is selected. For viewTypes 1, 11 and 12 the value view also gets a
 * UnitCopyClickListener, which reads the items list and context from this adapter, so these fields
 * are shared with the listener and the holders.
 */
package unitlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**********************************************************************************************************************
 *
 * 목록 아답터
 *
 **********************************************************************************************************************/

public final class UnitAdapter extends RecyclerView.Adapter {

    /**
     * Shared with UnitViewHolder and UnitCopyClickListener, which both index it by adapter
     * position; getItemCount needs it non-null.
     */
    ArrayList<UnitItem> items = null;
    Context context = null;
    /**
     * Fixed layout mode: 1, 11 and 12 are single-value rows, and any other value is a column row
     * with four, five or six columns.
     */
    int viewType = 0;

    /**
     * Background given to selected rows; unselected rows get 0.
     */
    int highlightColor = 0;

    private int layoutId = 0;

    /**
     * 생성자
     */
    public UnitAdapter(ArrayList items, FragmentActivity activity, int layoutId, int highlightColor, int viewType) {

        this.items = items;
        this.context = activity;
        this.layoutId = layoutId;
        this.highlightColor = highlightColor;
        this.viewType = viewType;
    }

    /**
     * 뷰 홀더 호출
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 레이아웃
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        // 뷰 홀더 생성
        UnitViewHolder holder = new UnitViewHolder(this, view);

        // Only single-value layouts copy on tap, and the LongClickConsumer paired with it swallows
        // long presses on the same value view.
        if (this.viewType == 1 || this.viewType == 11 || this.viewType == 12) {

            if (holder.valueView != null) {

                // 클릭 리스너
                holder.valueView.setOnClickListener(new UnitCopyClickListener(this, holder));
                // long touch disable 처리
                holder.valueView.setOnLongClickListener(new LongClickConsumer());
            }
        }

        return holder;
    }

    /**
     * 내용 바인드
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception while reading the item or setting a view is printed and swallowed, and the
        // row background below is still applied.
        try {
            if (this.viewType == 1) {

                if (((UnitViewHolder)holder).valueView != null)
                    ((UnitViewHolder) holder).valueView.setText(items.get(position).getValue(0));
                if (((UnitViewHolder)holder).kindView != null)
                    ((UnitViewHolder) holder).kindView.setText(items.get(position).getText());

            }else if (this.viewType == 11) {

                if (((UnitViewHolder)holder).valueView != null)
                    ((UnitViewHolder) holder).valueView.setText(items.get(position).getValue(0));
                if (((UnitViewHolder)holder).flagView != null)
                    ((UnitViewHolder) holder).flagView.setImageResource(items.get(position).getImageResource());
                if (((UnitViewHolder)holder).kindView != null)
                    ((UnitViewHolder) holder).kindView.setText(items.get(position).getText());
                if (((UnitViewHolder)holder).updatedView != null)
                    ((UnitViewHolder) holder).updatedView.setText(items.get(position).getUpdated());

            }else if (this.viewType == 12) {

                if (((UnitViewHolder)holder).valueView != null)
                    ((UnitViewHolder) holder).valueView.setText(items.get(position).getValue(0));
                if (((UnitViewHolder)holder).flagView != null)
                    ((UnitViewHolder) holder).flagView.setImageResource(items.get(position).getImageResource());
                if (((UnitViewHolder)holder).kindView != null)
                    ((UnitViewHolder) holder).kindView.setText(items.get(position).getText());
                if (((UnitViewHolder)holder).descriptionView != null)
                    ((UnitViewHolder) holder).descriptionView.setText(items.get(position).getDescription());
                if (((UnitViewHolder)holder).updatedView != null)
                    ((UnitViewHolder) holder).updatedView.setText(items.get(position).getUpdated());

            }else {

                // Column layouts read getValue(1) to getValue(4); for example viewType 5 also
                // fills column 5, and viewType 6 fills columns 5 and 6.
                if (((UnitViewHolder)holder).valueView1 != null)
                    ((UnitViewHolder) holder).valueView1.setText(items.get(position).getValue(1));
                if (((UnitViewHolder)holder).valueView2 != null)
                    ((UnitViewHolder) holder).valueView2.setText(items.get(position).getValue(2));
                if (((UnitViewHolder)holder).valueView3 != null)
                    ((UnitViewHolder) holder).valueView3.setText(items.get(position).getValue(3));
                if (((UnitViewHolder)holder).valueView4 != null)
                    ((UnitViewHolder) holder).valueView4.setText(items.get(position).getValue(4));

                if (this.viewType >= 5) {
                    if (((UnitViewHolder)holder).valueView5 != null)
                        ((UnitViewHolder) holder).valueView5.setText(items.get(position).getValue(5));
                }
                if (this.viewType >= 6) {
                    if (((UnitViewHolder)holder).valueView6 != null)
                        ((UnitViewHolder) holder).valueView6.setText(items.get(position).getValue(6));
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 항목 선택 표시
        UnitViewHolder.setRowBackground(((UnitViewHolder)holder), position);
    }

    /**
     * 아이템 갯수
     */
    @Override
    public int getItemCount() {

        // Throws NullPointerException if the list passed to the constructor was null.
        return items.size();
    }

    /**
     * viewType 지정
     */
    @Override
    public int getItemViewType(int position) {

        // Every position reports its own view type, so holders are pooled per position;
        // onCreateViewHolder picks the layout from the adapter's viewType field instead of this
        // value.
        return position;
    }
}
