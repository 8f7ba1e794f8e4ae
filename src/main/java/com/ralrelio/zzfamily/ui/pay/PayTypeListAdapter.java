/*
 * Binds payment types to rows of item_pay_type_list and keeps one selected, using the same scheme
 * as the shop list. selectedModel holds the choice, selectedHolder holds the row showing it, and
 * clicks are only forwarded to the OnSelectListener. A model whose defaultSelect is 1 is clicked
 * programmatically when bound while no holder is recorded, and selectModel moves the highlight
 * between holders.
 */
package com.ralrelio.zzfamily.ui.pay;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.pay.PayTypeModel;

import unnamed.ClickGuard;
import kotlin.jvm.internal.Intrinsics;

public final class PayTypeListAdapter extends BaseQuickAdapter<PayTypeModel, BaseViewHolder> {
    public OnSelectListener listener;
    public BaseViewHolder selectedHolder;
    public PayTypeModel selectedModel;

    public interface OnSelectListener {
        void onSelect(BaseViewHolder baseViewHolder);
    }

    public PayTypeListAdapter() {
        super(R.layout.item_pay_type_list);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, PayTypeModel payTypeModel) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        // Keeps selectedHolder on whichever recycled holder currently shows the selected model.
        if (Intrinsics.areEqual(payTypeModel, this.selectedModel)) {
            this.selectedHolder = baseViewHolder;
        }
        updateItemState(baseViewHolder, this.selectedModel != null && Intrinsics.areEqual(payTypeModel, this.selectedModel));
        // A null model leaves tvName and viewIcon as the recycled view last showed them.
        if (payTypeModel != null) {
            baseViewHolder.setText(R.id.tvName, payTypeModel.getName());
            // The model's icon resource is applied as the view's background.
            baseViewHolder.setBackgroundResource(R.id.viewIcon, payTypeModel.getIconRes());
        }
        ((ConstraintLayout) baseViewHolder.getView(R.id.clContent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                OnSelectListener onSelectListener = PayTypeListAdapter.this.listener;
                if (onSelectListener != null) {
                    onSelectListener.onSelect(baseViewHolder);
                }
            }
        });
        // Auto-select applies only while selectedHolder is null; performClick passes through
        // ClickGuard and the listener like a tap.
        if (this.selectedHolder == null) {
            if ((payTypeModel != null ? payTypeModel.getDefaultSelect() : 0) == 1) {
                ((ConstraintLayout) baseViewHolder.getView(R.id.clContent)).performClick();
            }
        }
    }

    /**
     * Selection is shown only by the row background; this row has no tag or icon highlight.
     */
    public final void updateItemState(BaseViewHolder baseViewHolder, boolean z) {
        int i;
        if (z) {
            i = R.drawable.bg_3he1_zhifukuang_xuanzhong1;
        } else {
            i = R.drawable.bg_3he1_zhifukuang_weixuanzhong1;
        }
        baseViewHolder.setBackgroundResource(R.id.clContent, i);
    }

    public final void setListener(OnSelectListener onSelectListener) {
        Intrinsics.checkNotNullParameter(onSelectListener, "listener");
        this.listener = onSelectListener;
    }

    /**
     * Selects directly when nothing is selected, swaps the highlight when the model differs, and
     * leaves an equal model alone, then returns the resulting selection. It throws
     * NullPointerException if a model is selected without a recorded holder.
     */
    public final PayTypeModel selectModel(BaseViewHolder baseViewHolder, PayTypeModel payTypeModel) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        if (this.selectedModel == null) {
            this.selectedHolder = baseViewHolder;
            this.selectedModel = payTypeModel;
            updateItemState(baseViewHolder, true);
        } else if (!Intrinsics.areEqual(this.selectedModel, payTypeModel)) {
            BaseViewHolder baseViewHolder2 = this.selectedHolder;
            if (baseViewHolder2 != null) {
                updateItemState(baseViewHolder2, false);
                this.selectedHolder = baseViewHolder;
                this.selectedModel = payTypeModel;
                updateItemState(baseViewHolder, true);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return this.selectedModel;
    }
}
