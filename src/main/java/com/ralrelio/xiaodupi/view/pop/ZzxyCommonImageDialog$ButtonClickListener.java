/*
 * Click handler for the dialog's footer button: unless ClickGuard.onClick drops the click, it
 * closes the dialog and then routes to the button model's jump URI, using the button view's
 * context.
 */
package com.ralrelio.xiaodupi.view.pop;

import android.content.Context;
import android.view.View;

import com.ralrelio.common_watch.view.CommonButton;
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton;
import com.ralrelio.xiaodupi.utils.router.Router;

import unnamed.ClickGuard;
import kotlin.jvm.internal.Intrinsics;

public final class ZzxyCommonImageDialog$ButtonClickListener implements View.OnClickListener {
    public final CommonButton button;
    public final PhotoCommonButton photoButton;
    public final ZzxyCommonImageDialog dialog;

    public ZzxyCommonImageDialog$ButtonClickListener(CommonButton button, PhotoCommonButton photoButton, ZzxyCommonImageDialog dialog) {
        this.button = button;
        this.photoButton = photoButton;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.onClick(view)) {
            return;
        }
        // The dialog is closed before routing starts.
        dialog.dismiss();
        Router router = Router.INSTANCE;
        Context context = button.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        router.routeForServer(context, photoButton.getJumpUri());
    }
}
