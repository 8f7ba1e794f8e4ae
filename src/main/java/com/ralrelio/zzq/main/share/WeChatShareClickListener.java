package com.ralrelio.zzq.main.share;

import android.graphics.Bitmap;
import android.view.View;

import unnamed.BridgeProxy;
import unnamed.ClickDebouncer;
import unnamed.ClickGuard;

public final class WeChatShareClickListener implements View.OnClickListener {
    public final Bitmap screenBitmap;

    public WeChatShareClickListener(Bitmap bitmap) {
        this.screenBitmap = bitmap;
    }

    /**
     * Ignores clicks blocked by ClickGuard or repeated rapidly, then passes the full screenshot to
     * shareImageToWechat.
     */
    @Override
    public final void onClick(View view) {
        if (ClickGuard.onClick(view)) {
            return;
        }

        if (ClickDebouncer.isRapidClick()) {
            return;
        }

        BridgeProxy.INSTANCE.shareImageToWechat(this.screenBitmap);
    }
}
