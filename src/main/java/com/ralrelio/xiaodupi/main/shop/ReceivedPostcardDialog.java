/*
 * Dialog that starts a Lottie animation once it is created and closes itself when that animation
 * ends. Every dismiss cancels the animation before the base dialog closes. The overridden getters
 * give the base dialog its layout and turn on its close button.
 */
package com.ralrelio.xiaodupi.main.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.common_watch.base.BaseCommonDialog;

import unnamed.LayoutIds;
import unnamed.ViewIds2;

public final class ReceivedPostcardDialog extends BaseCommonDialog {
    @Override
    public void dismiss() {
        LottieAnimationView animationView = (LottieAnimationView) this.findViewById(ViewIds2.lottieAnimationView);
        // The animation is stopped before the base dismiss so it goes away together with the
        // dialog.
        animationView.cancelAnimation();
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_received_postcard;
    }

    @Override
    public boolean hasCloseButton() {
        return true;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        LottieAnimationView animationView = (LottieAnimationView) this.findViewById(ViewIds2.lottieAnimationView);
        animationView.playAnimation();
        // The listener is attached right after playback starts; when playback ends, dismiss runs,
        // cancelling the finished animation and closing the window.
        animationView = (LottieAnimationView) this.findViewById(ViewIds2.lottieAnimationView);
        // Close the dialog once the animation has played through
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ReceivedPostcardDialog.this.dismiss();
            }
        });
    }

    public ReceivedPostcardDialog(Context context) {
        super(context);
    }
}
