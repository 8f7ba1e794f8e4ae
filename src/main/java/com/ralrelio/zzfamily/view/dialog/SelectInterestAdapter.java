/*
 * Adapter for a list of interests in which the user can select any number of items by tapping. The
 * constructor installs a click handler that calls toggleSelect, which flips the tapped item's flag
 * and requests a partial update with the "payload_select" payload. The payload overload of convert
 * handles that update by swapping only the selection background. Full binds go through the
 * two-argument convert, which also sets the name and loads the image. getSelectedItems reads the
 * flags back.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.InterestModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ClickGuard;
import unnamed.ImageLoader;

public final class SelectInterestAdapter extends BaseQuickAdapter<InterestModel, BaseViewHolder> {
    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Has no bounds check: i must be a valid data index, such as the one the click handler
     * supplies.
     */
    public final void toggleSelect(int i) {
        ((InterestModel) getData().get(i)).setSelected(!((InterestModel) getData().get(i)).isSelected());
        // The payload marks this as a selection-only change, so the payload convert updates just
        // the background.
        notifyItemChanged(i, "payload_select");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, InterestModel interestModel) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        if (interestModel != null) {
            BaseViewHolder text = baseViewHolder.setText(R.id.tvName, interestModel.getName());
            int i = R.id.viewSelect;
            boolean isSelected = interestModel.isSelected();
            // The background drawable follows the selected flag, with one drawable for selected
            // items and another for unselected ones.
            text.setBackgroundResource(i, isSelected ? R.drawable.img_select_interest_xuanzhong : R.drawable.img_select_interest_weixuanzhong);
            ImageLoader.with(getContext()).load(interestModel.getImage()).into((ImageView) baseViewHolder.getView(R.id.ivInterest));
        }
    }

    /**
     * Returns a new list of the selected items in data order; the list is empty when none are
     * selected.
     */
    public final List<InterestModel> getSelectedItems() {
        List<InterestModel> data = getData();
        ArrayList<InterestModel> list = new ArrayList<>();
        for (InterestModel model : data) {
            if (model.isSelected()) {
                list.add(model);
            }
        }
        return list;
    }

    public SelectInterestAdapter() {
        super(R.layout.item_select_interest, null);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (!ClickGuard.onItemClick(baseQuickAdapter, view, i)) {
                    SelectInterestAdapter.this.toggleSelect(i);
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, InterestModel interestModel, List<? extends Object> list) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        Intrinsics.checkParameterIsNotNull(list, "payloads");
        if (interestModel != null) {
            for (Object payload : list) {
                if (Intrinsics.areEqual(payload, "payload_select")) {
                    int i = R.id.viewSelect;
                    boolean isSelected = interestModel.isSelected();
                    baseViewHolder.setBackgroundResource(i, isSelected ? R.drawable.img_select_interest_xuanzhong : R.drawable.img_select_interest_weixuanzhong);
                }
            }
        }
    }
}
