/*
 * Runs a repeating order check tied to a screen's lifecycle: schedulePolling starts a ten-second
 * interval one second later, and each tick calls the subclass's check. The shared handler carries
 * two kinds of delayed message, what 1 for a pending start and what 2 for a pending stop. The
 * polling, started and pollingDisposable fields record whether the interval is live and whether it
 * ever ran. After registerLifecycle, onStop queues a stop a minute later, and onStart either
 * cancels that stop or restarts polling that had run before.
 */
package com.ralrelio.xiaodupi.utils.paymentOrder;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralrelio.zztcp.ZLog;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import io.reactivex.Observable;
import unnamed.PayManager;

public abstract class BasePollingChecker implements LifecycleObserver {
    private static final long POLL_DELAY_MILLIS = 1000;
    private static final long STOP_DELAY_MILLIS = 1000 * 60;
    /**
     * Interval period in seconds, used with TimeUnit.SECONDS, so ticks land at 0, 10, 20 s and so
     * on.
     */
    private static final long POLL_TIME = 10;
    public boolean polling;
    public Disposable pollingDisposable;
    /**
     * Not reset by stopPolling, so onStart can tell polling that ran and stopped from polling that
     * never ran.
     */
    public boolean started;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the checker, so the
     * delayed start and stop runnables run on that thread.
     */
    public Handler handler = new Handler();// 处理轮询状态

    private static final String POLL = "poll";

    static {
        new Companion(null);
    }

    /**
     * Checks the order status.
     *
     * @param checkType   call type sent with the payment result query
     * @param immediately whether to query the payment result while a payment is in progress
     */
    public abstract void check(String checkType, boolean immediately);

    /**
     * Fills defaults for check: bit 1 of the mask replaces checkType with "poll", and bit 2 sets
     * immediately to false; a non-null last argument throws. For example, mask 1 with z true calls
     * check("poll", true).
     */
    public static void check$default(BasePollingChecker basePollingChecker, String str, boolean z, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: check");
        }
        if ((i & 1) != 0) {
            str = POLL;
        }
        if ((i & 2) != 0) {
            z = false;
        }
        basePollingChecker.check(str, z);
    }

    public final void startPolling() {
        // A live subscription means polling is already running; returning here keeps a second
        // interval from doubling the request rate.
        if (this.pollingDisposable != null) {
            return;
        }
        Observable<Long> intervalRange = Observable.interval(0, POLL_TIME, TimeUnit.SECONDS);
        this.pollingDisposable = intervalRange.subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long count) {
                // Mask 1 swaps the null checkType for "poll"; immediately follows the current
                // paying flag, so the subclass picks the request on each tick.
                check$default(BasePollingChecker.this, null, PayManager.Holder.isPaying(), 1, null);
            }
        });
        this.polling = true;
        this.started = true;
    }

    public void stopPolling() {
        Disposable cancellable = this.pollingDisposable;
        if (cancellable != null) {
            cancellable.dispose();
        }
        // Clearing the reference lets a later startPolling subscribe again.
        this.pollingDisposable = null;
        this.polling = false;
    }

    public final void cancelPendingPoll() {
        Logger.debug("nimbus==========>是否有轮询标识 " + this.handler.hasMessages(1));
        // Only a start queued by schedulePolling that has not fired yet is removed; polling that
        // is already running is left alone.
        if (this.handler.hasMessages(1)) {
            Logger.debug("nimbus==========>二维码显示时长低于1秒，取消轮询");
            this.handler.removeMessages(1);
        }
    }

    // Starts polling after a one-second delay unless it is already running or pending
    public final void schedulePolling() {
        // Returns while polling is live or a start is already queued, so repeated calls within the
        // second queue only one start.
        if (this.polling || this.handler.hasMessages(1)) {
            return;
        }
        Message obtain = Message.obtain(this.handler, new Runnable() {
            @Override
            public final void run() {
                BasePollingChecker.this.startPolling();
                Logger.debug("nimbus==========>开始轮询");
            }
        });
        obtain.what = 1;
        this.handler.sendMessageDelayed(obtain, POLL_DELAY_MILLIS);
        Logger.debug("nimbus==========>1秒之后开始轮询");
    }

    public final void registerLifecycle(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        PayManager.PayState value = PayManager.Holder.getStateLiveData().getValue();
        // State 2 found on return to the foreground makes a check with call type "cancel", and the
        // shared state is then set to -1.
        if (value != null && value.getState() == 2) {
            ZLog.logD("XtcPayManager", "退出支付===>orderId:" + PayManager.Holder.getOrderId());
            check("cancel", true);
            PayManager.Holder.getStateLiveData().postValue(new PayManager.PayState(-1));
        }
        Logger.info("nimbus==========>回到前台，开始轮询");
        // A queued stop means polling never actually stopped, so removing it is enough; otherwise
        // startPolling runs only if polling ran before, and its own guard ignores a live interval.
        if (this.handler.hasMessages(2)) {
            Logger.info("nimbus==========>存在停止轮询消息，还未执行，取消消息");
            this.handler.removeMessages(2);
        } else if (this.started) {
            Logger.info("nimbus==========>已经停止轮询，开启轮询");
            startPolling();
        } else {
            Logger.info("nimbus==========>从未开始过轮询，不处理");
        }
    }

    // Stops polling only after staying in the background for a minute
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        Logger.info("nimbus==========>锁屏或退到后台，尝试停止轮询");
        // Queues the stop only while polling and only if none is queued; a return within 60000 ms
        // lets onStart remove it before it fires.
        if (this.polling && !this.handler.hasMessages(2)) {
            Message obtain = Message.obtain(this.handler, new Runnable() {
                @Override
                public final void run() {
                    BasePollingChecker.this.stopPolling();
                    Logger.info("nimbus==========>停止轮询");
                }
            });
            obtain.what = 2;
            this.handler.sendMessageDelayed(obtain, STOP_DELAY_MILLIS);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
