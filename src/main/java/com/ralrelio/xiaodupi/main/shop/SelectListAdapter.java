/*
 * Adapter for a list of selectable items, shown as cards with a name, an optional description
 * strip and an optional icon. Each item carries its own selected flag, and selectedItems tracks
 * the same selection as a list. The adapter registers itself as its click listener. Each accepted
 * click updates flags and the list according to multiSelect, redraws the affected rows and then
 * calls the optional listener. The card border is drawn only from the item flag, so onItemClick
 * has to keep the flag and the list in step.
 */
package com.ralrelio.xiaodupi.main.shop;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.shop.SelectPopItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import unnamed.ClickGuard;
import kotlin.collections.CollectionsKt;
import unnamed.DrawableIds;
import unnamed.ImageLoader;
import unnamed.LayoutIds;
import unnamed.ViewIds2;
import kotlin.Unit;

public final class SelectListAdapter extends BaseQuickAdapter<SelectPopItem, BaseViewHolder> implements OnItemClickListener {
    /**
     * Changed only by onItemClick: multi-select appends and removes items, and single-select
     * replaces index 0 or adds the first entry.
     */
    public List<SelectPopItem> selectedItems = new ArrayList<>();
    public boolean multiSelect;
    public Function0<Unit> listener;

    @Override
    public void convert(BaseViewHolder helper, SelectPopItem item) {
        if (item != null) {
            BaseViewHolder holder = helper.setVisible(ViewIds2.tvDiscount, false);
            int viewId = ViewIds2.clBottom;
            boolean gone;
            CharSequence text;
            boolean isEmpty;
            text = item.getInfoText();
            if (text != null && text.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            gone = isEmpty;
            // The bottom strip is gone when the info text is null or empty, while the description
            // inside it is made visible and filled. The price is always hidden, as is the discount
            // label above.
            holder.setGone(viewId, gone).setGone(ViewIds2.tvPrice, true).setText(ViewIds2.tvShopName, item.getName()).setGone(ViewIds2.tvShopNameDesc, false).setText(ViewIds2.tvShopNameDesc, item.getInfoText());
            viewId = ViewIds2.ivIcon;
            text = item.getIcon();
            if (text != null && text.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            gone = isEmpty;
            holder.setGone(viewId, gone);
            text = item.getIcon();
            // The expression is 0 only for a non-empty icon URL, so an image loads only into an
            // icon view left visible above.
            if ((text != null && text.length() != 0 ? 0 : 1) == 0) {
                String iconUrl = item.getIcon();
                ImageLoader.with(this.getContext()).load(iconUrl).into((ImageView) helper.getView(ViewIds2.ivIcon));
            }

            int background;
            // Only the value 1 counts as selected; any other value draws the unselected frame.
            if (item.getSelected() == 1) {
                background = DrawableIds.img_zhifu_kuang_xuanzhong;
            } else {
                background = DrawableIds.img_zhifu_kuang_weixuanzhong;
            }

            helper.setBackgroundResource(ViewIds2.clContent, background);
        }
    }

    /**
     * Called with no arguments after every accepted click; callers read getSelectedItems for the
     * new state.
     */
    public final void setListener(Function0<Unit> listener) {
        this.listener = listener;
    }

    public final void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public final List<SelectPopItem> getSelectedItems() {
        return this.selectedItems;
    }

    public final boolean getMultiSelect() {
        return this.multiSelect;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Clicks that the guard reports as repeats change nothing.
        if (!ClickGuard.isRepeatedClick(adapter, view, position)) {
            SelectPopItem item = (SelectPopItem) this.getData().get(position);
            if (this.multiSelect) {
                if (item.getSelected() == 1) {
                    item.setSelected(0);
                    this.selectedItems.remove(item);
                } else {
                    item.setSelected(1);
                    this.selectedItems.add(item);
                }
            } else if (item.getSelected() == 1) {
                // Tapping the item that is already selected in single mode does nothing, and the
                // listener is not called.
                return;
            } else {
                item.setSelected(1);
                SelectPopItem previous;
                // Single selection: replace the previously selected item
                if (CollectionsKt.firstOrNull(this.selectedItems) != null) {
                    previous = (SelectPopItem) CollectionsKt.first(this.selectedItems);
                    previous.setSelected(0);
                    // The old row is redrawn at its data index plus the header count; e.g. with
                    // one header, data index 2 is adapter row 3.
                    this.notifyItemChanged(this.getData().indexOf(previous) + this.getHeaderLayoutCount());
                    this.selectedItems.set(0, item);
                } else {
                    this.selectedItems.add(item);
                }
            }

            // position indexes getData above, so headers are added to reach the adapter row that
            // must be redrawn.
            this.notifyItemChanged(position + this.getHeaderLayoutCount());
            Function0<Unit> listener = this.listener;
            if (listener != null) {
                listener.invoke();
            }

        }
    }

    public SelectListAdapter() {
        // The adapter starts with no data and sends every tap to its own onItemClick.
        super(LayoutIds.item_xtc_pay_list, null);
        this.setOnItemClickListener(this);
    }
}
