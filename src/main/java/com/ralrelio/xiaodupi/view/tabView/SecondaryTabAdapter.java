/*
 * Backs a row of SecondaryTabModel chips in which one is selected at a time. selectTab clears the
 * old flag, sets the new one, calls the listener before selectedPosition changes, and redraws both
 * rows. convert draws text colour and background from the flag. It also writes selectedPosition
 * back whenever it binds a flagged model, so a list that arrives with a tab already flagged is
 * tracked once that row is drawn.
 */
package com.ralrelio.xiaodupi.view.tabView;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import unnamed.DrawableIds;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutIds;
import kotlin.Unit;
import unnamed.ViewIds2;

public final class SecondaryTabAdapter extends BaseQuickAdapter<SecondaryTabModel, BaseViewHolder> {
    public Function1<? super SecondaryTabModel, Unit> tabListener;
    public int selectedPosition;
    public String rootType = "root";

    public SecondaryTabAdapter() {
        super(LayoutIds.item_secondary_tab, null);
    }

    public final void selectTab(int position) {
        // Both selectedPosition and position must be valid indices into getData(). The call is
        // skipped only when position is already selected and flagged.
        if (this.selectedPosition != position || !((SecondaryTabModel) getData().get(this.selectedPosition)).isSelected()) {
            ((SecondaryTabModel) getData().get(this.selectedPosition)).setSelected(false);
            notifyItemChanged(this.selectedPosition);
            ((SecondaryTabModel) getData().get(position)).setSelected(true);
            Function1<? super SecondaryTabModel, Unit> listener = this.tabListener;
            if (listener != null) {
                listener.invoke(getData().get(position));
            }
            notifyItemChanged(position);
            this.selectedPosition = position;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, SecondaryTabModel secondaryTabModel) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        if (secondaryTabModel != null) {
            helper.setVisible(ViewIds2.redDot, secondaryTabModel.getRed() == 1);
            TextView textView = (TextView) helper.getView(ViewIds2.tvCategory);
            textView.setText(secondaryTabModel.getName());
            // The colours are the reverse of the primary tabs. Selected text is white, on the
            // other background.
            textView.setTextColor(!secondaryTabModel.isSelected() ? Color.parseColor("#C7653B") : Color.WHITE);
            textView.setBackgroundResource(!secondaryTabModel.isSelected() ? DrawableIds.img_3he1_guolv_xuanzhong : DrawableIds.img_3he1_guolv);
            // Binding a flagged row resets selectedPosition to that model's position, so a later
            // selectTab clears the flag on the tab that is actually shown as selected.
            if (secondaryTabModel.isSelected()) {
                this.selectedPosition = getItemPosition(secondaryTabModel);
            }
        }
    }

    public final void setOnTabSelectListener(Function1<? super SecondaryTabModel, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.tabListener = listener;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }
}
