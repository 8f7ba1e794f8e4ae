/*
 * Function object handed to the nine-patch loader: whatever drawable it receives becomes the
 * wrapped button's background, and invoke returns Unit.
 */
package com.ralrelio.xiaodupi.view.pop;

import android.graphics.drawable.Drawable;

import com.ralrelio.common_watch.view.CommonButton;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ZzxyCommonImageDialog$DrawableCallback extends Lambda implements Function1 {
    public final CommonButton button;

    public ZzxyCommonImageDialog$DrawableCallback(CommonButton button) {
        super(1);
        this.button = button;
    }

    public final void applyBackground(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        button.setSBBackgroundDrawable(drawable);
    }

    @Override
    public Object invoke(Object o) {
        // A value that is not a Drawable fails the cast, and null fails the null check in
        // applyBackground.
        applyBackground((Drawable) o);
        return Unit.INSTANCE;
    }
}
