/*
 * Splash screen that decides when MainActivity opens. onCreate binds the view and starts a 10 ms
 * timer that waits until an account exists, then checks whether this user has accepted the privacy
 * notice. If the user has not, the notice is fetched from the server and shown for acceptance,
 * with a retry dialog on network errors. After that, a still-valid cached splash image is shown
 * and the main page waits half its expire time; without one, MainActivity opens at once. Each of
 * these paths ends by scheduling mainTask on mainTimer, onStop finishes the splash, and onDestroy
 * cancels both timers.
 */
package com.ralrelio.xiaodupi.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrelio.common_watch.view.dialog.ConfirmDialog;
import com.ralrelio.xiaodupi.R;
import com.ralrelio.xiaodupi.model.httpResponseModel.ResponseAppInit;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_splash;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccountUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import io.reactivex.functions.Consumer;
import unnamed.DrawableIds;
import unnamed.FeatureFlags;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;
import com.google.gson.Gson;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LayoutIds;
import unnamed.Logger;
import io.reactivex.Observable;
import unnamed.KeyValueStore;
import unnamed.RawIds;
import io.reactivex.schedulers.Schedulers;
import unnamed.ScreenUtils;
import unnamed.ServerTimeUtils;
import unnamed.SoundManager;
import kotlin.Unit;

/**
 * 启动页
 */
public final class SplashActivity extends Activity {

