/*
 * Shows incoming friend applications as a paged list and lets the user accept them. onCreate wires
 * the listeners and requests the first page, and later pages come from the adapter's load-more
 * callback. Each request carries searchId, which every successful response replaces with the next
 * cursor. Pages accumulate in friendItems, and the adapter receives a fresh copy of that list, so
 * both hold the same item objects. Accepting an application sends its apply id, then updates that
 * item's status in place and redraws the list.
 */
package com.ralrelio.zzfamily.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;
import com.ralrelio.zzfamily.model.event.AddFriendEvent;
import com.ralrelio.zzfamily.model.friend.AcceptApply;
import com.ralrelio.zzfamily.model.friend.ApplyInfo;
import com.ralrelio.zzfamily.model.friend.NewFriendItem;
import com.ralrelio.zzfamily.model.friend.NewFriendsList;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.friend.NewFriendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.ClickGuard;
import org.greenrobot.eventbus.EventBus;
import unnamed.FamilyAppCache;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import unnamed.PhotoLoadMoreView;
import kotlin.reflect.KProperty;
import unnamed.RedDotManager;
import unnamed.ReflectedProperty;
import kotlin.jvm.internal.Reflection;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.ViewIdResources;

public final class NewFriendsActivity extends BaseActivity {
    /**
     * Property metadata for the lazily delegated adapter, built once in the static block.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * Cache for findView, keyed by view id and created on first use.
     */
    public HashMap viewCache;
    /**
     * The adapter is created by NewFriendAdapterFactory on the first getAdapter call and reused
     * after that.
     */
    public final Lazy adapterDelegate = LazyKt.lazy(NewFriendAdapterFactory.INSTANCE);
    /**
     * All application items loaded so far, in page order. The child-click handler indexes into
     * this list by adapter position.
     */
    public final List<NewFriendItem> friendItems = new ArrayList<>();
    /**
     * Paging cursor: 0 for the first request, then the value from the last successful page. A
     * failed load leaves it unchanged, so the next attempt asks for the same page.
     */
    public String searchId = "0";

    static {
        ReflectedProperty adapterProperty = new ReflectedProperty(Reflection.getOrCreateKotlinClass(NewFriendsActivity.class), "adapter", "getAdapter()Lcom/ralrelio/zzfamily/view/friend/NewFriendAdapter;");
        Reflection.property1(adapterProperty);
        delegatedProperties = new KProperty[]{adapterProperty};
    }

    @Override
    public int getLayoutId() {
        return com.ralrelio.zzfamily.R.layout.activity_new_friends;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initListeners();
        // true marks this as the first load, and that flag is passed on to loadMoreEnd.
        loadFriendApplies(true);
    }

