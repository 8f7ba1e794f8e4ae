/*
 * Runs the launch screen: it shows a default splash bitmap, polls for an account id, then waits
 * out a splash delay before sending the user on. initViews starts the poll. Once an id appears, or
 * the user has not accepted the agreement, scheduleSplash picks a delay and may load a timed
 * splash image that replaces the default one. When the delay ends, skipSplashRunnable chooses the
 * next screen from the login token, the name-change flag, the guide state and whether a camera
 * exists. onDestroy tears down the shared handler, disposable and request fields so no routing
 * fires afterwards.
 */
package com.ralrelio.zzfamily.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.ImageGuideActivity;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseBindingActivity;
import com.ralrelio.zzfamily.databinding.ActivityStartBinding;
import com.ralrelio.zzfamily.model.AppGuideImagesModel;
import com.ralrelio.zzfamily.model.GetFamilySplashModel;
import com.ralrelio.zzfamily.ui.login.LoginNewActivity;
import com.ralrelio.zzfamily.ui.login.PhoneLoginActivity;
import com.ralrelio.zzfamily.ui.setting.ChangeNameActivity;
import com.ralrelio.zzfamily.view.CommonDialog;

import java.util.concurrent.TimeUnit;

import unnamed.ApiCall;
import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.AuthManager;
import io.reactivex.disposables.Disposable;
import unnamed.CrashReporter;
import unnamed.DeepLinkSearch;
import unnamed.ErrorType;
import unnamed.FamilyAppCache;
import unnamed.JsonUtils;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.Logger;
import kotlin.collections.MapsKt;
import io.reactivex.Observable;
import io.reactivex.Observer;
import unnamed.PreferenceStore;
import unnamed.BitmapRequest;
import unnamed.BitmapLoadListener;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ScreenUtils;
import unnamed.ServerTimeUtils;
import kotlin.Unit;
import unnamed.WatchEnvironment;
import unnamed.AccountUtils;

public final class StartActivity extends BaseBindingActivity {
    /**
     * Subscription of the account-id poll; set in onSubscribe and cleared once the poll is ended
     * early or the activity is destroyed.
     */
    public Disposable disposable;

    /**
     * Created with LazyThreadSafetyMode.NONE, so it has no locking and must be read only from the
     * main thread, as every caller in this file does.
     */
    public final Lazy binding;
    /**
     * Fallback splash wait of 1000 ms, used whenever no valid timed splash applies.
     */
    public final long splashDelayMillis;
    /**
     * Posted on handler to end the splash; removed in onDestroy, and removed first before a timed
     * splash with a positive expire time so only the new delay stands.
     */
    public final Runnable skipSplashRunnable;

    /**
     * Starts true from the constructor; initViews sets it false when the guide was already shown
     * or the agreement is not accepted, and the guide request's success sets it from the server's
     * needGuide.
     */
    public boolean showGuide;
    /**
     * Its value is handed on as the visitor flag before the image guide opens.
     */
    public boolean guideShown;
    /**
     * Guide data from the server, passed to ImageGuideActivity; null until the guide request
     * succeeds.
     */
    public AppGuideImagesModel guideImages;
    /**
     * Cancelled when the splash ends and in onDestroy, whenever it is set.
     */
    public ApiCall<?> splashRequest;
    /**
     * Guide-image request built in initViews; skipSplashRunnable calls retry on it.
     */
    public ApiCallBuilder<AppGuideImagesModel> guideRequest;
    /**
     * Created in the constructor, which runs on the main thread, so runnables posted to it run
     * there too.
     */
    public Handler handler;

    @Override
    public ActivityStartBinding getViewBinding() {
        return (ActivityStartBinding)binding.getValue();
    }

