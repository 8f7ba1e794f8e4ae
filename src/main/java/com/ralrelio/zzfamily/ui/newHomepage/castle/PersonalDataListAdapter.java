/*
 * Binds PersonalDataModel rows into item_personal_data. Each row shows a number with its unit
 * drawn smaller, a name whose text size shrinks for longer names, a remotely loaded icon, and a
 * red-dot counter. Rows with a null model are left unbound.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.view.ZZTextView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.personal.PersonalDataModel;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

/**
 * Class: 个人数据 PersonalDataListAdapter
 */
public final class PersonalDataListAdapter extends BaseQuickAdapter<PersonalDataModel, BaseViewHolder> {
    public PersonalDataListAdapter() {
        // The adapter's item list stays at its default.
        super(R.layout.item_personal_data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PersonalDataModel data) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        if (data == null) {
            return;
        }
        // With a null unit the string is just the number, so num 5 gives "5". A unit is appended
        // directly with no space.
        String numStr = data.getNum() + (data.getUnit() != null ? data.getUnit() : "");
        SpannableString spannableString = new SpannableString(numStr);
        CharSequence unit = data.getUnit();
        boolean isEmpty = false;
        if (unit == null || unit.length() == 0) {
            isEmpty = true;
        }
        if (!isEmpty) {
            // The span covers the whole unit, so "12k" draws the k at 0.8x. Flag 17 is
            // SPAN_INCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), numStr.length() - unit.length(), numStr.length(), 17);
        }
        baseViewHolder.setText(R.id.tvNum, spannableString);
        TextView textView = (TextView) baseViewHolder.getView(R.id.tvName);
        baseViewHolder.setText(R.id.tvName, data.getName());
        // Names of six or more characters drop from size 16 to 15, in sp by default. A 6-letter
        // name gets 15 and a 5-letter name gets 16.
        textView.setTextSize(data.getName().length() >= 6 ? 15.0f : 16.0f);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.imageView);
        ImageRequest imageRequest = ImageLoader.get(getContext()).load(data.getImage());
        // The placeholder icon is shown until the image request completes.
        imageRequest.placeholder(R.drawable.img_3he1_gerenzhuye_chuang);
        imageRequest.into(imageView);
        ZZTextView redDotView = (ZZTextView) baseViewHolder.getView(R.id.redDot);
        // INVISIBLE, so a hidden dot still keeps its layout space.
        if (data.getRedDot() > 0) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.INVISIBLE);
        }
        // The text is set even when the dot is hidden. Counts above 999 read "999+", so 1000 shows
        // "999+" while 999 shows "999".
        redDotView.setText(data.getRedDot() > 999 ? "999+" : String.valueOf(data.getRedDot()));
    }
}
