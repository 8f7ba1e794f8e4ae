/*
 * Binds Image items to emoticon grid cells for a quick adapter with load-more support. Each cell
 * shows either a locally held bitmap under a local marker or a remotely loaded image, plus a red
 * dot for new items and an in-use mark.
 */
package com.ralrelio.xiaodupi.view.post;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.post.Image;

import unnamed.ImageLoader;
import unnamed.ViewIds2;
import unnamed.LayoutIds;
import kotlin.jvm.internal.Intrinsics;

public final class ImageChooseAdapter extends BaseQuickAdapter<Image, BaseViewHolder> implements LoadMoreModule {

    public Bitmap cachedBitmap;

    public ImageChooseAdapter() {
        super(LayoutIds.app_emoticon_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Image iImage) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        if (iImage == null) {
            return;
        }
        // Both isLocal and showScreenShot must hold; otherwise ImageLoader loads the image from
        // getImage.
        if (iImage.isLocal() && iImage.showScreenShot()) {
            helper.setVisible(ViewIds2.viewLocal, true);
            if (iImage.getAvatarBitmap() != null) {
                helper.setImageBitmap(ViewIds2.ivImage, iImage.getAvatarBitmap());
            }
        } else {
            View itemView = helper.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "helper.itemView");
            ImageLoader.with(itemView.getContext()).load(iImage.getImage()).into((ImageView) helper.getView(ViewIds2.ivImage));
            helper.setVisible(ViewIds2.viewLocal, false);
        }
        helper.setVisible(ViewIds2.rdvRedDot, iImage.isNew()).setVisible(ViewIds2.ivInUse, iImage.isUsed());
    }

    /**
     * Does nothing when no bitmap is cached.
     */
    public final void recycleBitmap() {
        Bitmap bmp = cachedBitmap;
        if (bmp != null) {
            bmp.recycle();
        }
    }

}
