/*
 * A dialog that lists image URLs vertically through a CommonImageAdapter and closes from its close
 * button. The image list is fixed at construction. show pushes that list into the adapter each
 * time before calling super.show. The first show triggers onCreate, which runs initViews to wire
 * the close button and attach the adapter to the RecyclerView.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.common_watch.view.CommonImageAdapter;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseDialog;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ClickGuard;
import unnamed.ViewIdResources;

public final class ZZFamilyCommonImageDialog extends BaseDialog {
    public final CommonImageAdapter adapter = new CommonImageAdapter();
    public final List<String> images;
    /**
     * Passed to the adapter's setContent only when it is non-empty.
     */
    public String selectedType = "";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_zzfamily_common_image;
    }

    public final void initViews() {
        ((ScaleButton) findViewById(ViewIdResources.sbClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!ClickGuard.onClick(view)) {
                    ZZFamilyCommonImageDialog.this.dismiss();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIdResources.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        // A vertical linear layout, one image per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) findViewById(ViewIdResources.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(this.adapter);
        if (this.selectedType.length() > 0) {
            this.adapter.setContent(this.selectedType);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }

    @Override
    public void show() {
        // Data is set before super.show, so the adapter already holds the images when onCreate
        // attaches it on the first show; later shows reload the same list.
        this.adapter.setNewData(this.images);
        super.show();
    }

    /**
     * Stores the list reference as given; show is what loads it into the adapter.
     */
    public ZZFamilyCommonImageDialog(Context context, List<String> list) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "images");
        this.images = list;
    }
}
