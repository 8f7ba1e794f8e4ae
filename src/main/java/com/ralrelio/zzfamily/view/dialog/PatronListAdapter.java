/*
 * Binds each row, which is a list of patron models, to three fixed PatronView slots, so the data
 * arrives already grouped into rows of up to three. Implementing LoadMoreModule lets the
 * BaseQuickAdapter library attach its load-more support to this adapter.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.patron.PatronModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 赞助人列表适配器
 */
public final class PatronListAdapter extends BaseQuickAdapter<List<PatronModel>, BaseViewHolder> implements LoadMoreModule {
    @Override
    public void convert(BaseViewHolder helper, List<PatronModel> itemList) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // A null row returns without touching the views, leaving them as they were last bound.
        if (itemList == null) {
            return;
        }
        PatronView patronView1 = helper.getView(R.id.patronView1);
        PatronView patronView2 = helper.getView(R.id.patronView2);
        PatronView patronView3 = helper.getView(R.id.patronView3);
        // A slot with no matching entry becomes INVISIBLE rather than GONE, so it keeps its space.
        // A row of two fills slots one and two and blanks the third, and entries past the third
        // are ignored.
        if (itemList.size() > 0) {
            patronView1.setData(itemList.get(0));
            patronView1.setVisibility(View.VISIBLE);
        } else {
            patronView1.setVisibility(View.INVISIBLE);
        }

        if (itemList.size() > 1) {
            patronView2.setData(itemList.get(1));
            patronView2.setVisibility(View.VISIBLE);
        } else {
            patronView2.setVisibility(View.INVISIBLE);
        }

        if (itemList.size() > 2) {
            patronView3.setData(itemList.get(2));
            patronView3.setVisibility(View.VISIBLE);
        } else {
            patronView3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the item_patron_list row layout and starts with a null data list; rows are supplied
     * later.
     */
    public PatronListAdapter() {
        super(R.layout.item_patron_list, null);
    }
}
