/*
 * Copies the tapped row's main value (column 0) to the system clipboard under the label "unit",
 * then shows a short toast with the copy message and that value.
 */
package unitlist;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import kr.teltevex.unit.R;

/**********************************************************************************************************************
 *
 * unit copy 클릭 리스너
 *
 **********************************************************************************************************************/

final class UnitCopyClickListener implements View.OnClickListener {

    final UnitViewHolder holder;
    final UnitAdapter adapter;

    /**
     * 생성자
     */
    UnitCopyClickListener(UnitAdapter adapter, UnitViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        try {
            // 내용 복사
            ClipboardManager clipboardManager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The position is read at click time. If the holder is no longer bound it is -1,
            // items.get throws IndexOutOfBoundsException, and nothing is copied or shown.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("unit", adapter.items.get(holder.getAdapterPosition()).getValue(0)));
            Toast.makeText(adapter.context, adapter.context.getString(R.string.msg_copy) + " :  " + adapter.items.get(holder.getAdapterPosition()).getValue(0), Toast.LENGTH_SHORT).show();

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
