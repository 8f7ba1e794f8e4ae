/*
 * Binds CommonRankListModel rows from item_personal_rank_list by passing each model to the row's
 * CommonRankListView through setData.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ui.newHomepage.CommonRankListView;

import unnamed.CommonRankListModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Class: 个人排行榜 PersonalRankListAdapter
 */
public final class PersonalRankListAdapter extends BaseQuickAdapter<CommonRankListModel, BaseViewHolder> {
    public PersonalRankListAdapter() {
        super(R.layout.item_personal_rank_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CommonRankListModel data) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        // Null items return early without touching the view.
        if (data == null) {
            return;
        }
        CommonRankListView commonRankListView = (CommonRankListView) baseViewHolder.getView(R.id.rankListView);
        commonRankListView.setData(data);
    }
}
