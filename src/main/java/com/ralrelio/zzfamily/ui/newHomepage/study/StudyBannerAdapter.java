/*
 * Banner adapter that shows one full-size, center-cropped image per BannerListModel. The list
 * given to the constructor is kept in dataList and also handed to BannerAdapter. setNewData
 * replaces that list's contents in place before notifying, so the list must be mutable.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.homepage.BannerListModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class StudyBannerAdapter extends BannerAdapter<BannerListModel, StudyBannerAdapter.BannerViewHolder> {

    public final List<BannerListModel> dataList;

    public StudyBannerAdapter() {
        this(null, 1, null);
    }

    public StudyBannerAdapter(List<BannerListModel> mData) {
        super(mData);
        Intrinsics.checkNotNullParameter(mData, "mData");
        this.dataList = mData;
    }

    /**
     * Mask bit 1 means no list was given, so a new empty ArrayList is used; the no-argument
     * constructor passes 1.
     */
    public StudyBannerAdapter(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : list);
    }



    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            this.imageView = imageView;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerListModel data, int position, int size) {
        // A null holder is skipped. A null data item loads a null source, with the placeholder
        // still set on the request.
        if (holder == null)
            return;
        ImageRequest request = ImageLoader.with(holder.getImageView().getContext())
                .load(data != null ? data.getImage() : null);
        request.placeholder(R.drawable.img_3he1_wangluozhanweitu2);
        request.into(holder.getImageView());
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView bannerImage = new ImageView(parent != null ? parent.getContext() : null);
        // -1 is MATCH_PARENT for both width and height, so the image fills the banner page.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        bannerImage.setLayoutParams(params);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(bannerImage);
    }

    public final void setNewData(List<BannerListModel> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Clearing and refilling keeps the same list object, which the final field requires,
        // instead of assigning a new one.
        this.dataList.clear();
        this.dataList.addAll(data);
        notifyDataSetChanged();
    }

}
