/*
 * Scroll listener that turns each onScrolled call into onReachTop and onReachBottom hooks, which
 * do nothing until a subclass overrides them. Both hooks can fire on one call, and they fire again
 * on every scroll event while an edge stays fully visible.
 */
package com.ralrelio.xiaodupi.utils.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public class ScrollToEdgeListener extends RecyclerView.OnScrollListener {
    public void onReachBottom() {
    }

    public void onReachTop() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other manager, or none, is set to null here and ends in the RuntimeException below;
        // subclasses such as GridLayoutManager pass.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            layoutManager = null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (linearLayoutManager != null) {
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                onReachTop();
            }
            // With an empty adapter the last position is NO_POSITION, -1, and itemCount - 1 is
            // also -1, so onReachBottom fires.
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                onReachBottom();
                return;
            }
            return;
        }
        throw new RuntimeException("RecyclerView的LayoutManager必须是LinearLayoutManager！");
    }
}
