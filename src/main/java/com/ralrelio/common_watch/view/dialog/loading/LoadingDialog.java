/*
 * Wraps a cancelable, full-screen dialog with a transparent background that can show at once or
 * after a delay, and that stays up for at least 300 ms once shown. showDelayed posts showRunnable
 * on the handler and sets showPending; show clears the flag and cancels any queued callbacks. A
 * dismiss that arrives while a show is still pending only drops that show, so a quick operation
 * never flashes the dialog. release cancels all handler work and sets cancelled, after which
 * isActivityGone reports true and show does nothing.
 */
package com.ralrelio.common_watch.view.dialog.loading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import unnamed.FeatureFlags;
import unnamed.BaseDialog;
import unnamed.ContextUtils;
import unnamed.ILoadingDialog;
import unnamed.LayoutRes;
import unnamed.StyleRes;

public class LoadingDialog extends BaseDialog implements ILoadingDialog {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the dialog; both delayed showing and delayed dismissing run through it.
     */
    public Handler handler = new Handler();
    public boolean cancelled = false;
    public boolean showPending = false;
    public Runnable showRunnable = () -> {
        if (showPending) {
            show();
        }
    };

    /**
     * Wall-clock millis of the last successful show; dismiss measures the 300 ms minimum from
     * here.
     */
    public long showStartTime;

    public LoadingDialog(Context context) {
        super(context, StyleRes.LoadingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen by the feature flag: the watch variant when the flag is off, the
        // other one when it is on.
        int layoutId = !FeatureFlags.instance.isEnabled()
                ? LayoutRes.base_watch_my_customer_progress_dialog : LayoutRes.base_my_customer_progress_dialog;
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Shows at once (the requests' loading dialogs). */
    public void showNow() {
        show();
    }

    @Override
    public void showDelayed(long delay) {
        // Skipping here keeps a second delayed show from being queued while the dialog is already
        // up.
        if (isShowing()) {
            return;
        }
        showPending = true;
        handler.postDelayed(showRunnable, delay);
    }

    @Override
    public void release() {
        // Clears the delayed show and any delayed dismiss together, because null removes every
        // callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        cancelled = true;
    }

    @Override
    public void show() {
        // Cleared before the checks so a pending dismiss treats the dialog as shown, or gone, from
        // now on.
        showPending = false;
        if (isActivityGone() || isShowing()) {
            return;
        }
        try {
            super.show();
            this.showStartTime = System.currentTimeMillis();
            // Drops any other queued show now that the dialog is visible; this also drops a queued
            // delayed dismiss.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public boolean isCustomBackHandled() {
        return false;
    }

    @Override
    public void dismiss() {
        // A dismiss before the delayed show fires just removes that show, and nothing appears.
        if (showPending) {
            handler.removeCallbacks(showRunnable);
            return;
        }
        // When the activity is finishing or released, close right away without the minimum time,
        // since a later post could touch a dead window.
        if (isActivityGone()) {
            if (isShowing()) {
                super.dismiss();
            }
            return;
        }
        try {
            // keep the dialog visible for at least 300 ms
            long now = System.currentTimeMillis();
            if (now - this.showStartTime < 300 && now - this.showStartTime >= 0) {
                // Example: shown at 1000 ms, dismissed at 1120 ms gives 120 ms elapsed, so this
                // reposts after 180 ms; that call sees 300 ms and closes. A negative elapsed time,
                // as after a clock change, closes at once.
                handler.postDelayed(this::dismiss, 300 - (now - this.showStartTime));
            } else {
                super.dismiss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null activity from the context counts as alive; only release, destroy or finishing make
     * this true.
     */
    public final boolean isActivityGone() {
        if (cancelled)
            return true;
        Activity activity = ContextUtils.getActivity(getContext());
        return activity != null && (activity.isDestroyed() || activity.isFinishing());
    }
}
