/*
 * Click listener holding one screenshot bitmap; after ClickGuard and the rapid-click check both
 * let a click through, it passes the bitmap to shareImageToQq.
 */
package com.ralrelio.zzq.main.share;

import android.graphics.Bitmap;
import android.view.View;

import unnamed.BridgeProxy;
import unnamed.ClickDebouncer;
import unnamed.ClickGuard;

public final class QqShareClickListener implements View.OnClickListener {
    public final Bitmap screenBitmap;

    public QqShareClickListener(Bitmap bitmap) {
        this.screenBitmap = bitmap;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.onClick(view)) {
            return;
        }

        if (ClickDebouncer.isRapidClick()) {
            return;
        }

        BridgeProxy.INSTANCE.shareImageToQq(this.screenBitmap);
    }
}
