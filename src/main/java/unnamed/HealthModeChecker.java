/*
 * Enforces a limit on foreground use and a rest period before the app may be used again. The
 * static initializer restores a pending rest from stored values. start schedules a timer that adds
 * 10 seconds per tick while the app is in the foreground. Once the limit is reached and the
 * current page allows it, checkAndFinish stops the timer, marks the session finished and hands
 * over to the main thread. There onLoginIntervalFinished stores the rest data and shows a popup
 * whose dismissal kills the process, or exits directly when no activity is alive. All state is
 * static, and the synchronized methods and the timer task share the INSTANCE monitor.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavigatorProvider;

import com.ralrelio.common_watch.base.BaseCommonDialog;
import com.ralrelio.common_watch.base.BaseCommonFragment;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.xiaodupi.main.MainActivity;
import com.ralrelio.xiaodupi.main.ZZApplication;
import com.ralrelio.xiaodupi.model.event.OnAppEnterToForeground;
import com.ralrelio.xiaodupi.model.event.OnAppExitToBackground;
import com.ralrelio.xiaodupi.model.event.OnForceQuitEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.ImagesInfo;
import com.ralrelio.xiaodupi.model.httpResponseModel.LoginIntervalPop;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 健康模式
 */
public final class HealthModeChecker {
    /**
     * Foreground seconds counted since the last reset; the timer task advances it in steps of 10.
     */
    public static volatile int elapsedSeconds;
    public static volatile boolean inBackground;
    /**
     * Invoked when the session is marked finished; checkAndFinish calls it on the timer thread
     * while holding the INSTANCE lock.
     */
    public static Function0<Unit> finishCallback;
    /**
     * Non-null only between start and stop or finish; start returns early while it is set, so at
     * most one timer is scheduled.
     */
    public static Timer timer;
    public static TimerTask timerTask;
    /**
     * When true, checkAndFinish leaves the session running even after the limit is reached, and
     * the still-running timer retries on each tick.
     */
    public static volatile boolean paused;
    public static final HealthModeChecker INSTANCE = new HealthModeChecker();
    /**
     * Default limit in seconds; start overwrites it, but the task compares against the argument it
     * captured, so later writes do not move the limit.
     */
    public static int maxOnlineSeconds = 9000;
    /**
     * Rest period in seconds that the popup shows, either as configured or as the remainder
     * restored at startup.
     */
    public static int loginIntervalSeconds = 0;
    /**
     * Set when the limit was reached or a stored rest period has not yet elapsed; while true,
     * start does nothing and init shows the popup.
     */
    public static volatile boolean finished;

    static {
        // Tablets skip the restore, so no stored rest period is enforced at startup there.
        if (!FeatureFlags.TabletUtils.isTablet()) {
            // Stored rest length in seconds; defaults to 0 when never saved.
            Object savedInterval = KeyValueStore.get("PreferenceUserTime", 0);
            int intValue = ((Number) savedInterval).intValue();
            loginIntervalSeconds = intValue;
            Object savedFinishTime = KeyValueStore.get("PreferenceMinLoginFinishLocalTime", 0L);
            long longValue = ((Number) savedFinishTime).longValue();
            // A positive value means onLoginIntervalFinished recorded a local finish time on an
            // earlier run.
            if (longValue > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                // Uses the local clock; e.g. a stored interval of 600 s with a finish 200 s ago
                // gives 200 < 600, so the remaining rest becomes 400 s and the session starts
                // finished.
                long offlineSeconds = (currentTimeMillis - longValue) / 1000;
                Logger.log("onCreate " + intValue + " " + longValue + " " + currentTimeMillis + " " + offlineSeconds);
                if (offlineSeconds < intValue) {
                    Logger.d("HealthModeChecker", "=========init 下线时间不够 " + intValue + " > (" + currentTimeMillis + " - " + longValue + ") / 1000=========");
                    loginIntervalSeconds = (int) (intValue - offlineSeconds);
                    finished = true;
                    Function0<Unit> callback = finishCallback;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
            }
        }
    }

    /**
     * The register call is guarded, so repeated init calls do not subscribe twice; a pending rest
     * shows the popup at once with the stored interval instead of refreshing it from the user
     * page.
     */
    public final void init(MainActivity activity) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.d("HealthModeChecker", "=========初始化可在线时间：" + maxOnlineSeconds + " 秒=========");
        if (isFinished()) {
            showLoginIntervalPop(false);
        }
    }

