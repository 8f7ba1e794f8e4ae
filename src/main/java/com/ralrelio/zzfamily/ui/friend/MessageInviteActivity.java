/*
 * Shows a list of invite entries and lets the user text an invitation to each one. onCreate builds
 * the views before loadInvites runs, because the query callback fills mAdapter, which initViews
 * creates. The InviteRepository is made lazily by InviteHelperInitializer on the first
 * getQueryHelper call. A tap on an item's invite button reaches onItemChildClick, which reads that
 * item's phone number and opens a messaging app through sendInviteSms. All view lookups go through
 * findCachedView, which stores results in _$_findViewCache.
 */
package com.ralrelio.zzfamily.ui.friend;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.AccountManager;
import unnamed.InviteItem;
import unnamed.InviteRepository;
import kotlin.LazyKt;
import kotlin.Lazy;
import unnamed.LoadingDialogHelper;
import unnamed.DensityUtil;
import unnamed.ViewIdResources;

public final class MessageInviteActivity extends BaseActivity implements OnItemChildClickListener {
    public MessageInviteAdapter mAdapter;
    /**
     * Built on the first getValue through InviteHelperInitializer, so one repository serves every
     * later getQueryHelper call for this activity.
     */
    public final Lazy contactQueryHelper$delegate = LazyKt.lazy(InviteHelperInitializer.INSTANCE);
    public HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_message_invite;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        loadInvites();
    }

    public final void loadInvites() {
        // The loading dialog stays up until the query callback runs.
        LoadingDialogHelper.getInstance().show();
        getQueryHelper().queryInvites(new InviteRepository.QueryCallback() {
            @Override
            public final void onQueryResult(List<InviteItem> items) {
                LoadingDialogHelper.getInstance().dismiss();
                // The query result may arrive off the main thread
                MessageInviteActivity.this.runOnUiThread((Runnable)(new Runnable() {
                    @Override
                    public final void run() {
                        // An empty result shows the placeholder layout instead of list rows, while
                        // a non-empty one replaces the adapter's data.
                        if (items.isEmpty()) {
                            MessageInviteActivity.this.mAdapter.setEmptyView(R.layout.family_view_message_invite_empty);
                        } else {
                            MessageInviteActivity.this.mAdapter.setNewData(items);
                        }

                    }
                }));
            }
        });
    }

    public final void initViews() {
        ((ScaleButton)this.findCachedView(ViewIdResources.btnBack)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MessageInviteActivity.this.finish();
            }
        }));
        this.mAdapter = new MessageInviteAdapter();
        ((RecyclerView)this.findCachedView(ViewIdResources.rvInvite)).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The last item leaves room for the bottom view, the others get a fixed gap
                if (parent.getChildAdapterPosition(view) == MessageInviteActivity.this.mAdapter.getItemCount() - 1) {
                    View viewBottom = MessageInviteActivity.this.findCachedView(ViewIdResources.viewBottom);
                    outRect.bottom = viewBottom.getHeight();
                } else {
                    outRect.bottom = DensityUtil.dpToPx(15.0F);
                }

            }
        });
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIdResources.rvInvite);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this)));
        recyclerView = (RecyclerView)this.findCachedView(ViewIdResources.rvInvite);
        recyclerView.setAdapter(this.mAdapter);
        // Registering the activity here routes clicks on the adapter's child click view,
        // btnInvite, to onItemChildClick.
        this.mAdapter.setOnItemChildClickListener(this);
    }

    public final InviteRepository getQueryHelper() {
        return (InviteRepository)this.contactQueryHelper$delegate.getValue();
    }

    public final void sendInviteSms(String to, String text) {
        if (to != null) {
            // The number is appended to the sms: scheme, so 5551234 becomes sms:5551234. A null
            // number opens nothing.
            Uri uri = Uri.parse("sms:" + to);
            // ACTION_VIEW with the sms_body extra opens a messaging app with the text prefilled,
            // rather than sending it.
            Intent mmsIntent = new Intent("android.intent.action.VIEW", uri);
            mmsIntent.putExtra("sms_body", text);
            this.startActivity(mmsIntent);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Clicks from any adapter other than mAdapter, or from any child view other than
        // btnInvite, are ignored.
        if (Objects.equals(adapter, this.mAdapter)) {
            Integer viewId;
            if (view != null) {
                viewId = view.getId();
            } else {
                viewId = null;
            }

            if (viewId != null && viewId == R.id.btnInvite) {
                InviteItem item = (InviteItem)this.mAdapter.getItem(position);
                // The message body is a fixed text followed by the current user's id from
                // AccountManager. A missing item yields a null number, so no messaging screen
                // opens.
                this.sendInviteSms(item != null ? item.getPhone() : null, "\u6211\u5728\u53ea\u53ea\u6b21\u5143\u7b49\u4f60\u4e00\u8d77\u73a9\u54e6\uff5e" + AccountManager.INSTANCE.getUserId());
            }
        }

    }

    // Looks up a view by id once and caches it
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A null entry reads the same as a missing one, so an id with no view is looked up again
        // on each call.
        Object view = this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return (View)view;
    }
}
