/*
 * Base fragment for a photo list page. It creates its binding lazily and wires a
 * PhotoMultiItemAdapter to the photo RecyclerView, with load-more and an empty view. The same
 * adapter is also set up with the user's friend-circle backgrounds on a second RecyclerView.
 * initView2 must run before getEmptyTextView, because that is where the empty view's text view is
 * found. The adapter lives as long as the fragment and is unregistered in onDestroy.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.view.photo.PhotoMultiItemAdapter;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseLazyFragment;
import com.ralrelio.zzfamily.databinding.FragmentBasePhotoListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import unnamed.GlobalUtils;

public abstract class BasePhotoListFragment extends BaseLazyFragment {

    /**
     * Holds the property reference for the lazily created binding; the static block fills it once.
     */
    public static final KProperty[] $$delegatedProperties;
    public TextView emptyTextView;
    public HashMap viewCache49;
    public final PhotoMultiItemAdapter photoAdapter = new PhotoMultiItemAdapter();
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the binding must only be requested from one
     * thread. BindingInflater creates it on first access, and later calls reuse that instance.
     */
    public final Lazy bindingLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingInflater(this));


    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache49;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void initView2(Bundle bundle) {
        this.photoAdapter.setBgEnabled(true);
        RecyclerView recyclerView = this.getViewBinding().photoList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.rvPhotoList");
        recyclerView.setAdapter(this.photoAdapter);
        recyclerView = this.getViewBinding().photoList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.rvPhotoList");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        recyclerView = this.getViewBinding().bgList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.rvBg");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        BaseLoadMoreModule loadMoreModule = this.photoAdapter.getLoadMoreModule();
        if (loadMoreModule != null) {
            // Reaching the end of the list calls lazyLoad again, so one method serves both the
            // first load and each further page.
            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {

                @Override
                public final void onLoadMore() {
                    lazyLoad();
                }
            });
        }
        // With the list as parent and attach set to false, the empty view takes its layout params
        // from the RecyclerView without being added to it. The adapter shows it when it has no
        // items.
        View emptyView = this.getLayoutInflater().inflate(R.layout.app_empty_view_photos, this.getViewBinding().photoList,
                false);
        BaseQuickAdapter adapter = this.photoAdapter;
        Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
        adapter.setEmptyView(emptyView);
        View view = emptyView.findViewById(R.id.tvEmpty);
        Intrinsics.checkNotNullExpressionValue(view, "emptyView.findViewById(R.id.tvEmpty)");
        this.emptyTextView = (TextView) view;
        PhotoMultiItemAdapter photoAdapter = this.photoAdapter;
        Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
        // If there is no user page or no background list, an empty list is used, so setUpWithBg
        // always gets a non-null list.
        List<String> friendCircleBg = userPage != null ? userPage.getFriendCircleBg() : null;
        if (friendCircleBg == null) {
            friendCircleBg = new ArrayList<>();
        }

        RecyclerView rvBg = this.getViewBinding().bgList;
        Intrinsics.checkNotNullExpressionValue(rvBg, "mBinding.rvBg");
        photoAdapter.setUpWithBg(friendCircleBg, rvBg);
        // One shared listener instance serves every fragment.
        this.getViewBinding().myFriendButton.setOnClickListener(FamilyListClickListener.INSTANCE);
    }

    @Override
    public boolean isPageTrackingEnabled() {
        return false;
    }

    @Override
    public FragmentBasePhotoListBinding getViewBinding() {
        Lazy lazy = this.bindingLazy;
        KProperty kProperty = BasePhotoListFragment.$$delegatedProperties[0];
        return (FragmentBasePhotoListBinding) lazy.getValue();
    }

    public final PhotoMultiItemAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    /**
     * Throws an uninitialized-property exception if called before initView2 has set the field.
     */
    public final TextView getEmptyTextView() {
        TextView textView = emptyTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
            throw null;
        }
        return textView;
    }

    @Override
    public void onDestroy() {
        // The adapter is a field that outlives each view, so it is unregistered at fragment
        // destroy rather than in onDestroyView.
        photoAdapter.unregister();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view cache is cleared; the lazy binding stays as it was created.
        clearViewCache();
    }

    static {
        KProperty[] kPropertyArr = new KProperty[1];
        PropertyReference1Impl reference1Impl = (PropertyReference1Impl)new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BasePhotoListFragment.class), "mBinding", "getMBinding()Lcom/ralrelio/zzfamily/databinding/FragmentBasePhotoListBinding;");
        Reflection.property1(reference1Impl);
        kPropertyArr[0] = (KProperty)reference1Impl;
        $$delegatedProperties = kPropertyArr;
    }
}
