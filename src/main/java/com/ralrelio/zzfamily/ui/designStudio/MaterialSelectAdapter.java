/*
 * Grid adapter for choosing at most one Material at a time, with a load-more module attached.
 * selectItem is the only method here that changes the choice. It flips the Material's selected
 * flag, records selectedPosition and fires the unselect, select and finish callbacks in that
 * order. It also posts partial-update payload 2 for the row being cleared and payload 1 for the
 * row being chosen. The payload overload of convert answers these with animated stroke and
 * background changes. A full convert redraws a row from the Material's own selected flag without
 * animation. The span count of the shared GridLayoutManager picks each cell's frame by column.
 */
package com.ralrelio.zzfamily.ui.designStudio;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.designStudio.CurrencyInfo;
import com.ralrelio.zzfamily.model.designStudio.Material;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import unnamed.SizeUtils;
import unnamed.AnimatorExtKt;

public final class MaterialSelectAdapter
        extends BaseQuickAdapter<Material, BaseViewHolder> implements LoadMoreModule {
    static {
        new Companion(null);
    }

    /**
     * Computed once when the adapter is created; the name text uses it when selected.
     */
    public final float nameStrokeWidth = SizeUtils.dpToPx(4.0F);
    public final float priceStrokeWidth = SizeUtils.dpToPx(2.0F);
    /**
     * Left at 0 unless set from outside, so unselected name and price text get a zero stroke
     * width.
     */
    public float unselectedStrokeWidth;
    public final GridLayoutManager layoutManager;
    /**
     * Index into getData() of the chosen item, or -1 for none; header rows are not counted.
     */
    public int selectedPosition = -1;
    public Function0<Unit> onFinishListener;
    public Function1<? super Material, Unit> onUnSelectListener;
    public Function1<? super Material, Unit> onSelectListener;

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Only stores the index and does not touch any Material's selected flag or refresh rows, so
     * the caller must keep the two in step.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Each listener setter replaces any earlier listener and returns the adapter so calls can be
     * chained.
     */
    public final MaterialSelectAdapter setOnSelectListener(Function1<? super Material, Unit> onSelect) {
        Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        this.onSelectListener = onSelect;
        return this;
    }

    public final MaterialSelectAdapter setOnUnSelectListener(Function1<? super Material, Unit> onUnSelect) {
        Intrinsics.checkNotNullParameter(onUnSelect, "onUnSelect");
        this.onUnSelectListener = onUnSelect;
        return this;
    }

    public final MaterialSelectAdapter setOnFinishListener(Function0<Unit> onSelectOrUnSelectFinish) {
        Intrinsics.checkNotNullParameter(onSelectOrUnSelectFinish, "onSelectOrUnSelectFinish");
        this.onFinishListener = onSelectOrUnSelectFinish;
        return this;
    }

    /**
     * Example with selectedPosition 3: selectItem(5) clears item 3 with payload 2 and the unselect
     * callback, then selects item 5 with payload 1 and the select callback, and stores 5. Calling
     * selectItem(5) again clears item 5 and leaves -1. The position must be a valid index into
     * getData().
     */
    public final void selectItem(int position) {
        // selecting the already selected item only unselects it
        boolean reselect = this.selectedPosition == position;
        if (this.selectedPosition != -1) {
            Material previous = (Material) this.getData().get(this.selectedPosition);
            previous.setSelected(false);
            // Adding getHeaderLayoutCount turns the data index into the adapter position. Payload
            // 2 asks the payload convert for the animated unselect instead of a full rebind.
            this.notifyItemChanged(this.selectedPosition + this.getHeaderLayoutCount(), 2);
            Function1<? super Material, Unit> unSelectListener = this.onUnSelectListener;
            if (unSelectListener != null) {
                unSelectListener.invoke(previous);
            }

            // Reset here so that on a reselect the adapter ends with no selection.
            this.selectedPosition = -1;
        }

        if (!reselect) {
            Material current = (Material) this.getData().get(position);
            current.setSelected(true);
            // Payload 1 makes the payload convert apply the animated selected style to this row.
            this.notifyItemChanged(position + this.getHeaderLayoutCount(), 1);
            Function1<? super Material, Unit> selectListener = this.onSelectListener;
            if (selectListener != null) {
                selectListener.invoke(current);
            }

            this.selectedPosition = position;
        }

        // Runs after every call, whether the call selected, unselected or did both.
        Function0<Unit> finishListener = this.onFinishListener;
        if (finishListener != null) {
            finishListener.invoke();
        }

    }

    /**
     * The name gets the 4 dp stroke and the price the 2 dp stroke. Both views are invalidated so
     * they redraw with the new stroke.
     */
    public final void applySelectedStyle(BaseViewHolder holder) {
        MagicTextView tvName = (MagicTextView) holder.getView(R.id.tvName);
        tvName.setStroke(this.nameStrokeWidth, -1);
        MagicTextView tvPrice = (MagicTextView) holder.getView(R.id.tvPrice);
        tvPrice.setStroke(this.priceStrokeWidth, -1);
        tvName.invalidate();
        tvPrice.invalidate();
    }

    /**
     * Counterpart of applySelectedStyle that sets both strokes to unselectedStrokeWidth.
     */
    public final void applyUnselectedStyle(BaseViewHolder holder) {
        MagicTextView tvName = (MagicTextView) holder.getView(R.id.tvName);
        tvName.setStroke(this.unselectedStrokeWidth, -1);
        MagicTextView tvPrice = (MagicTextView) holder.getView(R.id.tvPrice);
        tvPrice.setStroke(this.unselectedStrokeWidth, -1);
        tvName.invalidate();
        tvPrice.invalidate();
    }

    /**
     * The background view's tag holds the ObjectAnimator of its latest fade, so a later call on
     * the same holder, even after a rebind, can stop it.
     */
    public final void showSelectedBackground(BaseViewHolder holder, boolean animate) {
        ImageView imageView = (ImageView) holder.getView(R.id.ivSelectedBackground);
        // The non-animated path stops any running fade and sets alpha. convert sets the selected
        // sign's visibility itself.
        if (!animate) {
            Object running = imageView.getTag();
            if (running instanceof ObjectAnimator) {
                ((ObjectAnimator) running).cancel();
            }
            imageView.setAlpha(1.0F);
        } else {
            Object tag = imageView.getTag();
            ObjectAnimator objectAnimator = (ObjectAnimator) (!(tag instanceof ObjectAnimator) ? null : tag);
            if (objectAnimator != null) {
                // end jumps the earlier fade to its final value before a new one starts, so two
                // fades never run on the same view at once.
                objectAnimator.end();
            }

            // The returned animator replaces the tag for the next call to stop. The selected sign
            // is shown at once rather than faded.
            imageView.setTag(AnimatorExtKt.fadeIn$default(imageView, 150L, null, null, 6, null));
            holder.setVisible(R.id.ivSelectedSign, true);
        }
    }

    /**
     * Mirror of showSelectedBackground: without animation alpha goes to 0, and with animation the
     * background fades out while the selected sign is hidden at once.
     */
    public final void hideSelectedBackground(BaseViewHolder holder, boolean animate) {
        ImageView imageView = (ImageView) holder.getView(R.id.ivSelectedBackground);
        if (!animate) {
            Object running = imageView.getTag();
            // cancel stops the fade where it is, and the alpha set next overrides that value.
            if (running instanceof ObjectAnimator) {
                ((ObjectAnimator) running).cancel();
            }
            imageView.setAlpha(0.0F);
        } else {
            Object tag = imageView.getTag();
            ObjectAnimator objectAnimator = (ObjectAnimator) (!(tag instanceof ObjectAnimator) ? null : tag);
            if (objectAnimator != null) {
                objectAnimator.end();
            }

            imageView.setTag(AnimatorExtKt.fadeOut$default(imageView, 150L, null, null, 6, null));
            holder.setVisible(R.id.ivSelectedSign, false);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Material material) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // Example with 3 spans and one header: adapter position 5 gives (5 - 1) % 3 = 1, a middle
        // column, so kuang2. Column 0 gets kuang1 and column 2 gets kuang3.
        int spanCount = this.layoutManager.getSpanCount();
        int column = (helper.getAdapterPosition() - this.getHeaderLayoutCount()) % spanCount;
        // The selected sign's visibility is set here because the show and hide helpers only change
        // it on their animated path.
        helper.setBackgroundResource(R.id.ivBackground, column == 0 ? R.drawable.bg_3he1_shejifang_kuang1 : (column == spanCount - 1 ? R.drawable.bg_3he1_shejifang_kuang3 : R.drawable.bg_3he1_shejifang_kuang2)).setText(R.id.tvName, material != null ? material.getName() : null).setVisible(R.id.ivSelectedSign, material != null ? material.isSelected() : false);
        // A full bind uses the non-animated paths, so recycled rows show the right state at once
        // without replaying fades.
        if (material != null ? material.isSelected() : false) {
            this.applySelectedStyle(helper);
            this.showSelectedBackground(helper, false);
        } else {
            this.applyUnselectedStyle(helper);
            this.hideSelectedBackground(helper, false);
        }

        CurrencyInfo price = material != null ? material.getPrice() : null;
        int userHaveNum = material != null ? material.getUserHaveNum() : 0;
        // An owned item shows "已拥有x" plus the count and hides the price icon; for example,
        // userHaveNum 2 gives "已拥有x2". Otherwise the price number is shown beside the icon, or 0
        // when there is no price.
        if (userHaveNum > 0) {
            helper.setText(R.id.tvPrice, "已拥有x" + userHaveNum).setGone(R.id.ivPriceIcon, true);
        } else {
            int num = price != null ? price.getNum() : 0;
            helper.setText(R.id.tvPrice, String.valueOf(num)).setGone(R.id.ivPriceIcon, false);
        }

        ImageRequest priceRequest = ImageLoader.with(this.getContext()).load(price != null ? price.getImage() : null);
        priceRequest.placeholder(R.drawable.img_3he1_shejifang_zhanwei);
        priceRequest.into((ImageView) helper.getView(R.id.ivPriceIcon));
        ImageRequest previewRequest = ImageLoader.with(this.getContext()).load(material != null ? material.getPreviewImage() : null);
        previewRequest.placeholder(R.drawable.img_3he1_shejifang_wupin);
        previewRequest.into((ImageView) helper.getView(R.id.ivPreview));
    }

    @Override
    public void convert(BaseViewHolder helper, Material material, List<? extends Object> payloads) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        super.convert(helper, material, payloads);
        // An empty payload list means a full rebind. Otherwise only payloads 1 and 2 are acted on
        // and any others are ignored, leaving text and images unchanged.
        if (payloads.isEmpty()) {
            this.convert(helper, material);
        } else {
            Iterator<? extends Object> iterator = payloads.iterator();

            // When several payloads arrive together, each is applied in order, so the last one
            // decides the final style.
            while (iterator.hasNext()) {
                Object payload = iterator.next();
                if (Intrinsics.areEqual(payload, Integer.valueOf(1))) {
                    this.applySelectedStyle(helper);
                    this.showSelectedBackground(helper, true);
                } else if (Intrinsics.areEqual(payload, Integer.valueOf(2))) {
                    this.applyUnselectedStyle(helper);
                    this.hideSelectedBackground(helper, true);
                }
            }
        }

    }

    /**
     * The layout manager should be the one attached to the list, because convert reads its span
     * count to pick each cell's frame.
     */
    public MaterialSelectAdapter(GridLayoutManager layoutManager) {
        super(R.layout.app_recycle_item_material_select, null);
        this.layoutManager = layoutManager;
    }

    /**
     * Has no members beyond its constructors; the marker constructor only delegates to the plain
     * one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