    public final void initListeners() {
        ((ScaleButton) findView(ViewIdResources.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                NewFriendsActivity.this.finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findView(ViewIdResources.rlList);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rlList");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) findView(ViewIdResources.rlList);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rlList");
        recyclerView2.setAdapter(getAdapter());
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                if (ClickGuard.onItemChildClick(adapter, view, i)) {
                    return;
                }
                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                // Only the right-side button reacts. The position is checked against friendItems
                // because that list is what gets read, not the adapter's copy. Applications that
                // are already accepted or expired are not sent again.
                if (view.getId() == com.ralrelio.zzfamily.R.id.cbRight) {
                    if (i >= friendItems.size()) {
                        return;
                    }
                    NewFriendItem item = friendItems.get(i);
                    if (!Intrinsics.areEqual((Object) item.getApplyInfo().getStatus(), (Object) "accept")
                            && !Intrinsics.areEqual((Object) item.getApplyInfo().getStatus(), (Object) "expired")) {
                        acceptFriendApply(item);
                    }
                }
            }
        });
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                if (ClickGuard.onItemClick(adapter, view, i)) {
                    return;
                }
                // Only an explicit false blocks navigation. A null or true flag opens the
                // applicant's personal page, passing the uid as a string.
                if (Intrinsics.areEqual(((NewFriendItem) getAdapter().getData().get(i)).getEnableJump(), Boolean.valueOf(false))) {
                    return;
                }
                long uid = ((NewFriendItem) getAdapter().getData().get(i)).getApplyUserInfo().getUid();
                ZZRouter.INSTANCE.build("/zzfamily/friendPersonal").withString("uid", String.valueOf(uid)).navigate();
            }
        });
        BaseLoadMoreModule loadMoreModule = getAdapter().getLoadMoreModule();
        if (loadMoreModule != null) {
            // Each load-more request fetches the next page using the current searchId, with false
            // as the first-load flag.
            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public final void onLoadMore() {
                    loadFriendApplies(false);
                }
            });
        }
        BaseLoadMoreModule loadMoreModule2 = getAdapter().getLoadMoreModule();
        if (loadMoreModule2 != null) {
            loadMoreModule2.setLoadMoreView(new PhotoLoadMoreView());
        }
    }

    public final NewFriendAdapter getAdapter() {
        return (NewFriendAdapter) this.adapterDelegate.getValue();
    }

    public final void acceptFriendApply(final NewFriendItem newFriendItem) {
        Map<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("apply_id", newFriendItem.getApplyId());
        // The success handler is attached before bindActivity is called.
        ApiCallBuilder<AcceptApply> acceptApply = ApiHolder.Companion.getInstance().getApi().acceptApply(linkedHashMap);
        final class OnAccepted extends Lambda implements Function1 {
            public OnAccepted() {
                super(1);
            }

            public final void handle(AcceptApply it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ApplyInfo applyInfo;
                String status;
                // An expired application is marked expired, and any other success marks it
                // accepted. The status is written on the shared item object, so the adapter's
                // copied list sees the change and notifyDataSetChanged redraws it.
                if (it.isExpired()) {
                    applyInfo = newFriendItem.getApplyInfo();
                    status = "expired";
                } else {
                    applyInfo = newFriendItem.getApplyInfo();
                    status = "accept";
                }
                applyInfo.setStatus(status);
                getAdapter().notifyDataSetChanged();
                // An error message in the response is toasted even on success, and an
                // AddFriendEvent is posted in every case.
                String errorMessage = it.getErrorMessage();
                if (errorMessage != null) {
                    ToastHelper.INSTANCE.show(errorMessage);
                }
                EventBus.getDefault().post(new AddFriendEvent());
            }

            @Override
            public Object invoke(Object o) {
                handle((AcceptApply) o);
                return Unit.INSTANCE;
            }
        }
        acceptApply.setOnSuccess(new OnAccepted());
        acceptApply.bindActivity(this);
    }

    /**
     * z is true only for the first load from onCreate, and it is passed to loadMoreEnd.
     */
    public final void loadFriendApplies(final boolean z) {
        Map<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("search_id", this.searchId);
        ApiCallBuilder<NewFriendsList> friendApplyList = ApiHolder.Companion.getInstance().getApi().getFriendApplyList(linkedHashMap);
        final class OnListLoaded extends Lambda implements Function1 {
            public OnListLoaded() {
                super(1);
            }

            public final void handle(NewFriendsList it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                BaseLoadMoreModule loadMoreModule = getAdapter().getLoadMoreModule();
                // The load-more module must exist; if it is null, this throws.
                if (loadMoreModule == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Load more is re-enabled on every success.
                loadMoreModule.setEnableLoadMore(true);
                // Non-empty pages are appended, and a copy of the accumulated list is handed to the
                // adapter. An empty page leaves the rows as they are and shows the placeholder only
                // when no rows are loaded.
                if (!it.getResult().isEmpty()) {
                    friendItems.addAll(it.getResult());
                    getAdapter().setNewData(new ArrayList<>(friendItems));
                    View placeholder = (TextView) findView(ViewIdResources.tvPlaceholder);
                    Intrinsics.checkExpressionValueIsNotNull(placeholder, "tvPlaceholder");
                    placeholder.setVisibility(View.GONE);
                } else {
                    View placeholder = (TextView) findView(ViewIdResources.tvPlaceholder);
                    Intrinsics.checkExpressionValueIsNotNull(placeholder, "tvPlaceholder");
                    placeholder.setVisibility(friendItems.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // When the response reports the last page, loadMoreEnd(z) ends paging. In
                // BaseQuickAdapter a true argument hides the end footer, so a list that fits in
                // one page shows no end footer. Otherwise loadMoreComplete lets the next scroll
                // request more.
                if (it.getPages().isFinish()) {
                    BaseLoadMoreModule pageModule = getAdapter().getLoadMoreModule();
                    if (pageModule == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    pageModule.loadMoreEnd(z);
                } else {
                    BaseLoadMoreModule pageModule = getAdapter().getLoadMoreModule();
                    if (pageModule == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    pageModule.loadMoreComplete();
                }
                searchId = it.getPages().getSearchId();
                // Every successful load clears the apply_friend red dot and, when app info is
                // cached, sets its friend-application red count to 0.
                RedDotManager.setRedDot("apply_friend", false);
                AppInfo info = FamilyAppCache.INSTANCE.getAppInfo();
                if (info != null) {
                    info.setFriendApplyRedNum(0);
                }
            }

            @Override
            public Object invoke(Object o) {
                handle((NewFriendsList) o);
                return Unit.INSTANCE;
            }
        }
        friendApplyList.setOnSuccess(new OnListLoaded());
        final class OnListFailed extends Lambda implements Function1 {
            public OnListFailed() {
                super(1);
            }

            public final void handle(Throwable error) {
                BaseLoadMoreModule loadMoreModule = getAdapter().getLoadMoreModule();
                if (loadMoreModule == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Marks the load-more footer as failed.
                loadMoreModule.loadMoreFail();
            }

            @Override
            public Object invoke(Object o) {
                handle((Throwable) o);
                return Unit.INSTANCE;
            }
        }
        friendApplyList.setOnError(new OnListFailed());
        friendApplyList.bindActivity(this);
    }

    /**
     * Looks each view up once and reuses it. A null lookup result is stored too, but a stored null
     * reads the same as a missing key, so the next call looks it up again.
     */
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
