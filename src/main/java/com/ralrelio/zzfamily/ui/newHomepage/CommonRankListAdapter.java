/*
 * Binds each rank entry to a row: its text goes in textView and its image, drawn as a circle, goes
 * in imageView.
 */
package com.ralrelio.zzfamily.ui.newHomepage;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;

import unnamed.CommonRankListItem;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class CommonRankListAdapter extends BaseQuickAdapter<CommonRankListItem, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder baseViewHolder, CommonRankListItem commonRankListItem) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        // A null item leaves the reused row showing whatever it last displayed.
        if (commonRankListItem == null) {
            return;
        }
        // An empty text hides textView entirely, so the blank starter entries show only their
        // image cell.
        baseViewHolder
                .setText(R.id.textView, commonRankListItem.getText())
                .setGone(R.id.textView, commonRankListItem.getText().length() == 0);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.imageView);
        // Loads the item's image through ImageLoader with the default avatar drawable as
        // placeholder and circle cropping, then targets imageView.
        ImageRequest request = ImageLoader.with(getContext()).load(commonRankListItem.getImage());
        request.placeholder(R.drawable.btn_3he1_gerenzhuye_wutouxiang);
        request.setCircle(Boolean.valueOf(true));
        request.into(imageView);
    }

    public CommonRankListAdapter() {
        // The data argument stays at its default, so the adapter starts without items.
        super(R.layout.item_common_rank_list);
    }
}
