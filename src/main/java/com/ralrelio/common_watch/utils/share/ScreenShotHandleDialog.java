/*
 * Shows a captured screenshot between two frame images and lets the user either close the dialog
 * or hand the bitmap to ShareChannels for sharing. The bitmap must be set with setScreenShotBitmap
 * before the dialog is first shown, because onCreate binds it to the screenshot view. The frame
 * images come from the two static URLs when both are non-empty, and from bundled drawables
 * otherwise.
 */
package com.ralrelio.common_watch.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralrelio.common_watch.base.BaseCommonDialog;
import com.ralrelio.common_watch.utils.swipeDismiss.SwipeBackLayout;

import unnamed.ClickDebouncer;
import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LayoutRes;
import unnamed.ShareChannels;

public class ScreenShotHandleDialog extends BaseCommonDialog implements SwipeBackLayout.SwipeListener {

    public Bitmap screenShotBitmap;
    public ImageView screenShotView;

    public ImageView backImageView;
    public ImageView frontImageView;

    /**
     * Static, so a value set here applies to every instance of the dialog created afterwards.
     */
    public static String frontImageUrl = "";
    public static String backImageUrl = "";

    public ScreenShotHandleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_share_handle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenShotView = findViewById(IdRes.iv_screenShot);
        backImageView = findViewById(IdRes.iv_back);
        frontImageView = findViewById(IdRes.iv_front);
        findViewById(IdRes.ib_close).setOnClickListener(v -> onCloseClick2());
        findViewById(IdRes.ib_confirm).setOnClickListener(v -> onConfirmClick());
        screenShotView.setImageBitmap(screenShotBitmap);
        // Remote frames are loaded only when both URLs are set. If either is empty, both views
        // fall back to the bundled drawables, so the pair always matches. Each placeholder is the
        // same drawable used in the fallback.
        if (!backImageUrl.isEmpty() && !frontImageUrl.isEmpty()) {
            ImageRequest imageRequest = ImageLoader.with(getContext()).load(frontImageUrl);
            imageRequest.placeholder(DrawableRes.image_fenxiang_xiangkuang1);
            imageRequest.into(frontImageView);
            ImageRequest imageRequest2 = ImageLoader.with(getContext()).load(backImageUrl);
            imageRequest2.placeholder(DrawableRes.image_fenxiang_xiangkuang2);
            imageRequest2.into(backImageView);
        } else {
            backImageView.setImageResource(DrawableRes.image_fenxiang_xiangkuang2);
            frontImageView.setImageResource(DrawableRes.image_fenxiang_xiangkuang1);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void onCloseClick2() {
        // Taps rejected by ClickDebouncer are ignored, so a quick double tap cannot dismiss twice.
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        dismiss();
    }

    public void onConfirmClick() {
        // The same debounce keeps a quick double tap from sharing the screenshot twice.
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        // Shares before dismissing, passing the same bitmap that was shown in the dialog.
        ShareChannels.getInstance().shareScreenShot(getContext(), screenShotBitmap);
        dismiss();
    }

    public void setScreenShotBitmap(Bitmap screenShotBitmap) {
        this.screenShotBitmap = screenShotBitmap;
    }

    @Override
    public void onSwipeStateChanged(int state) {

    }

    @Override
    public void onSwipeScrolled(int orientation, float fraction) {

    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwipeBegin() {

    }
}