    /**
     * Picks how long the splash stays and whether a timed image is shown, then posts
     * skipSplashRunnable; each path through this method posts it exactly once.
     */
    public final void scheduleSplash() {
        // The stored splash config is a JSON string; an empty or missing value means no timed
        // splash.
        String splashInfo = (String)PreferenceStore.INSTANCE.get("PreferenceSplashInfo", "");
        if (splashInfo == null || splashInfo.length() == 0) {
            handler.postDelayed(skipSplashRunnable, splashDelayMillis);
            return;
        }

        try {
            // A parse failure throws into the catch below, which falls back to the 1000 ms wait.
            GetFamilySplashModel splashInfoModel = JsonUtils.getInstance().gson.fromJson(splashInfo, GetFamilySplashModel.class);
            // Both datetimes are compared directly with this server-seconds value, so they must be
            // stored in the same unit.
            long now = ServerTimeUtils.getServerSeconds();
            if (splashInfoModel == null || splashInfoModel.getBeginDatetime() == null || splashInfoModel.getEndDatetime() == null) {
                handler.postDelayed(skipSplashRunnable, splashDelayMillis);
                return;
            }
            // 不在开屏有效期内时按默认时长跳过
            if (splashInfoModel.getEndDatetime() != null && (now >= splashInfoModel.getEndDatetime())
                    || splashInfoModel.getBeginDatetime() != null && (now <= splashInfoModel.getBeginDatetime())) {
                // Example: with begin 100 and end 200, now 150 goes on to the image, while now 100
                // or 200 lands here, since both bounds are exclusive.
                handler.postDelayed(skipSplashRunnable, splashDelayMillis);
                return;
            }
            // Loading is asynchronous; the default background stays until the image arrives, and a
            // failed load leaves it in place.
            this.loadSplashImage(splashInfoModel);
            // The expire time is used directly as the post delay, so it is read as milliseconds.
            long delay = splashInfoModel.getExpireTime();
            if (delay > 0L) {
                // Clears any skip already queued before the new one is posted.
                handler.removeCallbacks(skipSplashRunnable);
            }

            handler.postDelayed(skipSplashRunnable, delay);
        } catch (Exception exception) {
            // Any exception while reading or applying the config falls back to the default wait.
            handler.postDelayed(skipSplashRunnable, splashDelayMillis);
        }
    }

