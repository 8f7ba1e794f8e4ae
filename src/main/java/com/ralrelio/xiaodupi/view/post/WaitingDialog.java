/*
 * Shows a waiting animation that cannot be swiped away and stays up for a minimum time. show
 * records the start time. dismiss compares against that time and either closes at once or
 * schedules dismissImmediately on the handler, which stops the animation before the base
 * dismissal.
 */
package com.ralrelio.xiaodupi.view.post;

import android.content.Context;
import android.os.Handler;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.common_watch.base.BaseCommonDialog;

import unnamed.ViewIds2;
import unnamed.TrackingHelper;
import unnamed.LayoutIds;
import kotlin.jvm.internal.Intrinsics;

public final class WaitingDialog extends BaseCommonDialog {

    public final Handler handler = new Handler();
    /**
     * Wall-clock time of the last show, in milliseconds; 0 before the first show.
     */
    public long startTime = 0;

    public WaitingDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void show() {
        super.show();
        startTime = System.currentTimeMillis();
        // Drops a delayed dismissal left over from an earlier showing so it cannot close this one.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void dismiss() {
        try {
            long current = System.currentTimeMillis();
            // Example: shown at 1000 and dismissed at 1120 gives 120, so dismissal is posted 180
            // ms later; a negative difference from a clock change closes at once.
            long timeDiff = current - startTime;
            // keep the dialog visible for at least 300 ms after it was shown
            if (timeDiff < 300 && timeDiff >= 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        WaitingDialog.this.dismissImmediately();
                    }
                }, 300 - timeDiff);
            } else {
                dismissImmediately();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public final void dismissImmediately() {
        ((LottieAnimationView) findViewById(ViewIds2.lavWaiting)).cancelAnimation();
        super.dismiss();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_waiting;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        TrackingHelper.setupAnimation((LottieAnimationView) findViewById(ViewIds2.lavWaiting));
        ((LottieAnimationView) findViewById(ViewIds2.lavWaiting)).playAnimation();
    }

}
