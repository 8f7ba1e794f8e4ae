/*
 * Extends the share-channel dialog so that picking a channel shares a screenshot bitmap instead of
 * only reporting the choice. On a tap, the item's own click handler runs first. The bitmap is then
 * either the stored screenshot or, when loadBitmapOnShare is set, a composed image that places the
 * screenshot between two frame drawables, and shareToTarget routes it by share type. The dialog
 * registers with the default EventBus in show and unregisters in dismiss. It closes itself on an
 * OnShareSuccess event or a successful ShareCallback result.
 */
package com.ralrelio.common_watch.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelio.common_watch.controller.ShareEmptyActivity;
import com.ralrelio.common_watch.model.event.OnShareSuccess;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapUtil;
import unnamed.ClickGuard;
import unnamed.DensityUtil;
import unnamed.DrawableRes;
import org.greenrobot.eventbus.EventBus;
import unnamed.ScreenUtils;
import unnamed.ShareChannel;
import unnamed.ShareChannels;
import unnamed.ShareItem;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;

public class ScreenShotShareDialog extends ShareDialog implements ShareChannels.ShareCallback {

    public Bitmap screenShotBitmap;

    /**
     * When true, items share the composed framed image; when false, they share the raw
     * screenShotBitmap. Both fields are set together through setScreenShot.
     */
    public boolean loadBitmapOnShare;

    public ScreenShotShareDialog(@NonNull Context context) {
        super(context);
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Builds an RGB_565 image on white that is as wide as the screen and 56dp taller than it. The
     * screenshot is scaled to 240dp wide, keeping the screen aspect ratio, and is centered within
     * the left 320dp, 76dp from the top. backImage fills the 320dp square at the top-left, and
     * frontImage fills the 320dp square at the bottom-left; frontImage is drawn last, so it covers
     * anything beneath. Example at 1dp per pixel on a 400 by 400 screen: screenshot
     * (40,76)-(280,316), result 400 by 456, front square (0,136)-(320,456). Requires
     * screenShotBitmap to be non-null.
     */
    public final Bitmap composeShareImage(Bitmap backImage, Bitmap frontImage) {
        int backFrontBitmapSize = DensityUtil.dp(320.0F);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int screenBitmapWith = DensityUtil.dp(240.0F);
        int screenBitmapHeight = (int) ((float) screenHeight / screenWidth * screenBitmapWith);
        int screenShotTopMargin = DensityUtil.dp(76.0F);
        int shareBitmapWidth = screenWidth;
        int shareBitmapHeight = screenHeight + DensityUtil.dp(56.0F);

        Bitmap resultBitmap = Bitmap.createBitmap(shareBitmapWidth, shareBitmapHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(Color.WHITE);

        Rect screenShotSrcRect = new Rect(0, 0, screenBitmapWith, screenBitmapHeight);
        Rect screenShotDstRect = new Rect((backFrontBitmapSize - screenBitmapWith) / 2, screenShotTopMargin,
                (backFrontBitmapSize + screenBitmapWith) / 2, screenShotTopMargin + screenBitmapHeight);

        canvas.drawBitmap(Bitmap.createScaledBitmap(screenShotBitmap, screenBitmapWith, screenBitmapHeight, true),
                screenShotSrcRect, screenShotDstRect, null);

        Rect ruRect = new Rect(0, 0, backFrontBitmapSize, backFrontBitmapSize);
        Rect frontImageRect = new Rect(0, shareBitmapHeight - backFrontBitmapSize, backFrontBitmapSize, shareBitmapHeight);

        canvas.drawBitmap(Bitmap.createScaledBitmap(backImage, backFrontBitmapSize, backFrontBitmapSize, true),
                ruRect, ruRect, null);
        canvas.drawBitmap(Bitmap.createScaledBitmap(frontImage, backFrontBitmapSize, backFrontBitmapSize, true),
                ruRect, frontImageRect, null);

        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    public void setScreenShot(Bitmap screenShotBitmap, boolean loadBitmapOnShare) {
        this.screenShotBitmap = screenShotBitmap;
        this.loadBitmapOnShare = loadBitmapOnShare;
    }

    /**
     * Runs synchronously on the calling thread: both frame drawables are decoded and composed, and
     * the callback is invoked before this method returns.
     */
    public final void loadComposedBitmap(BitmapCallback callback) {
        Bitmap backBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes.image_fenxiang_xiangkuang2);
        Bitmap frontBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes.image_fenxiang_xiangkuang1);
        Bitmap resultBitmap = composeShareImage(backBitmap, frontBitmap);
        callback.onBitmapReady(resultBitmap);
    }

    /**
     * Chat and moment hand the bitmap to ShareEmptyActivity with the matching channel.
     * SHARE_TYPE_ZZXQ only shows a toast, and any other type does nothing.
     */
    public final void shareToTarget(ShareChannels.ShareType shareType, Bitmap bitmap) {
        switch (shareType) {
            case SHARE_TYPE_CHAT:
                ShareEmptyActivity.companion.start(getContext(), ShareChannel.CHAT, bitmap);
                break;
            case SHARE_TYPE_MOMENT:
                ShareEmptyActivity.companion.start(getContext(), ShareChannel.MOMENT, bitmap);
                break;
            case SHARE_TYPE_ZZXQ:
                ToastHelper.show("分享到只只心情");
                break;
            case SHARE_TYPE_ZZGROUP: {
                // When this channel is unavailable, a toast is shown and nothing is saved or
                // shared.
                if (!ShareChannels.isAvailable(ShareChannels.ShareType.SHARE_TYPE_ZZGROUP)) {
                    ToastHelper.makeText("小朋友快去下载只只团吧", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                // The millisecond timestamp gives each saved screenshot its own file name in the
                // share_screen_shot folder under the app's files directory.
                String fileName = "ShareScreenShot" + System.currentTimeMillis() + ".jpg";

                String path = BitmapUtil.saveBitmap(bitmap, getContext(), fileName, null,
                        getContext().getFilesDir() + "/share_screen_shot/");
                bundle.putString("extraZztScreenshotSharePath", path);
                bundle.putString("extraZztScreenshotShareReturnUrl", "zzq://ShareResult?isSuccess=true");
                ShareChannels.getInstance().share(this, bundle, "ZZFM_ScreenShot");
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onShareResult(boolean isSuccess) {
        if (isSuccess) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The callback is cleared before closing, so ShareChannels no longer reports results to
        // this dialog. super.dismiss also notifies any ShareListener.
        ShareChannels.getInstance().setCallback(null);
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Replaces the parent handler rather than extending it, so
        // shareListener.onShareTypeSelected is not called from here.
        if (ClickGuard.shouldIntercept(adapter, view, position)) {
            return;
        }
        if (!(adapter instanceof ShareAdapter)) {
            return;
        }
        ShareItem item = ((ShareAdapter) adapter).getItem(position);
        if (item == null) {
            return;
        }
        // The item's own handler runs before sharing starts, whichever bitmap is used.
        if (item.getOnClick() != null) {
            item.getOnClick().onClick(view);
        }
        if (loadBitmapOnShare) {
            loadComposedBitmap(bitmap -> {
                shareToTarget(item.getShareType(), bitmap);
            });
        } else {
            shareToTarget(item.getShareType(), screenShotBitmap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(OnShareSuccess event) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Registration follows super.show and matches the unregister in dismiss, so OnShareSuccess
        // events reach this dialog on the main thread while it is shown.
        EventBus.getDefault().register(this);
    }
}
