/*
 * Binds shop members to rows of item_pay_list and keeps one of them selected. selectedMember holds
 * the choice and selectedHolder holds the row currently showing it. convert restores that row's
 * look when views are rebound, and selectMember moves the highlight from the old holder to a new
 * one. Row clicks are not acted on here but are forwarded to the OnSelectListener with the clicked
 * holder. While no holder is recorded, binding a member flagged as default selects it by
 * simulating a click on its row.
 */
package com.ralrelio.zzfamily.ui.pay;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.pay.ShopListMember;

import unnamed.ClickGuard;
import unnamed.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Md5Utils;

public final class PayListAdapter extends BaseQuickAdapter<ShopListMember, BaseViewHolder> {
    /**
     * Only one listener is held: setListener replaces it, and clicks are ignored while it is null.
     */
    public OnSelectListener listener;
    /**
     * Must point at the holder showing selectedMember, since selectMember resets that holder's
     * look when the selection moves.
     */
    public BaseViewHolder selectedHolder;
    public ShopListMember selectedMember;

    public interface OnSelectListener {
        void onSelect(BaseViewHolder baseViewHolder);
    }

    public PayListAdapter() {
        super(R.layout.item_pay_list);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, ShopListMember shopListMember) {
        String discount;
        boolean noDiscount;
        String intro;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        // Rebinding the selected member on a recycled holder moves selectedHolder to it, so a
        // later deselect resets the right row.
        if (Intrinsics.areEqual(shopListMember, this.selectedMember)) {
            this.selectedHolder = baseViewHolder;
        }
        // The null check keeps an adapter with no selection from drawing a null item as selected,
        // which areEqual alone would allow for two nulls.
        updateItemState(baseViewHolder, this.selectedMember != null && Intrinsics.areEqual(shopListMember, this.selectedMember));
        if (shopListMember != null) {
            discount = shopListMember.getDiscountinfo();
        } else {
            discount = null;
        }
        boolean hasIntro = true;
        if (discount == null || Md5Utils.isBlank(discount)) {
            noDiscount = true;
        } else {
            noDiscount = false;
        }
        // setVisible hides the tag but keeps its space, unlike the intro below, which uses
        // setGone.
        if (noDiscount) {
            baseViewHolder.setVisible(R.id.tvDiscount, false);
        } else {
            baseViewHolder.setText(R.id.tvDiscount, shopListMember != null ? shopListMember.getDiscountinfo() : null);
            baseViewHolder.setVisible(R.id.tvDiscount, true);
        }
        baseViewHolder.setText(R.id.tvShopName, shopListMember != null ? shopListMember.getName() : null);
        if (shopListMember != null) {
            intro = shopListMember.getIntro();
        } else {
            intro = null;
        }
        if (intro == null || Md5Utils.isBlank(intro)) {
            hasIntro = false;
        }
        if (hasIntro) {
            baseViewHolder.setGone(R.id.tvShopNameDesc, false);
            baseViewHolder.setText(R.id.tvShopNameDesc, shopListMember.getIntro());
        } else {
            baseViewHolder.setGone(R.id.tvShopNameDesc, true);
        }
        // The price and buyNuminfo are appended straight after the yuan sign with no separator.
        baseViewHolder.setText(R.id.tvPrice, "\u00a5" + (shopListMember != null ? shopListMember.getPrice() : null) + (shopListMember != null ? shopListMember.getBuyNuminfo() : null));
        ((ConstraintLayout) baseViewHolder.getView(R.id.clContent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                OnSelectListener onSelectListener = PayListAdapter.this.listener;
                if (onSelectListener != null) {
                    onSelectListener.onSelect(baseViewHolder);
                }
            }
        });
        // Auto-select runs only while no holder is recorded; performClick goes through the same
        // ClickGuard and listener path as a real tap.
        if (this.selectedHolder == null) {
            if ((shopListMember != null ? shopListMember.getDefaultSelect() : 0) == 1) {
                ((ConstraintLayout) baseViewHolder.getView(R.id.clContent)).performClick();
            }
        }
        ImageLoader.with(getContext()).load(shopListMember != null ? shopListMember.getIcon() : null).into((ImageView) baseViewHolder.getView(R.id.ivIcon));
    }

    /**
     * Swaps the row and discount-tag backgrounds for a selected or unselected row, and shows or
     * hides the icon highlight.
     */
    public final void updateItemState(BaseViewHolder baseViewHolder, boolean selected) {
        int rowBackground;
        int tagBackground;
        if (selected) {
            rowBackground = R.drawable.bg_3he1_zhifukuang_xuanzhong2;
        } else {
            rowBackground = R.drawable.bg_3he1_zhifukuang_weixuanzhong2;
        }
        baseViewHolder.setBackgroundResource(R.id.clContent, rowBackground);
        if (selected) {
            tagBackground = R.drawable.img_h5_libao_dianji_biao;
        } else {
            tagBackground = R.drawable.img_h5_libao_weidianji_biao;
        }
        baseViewHolder.setBackgroundResource(R.id.tvDiscount, tagBackground);
        baseViewHolder.setVisible(R.id.viewIconSelectBg, selected);
    }

    public final void setListener(OnSelectListener onSelectListener) {
        Intrinsics.checkNotNullParameter(onSelectListener, "listener");
        this.listener = onSelectListener;
    }

    /**
     * With nothing selected, it just highlights the given row. With a different member, it
     * unhighlights selectedHolder first. With the same member, it changes nothing. It returns the
     * selection as it stands after the call.
     */
    public final ShopListMember selectMember(BaseViewHolder baseViewHolder, ShopListMember shopListMember) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        if (this.selectedMember == null) {
            this.selectedHolder = baseViewHolder;
            this.selectedMember = shopListMember;
            updateItemState(baseViewHolder, true);
        } else if (!Intrinsics.areEqual(this.selectedMember, shopListMember)) {
            BaseViewHolder baseViewHolder2 = this.selectedHolder;
            if (baseViewHolder2 != null) {
                updateItemState(baseViewHolder2, false);
                this.selectedHolder = baseViewHolder;
                this.selectedMember = shopListMember;
                updateItemState(baseViewHolder, true);
            } else {
                // Reached when a member is selected but no holder was recorded for it, ending in a
                // NullPointerException.
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return this.selectedMember;
    }
}
