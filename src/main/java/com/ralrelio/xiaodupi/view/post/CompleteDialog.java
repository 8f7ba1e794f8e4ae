/*
 * Shows a completion animation in a dialog that outside touches cannot cancel, then closes itself
 * and runs an optional callback once the animation ends. Callers create it, pass a callback
 * through setCompleteCallback and show it. onAfterCreate attaches the end listener before starting
 * playback, so the end of the run is caught.
 */
package com.ralrelio.xiaodupi.view.post;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.common_watch.base.BaseCommonDialog;

import kotlin.jvm.functions.Function0;
import unnamed.LayoutIds;
import unnamed.TrackingHelper;
import unnamed.ViewIds2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class CompleteDialog extends BaseCommonDialog {

    /**
     * Optional; if it is still null when the animation ends, the dialog just closes.
     */
    public Function0<Unit> completeCallback;

    public CompleteDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public final CompleteDialog setCompleteCallback(Function0<Unit> complete) {
        Intrinsics.checkParameterIsNotNull(complete, "complete");
        this.completeCallback = complete;
        return this;
    }

    @Override
    public boolean isTouchOutsideCancelable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_complete;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        ((LottieAnimationView) findViewById(ViewIds2.lavComplete)).addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Dismisses first, so the callback runs after the dialog is gone.
                CompleteDialog.this.dismiss();
                Function0 complete = completeCallback;
                if (complete != null) {
                    complete.invoke();
                }
            }
        });
        TrackingHelper.setupAnimation((LottieAnimationView) findViewById(ViewIds2.lavComplete));
        ((LottieAnimationView) findViewById(ViewIds2.lavComplete)).playAnimation();
    }

}