    /**
     * Example: maxSeconds 95 finishes on the 10th foreground tick, at 100 s, because the count
     * only grows in steps of 10.
     */
    public final synchronized void start(final int maxSeconds) {
        if (timer != null) {
            return;
        }
        if (isFinished()) {
            return;
        }
        maxOnlineSeconds = maxSeconds;
        Logger.d("HealthModeChecker", "=========start=========");
        // If started while already in the background, ticks are ignored until the foreground event
        // clears the flag.
        if (ZzxyAppDelegate.INSTANCE.isBackground()) {
            inBackground = true;
        }
        timer = new Timer();
        // Counts foreground time in 10-second steps.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Same monitor as the synchronized instance methods, so a tick cannot interleave
                // with start, stop, reset or checkAndFinish.
                synchronized (INSTANCE) {
                    // Background time never counts toward the limit, and a task that is no longer
                    // the current one does nothing.
                    if (inBackground || timerTask != this) {
                        return;
                    }
                    HealthModeChecker checker = INSTANCE;
                    checker.setElapsedSeconds(checker.getElapsedSeconds() + 10);
                    // Once the count reaches the limit, each further foreground tick calls
                    // checkAndFinish again until it finishes and cancels this timer.
                    if (INSTANCE.getElapsedSeconds() >= maxSeconds) {
                        INSTANCE.checkAndFinish();
                    }
                    Logger.d("HealthModeChecker", "=========" + INSTANCE.getElapsedSeconds() + "=========");
                }
            }
        };
        Timer timer2 = timer;
        if (timer2 != null) {
            // First tick after 10 s, then every 10 s, on the Timer's own background thread.
            timer2.schedule(timerTask, 10000L, 10000L);
        }
    }

    /**
     * Read by checkAndFinish on the timer thread; the field is volatile, so the new value is seen
     * on the next tick.
     */
    public final void setPaused(boolean value) {
        paused = value;
    }

    /**
     * Cancels and clears both timer and task so start can schedule again; reset then also clears
     * finished, lifting any pending rest.
     */
    public final synchronized void stop() {
        Timer timer2 = timer;
        if (timer2 != null) {
            timer2.cancel();
        }
        TimerTask timerTask2 = timerTask;
        if (timerTask2 != null) {
            timerTask2.cancel();
        }
        timer = null;
        timerTask = null;
        reset();
    }

    public final boolean isFinished() {
        return finished;
    }

    /**
     * Synchronized so a tick cannot add to the count between the two writes.
     */
    public final synchronized void reset() {
        elapsedSeconds = 0;
        finished = false;
    }

    public final int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public final void setElapsedSeconds(int seconds) {
        elapsedSeconds = seconds;
    }

    /**
     * When refresh is true the rest length is re-read from the current user page; when false the
     * stored or restored value is kept.
     */
    public final void showLoginIntervalPop(boolean refresh) {
        StringBuilder sb;
        if (refresh) {
            loginIntervalSeconds = GlobalUtils.Companion.getInstance().getUserPage().getMinLoginInterval();
        }
        // Under 60 s the duration is shown in seconds, otherwise in whole minutes by integer
        // division, e.g. 150 s becomes 2 分钟.
        if (loginIntervalSeconds < 60) {
            sb = new StringBuilder();
            sb.append(String.valueOf(loginIntervalSeconds));
            sb.append("秒");
        } else {
            sb = new StringBuilder();
            sb.append(String.valueOf(loginIntervalSeconds / 60));
            sb.append("分钟");
        }
        String duration = sb.toString();
        // Content comes from the JSON saved by onLoginIntervalFinished, defaulting to an empty
        // object; if parsing gives null no dialog appears and the app keeps running.
        LoginIntervalPop loginIntervalPop = (LoginIntervalPop) JsonUtils.getInstance().fromJson(KeyValueStore.get("PreferenceLoginIntervalPop", "{}"), LoginIntervalPop.class);
        if (loginIntervalPop != null) {
            // The placeholder XXX in the text is replaced, case-sensitively, with the formatted
            // duration.
            String replace = StringsKt.replace(loginIntervalPop.getText(), "XXX", duration, false);
            List contents = new ArrayList<>();
            contents.add(new TextItemModel(replace));
            List<ImagesInfo> imagesInfo = loginIntervalPop.getImagesInfo();
            if (imagesInfo != null) {
                // Each image becomes a plain image item when its url is null or empty, otherwise a
                // linked item carrying its width ratio.
                for (ImagesInfo info : imagesInfo) {
                    CharSequence url = info.getUrl();
                    contents.add(url == null || url.length() == 0
                            ? new ImageItem(info.getImage())
                            : new ImageUrlItem(info.getImage(), info.getUrl(), info.getWidthRatio()));
                }
            }
            List<ImagesInfo> imagesInfo3 = loginIntervalPop.getImagesInfo();
            boolean hasImages = !(imagesInfo3 == null || imagesInfo3.isEmpty());
            PowerfulConfirmDialog.Builder builder = new PowerfulConfirmDialog.Builder(ZzxyAppDelegate.getTopActivity());
            builder.setContent(contents);
            builder.setCancelable(false);
            builder.setConfirmText("退出");
            // Auto-dismiss after 5000 ms is requested only when there are no images.
            builder.setAutoDismiss(!hasImages, 5000L);
            BaseCommonDialog build = builder.build();
            // Whether the button or the timeout closes the dialog, this listener prepares exit,
            // reports the event and kills the process, so closing the popup ends the app.
            build.withDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    ZZApplication.Companion.prepareExit();
                    Analytics.INSTANCE.report("zzxyhealth2");
                    Process.killProcess(Process.myPid());
                }
            });
            build.show();
        }
    }

    /**
     * Runs on the main thread, where checkAndFinish posts it.
     */
    public final void onLoginIntervalFinished() {
        Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
        // Falls back to the current value when no user page is loaded.
        int minLoginInterval = userPage != null ? userPage.getMinLoginInterval() : loginIntervalSeconds;
        KeyValueStore.put("PreferenceUserTime", minLoginInterval);
        // Minutes by integer division, e.g. 150 s stores 2.
        KeyValueStore.put("PreferenceMinLoginDuration", minLoginInterval / 60);
        // The static initializer reads this local timestamp on the next launch to work out how
        // much rest remains.
        KeyValueStore.put("PreferenceMinLoginFinishLocalTime", System.currentTimeMillis());
        KeyValueStore.put("PreferenceMinLoginFinishServerTime", ServerTimeUtils.getServerMillis());
        JsonUtils jsonHelper = JsonUtils.getInstance();
        // Saved so that init can rebuild the popup on a later launch.
        KeyValueStore.put("PreferenceLoginIntervalPop", jsonHelper.toJson(userPage != null ? userPage.getLoginIntervalPop() : null));
        // With a live top activity the popup is shown; otherwise a force-quit event is posted and,
        // only when the app is in the background, the process is killed 500 ms later.
        if (ZZApplication.Companion.isActivityAlive(ZzxyAppDelegate.getTopActivity())) {
            showLoginIntervalPop(userPage != null);
        } else {
            EventBus.getDefault().post(new OnForceQuitEvent());
            if (ZzxyAppDelegate.INSTANCE.isBackground()) {
                ZZApplication.Companion.prepareExit();
                Analytics.INSTANCE.report("zzxyhealth");
                // new Handler() binds to this thread's looper, which is the main one because the
                // method is posted there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        Process.killProcess(Process.myPid());
                    }
                }, 500L);
            }
        }
    }

    /**
     * Called from the timer task while it holds the INSTANCE lock.
     */
    public final synchronized void checkAndFinish() {
        WeakReference<NavController> navControllerRef = ZZRouter.INSTANCE.getNavController();
        NavController navController;
        NavigatorProvider navigatorProvider;
        ZZNavigator navigator;
        // Any link of the router chain may be missing; then no fragment is found and finishing is
        // allowed.
        if (navControllerRef != null && (navController = navControllerRef.get()) != null
                && (navigatorProvider = navController.getNavigatorProvider()) != null) {
            navigator = navigatorProvider.getNavigator(ZZNavigator.class);
        } else {
            navigator = null;
        }
        Fragment fragment;
        if (navigator != null) {
            fragment = navigator.getCurrentFragment();
        } else {
            fragment = null;
        }
        // Only finish when the current page does not hold back navigation.
        boolean canFinish = fragment instanceof BaseCommonFragment ? !((BaseCommonFragment) fragment).shouldInterceptBack() : true;
        // If paused or the page intercepts back, nothing changes and the next tick tries again.
        if (canFinish && !paused) {
            Logger.d("HealthModeChecker", "=========finish=========");
            Timer timer2 = timer;
            if (timer2 != null) {
                timer2.cancel();
            }
            TimerTask timerTask2 = timerTask;
            if (timerTask2 != null) {
                timerTask2.cancel();
            }
            // The timer is cleared and finished is set, so start stays blocked until stop or reset
            // clears finished.
            timer = null;
            timerTask = null;
            finished = true;
            Function0<Unit> callback = finishCallback;
            if (callback != null) {
                callback.invoke();
            }
            // The follow-up shows dialogs and may kill the process, so it moves from the timer
            // thread to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    INSTANCE.onLoginIntervalFinished();
                }
            });
        }
    }

    /**
     * Stopping also resets the count and the finished flag.
     */
    public final void destroy() {
        EventBus.getDefault().unregister(this);
        stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAppEnterForeground(OnAppEnterToForeground event) {
        // Delivered on the main thread; the timer thread reads the volatile flag on its next tick.
        inBackground = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAppExitBackground(OnAppExitToBackground event) {
        inBackground = true;
    }
}
