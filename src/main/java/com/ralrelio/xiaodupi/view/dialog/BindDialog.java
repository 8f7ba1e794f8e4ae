/*
 * Shows a QR code and a title from a bind-info object, then asks the server every 10 seconds
 * whether the binding has happened. onCreate fills the views and calls startPolling. startPolling
 * starts a java.util.Timer whose task calls checkBind2, and the checking flag keeps at most one
 * request in flight. When CheckBindHandler sees a non-empty result, it sets bound, calls the bound
 * listener, stops the timer and dismisses. dismiss also stops polling and calls the dismiss
 * listener only while bound is still false, so a detected bind reports through the bound listener
 * and not the dismiss listener.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrelio.common_watch.view.QrCodeView;
import com.ralrelio.xiaodupi.base.BaseDialog;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkBind;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;

import java.util.Collection;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.functions.Function0;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LayoutIds;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BindDialog extends BaseDialog {

    @BindView(3938)
    public QrCodeView qcvQrCode;

    @BindView(4307)
    public TextView tvTitle;

    /**
     * Invoked by CheckBindHandler once a check reports a non-empty result, before the dialog
     * closes.
     */
    public Function0<Unit> onBoundListener;

    /**
     * Invoked from dismiss only when no bind was detected.
     */
    public Function0<Unit> onDismissListener;

    /**
     * Non-null only while polling runs. CheckBindHandler tests it to ignore answers that arrive
     * after stopPolling.
     */
    public Timer pollTimer;

    public TimerTask pollTask;

    public boolean checking;

    /**
     * Set to true before the bound listener runs, so the dismiss that follows skips
     * onDismissListener.
     */
    public boolean bound;

    public Response_userPage.BindInfo bindInfo;

    /**
     * Period between Timer ticks. The first tick runs with no delay.
     */
    public final int pollIntervalMs = 10000;

    public BindDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before the dialog is created; otherwise onCreate leaves the QR code and title
     * as the layout defines them. Returns this for chaining.
     */
    public final BindDialog setBindInfo(Response_userPage.BindInfo bindInfo) {
        Intrinsics.checkNotNullParameter(bindInfo, "bindInfo");
        this.bindInfo = bindInfo;
        return this;
    }

    public final BindDialog setOnBoundListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onBoundListener = listener;
        return this;
    }

    public final BindDialog setOnDismissListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onDismissListener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the timer so no new check starts after closing. Nulling pollTimer also makes a
        // request that is still in flight be ignored when it answers.
        stopPolling();
        if (!this.bound) {
            Function0<Unit> action = this.onDismissListener;
            if (action != null) {
                action.invoke();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_bind;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Response_userPage.BindInfo info = bindInfo;
        // With no bind info the views keep their layout content, but polling still starts.
        if (info != null) {
            this.qcvQrCode.setContent(info.getQrCode());
            tvTitle.setText(info.getText());
        }
        startPolling();
    }


    /**
     * Fields that are already null are skipped, so repeated calls do nothing more. Both references
     * are dropped because a cancelled java.util.Timer cannot schedule again, and startPolling then
     * needs fresh objects.
     */
    public final void stopPolling() {
        if (this.pollTimer != null) {
            Timer timer = this.pollTimer;
            if (timer == null) {
                Intrinsics.throwNpe();
            }

            timer.cancel();
            this.pollTimer = null;
        }

        if (this.pollTask != null) {
            TimerTask task = this.pollTask;
            if (task == null) {
                Intrinsics.throwNpe();
            }

            task.cancel();
            this.pollTask = null;
        }

    }

    // Static accessors used by the callback classes.
    public static final void stopPollingFromOuter(BindDialog dialog) {
        dialog.stopPolling();
    }

    public static final void setBoundFlag(BindDialog dialog, boolean value) {
        dialog.bound = value;
    }

    public static final void checkBindFromOuter(BindDialog dialog) {
        dialog.checkBind2();
    }

    public static final void setCheckingFlag(BindDialog dialog, boolean value) {
        dialog.checking = value;
    }

    public static final Function0 getOnBoundListener(BindDialog dialog) {
        return dialog.onBoundListener;
    }

    public final void checkBind2() {
        // While a request is outstanding, further Timer ticks do nothing, so at most one check is
        // in flight. The flag is cleared when the request answers or fails.
        if (this.checking) {
        } else {
            this.checking = true;
            // The check is sent with an empty parameter map.
            HashMap<String, Object> params = new HashMap<>();
            ApiRequest<Response_checkBind> request = ApiClient.Companion
                    .getInstance()
                    .getService().checkBind(params);

            request.setSuccessCallback(new CheckBindHandler());
            // A failed request only clears the flag, so the next tick tries again.
            request.setErrorCallback(e -> {
                this.checking = false;
                return Unit.INSTANCE;
            });
            request.execute();
        }
    }

    /**
     * Success callback for checkBind2. It always clears checking first, then treats a non-null,
     * non-empty result collection as bound. For example, a null or empty result leaves the dialog
     * open, and the next tick 10000 ms later checks again.
     */
    final class CheckBindHandler extends Lambda implements Function1 {

        public final void onCheckBindResult(final Response_checkBind it) {
            Intrinsics.checkNotNullParameter(it, "it");

            BindDialog.setCheckingFlag(BindDialog.this, false);
            Collection result = it.getResult();
            boolean bound = result != null && !result.isEmpty();
            // A result that arrives after polling was stopped by dismiss is ignored.
            if (bound && BindDialog.this.pollTimer != null) {
                // Set before dismiss is reached, so the overridden dismiss does not also fire
                // onDismissListener.
                BindDialog.setBoundFlag(BindDialog.this, true);
                Function0 listener = BindDialog.getOnBoundListener(BindDialog.this);
                if (listener != null) {
                    listener.invoke();
                }

                BindDialog.stopPollingFromOuter(BindDialog.this);
                BindDialog.this.onBeforeShow();
                BindDialog.this.dismiss();
            }
        }

        @Override
        public Object invoke(Object response) {
            this.onCheckBindResult((Response_checkBind) response);
            return Unit.INSTANCE;
        }

        public CheckBindHandler() {
            super(1);
        }
    }

    public final void startPolling() {
        // Cancels any earlier timer first, so a second call does not leave two timers polling.
        this.stopPolling();
        this.pollTimer = new Timer();
        this.pollTask = (TimerTask) (new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the main thread, so checkBind2 and the
                // checking flag are used from that thread.
                BindDialog.this.checkBind2();
            }
        });
        Timer timer = this.pollTimer;
        if (timer == null) {
            Intrinsics.throwNpe();
        }

        // A delay of 0 makes the first check immediate. The period uses java.util.Timer
        // fixed-delay scheduling, so each later tick starts 10000 ms after the previous one.
        timer.schedule(this.pollTask, 0L, (long) this.pollIntervalMs);
    }

}
