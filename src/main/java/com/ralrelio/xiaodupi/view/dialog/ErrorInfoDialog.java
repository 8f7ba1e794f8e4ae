/*
 * Shows an error message in a transparent, full-width dialog pinned to the top of the window, and
 * closes it by itself after durationSeconds. showError shows the dialog, stores the text, clears
 * the dismissed flag, and then schedules a single hide runnable on a Handler created on first use.
 * Scheduling again first removes the pending runnable, so a new error restarts the countdown.
 * dismiss sets the shared dismissed flag, cancels the pending hide and then notifies the listener.
 * The runnable checks the same flag before it acts.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ralrelio.xiaodupi.base.BaseDialog;
import unnamed.LayoutResources;
import unnamed.Logger;
import unnamed.NotchUtils;

public class ErrorInfoDialog extends BaseDialog {
    /**
     * Called after every dismiss call, both the timed one and an explicit one.
     */
    public ErrorInfoDialog.DismissListener listener;

    @BindView(3122)
    public TextView errorContent;

    @BindView(3646)
    public Space topSpacer;

    public Handler handler;
    public Runnable hideRunnable;

    /**
     * Set to true in showError and to false only in autoDismiss, so a plain dismiss leaves it
     * true.
     */
    public boolean visible = false;
    /**
     * Keeps the latest message so that onCreate can put it into the view.
     */
    public String content = "";
    /**
     * Converted to milliseconds when posted, so 2 gives a 2000 ms delay.
     */
    public int durationSeconds = 2;


    /**
     * Starts as true, so scheduleAutoDismiss does nothing until showError has cleared it.
     */
    public boolean dismissed = true;


    public interface DismissListener {
        void onDismiss();
    }

    public ErrorInfoDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public void dismiss() {
        // The flag is set before anything else, so a hide runnable that is already queued returns
        // without acting.
        dismissed = true;
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        super.dismiss();
        // Runs on every dismiss call, even when the dialog was not showing.
        if (listener != null) {
            listener.onDismiss();
        }
    }


    public void showError(String content) {
        // Without a context or window the message is dropped and nothing is shown or scheduled.
        if (getContext() == null) return;
        if (getWindow() == null) return;
        show();
        Logger.log("errorInfo: " + content);
        this.content = content;
        if (errorContent != null) {
            errorContent.setText(content);
        }

        visible = true;
        // This must be cleared before scheduling, or scheduleAutoDismiss would return early.
        dismissed = false;

        scheduleAutoDismiss();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.error_info_dialog;
    }

    public final void scheduleAutoDismiss() {
        if (dismissed)
            return;
        if (handler == null) {
            // A Handler built with no arguments uses the calling thread's Looper, so the first
            // showError must run on a Looper thread.
            handler = new Handler();
        }
        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (dismissed)
                        return;
                    autoDismiss();
                }
            };
        }
        // This keeps at most one hide pending. Two errors 1 s apart hide 2 s after the second one.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, durationSeconds * 1000);
    }

    public void autoDismiss() {
        visible = false;
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        errorContent.setText(content);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.TOP);
        setCanceledOnTouchOutside(true);
        // The top spacer is adjusted only on devices with a notch and only when the spacer is
        // bound.
        if (NotchUtils.impl.hasNotch(getContext()) && topSpacer != null) {
            NotchUtils.impl.fitNotch(topSpacer);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
