/*
 * Shows a titled rank panel: a header with a title, a hint and an optional arrow, above a
 * four-column grid of rank entries. The constructor inflates the layout, binds it and calls
 * initRecyclerView. That method creates the adapter, hooks item clicks and seeds four blank
 * entries so the grid has its shape before data arrives. setData later fills the header, routes
 * header clicks to the model's jump URI and replaces the grid's entries. Item clicks route to each
 * entry's own jump URI.
 */
package com.ralrelio.zzfamily.ui.newHomepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.utils.router.Router;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.databinding.ViewCommonRankListBinding;
import com.ralrelio.zzfamily.ui.newHomepage.castle.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import unnamed.CommonRankListItem;
import unnamed.CommonRankListModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DensityUtil;
import kotlin.jvm.internal.Intrinsics;

public final class CommonRankListView extends ConstraintLayout {
    /**
     * Set by initRecyclerView during construction; getAdapter and setData throw an
     * uninitialized-property error if it is null.
     */
    public CommonRankListAdapter adapter;
    public ViewCommonRankListBinding binding;

    /**
     * Static accessor used by the item click listener; it returns the adapter or throws if it is
     * unset.
     */
    public static final CommonRankListAdapter getAdapter(CommonRankListView view) {
        CommonRankListAdapter adapter = view.adapter;
        if (adapter != null) {
            return adapter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    public static final void onItemClicked(CommonRankListView view, CommonRankListItem item) {
        view.routeToItem(item);
    }

    /**
     * Ignores a null item and any click that ClickDebouncer reports as rapid; otherwise it hands
     * the item's jump URI to the router.
     */
    public final void routeToItem(CommonRankListItem item) {
        if (item != null && !ClickDebouncer.isRapidClick()) {
            Router.INSTANCE.routeForServer(getContext(), item.getJumpUri());
        }
    }

    public final void initRecyclerView() {
        CommonRankListAdapter adapter = new CommonRankListAdapter();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                    // Two guards apply: ClickGuard can drop the click here, and routeToItem then
                    // also checks ClickDebouncer.
                    if (ClickGuard.onItemClick(adapter, view, i)) {
                        return;
                    }
                    CommonRankListItem item = CommonRankListView.getAdapter(CommonRankListView.this).getItem(i);
                    CommonRankListView.onItemClicked(CommonRankListView.this, item);
                }
            });
            RecyclerView recyclerView = this.binding.rvList;
            // Four columns, spaced by 8 dp converted to pixels.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            CommonRankListAdapter adapterA = this.adapter;
            if (adapterA != null) {
                recyclerView.setAdapter(adapterA);
                recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(8.0F), true));
                // Four entries with every field empty. The adapter hides their empty text, so only
                // the image cells show until setData replaces them.
                List result = new ArrayList();
                for (int i = 1; i <= 4; i++) {
                    result.add(new CommonRankListItem("", "", "", ""));
                }
                CommonRankListAdapter adapter2 = this.adapter;
                if (adapter2 != null) {
                    adapter2.setNewData(result);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    public CommonRankListView(Context context) {
        this(context, null, 0, 6, null);
    }

    public CommonRankListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Inflates the layout with this view as parent, binds it and builds the grid; every other
     * constructor ends here.
     */
    public CommonRankListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ViewCommonRankListBinding bind = ViewCommonRankListBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_common_rank_list, this));
        Intrinsics.checkExpressionValueIsNotNull(bind, "ViewCommonRankListBinding.bind(view)");
        this.binding = bind;
        initRecyclerView();
    }

    /**
     * Fills the header and the grid from one model. Calling it again rebinds the header click to
     * the new model and replaces all entries.
     */
    public final void setData(CommonRankListModel commonRankListModel) {
        Intrinsics.checkParameterIsNotNull(commonRankListModel, "data");
        TextView textView = this.binding.tvTitle;
        Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.tvTitle");
        textView.setText(commonRankListModel.getTitle());
        TextView textView2 = this.binding.tvClickHint;
        Intrinsics.checkExpressionValueIsNotNull(textView2, "mBinding.tvClickHint");
        textView2.setText(commonRankListModel.getHint());
        this.binding.sbViewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                Router router = Router.INSTANCE;
                Context context = CommonRankListView.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                router.routeForServer(context, commonRankListModel.getJumpUri());
            }
        });
        View view = this.binding.groupClick;
        Intrinsics.checkExpressionValueIsNotNull(view, "mBinding.groupClick");
        // INVISIBLE rather than GONE keeps the arrow group's space in the layout when the model
        // hides it.
        view.setVisibility(commonRankListModel.getShowArrow() ? View.VISIBLE : View.INVISIBLE);
        CommonRankListAdapter adapter = this.adapter;
        if (adapter != null) {
            // setNewData swaps the whole list, so the four blank starter entries disappear after
            // the first call.
            adapter.setNewData(commonRankListModel.getList());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    /**
     * Changes only the title text and leaves the hint, arrow and entries as they are.
     */
    public final void setTitle(String str) {
        Intrinsics.checkParameterIsNotNull(str, "title");
        TextView textView = this.binding.tvTitle;
        Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.tvTitle");
        textView.setText(str);
    }

    /**
     * Default-argument bridge: bit 2 of mask sets attributeSet to null and bit 4 sets defStyleAttr
     * to 0. The one-argument constructor passes 6, so both defaults apply; the two-argument one
     * passes 4, so it keeps the attributes and uses style 0.
     */
    public CommonRankListView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
