/*
 * Shows a paged message list: initViews sets up the RecyclerView and starts the first request, and
 * later pages load when the list is scrolled to its end. Each request sends searchId as the
 * search_id cursor. On success, MessageListCallback stores the next cursor and the finish flag,
 * then showResults appends the items and toggles the empty text. The loading and finished flags
 * are shared by the scroll path and both callbacks; they make tryLoadMore ignore bottom-of-list
 * events while a request is in flight or after the last page. An error clears only loading, so the
 * next bottom scroll retries the same cursor.
 */
package com.ralrelio.xiaodupi.main.postcard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.model.postcard.MessageData;
import com.ralrelio.xiaodupi.model.postcard.MessageListData;
import com.ralrelio.xiaodupi.view.messageCenter.MessageCenterListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.ApiClient;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.IdResources;
import unnamed.LayoutResources;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import kotlin.Unit;

public final class MessageCenterActivity extends BaseActivity {
    static {
        new Companion(null);
    }

    /**
     * Filled by the view binding through an optional lookup, so it may stay null; initViews checks
     * it before each use.
     */
    @BindView(3438)
    public RecyclerView recyclerView;
    /**
     * Created on first use by findCachedView; maps a view id to the view found for it.
     */
    public HashMap viewCache;
    /**
     * The same list object is handed to the adapter, so showResults only appends here and
     * notifies. Nothing here clears it, so items add up across pages.
     */
    public final List<MessageData> messages = new ArrayList();
    public final MessageCenterListAdapter adapter = new MessageCenterListAdapter(messages, false);
    /**
     * Paging cursor: "0" for the first request, then replaced by the search id from each
     * successful response.
     */
    public String searchId = "0";
    public boolean finished;
    /**
     * True from requestMessages until either callback runs.
     */
    public boolean loading;

    @Override
    public int getLayoutId() {
        return LayoutResources.rect_activity_message_center;
    }

    @Override
    public void initViews() {
        RecyclerView recyclerViewForAdapter = this.recyclerView;
        if (recyclerViewForAdapter != null) {
            recyclerViewForAdapter.setAdapter(this.adapter);
        }
        RecyclerView recyclerViewForLayout = this.recyclerView;
        if (recyclerViewForLayout != null) {
            recyclerViewForLayout.setLayoutManager(new LinearLayoutManager(this));
        }
        RecyclerView recyclerViewForScroll = this.recyclerView;
        if (recyclerViewForScroll != null) {
            recyclerViewForScroll.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Loads the next page once the last item is fully shown at the bottom of the list.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                    // Adds the bottom margin so the child's outer edge, not just its decorated
                    // bottom, is compared with the list's inner bottom.
                    int childBottom = layoutManager.getDecoratedBottom(lastChild)
                            + ((RecyclerView.LayoutParams) lastChild.getLayoutParams()).bottomMargin;
                    int listBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                    int position = layoutManager.getPosition(lastChild);
                    // Both checks must pass: the last child ends at or above the inner bottom edge,
                    // and it is the adapter's last item. For example, list height 1000 with
                    // padding 20 needs a child bottom of at most 980.
                    if (childBottom <= listBottom && position == layoutManager.getItemCount() - 1) {
                        Logger.log("\u6eda\u5230\u5e95\u90e8\u4e86");
                        tryLoadMore();
                    }
                }
            });
        }
        requestMessages();
    }

    public final void requestMessages() {
        // Set before the call is built, so scroll events that arrive meanwhile are dropped by
        // tryLoadMore.
        this.loading = true;
        ApiRequest<MessageListData> listenApiCall = ApiClient.Companion.getInstance().getService()
                .getMessageCenterList(MapsKt.mapOf(TuplesKt.to("search_id", this.searchId)));
        listenApiCall.onSuccess(new MessageListCallback(this));
        listenApiCall.setErrorCallback(new MessageErrorCallback(this));
        listenApiCall.execute();
    }

    public final void tryLoadMore() {
        if (this.finished || this.loading) {
            return;
        }
        Logger.log("loadMore");
        requestMessages();
    }

    /**
     * Each page is appended, so items accumulate across pages. The empty text (0 is VISIBLE, 8 is
     * GONE) follows the whole list, not only this response's result.
     */
    public final void showResults(MessageListData data) {
        // Only the value 1 turns the flag on, and each page overwrites the value set by the
        // previous one.
        this.adapter.setJumpHomePage(data.getJumpHomePage() == 1);
        this.messages.addAll(data.getResult());
        this.adapter.notifyDataSetChanged();
        TextView tvEmpty = (TextView) findCachedView(IdResources.tvEmpty);
        if (this.messages.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    public static final class MessageListCallback extends Lambda implements Function1 {
        final MessageCenterActivity activity;

        MessageListCallback(MessageCenterActivity activity) {
            super(1);
            this.activity = activity;
        }

        public final void handleData(MessageListData data) {
            // The cursor and finish flag are updated before showResults, so the adapter already
            // has the finished state when notifyDataSetChanged redraws.
            this.activity.loading = false;
            this.activity.searchId = data.getPages().getSearchId();
            this.activity.finished = data.getPages().isFinish();
            this.activity.adapter.setFinished(this.activity.finished);
            this.activity.showResults(data);
        }

        @Override
        public Object invoke(Object o) {
            handleData((MessageListData) o);
            return Unit.INSTANCE;
        }
    }

    public static final class MessageErrorCallback extends Lambda implements Function1 {
        final MessageCenterActivity activity;

        MessageErrorCallback(MessageCenterActivity activity) {
            super(1);
            this.activity = activity;
        }

        public final void handleError(Throwable error) {
            // searchId and finished are left as they were, so a later tryLoadMore resends the same
            // cursor.
            this.activity.loading = false;
        }

        @Override
        public Object invoke(Object o) {
            handleError((Throwable) o);
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Returns the view for an id and calls findViewById only on a cache miss. A null result is
     * stored too, but it reads back as a miss, so a missing id is searched again on each call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view != null) {
            return view;
        }
        View found = findViewById(viewId);
        this.viewCache.put(viewId, found);
        return found;
    }
}
