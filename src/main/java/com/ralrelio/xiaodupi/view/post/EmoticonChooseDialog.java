/*
 * Previews one emoticon image and asks the user to confirm or cancel. The chained setters store
 * the image and the confirm listener, which are read in onAfterCreate and the button handlers, so
 * setEmoticon should be called before the dialog builds its views. Confirm passes the tapped
 * button to the listener and then dismisses; cancel only dismisses.
 */
package com.ralrelio.xiaodupi.view.post;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralrelio.common_watch.view.CommonButton;
import com.ralrelio.xiaodupi.base.BaseDialog;
import com.ralrelio.xiaodupi.model.post.Image;

import unnamed.ClickGuard;
import unnamed.ImageLoader;
import unnamed.ViewIds2;
import unnamed.LayoutIds;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EmoticonChooseDialog extends BaseDialog {

    public Image emoticon;

    /**
     * Receives the confirm button's view; it may stay null, in which case confirm only closes the
     * dialog.
     */
    public Function1<? super View, Unit> listener;

    public EmoticonChooseDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public final EmoticonChooseDialog setEmoticon(Image emoticon) {
        Intrinsics.checkParameterIsNotNull(emoticon, "emoticon");
        this.emoticon = emoticon;
        return this;
    }

    public final EmoticonChooseDialog setListener(Function1<? super View, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
        return this;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_emoticon_choose;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        ((CommonButton) findViewById(ViewIds2.sbCancel)).setOnClickListener((view) -> {
            // When ClickGuard.onClick returns true, the tap is dropped and the dialog stays open.
            if (ClickGuard.onClick(view)) {
                return;
            }
            EmoticonChooseDialog.this.dismiss();
        });
        ((CommonButton) findViewById(ViewIds2.sbConfirm)).setOnClickListener((view) -> {
            if (ClickGuard.onClick(view)) {
                return;
            }
            Function1 s = listener;
            if (s != null) {
                s.invoke(view);
            }
            EmoticonChooseDialog.this.dismiss();
        });
        // Without an emoticon, the loader is given null as the source.
        ImageLoader.with(getContext()).load(emoticon != null ? emoticon.getImage() : null).into((ImageView) findViewById(ViewIds2.ivImage));
    }
}
