/*
 * Adapter for pop items that hands rendering to image, text and button providers, chosen by each
 * item's own type. Callers may attach two optional callbacks through chained setters. The attach
 * and detach hooks run those callbacks for holders of view type 2, so polling can start when such
 * a row appears and stop when it leaves. When a callback is missing, its hook does nothing.
 */
package com.ralrelio.xiaodupi.view.pop;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.pop.PopItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PopButtonProvider;
import unnamed.PopImageProvider;
import unnamed.PopTextProvider;
import kotlin.Unit;

public final class CommonStoreImageAdapter extends BaseProviderMultiAdapter<PopItem> implements LoadMoreModule {
    public Function0<Unit> startPollingAction;
    public Function0<Unit> cancelPollingAction;

    public CommonStoreImageAdapter() {
        // Null starts the adapter with no items.
        super(null);
        addItemProvider(new PopImageProvider());
        addItemProvider(new PopTextProvider());
        addItemProvider(new PopButtonProvider());
    }

    /**
     * Returns this so the two setters can be chained.
     */
    public final CommonStoreImageAdapter setStartPollingAction(Function0<Unit> startPolling) {
        Intrinsics.checkNotNullParameter(startPolling, "startPolling");
        startPollingAction = startPolling;
        return this;
    }

    public final CommonStoreImageAdapter setCancelPollingAction(Function0<Unit> cancelStartPolling) {
        Intrinsics.checkNotNullParameter(cancelStartPolling, "cancelStartPolling");
        cancelPollingAction = cancelStartPolling;
        return this;
    }

    // Items of view type 2 poll only while attached.
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() != 2) {
            return;
        }
        // Read into a local so that an unset callback is simply skipped.
        Function0<Unit> action = startPollingAction;
        if (action != null) {
            Unit invoke = action.invoke();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() != 2) {
            return;
        }
        // Same null skip as the start callback.
        Function0<Unit> action = cancelPollingAction;
        if (action != null) {
            Unit invoke = action.invoke();
        }
    }

    @Override
    public int getItemType(List<? extends PopItem> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Each PopItem reports its own type, which selects the provider; position must lie within
        // data.
        return data.get(position).getItemType();
    }
}
