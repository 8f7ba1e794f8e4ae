/*
 * Adapter for the patron type tabs. It keeps a single selection index alongside a per-item
 * selected flag, and convert uses that flag to style each tab. selectPosition and selectByType
 * move the selection the same way: mark the new item selected, clear its red flag, store false
 * under its "family_patron_" key and redraw it, then unmark and redraw the previous item and
 * record the new index.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.patron.PatronType;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyValueStore;

public final class PatronListTypeAdapter extends BaseQuickAdapter<PatronType, BaseViewHolder> {
    /**
     * Index of the selected item, or -1 when nothing is selected; starts at -1.
     */
    public int selectedPosition = -1;

    public PatronListTypeAdapter() {
        super(R.layout.item_patron_type, null);
    }

    /**
     * Ignores out-of-range indexes and the index already selected. Example: with 1 selected, a
     * call with 3 marks item 3, redraws it, unmarks and redraws item 1, and leaves
     * selectedPosition at 3.
     */
    public final void selectPosition(int i) {
        boolean z = true;
        if (i < 0 || i >= getData().size() || i == this.selectedPosition) {
            z = false;
        }
        if (z) {
            ((PatronType) getData().get(i)).setSelected(true);
            ((PatronType) getData().get(i)).setRed(0);
            StringBuilder sb = new StringBuilder();
            sb.append("family_patron_");
            sb.append(((PatronType) getData().get(i)).getType());
            // The key is "family_patron_" followed by the item's type, so type "abc" writes false
            // under "family_patron_abc".
            KeyValueStore.put(sb.toString(), false);
            notifyItemChanged(i);
            // The previous item is unmarked only after the new one is marked, and this step is
            // skipped when nothing was selected.
            if (this.selectedPosition != -1) {
                ((PatronType) getData().get(this.selectedPosition)).setSelected(false);
                notifyItemChanged(this.selectedPosition);
            }
            this.selectedPosition = i;
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PatronType patronType) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        if (patronType != null) {
            TextView textView = (TextView) baseViewHolder.getView(R.id.tvCategory);
            textView.setText(patronType.getName());
            textView.setTextColor(patronType.isSelected() ? -1 : Color.parseColor("#995F4B"));
            boolean isSelected = patronType.isSelected();
            textView.setBackgroundResource(isSelected ? R.drawable.img_3he1_tab_xiao_xuanchong : R.drawable.img_3he1_tab_xiao_weixuanzhong);
            // The red dot shows only when isRed() is exactly 1; selecting an item sets it to 0,
            // which hides the dot on the next redraw.
            baseViewHolder.setVisible(R.id.redDot, patronType.isRed() == 1);
        }
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Finds the first item whose type equals the argument. An unknown type, or the type already
     * selected, leaves everything unchanged.
     */
    public final void selectByType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        PatronType found = null;
        Iterator<PatronType> iterator = getData().iterator();
        while (iterator.hasNext()) {
            PatronType item = iterator.next();
            if (Intrinsics.areEqual(item.getType(), type)) {
                found = item;
                break;
            }
        }
        if (found != null) {
            int indexOf = getData().indexOf(found);
            if (indexOf != this.selectedPosition) {
                found.setSelected(true);
                found.setRed(0);
                KeyValueStore.put("family_patron_" + found.getType(), false);
                notifyItemChanged(indexOf);
                if (this.selectedPosition != -1) {
                    ((PatronType) getData().get(this.selectedPosition)).setSelected(false);
                    notifyItemChanged(this.selectedPosition);
                }
                this.selectedPosition = indexOf;
            }
        }
    }

    /**
     * Returns the item at selectedPosition, so callers must first check that it is not -1, as
     * getCurrentType in the header does.
     */
    public final PatronType getSelectedItem() {
        return (PatronType) getData().get(this.selectedPosition);
    }
}