    /**
     * Filled by ButterKnife in onCreate; the binder looks the view up as optional, so this may
     * stay null.
     */
    @BindView(R.id.iv_splash)
    public ImageView ivSplash;
    /**
     * A TimerTask can be scheduled only once, so only one path in this activity may hand mainTask
     * to mainTimer.schedule.
     */
    public final Timer mainTimer = new Timer();
    public final TimerTask mainTask = new TimerTask() {
        @Override
        public void run() {
            // Timer callbacks run on the timer's own thread, so starting MainActivity is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.insertEventDb("time_line", "准备创建主页");

                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    // With the flag off the splash is not finished here, but onStop still finishes
                    // it once MainActivity covers it.
                    if (FeatureFlags.INSTANCE.isEnabled()) finish();
                }
            });
        }
    };
    public final Timer countdownTimer = new Timer();
    /**
     * Created in startCountdown and null before that, hence the null checks when cancelling.
     */
    public TimerTask countdownTask;
    /**
     * Milliseconds left: lowered by 10 per tick and reset to 3000 when it reaches zero.
     */
    public int countdownMillis = 3 * 1000;
    public Unbinder unbinder;

    /**
     * Returns true at once if this user already accepted the notice; otherwise starts the app-init
     * request and returns false, and the callbacks carry the flow on, so false means pending, not
     * refused.
     */
    public final boolean checkPrivacyPolicy() {
        // Acceptance is stored per user id, which defaults to 0 when none is saved, so a different
        // user sees the notice again.
        Long userId = KeyValueStore.get("PreferenceUserID", 0L);
        boolean isSetPrivacy = KeyValueStore.get("PreferenceIsSetPrivacy_" + userId, false);

        if (isSetPrivacy) return true;

        Map<String, Object> map = new LinkedHashMap<>();
        ApiRequest<ResponseAppInit> request = ApiClient.Companion.getInstance().getApi().appInit(map);
        request.setSuccessCallback(new Function1<ResponseAppInit, Unit>() {
                    @Override
                    public Unit invoke(ResponseAppInit ResponseAppInit) {

                        String privacyMsg = ResponseAppInit.getPrivacyMsg();
                        // A missing or empty message leaves nothing to accept, so the flow goes on
                        // to the splash step without storing acceptance.
                        if (privacyMsg != null && privacyMsg.length() != 0) {
                            ConfirmDialog dialog = new ConfirmDialog(SplashActivity.this);
                            dialog.setContent(ResponseAppInit.getPrivacyMsg());
                            dialog.setGravity(-1);
                            dialog.setButtonText("阅读并同意");
                            dialog.setButtonBackgroundRes(DrawableIds.btn_shangdian_goumai);
                            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(String tag) {
                                    // Stored before going on, so later launches by this user skip
                                    // the request.
                                    KeyValueStore.put("PreferenceIsSetPrivacy_" + userId, true);

                                    // showCachedSplash returns true when it has scheduled mainTask
                                    // itself; otherwise the sound is preloaded and the main page
                                    // opens at once.
                                    if (!showCachedSplash()) {
                                        initButton();
                                        Logger.insertEventDb("没有闪屏");
                                        mainTimer.schedule(mainTask, 0);
                                    }
                                }

                                @Override
                                public void onCancel(String tag) {
                                    // Declining closes the splash, so the app does not go on
                                    // without acceptance.
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            if (!showCachedSplash()) {
                                initButton();
                                Logger.insertEventDb("没有闪屏");
                                mainTimer.schedule(mainTask, 0);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
        request.setErrorCallback(new Function1<Throwable, Unit>() {

                    @Override
                    public Unit invoke(Throwable throwable) {

                        // The dialog is built on the UI thread whichever thread runs this
                        // callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ConfirmDialog dialog = new ConfirmDialog(SplashActivity.this);
                                dialog.setContent("你的网络有点问题哦~要重试一下吗？");
                                dialog.setButtonText("确定");
                                dialog.setButtonBackgroundRes(DrawableIds.btn_shangdian_goumai);
                                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm(String tag) {

                                        // Retry sends a fresh request; the false it returns is
                                        // ignored because the new callbacks continue the flow.
                                        checkPrivacyPolicy();
                                    }

                                    @Override
                                    public void onCancel(String tag) {
                                        finish();
                                    }
                                });
                                dialog.show();
                            }
                        });

                        return Unit.INSTANCE;
                    }
                });
        request.attachToActivity(this);

        return false;
    }

    /**
     * Shows the saved splash image only if it parses, has an image, the server-adjusted time lies
     * strictly inside its window and isCacheSucess is true; it then schedules mainTask and returns
     * true, else it returns false and does nothing.
     */
    @SuppressLint("CheckResult")
    public final boolean showCachedSplash() {

        // The empty-string default means no splash was saved, so Gson is not called.
        String json = KeyValueStore.get("PreferenceSplashData", "");
        if (json.length() > 0) {
            final Response_splash data = new Gson().fromJson(json, Response_splash.class);
            if (data != null && data.getImage() != null) {
                // Local seconds plus the server offset, compared in seconds with both bounds;
                // hitting a bound counts as outside, e.g. begin 1000, end 2000, adjusted time 1000
                // gives false.
                long curTime = System.currentTimeMillis() / 1000;
                long beginTime = curTime + ServerTimeUtils.getTimeOffset();
                if (beginTime > data.getBeginDatetime() && beginTime < data.getEndDatetime()
                        && data.isCacheSucess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Despite its name this holds a drawable id, the placeholder chosen by
                            // whether the screen is square.
                            int width = ScreenUtils.isSquareScreen(SplashActivity.this) ? DrawableIds.image_kaiping_320x320 : DrawableIds.image_kaiping_320x360;
                            ImageRequest imageRequest = ImageLoader.with(SplashActivity.this).load(data.getImage());
                            // RGB_565 stores two bytes per pixel instead of four, halving the
                            // bitmap's memory.
                            imageRequest.setBitmapConfig(Bitmap.Config.RGB_565);
                            imageRequest.placeholder(width);
                            imageRequest.into(ivSplash);
                        }
                    });
                    // Taken before the sound preload so its duration counts against the wait
                    // below.
                    long time = System.currentTimeMillis();


                    // Preloads the button sound on an io thread, then schedules the main page on
                    // the main thread whether the preload succeeds or fails.
                    Observable.just("").subscribeOn(Schedulers.io())
                            .map(new Function<String, Unit>() {
                                @Override
                                public Unit apply(String ignored) {
                                    initButton();
                                    return Unit.INSTANCE;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Unit>() {
                                @Override
                                public void accept(Unit unit) {
                                    long cur = System.currentTimeMillis();
                                    // Wait in ms is half of expireTime minus the time already
                                    // spent, floored at 0; e.g. expireTime "4000" with 300 ms
                                    // elapsed gives 4000 * 0.5 - 300 = 1700 ms.
                                    long expireMillis = (long) (Long.parseLong(data.getExpireTime()) * 0.5D - (cur - time));

                                    if (expireMillis < 0) expireMillis = 0;
                                    mainTimer.schedule(mainTask, expireMillis);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    long cur = System.currentTimeMillis();
                                    // Same delay as on success, so a failed preload neither
                                    // shortens nor skips the splash.
                                    long expireMillis = (long) (Long.parseLong(data.getExpireTime()) * 0.5D - (cur - time));

                                    if (expireMillis < 0) expireMillis = 0;
                                    mainTimer.schedule(mainTask, expireMillis);
                                }
                            });
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Polls every 10 ms until an account exists; the first tick that finds one cancels
     * countdownTimer, so the rest of the task runs once per call.
     */
    public final void startCountdown() {

        countdownTask = new TimerTask() {
            @Override
            public void run() {

                // No account yet: the timer keeps running and the next tick checks again.
                if (AccountUtils.getAccount(SplashActivity.this) == null)
                    return;

                countdownTimer.cancel();
                if (countdownTask != null) countdownTask.cancel();

                countdownMillis -= 10;

                // False means the privacy request is pending and its callbacks open the main page;
                // true means acceptance was already stored.
                if (!checkPrivacyPolicy()) {

                    if (countdownMillis <= 0) {
                        countdownTimer.cancel();
                        if (countdownTask != null) countdownTask.cancel();
                        // Reset so that a later countdown starts again from the full 3000 ms.
                        countdownMillis = 3 * 1000;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ConfirmDialog dialog = new ConfirmDialog(SplashActivity.this);
                                dialog.setContent("网络不稳定，请重新进入APP");
                                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm(String tag) {

                                        finish();
                                    }

                                    @Override
                                    public void onCancel(String tag) {
                                        finish();
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                } else {
                    // Notice already accepted: go straight to the cached splash or the main page.
                    if (!showCachedSplash()) {
                        initButton();
                        Logger.insertEventDb("没有闪屏");
                        mainTimer.schedule(mainTask, 0);
                    }
                }
            }
        };

        // First run at once, then every 10 ms on countdownTimer's thread.
        countdownTimer.schedule(countdownTask, 0, 10);
    }

    public final int getLayoutId() {
        return LayoutIds.activity_splash;
    }

    /**
     * Preloads the button click sound into SoundManager.
     */
    public final void initButton() {

        SoundManager.getInstance().loadSound(this, RawIds.button);
    }

    @SuppressLint("WrongThread")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(getLayoutId());

            Logger.insertEventDb("time_line", "进入闪屏");

            Runtime runtime = Runtime.getRuntime();
            // Figures in MB: maxMemory is the heap limit, totalMemory the heap reserved so far,
            // freeMemory its unused part, and used is total minus free.
            Logger.insertEventDb("最大可用内存:" + runtime.maxMemory() / (1024 * 1024) + "M");
            Logger.insertEventDb("当前可用内存:" + runtime.totalMemory() / (1024 * 1024) + "M");
            Logger.insertEventDb("当前空闲内存:" + runtime.freeMemory() / (1024 * 1024) + "M");
            Logger.insertEventDb("当前已使用内存:" + (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024) + "M");
            // Must come after setContentView, since the binder looks views up in the inflated
            // layout.
            unbinder = ButterKnife.bind(this);
            ScreenUtils.setFullScreen(getWindow(), true);

            startCountdown();
        } catch (Exception ex) {
            ex.printStackTrace();
            mainTimer.schedule(mainTask, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both timers keeps a pending tick or mainTask from acting on a destroyed
        // activity; unbinder is null if onCreate failed before binding.
        countdownTimer.cancel();
        mainTask.cancel();
        mainTimer.cancel();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.insertEventDb("SplashActivity onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.insertEventDb("SplashActivity onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The splash finishes whenever it leaves the screen, so returning from MainActivity never
        // lands back on it.
        finish();
        Logger.insertEventDb("SplashActivity onStop");
    }
}
