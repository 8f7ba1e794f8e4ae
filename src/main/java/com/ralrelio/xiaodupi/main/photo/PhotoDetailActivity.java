/*
 * Shows the details of one photo as list items. onCreate calls loadPhotoDetail, which sends
 * photoId under "photo_id" to the user photo info service. On success, PhotoLoadedCallback appends
 * the returned item's entities to the adapter and marks the load-more round complete. photoId
 * comes from the "photo_id" intent extra through the generated injector. getView keeps found views
 * in viewCache5, keyed by id.
 */
package com.ralrelio.xiaodupi.main.photo;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.ralrelio.xiaodupi.model.photo.PhotoItem;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiClient;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.PhotoLoadMoreView;
import kotlin.Unit;

@Route(path = "/photo/PhotoDetail")
public final class PhotoDetailActivity extends PhotoBaseActivity {
    @Autowired(name = "photo_id")
    public String photoId;
    public HashMap viewCache5;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public Integer getHeaderLayoutId() {
        return 0;
    }

    public final void loadPhotoDetail() {
        String photoId = this.photoId;
        // For example, an intent without "photo_id" leaves photoId null, so no request is sent and
        // no callback runs.
        if (photoId != null) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("photo_id", photoId);
            ApiRequest<PhotoItem> photoDetail = ApiClient.getInstance().getService().getUserPhotoInfo(hashMap);
            // The success callback is attached before execute so it is in place when the request
            // completes; no error callback is set here.
            photoDetail.setSuccessCallback(new PhotoLoadedCallback(this));
            photoDetail.execute();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadPhotoDetail();
        BaseLoadMoreModule loadMoreModule = getAdapter().getLoadMoreModule();
        // The load-more view is replaced only when the adapter has a load-more module.
        if (loadMoreModule != null) {
            loadMoreModule.setLoadMoreView(new PhotoLoadMoreView());
        }
    }

    @Override
    public View getView(int i) {
        if (this.viewCache5 == null) {
            this.viewCache5 = new HashMap();
        }
        View view = (View) this.viewCache5.get(Integer.valueOf(i));
        // A null result from findViewById is stored as well, but get then returns null again, so
        // the next call for that id searches once more.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache5.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    private static final class PhotoLoadedCallback extends Lambda implements Function1 {
        private final PhotoDetailActivity activity;

        public PhotoLoadedCallback(PhotoDetailActivity photoDetailActivity) {
            super(1);
            this.activity = photoDetailActivity;
        }

        @Override
        public Object invoke(Object result) {
            onLoaded((PhotoItem) result);
            return Unit.INSTANCE;
        }

        public final void onLoaded(PhotoItem it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Appends to the existing data rather than replacing it, using both flags set to true
            // on getAllPhotoMultiItemEntity.
            this.activity.getAdapter().addData(it.getAllPhotoMultiItemEntity(true, true));
            BaseLoadMoreModule loadMoreModule = this.activity.getAdapter().getLoadMoreModule();
            if (loadMoreModule != null) {
                // Ends the load-more round only after the new data is in the adapter.
                loadMoreModule.loadMoreComplete();
            }
        }
    }
}
