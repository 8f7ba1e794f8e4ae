/*
 * Shows a short message as a banner dialog that does not take touches and closes itself after a
 * fixed time. The banner is colored by its ErrorType. showError displays the dialog, applies the
 * type and text, clears the dismissed flag and schedules a delayed runnable on a Handler.
 * dismiss() sets the flag, removes the pending runnable, closes the window and notifies
 * dismissListener2. Because the dismissed flag is shared, a runnable that fires after a manual
 * dismiss does nothing.
 */
package com.ralrelio.common_watch.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrelio.common_watch.base.BaseCommonDialog;

import unnamed.ContextUtils;
import unnamed.FeatureFlags;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.WatchEnvironment;

public class ErrorInfoDialog extends BaseCommonDialog {

    public String message = "";
    public TextView messageView;
    public RelativeLayout topLayout;
    /**
     * The value is multiplied by 1000 for postDelayed, so the default of 2 gives 2000 ms.
     */
    public int durationSeconds = 2;
    public Handler handler;
    public Runnable dismissRunnable;
    /**
     * It starts as true, so scheduleAutoDismiss does nothing until showError clears it.
     */
    public boolean dismissed = true;
    public Space topSpacer;

    public ErrorType type = ErrorType.TIP;

    public ErrorInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean isDimBehind() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.error_info_dialog;
    }

    public final void setType(ErrorType type) {
        // The type is stored even before the views exist, and onCreate applies it later.
        this.type = type;
        if (topLayout == null) {
            return;
        }
        switch (type) {
            case ERROR:
                topLayout.setBackgroundColor(Color.parseColor("#FF8080"));
                break;
            case TIP:
                topLayout.setBackgroundColor(Color.parseColor("#CC8F79"));
                break;
            default:
                break;
        }
    }

    public void showError(String message, ErrorType type) {
        // A null or empty message shows nothing and schedules nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (getWindow() == null) {
            return;
        }
        // show() runs first, so on the first call onCreate binds topLayout and messageView before
        // the type and text are applied.
        show();
        setType(type);
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
        dismissed = false;
        // Calling showError again restarts the delay, so each new message is shown for the full
        // duration.
        scheduleAutoDismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // This assignment replaces all existing window flags. The window lets touches pass
            // through and never takes focus.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(lp);
        }
        messageView = findViewById(IdRes.errorContent);
        topSpacer = findViewById(IdRes.topSpacer);
        messageView.setText(message);
        topLayout = findViewById(IdRes.topLayout);
        setType(type);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On tablets the window is full-screen and centered; otherwise it is full width, as tall
        // as its content, and pinned to the top.
        if (FeatureFlags.TabletUtils.isTablet()) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setGravity(Gravity.CENTER);
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.TOP);
        }
        setCanceledOnTouchOutside(true);
        // When WatchEnvironment.instance.isXiaoXunPro reports true, applySpacerMargin adjusts the
        // top spacer.
        if (WatchEnvironment.instance.isXiaoXunPro(getContext())) {
            if (topSpacer != null) {
                WatchEnvironment.instance.applySpacerMargin(topSpacer);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean hasCloseButton() {
        return false;
    }

    public final void scheduleAutoDismiss() {
        if (dismissed) {
            return;
        }
        if (handler == null) {
            // The no-argument Handler binds to the Looper of the thread that first calls this
            // method.
            handler = new Handler();
        }
        if (dismissRunnable == null) {
            dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    // 如果当前的activity已经不存在的话，直接返回
                    Activity currentActivity = ContextUtils.getActivity(getContext());
                    // The runnable does nothing if the host activity is finishing or destroyed, or
                    // if the dialog was already dismissed.
                    if (currentActivity != null && (currentActivity.isDestroyed() || currentActivity.isFinishing())) {
                        return;
                    }
                    if (isDismissed(ErrorInfoDialog.this)) {
                        return;
                    }
                    dismissNow();
                }
            };
        }
        // Any pending runnable is removed first, so only one auto-dismiss is ever queued.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, durationSeconds * 1000);
    }


    @Override
    public void dismiss() {
        // The flag is set before anything else, so a runnable already running sees the dialog as
        // dismissed.
        dismissed = true;
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
        }
        super.dismiss();
        // The listener runs on every dismiss, whether it is manual or automatic.
        if (dismissListener2 != null) {
            dismissListener2.onDismiss();
        }
    }

    public static boolean isDismissed(ErrorInfoDialog errorInfoDialog) {
        return errorInfoDialog.dismissed;
    }

    public void dismissNow() {
        dismiss();
    }

    public DismissListener dismissListener2;

    public interface DismissListener {
        void onDismiss();
    }

    public enum ErrorType {
        /**
         * 错误类型
         */
        ERROR,
        /**
         * 提示类型
         */
        TIP
    }
}