    /**
     * Fetches the pad or phone splash image as a bitmap; the listener hops to the UI thread
     * because showSplashImage touches views, and a null bitmap is dropped so the default stays.
     */
    public final void loadSplashImage(final GetFamilySplashModel info) {
        String imgUrl = ScreenUtils.isPad() ? info.getImagePad() : info.getImage();
        final BitmapRequest req = ImageLoader.with(this).load(imgUrl).asBitmap();
        req.addListener(new BitmapLoadListener() {
            public void onLoadStarted() {
            }

            public void onResourceReady(final Bitmap bitmap, String error) {
                if (bitmap == null) {
                    return;
                }

                StartActivity.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        StartActivity.this.showSplashImage(bitmap);
                    }

                });
            }

        });
        req.start();
    }

    /**
     * Scales the bitmap to the screen width and shifts it by half the height overflow, cropping
     * equally top and bottom. Example: screen 1080, bitmap 540x1200, view height 2000 gives scale
     * 2, scaled height 2400, shift -200. A scaled image shorter than the view gets a positive
     * shift that centres it instead, e.g. 1800 tall gives +100.
     */
    public final void showSplashImage(Bitmap bitmap) {
        // 按屏幕宽度缩放并垂直居中
        Matrix matrix = new Matrix();
        float scale = (float)ScreenUtils.getScreenWidth(this) / (float)bitmap.getWidth();
        matrix.postScale(scale, scale);
        matrix.postTranslate(0.0F, -(scale * (float)bitmap.getHeight() - (float)this.getViewBinding().ivSplash.getHeight()) / 2.0F);
        this.getViewBinding().ivSplash.setImageMatrix(matrix);
        this.getViewBinding().ivSplash.setClickable(true);
        this.getViewBinding().ivSplash.setImageBitmap(bitmap);
    }

    /**
     * Leaves early for repeat launches, then starts the default splash, the account-id poll and,
     * when needed, the guide request.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // 非任务栈根时，由启动器、zzfamily 链接或通知再次进入则退出当前Activity
        if (!this.isTaskRoot()) {
            Intent intent = this.getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                StringBuilder builder = (new StringBuilder()).append("StartActivity: ");

                // Logs the link scheme, or null when the intent has no data.
                Logger.log(builder.append(data != null ? data.getScheme() : null).toString());
                // Each finish here returns before the splash, poll or guide request is started.
                if (intent.hasCategory("android.intent.category.LAUNCHER") && Intrinsics.areEqual((Object)"android.intent.action.MAIN", (Object)intent.getAction())) {
                    this.finish();
                    return;
                } else {
                    if (Intrinsics.areEqual(data != null ? data.getScheme() : null, (Object)"zzfamily")) {
                        this.finish();
                        return;
                    }

                    if (intent.getBooleanExtra("notification_click", false)) {
                        this.finish();
                        return;
                    }
                }
            }
        }

        Bitmap bitmap = null;
        Resources resources = this.getResources();
        // Default background matching the device form, decoded synchronously before the poll
        // starts.
        int bgID = ScreenUtils.isPad() ? R.drawable.img_3he1_pingban_baike : R.drawable.img_3he1_shouji;
        bitmap = BitmapFactory.decodeResource(resources, bgID);

        // 每10毫秒轮询一次，最多500次
        Observable.intervalRange(0L, 500L, 0L, 10L, TimeUnit.MILLISECONDS).map(new Function() {
            // Runs on RxJava's computation scheduler, the default for intervalRange, so the
            // account id is read off the main thread; a null id becomes an empty string because
            // RxJava does not allow null items.
            public final String apply(Long it) {
                Intrinsics.checkNotNullParameter(it, "it");
                String accountId = AccountUtils.getAccountId(StartActivity.this.getApplicationContext());
                if (accountId == null) {
                    accountId = "";
                }
                return accountId;
            }

            @Override
            public Object apply(Object o) {
                return apply((Long) o);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) (new Observer<String>() {
            // Set when the poll ends early, so onComplete can tell a timeout from a normal stop.
            public boolean completed;

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                // Kept so onNext and onDestroy can stop the remaining ticks.
                StartActivity.this.disposable = d;
            }

            @Override
            public void onNext(String t) {
                Intrinsics.checkNotNullParameter(t, "t");
                // Moves on once an account id exists, or at once when the agreement is not
                // accepted. Example: if the user agreed and the id appears on tick 30, about 300
                // ms in, scheduleSplash runs then; if the user has not agreed, tick 0 proceeds.
                if (t.length() > 0 || !(Boolean)PreferenceStore.INSTANCE.get("PreferenceAgreeAgreement", false)) {
                    completed = true;
                    if (StartActivity.this.disposable != null) {
                        Disposable it = StartActivity.this.disposable;
                        assert it != null;

                        // Disposing stops the remaining ticks.
                        it.dispose();
                    }

                    StartActivity.this.disposable = null;
                    StartActivity.this.scheduleSplash();
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // An error only reports: no dialog is shown and no splash is scheduled from here.
                CrashReporter.report(e, ErrorType.CRITICAL, "StartActivity intervalRange onError");
            }

            @Override
            public void onComplete() {
                // Reached after all 500 ticks, about 5 s, without an account id; a dialog asks the
                // user to reopen the app, and both of its buttons finish the activity.
                if (!this.completed) {

                    final class OnConfirm extends Lambda implements Function0 {
                        OnConfirm() {
                            super(0);
                        }

                        public Object invoke() {
                            this.invokeFinish();
                            return Unit.INSTANCE;
                        }

                        public final void invokeFinish() {
                            StartActivity.this.finish();
                        }
                    }

                    final class OnCancel extends Lambda implements Function0 {
                        OnCancel() {
                            super(0);
                        }

                        public Object invoke() {
                            this.invokeFinish();
                            return Unit.INSTANCE;
                        }

                        public final void invokeFinish() {
                            StartActivity.this.finish();
                        }
                    }
                    CommonDialog.Builder builder = CommonDialog.Companion.builder();
                    builder.setContent("网络不稳定，请重新进入APP");
                    builder.setButtonText("知道了");
                    builder.setOnConfirmListener(new OnConfirm());
                    builder.setOnCancelListener(new OnCancel());
                    builder.createDialog(StartActivity.this).show();
                    // Reported with a new exception because the timeout has no throwable of its
                    // own.
                    CrashReporter.report((Throwable)((Exception)(new Exception("StartActivity intervalRange onComplete"))), ErrorType.CRITICAL, "StartActivity intervalRange onComplete");
                }
            }
        }));
        final Bitmap splashBitmap = bitmap;
        // Queued on ivSplash so it runs after initViews returns; a timed splash image loaded later
        // replaces this default.
        getViewBinding().ivSplash.post(new Runnable() {
            public final void run() {
                Bitmap splash = splashBitmap;
                Intrinsics.checkNotNullExpressionValue(splash, "bitmap");
                StartActivity.this.showSplashImage(splash);
            }
        });
        // The guide is skipped if it was shown before or the agreement is not accepted; otherwise
        // the server decides through needGuide.
        if ((Boolean)PreferenceStore.INSTANCE.get("has_show_image_guide", false) || !(Boolean)PreferenceStore.INSTANCE.get("PreferenceAgreeAgreement", false)) {
            this.showGuide = false;
        } else {
            // The request is kept in guideRequest, on which skipSplashRunnable later calls retry.
            ApiCallBuilder<AppGuideImagesModel> appGuideImages = ApiHolder.Companion.getInstance().getApi().getAppGuideImages(MapsKt.emptyMap());

            final class GuideImagesSuccess extends Lambda implements Function1 {
                GuideImagesSuccess() {
                    super(1);
                }

                public final void onGuideImages(AppGuideImagesModel it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    StartActivity.this.guideImages = it;
                    StartActivity.this.showGuide = it.getNeedGuide();
                }

                public Object invoke(Object model) {
                    this.onGuideImages((AppGuideImagesModel)model);
                    return Unit.INSTANCE;
                }
            }

            appGuideImages.setOnSuccess(new GuideImagesSuccess());
            appGuideImages.bindActivity(this);
            this.guideRequest = appGuideImages;
        }
    }

    /**
     * Sets the icon for the device form and, only for users who accepted the agreement, runs
     * one-time app setup and deep-link handling.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView icon = (ImageView)this.findViewById(R.id.ivIcon);
        int iconRes = ScreenUtils.isPad() ? R.drawable.splash_baike : R.drawable.splash;
        icon.setImageResource(iconRes);
        if ((Boolean)PreferenceStore.INSTANCE.get("PreferenceAgreeAgreement", false)) {
            App.Companion appController = App.Companion;
            Application application = this.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "application");
            appController.initOnce(application);
            // Deep-link handling is queued on the view so it runs after onCreate returns.
            getViewBinding().ivSplash.post(new Runnable() {
                @Override
                public final void run() {
                    DeepLinkSearch.INSTANCE.handleActivity(StartActivity.this);
                }
            });
        }
    }

    /**
     * Cancels the splash request, stops the poll and drops any queued skip, so no routing happens
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.splashRequest != null) {
            ApiCall request = this.splashRequest;
            assert request != null;

            request.cancel();
        }

        if (this.disposable != null) {
            Disposable current = this.disposable;
            if (current != null) {
                current.dispose();
            }
        }

        this.disposable = null;
        this.handler.removeCallbacks(this.skipSplashRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Left empty so Back does nothing while the start screen decides where to go.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Request code 4096 is the name-change screen started by skipSplashRunnable, and -1 is
     * RESULT_OK, so a completed rename goes to MainActivity; any other result leaves this screen
     * open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4096 && resultCode == -1) {
            Intent intent = new Intent(this, MainActivity.class);
            this.startActivity(intent);
            this.finish();
        }

    }

    /**
     * Sets the defaults the rest relies on: a lazily inflated binding, showGuide true until
     * changed, a main-thread handler and the 1000 ms fallback.
     */
    public StartActivity() {
        this.binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingInflater(this));
        this.showGuide = true;
        this.handler = new Handler();
        this.splashDelayMillis = 1000L;
        // 开屏结束后根据登录状态跳转
        this.skipSplashRunnable = new Runnable() {
            public final void run() {
                // runOnUiThread runs the body at once when already on the main thread, as it is
                // when posted through handler.
                StartActivity.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        // Stops any splash request and calls retry on the guide request before
                        // leaving.
                        if (StartActivity.this.splashRequest != null) {
                            ApiCall request = StartActivity.this.splashRequest;
                            assert request != null;

                            request.cancel();
                        }

                        if (StartActivity.this.guideRequest != null) {
                            ApiCallBuilder guide = StartActivity.this.guideRequest;
                            assert guide != null;

                            guide.retry();
                        }

                        // Routing order: a saved token leads to the rename screen or MainActivity;
                        // without one, the image guide when showGuide holds, otherwise a login
                        // screen chosen by camera presence.
                        if (!TextUtils.isEmpty(AuthManager.getToken())) {
                            if (FamilyAppCache.INSTANCE.isNeedChangeNameBeforeLogin()) {
                                // Returns without finishing so onActivityResult can receive code
                                // 4096 and go on to MainActivity.
                                ChangeNameActivity.launcher.start((Activity)StartActivity.this, false, true, 4096);
                                return;
                            }

                            StartActivity.this.startActivity(new Intent(StartActivity.this, MainActivity.class));
                        } else {
                            // showGuide holds its constructor value of true unless initViews or
                            // the guide response changed it.
                            if (StartActivity.this.showGuide) {
                                FamilyAppCache.INSTANCE.setVisitorFlag(StartActivity.this.guideShown);

                                StartActivity.this.startActivity(new Intent(StartActivity.this, ImageGuideActivity.class).putExtra("image_guide_info", StartActivity.this.guideImages));
                                StartActivity.this.finish();
                                return;
                            }

                            // Devices without any camera get the phone-login screen; all others
                            // get LoginNewActivity.
                            if (!WatchEnvironment.INSTANCE.hasAnyCamera()) {
                                StartActivity.this.startActivity(new Intent(StartActivity.this, PhoneLoginActivity.class));
                            } else {
                                StartActivity.this.startActivity(new Intent(StartActivity.this, LoginNewActivity.class));
                            }
                        }

                        StartActivity.this.finish();
                    }

                });
            }

        };
    }
}
