/*
 * Binds goods or material entries in a picker dialog list. For each item it sets the name and
 * loads the preview image and the price currency icon with placeholders. It then formats the price
 * amount, shows a checked or unchecked mark, toggles the price group and shows a count badge. The
 * item type is generic over BaseGoodsListItem, and only Material items can show the checked mark.
 */
package com.ralrelio.zzfamily.ui.designStudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.designStudio.BaseGoodsListItem;
import com.ralrelio.zzfamily.model.designStudio.Material;

import java.text.NumberFormat;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class GoodsDialogAdapter<T extends BaseGoodsListItem> extends BaseQuickAdapter<T, BaseViewHolder> {
    public GoodsDialogAdapter() {
        super(R.layout.material_dialog_list_item, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, T t) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        // A null item leaves the row unchanged.
        if (t != null) {
            TextView textView = (TextView) baseViewHolder.getView(R.id.tvName);
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.ivMaterial);
            ImageView imageView2 = (ImageView) baseViewHolder.getView(R.id.ivPrice);
            TextView textView2 = (TextView) baseViewHolder.getView(R.id.tvPrice);
            View view = baseViewHolder.getView(R.id.ivSelect);
            Group group2 = (Group) baseViewHolder.getView(R.id.groupMaterialPrice);
            textView.setText(t.getName());
            ImageRequest request = ImageLoader.with(getContext()).load(t.getPreviewImage());
            request.placeholder(R.drawable.img_3he1_shejifang_wupin);
            request.into(imageView);
            CurrencyInfo priceInfo = t.getPrice();
            // Without price info, null is passed as the image to load.
            ImageRequest priceRequest = ImageLoader.with(getContext()).load(priceInfo == null ? null : priceInfo.getImage());
            priceRequest.placeholder(R.drawable.img_3he1_shejifang_zhanwei);
            priceRequest.into(imageView2);
            CurrencyInfo price = t.getPrice();
            String str = null;
            if (price != null) {
                float num = price.getNum();
                NumberFormat instance = NumberFormat.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "format");
                // Grouping is turned off, so a price of 12000 renders as 12000 with no separators.
                // Fractions keep the format's default digits, so 12.5 stays 12.5.
                instance.setGroupingUsed(false);
                str = instance.format(Float.valueOf(num));
                Intrinsics.checkExpressionValueIsNotNull(str, "format.format(this)");
            }
            // A missing price sets null, which clears any text left over from a recycled row.
            textView2.setText(str);
            // Only Material items whose buySelected is true get the checked mark. Every other item
            // shows unchecked.
            if (!(t instanceof Material) || !((Material) t).getBuySelected()) {
                view.setBackgroundResource(R.drawable.img_3he1_shejifang_weigouxuan);
            } else {
                view.setBackgroundResource(R.drawable.img_3he1_shejifang_gouxuan);
            }
            // Hiding the group removes the price icon and text together.
            if (t.getShowPrice()) {
                group2.setVisibility(View.VISIBLE);
            } else {
                group2.setVisibility(View.GONE);
            }
            // The count badge reads like x3 and appears only for counts above 1.
            baseViewHolder.setText(R.id.tvNum, "x" + t.getCount()).setVisible(R.id.tvNum, t.getCount() > 1);
        }
    }
}
