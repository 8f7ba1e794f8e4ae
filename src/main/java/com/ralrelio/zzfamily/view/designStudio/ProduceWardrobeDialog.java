/*
 * Dialog that plays the produce_wardrobe GIF once and then closes itself. onCreate builds the
 * drawable and its completion listener. show starts playback before showing, and dismiss stops
 * playback before closing, so the listener's dismiss call also stops the animation.
 */
package com.ralrelio.zzfamily.view.designStudio;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseDialog;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ViewIdResources;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.AnimationListener;

public final class ProduceWardrobeDialog extends BaseDialog {

    public GifDrawable gifDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_produce_wardrobe;
    }

    public ProduceWardrobeDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getContext().getResources();
        // An error reading the GIF resource is rethrown unchecked, so onCreate fails instead of
        // going on without an animation.
        try {
            gifDrawable = new GifDrawable(res, R.drawable.produce_wardrobe);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        GifImageView givProduce = (GifImageView) findViewById(ViewIdResources.givProduce);
        givProduce.setImageDrawable(gifDrawable);
        if (gifDrawable != null) {
            gifDrawable.setLoopCount(1);
        }
        if (gifDrawable != null) {
            // Close the dialog once the single loop has played
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public final void onAnimationCompleted(int i) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void show() {
        // The null checks cover show or dismiss running before onCreate has created the drawable.
        if (gifDrawable != null) {
            gifDrawable.start();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
        super.dismiss();
    }
}
