/*
 * Binds SelectItem rows into a single-choice list: each row shows an icon, a title, a description,
 * a check mark and a background that differs between the chosen row and the rest. selectedPosition
 * is the only selection state and starts at 0. The item click listener moves it and redraws only
 * the old and new rows, and convert reads it to choose images. getSelectedItem returns the item at
 * that position.
 */
package com.ralrelio.zzfamily.ui.select;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.selectPop.SelectItem;

import unnamed.ClickGuard;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class SelectAdapter extends BaseQuickAdapter<SelectItem, BaseViewHolder> {

    /**
     * Adapter position of the chosen row; it starts at 0, so the first row shows as selected
     * before any tap.
     */
    public int selectedPosition;

    public SelectAdapter() {
        super(R.layout.app_recycle_item_select);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Returns early when ClickGuard.onItemClick returns true, so such taps never
                // change the selection.
                if (ClickGuard.onItemClick(baseQuickAdapter, view, i)) {
                    return;
                }
                // Tapping the row that is already chosen does nothing, which avoids a needless
                // redraw of that row.
                if (selectedPosition == i) {
                    return;
                }
                // The old position is saved before it is overwritten so both rows can be
                // refreshed; e.g. moving from 0 to 2 rebinds row 0 with the unchecked look and row
                // 2 with the checked one.
                int selection = selectedPosition;
                selectedPosition = i;
                notifyItemChanged(selection);
                notifyItemChanged(selectedPosition);
            }
        });
    }

    public final SelectItem getSelectedItem() {
        // Throws a NullPointerException rather than returning null when getItem yields null for
        // the current position.
        SelectItem selectItem = getItem(selectedPosition);
        if (selectItem != null) {
            return selectItem;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SelectItem selectItem) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        // Selection is decided by comparing the holder's adapter position with selectedPosition,
        // so the rebind requested by the click listener picks up the new value.
        boolean selected = selectedPosition == baseViewHolder.getAdapterPosition();
        ImageLoader.with(getContext()).load(selectItem != null ? selectItem.getIcon() : null).into((ImageView) baseViewHolder.getView(R.id.ivIcon));
        baseViewHolder
                .setText(R.id.tvTitle, selectItem != null ? selectItem.getName() : null)
                .setText(R.id.tvDescription, selectItem != null ? selectItem.getInfoText() : null)
                .setImageResource(R.id.ivSelect, selected ? R.drawable.bg_3he1_zhifukuang_xuanzhong1_gou : R.drawable.bg_3he1_zhifukuang_weixuanzhong1_gou);
        // Without a background URL the built-in frame is shown instead of loading an image
        if (selected) {
            CharSequence selectBackground = selectItem != null ? selectItem.getSelectBackground() : null;
            if (selectBackground == null || selectBackground.length() == 0) {
                baseViewHolder.setImageResource(R.id.ivBackground, R.drawable.bg_3he1_xuanzekuang_xuanzhong1);
                return;
            }
            // Remote background for the selected row; the built-in selected frame serves as the
            // placeholder while it loads.
            ImageRequest selectRequest = ImageLoader.with(getContext()).load(selectItem.getSelectBackground());
            selectRequest.placeholder(R.drawable.bg_3he1_xuanzekuang_xuanzhong1);
            selectRequest.into((ImageView) baseViewHolder.getView(R.id.ivBackground));
            return;
        }
        CharSequence normalBackground = selectItem != null ? selectItem.getNormalBackground() : null;
        if (normalBackground == null || normalBackground.length() == 0) {
            baseViewHolder.setImageResource(R.id.ivBackground, R.drawable.bg_3he1_xuanzekuang_weixuanzhong1);
            return;
        }
        // Remote background for an unselected row, with the built-in unselected frame as its
        // placeholder.
        ImageRequest normalRequest = ImageLoader.with(getContext()).load(selectItem.getNormalBackground());
        normalRequest.placeholder(R.drawable.bg_3he1_xuanzekuang_weixuanzhong1);
        normalRequest.into((ImageView) baseViewHolder.getView(R.id.ivBackground));
    }
}
