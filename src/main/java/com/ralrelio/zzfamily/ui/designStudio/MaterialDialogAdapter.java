/*
 * Binds Material items to rows of a dialog list through BaseQuickAdapter. Each row shows the
 * material's name, preview image, price icon and price number, and a check mark that reflects
 * whether the item is chosen for purchase. A price group is hidden unless the item asks to show
 * it. A null item is tolerated throughout, which leaves the text empty, the images on their
 * placeholder resources and the check mark unchecked.
 */
package com.ralrelio.zzfamily.ui.designStudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.designStudio.CurrencyInfo;
import com.ralrelio.zzfamily.model.designStudio.Material;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialDialogAdapter
        extends BaseQuickAdapter<Material, BaseViewHolder> {
    public MaterialDialogAdapter() {
        // Passing null as the initial data starts the adapter with no rows until data is supplied.
        super(R.layout.material_dialog_list_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Material item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        ImageView ivMaterial = (ImageView) helper.getView(R.id.ivMaterial);
        ImageView ivPrice = (ImageView) helper.getView(R.id.ivPrice);
        TextView tvPrice = (TextView) helper.getView(R.id.tvPrice);
        View ivSelect = helper.getView(R.id.ivSelect);
        Group groupMaterialPrice = (Group) helper.getView(R.id.groupMaterialPrice);

        tvName.setText(item != null ? item.getName() : null);
        ImageRequest previewRequest = ImageLoader.with(getContext())
                .load(item != null ? item.getPreviewImage() : null);
        previewRequest.placeholder(R.drawable.img_3he1_shejifang_wupin);
        previewRequest.into(ivMaterial);
        CurrencyInfo price = item != null ? item.getPrice() : null;
        ImageRequest priceRequest = ImageLoader.with(getContext())
                .load(price != null ? price.getImage() : null);
        priceRequest.placeholder(R.drawable.img_3he1_shejifang_zhanwei);
        priceRequest.into(ivPrice);
        Integer num = price != null ? price.getNum() : null;
        // A missing price or count clears the text rather than showing "null"; for example, num 30
        // shows "30".
        tvPrice.setText(num != null ? String.valueOf(num) : "");
        // The check mark is drawn from buySelected, not from the item's selected flag, so it
        // tracks the purchase choice.
        ivSelect.setBackgroundResource(
                item != null && item.getBuySelected() ?
                        R.drawable.img_3he1_shejifang_gouxuan : R.drawable.img_3he1_shejifang_weigouxuan);
        // GONE rather than INVISIBLE collapses the price area when showPrice is false, and a null
        // item hides it as well.
        groupMaterialPrice.setVisibility(
                item != null && item.getShowPrice() ? View.VISIBLE : View.GONE);
    }
}
