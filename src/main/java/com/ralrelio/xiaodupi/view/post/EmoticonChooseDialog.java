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
import unnamed.LayoutIds2;
import unnamed.jx1;
import unnamed.nw1;
import unnamed.xs1;

public final class EmoticonChooseDialog extends BaseDialog {

    public Image emoticon;

    public nw1<? super View, xs1> listener;

    public EmoticonChooseDialog(Context context) {
        super(context);
        jx1.b(context, "context");
    }

    public final EmoticonChooseDialog setEmoticon(Image emoticon) {
        jx1.b(emoticon, "emoticon");
        this.emoticon = emoticon;
        return this;
    }

    public final EmoticonChooseDialog setListener(nw1<? super View, xs1> lis) {
        jx1.b(lis, "listener");
        this.listener = lis;
        return this;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return LayoutIds2.dialog_emoticon_choose;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        ((CommonButton) findViewById(ViewIds2.sbCancel)).setOnClickListener((view) -> {
            if (ClickGuard.onClick(view)) {
                return;
            }
            EmoticonChooseDialog.this.dismiss();
        });
        ((CommonButton) findViewById(ViewIds2.sbConfirm)).setOnClickListener((view) -> {
            if (ClickGuard.onClick(view)) {
                return;
            }
            // The listener gets the confirm button and runs before dismissal; with no listener,
            // confirm behaves like cancel.
            nw1 s = listener;
            if (s != null) {
                xs1 invoke = (xs1) s.invoke(view);
            }
            EmoticonChooseDialog.this.dismiss();
        });
        // The emoticon is read only here, so set it before this runs; a later setEmoticon does not
        // reload. Without one, null is passed to the loader.
        ImageLoader.with(getContext()).load(emoticon != null ? emoticon.getImage() : null).into((ImageView) findViewById(ViewIds2.ivImage));
    }
}
