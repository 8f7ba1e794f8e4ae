/*
 * Binds castle tab models to tab rows and keeps one selected tab. Its index is held in
 * selectedIndex and its model carries the selected flag that convert draws from. selectTab moves
 * the flag, rebinds the affected rows and then reports the new index to an optional listener.
 */
package com.ralrelio.zzfamily.ui.castle;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.castle.CastleTabModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class CastleTabAdapter extends BaseQuickAdapter<CastleTabModel, BaseViewHolder> {

    public CastleTabAdapter() {
        super(R.layout.castle_tab_view, null);
    }

    /**
     * -1 means no tab has been selected yet, so the first selectTab has nothing to clear.
     */
    public int selectedIndex = -1;
    public Function1<? super Integer, Unit> onSelectedListener;

    public final void setOnSelectedListener(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "onSelectedListener");
        this.onSelectedListener = listener;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, CastleTabModel castleTabModel) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        baseViewHolder.setText(R.id.tvTab, castleTabModel != null ? castleTabModel.getName() : null).setTextColor(R.id.tvTab, Color.parseColor((castleTabModel == null || !castleTabModel.isSelected()) ? "#713C1A" : "#C7653B")).setImageResource(R.id.ivBg, (castleTabModel == null || !castleTabModel.isSelected()) ? R.drawable.btn_3he1_zhizhichengbao_jinqi : R.drawable.btn_3he1_zhizhichengbao_jinqi_light);
    }

    public final void selectTab(int position) {
        // Out-of-range positions are ignored. For example, with 5 tabs and tab 1 selected,
        // selectTab(3) clears and rebinds row 1, marks and rebinds row 3, and passes 3 to the
        // listener. Selecting the current tab again still notifies the listener.
        if (position >= 0 && position < getData().size()) {
            int previous = this.selectedIndex;
            if (previous != -1) {
                getData().get(previous).setSelected(false);
                notifyItemChanged(this.selectedIndex);
            }
            this.selectedIndex = position;
            getData().get(position).setSelected(true);
            notifyItemChanged(position);
            Function1<? super Integer, Unit> listener = this.onSelectedListener;
            if (listener != null) {
                listener.invoke(Integer.valueOf(position));
            }
        }
    }
}
