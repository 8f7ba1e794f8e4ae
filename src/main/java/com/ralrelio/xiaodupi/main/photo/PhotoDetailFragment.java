/*
 * Shows one photo's detail in the list that PhotoBaseFragment provides. onInitData reads the photo
 * id, installs the load-more footer view and calls loadPhotoDetail, whose request passes its
 * PhotoItem to PhotoLoadedListener; that listener appends the item's entities to the adapter and
 * ends the load-more round. A view cache memoizes findViewById lookups and is emptied in
 * onDestroyView, and pull-to-refresh is off.
 */
package com.ralrelio.xiaodupi.main.photo;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.ralrelio.xiaodupi.model.photo.PhotoCommonImage;
import com.ralrelio.xiaodupi.model.photo.PhotoItem;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.BridgeProxy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.PhotoLoadMoreView;
import unnamed.TabletUtils;
import kotlin.Unit;

public final class PhotoDetailFragment extends PhotoBaseFragment {
    // Appends the loaded photo detail to the list.
    private final class PhotoLoadedListener extends Lambda implements Function1 {
        PhotoLoadedListener() {
            super(1);
        }

        public final void onPhotoLoaded(PhotoItem item) {
            Intrinsics.checkParameterIsNotNull(item, "it");
            // New entities are appended, not swapped in, so they add to whatever the adapter
            // already holds before loadMoreComplete ends the round.
            PhotoDetailFragment.this.getAdapter().addData(item.getAllPhotoMultiItemEntity(true, true));
            BaseLoadMoreModule loadMoreModule = PhotoDetailFragment.this.getAdapter().getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreComplete();
            }
        }

        @Override
        public Object invoke(Object result) {
            onPhotoLoaded((PhotoItem) result);
            return Unit.INSTANCE;
        }
    }

    @Autowired(name = "photo_id")
    public String photoId;
    public HashMap viewCache;

    static {
        new Companion(null);
    }

    public final void loadPhotoDetail() {
        // With no photo id nothing is requested and the list stays as it is; the request also
        // sends BridgeProxy's current location as current_page.
        String photoId = this.photoId;
        if (photoId != null) {
            Map hashMap = new HashMap();
            hashMap.put("photo_id", photoId);
            hashMap.put("current_page", BridgeProxy.getLocation());
            ApiRequest<PhotoItem> request = ApiClient.Companion.getInstance().getService().getUserPhotoInfo(hashMap);
            request.setSuccessCallback(new PhotoLoadedListener());
            request.attachToFragment(this);
        }
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public boolean hasQrCode() {
        Iterator<PhotoMultiItemEntity> iterator = getAdapter().getData().iterator();
        while (iterator.hasNext()) {
            MultiItemEntity multiItemEntity = iterator.next();
            // Only entities of item type 7 that are PhotoCommonImage are checked; the first one
            // with a non-empty QR URL returns true, and an empty adapter gives false.
            if (multiItemEntity.getItemType() == 7 && (multiItemEntity instanceof PhotoCommonImage)) {
                CharSequence qrUrl = ((PhotoCommonImage) multiItemEntity).getQrUrl();
                if (qrUrl != null && qrUrl.length() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTabletLayout() {
        return TabletUtils.INSTANCE.isTablet();
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // Without a root view, as before onCreateView or after the view is gone, the method
        // returns null and caches nothing.
        view = getView();
        if (view == null) {
            return null;
        }
        view = view.findViewById(i);
        // A null result is stored too, but a stored null does not count as a hit, so ids that are
        // not found are searched again on every call.
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being torn down; clearing them keeps a recreated
        // view from being served stale children.
        clearViewCache();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        Bundle arguments = getArguments();
        // Reads the id straight from the arguments, overwriting any injected value; missing
        // arguments give a null id, and loadPhotoDetail then does nothing.
        this.photoId = arguments != null ? arguments.getString("photo_id") : null;
        BaseLoadMoreModule loadMoreModule = getAdapter().getLoadMoreModule();
        if (loadMoreModule != null) {
            loadMoreModule.setLoadMoreView(new PhotoLoadMoreView());
        }
        loadPhotoDetail();
    }

    @Override
    public Integer getHeaderLayoutId() {
        return Integer.valueOf(0);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
