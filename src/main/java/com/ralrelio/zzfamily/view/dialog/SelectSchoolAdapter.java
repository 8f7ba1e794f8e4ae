/*
 * Adapter that shows each school model as a row whose only bound field is its name text.
 */
package com.ralrelio.zzfamily.view.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.SelectSchoolModel;

import kotlin.jvm.internal.Intrinsics;

public final class SelectSchoolAdapter extends BaseQuickAdapter<SelectSchoolModel, BaseViewHolder> {
    public SelectSchoolAdapter() {
        super(R.layout.item_select_school, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SelectSchoolModel selectSchoolModel) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        // Null items are skipped, and the row's views are left unchanged.
        if (selectSchoolModel != null) {
            baseViewHolder.setText(R.id.tvName, selectSchoolModel.getName());
        }
    }
}
