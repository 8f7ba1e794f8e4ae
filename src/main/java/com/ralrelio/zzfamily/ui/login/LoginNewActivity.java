/*
 * Runs the login screen and gates every login route behind the agreement checkbox ivAgreement:
 * watch scan, WeChat, QQ, phone (button or inline form) and visitor. When no acceptance is stored,
 * an agreement dialog appears first. Accepting it sets up the QQ helper, app-wide initialization
 * and the pre-login config request, while declining closes the screen. loadFamilyBeforeLogin fills
 * the text fields that the watch and WeChat routes pass on, and it restyles the title, background
 * and animations. Each login request stores the returned LoginModel through setLoginModel and then
 * continues with afterLogin, checkPhoneBind or onLoginSuccess. All views are fetched through
 * findCachedViewById.
 */
package com.ralrelio.zzfamily.ui.login;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.FamilyBeforeLoginModel;
import com.ralrelio.zzfamily.model.LoginModel;
import com.ralrelio.zzfamily.ui.base.LoginBaseActivity;
import com.ralrelio.zzfamily.ui.setting.WebActivity;
import com.ralrelio.zzfamily.view.CommonDialog;
import com.ralrelio.zzfamily.view.PhoneInputView;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.dialog.AgreementDialog;
import com.ralrelio.zztcp.ZLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.AccountUtils;
import kotlin.jvm.functions.Function0;
import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import kotlin.jvm.functions.Function2;
import unnamed.CheckPermissionHelper;
import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import unnamed.CountDownTimer;
import unnamed.DeepLinkSearch;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DensityUtil;
import unnamed.DialogFactory;
import unnamed.FamilyAppCache;
import unnamed.FeatureFlags;
import kotlin.jvm.functions.Function1;
import unnamed.GuideListeners;
import unnamed.GuideMaskManager;
import unnamed.H5Urls;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog;
import unnamed.Logger;
import kotlin.collections.MapsKt;
import unnamed.PreferenceStore;
import unnamed.ProviderChecker;
import unnamed.QqLoginHelper;
import unnamed.QqLoginListener;
import unnamed.QqLoginResult;
import kotlin.reflect.KProperty;
import unnamed.ReflectedProperty;
import kotlin.jvm.internal.Reflection;
import unnamed.ScreenUtils;
import com.tencent.tauth.Tencent;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.ValueHolder;
import unnamed.ViewIdResources;

@Route(path = "/zzfamily/loginNew")
public final class LoginNewActivity extends LoginBaseActivity implements CountDownTimer.TickListener {
    /**
     * Single-entry array, filled in the static block, with the property reference for
     * checkPermissionHelper.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * Text from the pre-login response, passed together with watchCodeText to ScanQrCodeActivity.
     * It stays null until loadFamilyBeforeLogin succeeds, and a later response lacking it sets it
     * back to null.
     */
    public String loginText;
    public String watchCodeText;
    /**
     * Created only by initQqLogin. onQqLoginClick and onActivityResult throw
     * UninitializedPropertyAccessException while it is null; onDestroy just skips it.
     */
    public QqLoginHelper qqLoginHelper;
    /**
     * Makes initQqLogin do its work only once per activity instance.
     */
    public boolean qqLoginInitialized;
    /**
     * Set after the first showQqButton call whether or not the button became visible, so
     * ProviderChecker runs at most once per instance.
     */
    public boolean qqButtonChecked;
    /**
     * Most recently shown guide mask. Each 2-second timer dismisses whatever this holds when it
     * fires, so an earlier timer can close a newer mask.
     */
    public GuideMaskManager guideMask;
    /**
     * Created on the first findCachedViewById call; maps each view id to the view that was found.
     */
    public HashMap viewCache;
    /**
     * Both start as empty strings. loadFamilyBeforeLogin replaces them only with non-null values,
     * so onWechatLoginClick's null checks normally pass.
     */
    public String wechatText = "";
    public String wechatTextNotInstall = "";
    /**
     * Lazy whose provider builds a CheckPermissionHelper for this activity on the first getValue
     * call.
     */
    public final Lazy checkPermissionHelperDelegate;

    static {
        // Property reference backing the lazily created permission helper
        KProperty[] properties = new KProperty[1];
        ReflectedProperty property = new ReflectedProperty(Reflection.getOrCreateKotlinClass(LoginNewActivity.class), "checkPermissionHelper",
                "getCheckPermissionHelper()Lcom/ralrelio/zzfamily/utils/CheckPermissionHelper;");
        Reflection.property1(property);
        properties[0] = property;
        delegatedProperties = properties;
        new LoginNewActivity.Companion(null);
    }

    public LoginNewActivity() {
        // Captures this activity so the helper is built with it, but only when first requested.
        final class PermissionHelperProvider extends Lambda<CheckPermissionHelper> implements Function0<CheckPermissionHelper> {
            public PermissionHelperProvider() {
                super(0);
            }

            @Override
            public final CheckPermissionHelper invoke() {
                return new CheckPermissionHelper(LoginNewActivity.this);
            }
        }
        checkPermissionHelperDelegate = LazyKt.lazy(new PermissionHelperProvider());
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }

    /**
     * The first call runs PermissionHelperProvider; later calls return that same instance.
     */
    public final CheckPermissionHelper getCheckPermissionHelper() {
        Lazy lazy = this.checkPermissionHelperDelegate;
        KProperty property = delegatedProperties[0];
        return (CheckPermissionHelper) lazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Worked example for a 1080x2340 phone: ratio ≈ 0.4615, f = 470 × 0.4615 ≈ 216.9, and f3 =
        // (979 − 216.9) / 2 ≈ 381.0. lottieBg2 then moves down by dp(381.0) and clContainer moves
        // up by the same amount. Wider screens give a larger f and a smaller offset. Once f passes
        // 979 (ratio above about 2.08 on a phone, 1.88 on a pad), the offset turns negative and
        // both shifts reverse.
        float ratio = ((float) ScreenUtils.screenWidth(this)) / ((float) ScreenUtils.screenHeight(this));
        float f = (float) (ScreenUtils.isPad() ? 520 : 470);
        float f2 = (float) 979;
        f *= ratio;
        float f3 = (f2 - f) / 2.0f;
        Logger.log("test_screen", "ratio:" + ratio + ", height:" + f + ", offset:" + f3);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedViewById(ViewIdResources.lottieBg2);
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "lottieBg2");
        lottieAnimationView.setTranslationY((float) DensityUtil.dp(f3));
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(ViewIdResources.clContainer);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "clContainer");
        constraintLayout.setTranslationY((float) (-DensityUtil.dp(f3)));
        ScaleButton scaleButton = (ScaleButton) findCachedViewById(ViewIdResources.btnTouristLogin);
        Intrinsics.checkNotNullExpressionValue(scaleButton, "btnTouristLogin");
        // INVISIBLE, so the tourist button keeps its space in the layout but cannot be seen
        // or tapped.
        scaleButton.setVisibility(View.INVISIBLE);
        ((ScaleButton) findCachedViewById(ViewIdResources.btnTouristLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A true result from ClickGuard drops the tap. Each handler also checks
                // ClickDebouncer, so a tap must pass both filters.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                onTouristLoginClick();
            }
        });
        ((ScaleButton) findCachedViewById(ViewIdResources.sbPhone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                onPhoneLoginClick();
            }
        });
        ((ScaleButton) findCachedViewById(ViewIdResources.sbWatch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                onWatchLoginClick();
            }
        });
        ((ScaleButton) findCachedViewById(ViewIdResources.sbWeChat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                onWechatLoginClick();
            }
        });
        ((ScaleButton) findCachedViewById(ViewIdResources.sbQQ)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                onQqLoginClick();
            }
        });
        setupAgreementText();
        // With the flag on, the inline phone form replaces familyGroup, which is set INVISIBLE so
        // its space stays. The top icon also changes, and the form's confirm button routes through
        // confirmPhoneLogin.
        if (FeatureFlags.isPhoneInputEnabled()) {
            PhoneInputView phoneInputView = (PhoneInputView) findCachedViewById(ViewIdResources.phoneInput);
            Intrinsics.checkNotNullExpressionValue(phoneInputView, "phoneInput");
            phoneInputView.setVisibility(View.VISIBLE);
            Group group = (Group) findCachedViewById(ViewIdResources.familyGroup);
            Intrinsics.checkNotNullExpressionValue(group, "familyGroup");
            group.setVisibility(View.INVISIBLE);
            findCachedViewById(ViewIdResources.viewTopIcon).setBackgroundResource(R.drawable.img_login_top_baike);
            ((PhoneInputView) findCachedViewById(ViewIdResources.phoneInput)).setIsLogin("1");
            final class PhoneConfirmCallback extends Lambda implements Function2 {
                public PhoneConfirmCallback() {
                    super(2);
                }

                public final void onConfirm(String phone, String captcha) {
                    // Both values must be non-null; Intrinsics rejects a null before
                    // confirmPhoneLogin runs.
                    Intrinsics.checkNotNullParameter(phone, "phone");
                    Intrinsics.checkNotNullParameter(captcha, "captcha");
                    confirmPhoneLogin(phone, captcha);
                }

                @Override
                public Object invoke(Object first, Object second) {
                    onConfirm((String) first, (String) second);
                    return Unit.INSTANCE;
                }
            }
            ((PhoneInputView) findCachedViewById(ViewIdResources.phoneInput)).setOnClickConfirm(new PhoneConfirmCallback());
        }
        // When agreement was stored on an earlier launch, QQ setup and the pre-login request start
        // at once; otherwise they wait for onAgreementAccepted. initQqLogin runs before
        // showQqButton so the helper exists before the button can appear.
        if (PreferenceStore.store.get("PreferenceAgreeAgreement", Boolean.valueOf(false)).booleanValue()) {
            initQqLogin();
            showQqButton();
            loadFamilyBeforeLogin();
        }
    }

    public final void onWatchLoginClick() {
        // Same gate as the other routes: a fast repeat click is ignored, and an unchecked
        // ivAgreement shows the guide instead of continuing.
        if (!ClickDebouncer.isFastClick()) {
            ImageView imageView = (ImageView) findCachedViewById(ViewIdResources.ivAgreement);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAgreement");
            if (!imageView.isSelected()) {
                showAgreementGuide();
            } else {
                // loginText and watchCodeText may still be null if the pre-login request has not
                // returned or has failed.
                ScanQrCodeActivity.Companion.start(this, this.loginText, this.watchCodeText, true);
            }
        }
    }

    public final void onWechatLoginClick() {
        if (!ClickDebouncer.isFastClick()) {
            ImageView imageView = (ImageView) findCachedViewById(ViewIdResources.ivAgreement);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAgreement");
            if (!imageView.isSelected()) {
                showAgreementGuide();
                return;
            }
            // Navigation happens only after both texts are known to be non-null. Either null
            // throws NullPointerException before navigate runs.
            ZZRouter.RouterDestination build = ZZRouter.INSTANCE.build("/zzfamily/WechatLoginActivity");
            String text = this.wechatText;
            if (text != null) {
                ZZRouter.RouterDestination withString = build.withString("login_text", text);
                String notInstallText = this.wechatTextNotInstall;
                if (notInstallText != null) {
                    withString.withString("login_text_not_install", notInstallText).navigate();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public final void onQqLoginClick() {
        if (!ClickDebouncer.isFastClick()) {
            ImageView imageView = (ImageView) findCachedViewById(ViewIdResources.ivAgreement);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAgreement");
            if (!imageView.isSelected()) {
                showAgreementGuide();
                return;
            }
            // Each listener outcome (success, error or cancel) dismisses this loading dialog, and
            // only success goes on to qqLogin2.
            final LoadingDialog loadingDialog = DialogFactory.factory.createLoadingDialog(this);
            QqLoginHelper qqLoginHelper = this.qqLoginHelper;
            if (qqLoginHelper != null) {
                qqLoginHelper.login(new QqLoginListener() {
                    @Override
                    public void onSuccess(QqLoginResult loginResult) {
                        Intrinsics.checkNotNullParameter(loginResult, "loginResult");
                        Logger.log("QQ登陆成功");
                        loadingDialog.dismiss();
                        qqLogin2(loginResult);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        ZLog.logE("QQLogin", errorMessage);
                        Logger.log("QQ登陆失败 reason = " + errorMessage);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCancel(String cancelMessage) {
                        Intrinsics.checkNotNullParameter(cancelMessage, "cancelMessage");
                        ZLog.logE("QQLogin", cancelMessage);
                        Logger.log("QQ登陆失败 reason = " + cancelMessage);
                        loadingDialog.dismiss();
                    }
                });
            } else {
                // Reached when initQqLogin has not yet run in this activity instance.
                Intrinsics.throwUninitializedPropertyAccessException("qqLoginHelper");
                throw null;
            }
        }
    }

    public final void onTouristLoginClick() {
        // The visitor route does its agreement check inside visitorLogin2 rather than here.
        if (!ClickDebouncer.isFastClick()) {
            visitorLogin2();
        }
    }

    public final void onPhoneLoginClick() {
        if (!ClickDebouncer.isFastClick()) {
            ImageView imageView = (ImageView) findCachedViewById(ViewIdResources.ivAgreement);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAgreement");
            if (!imageView.isSelected()) {
                showAgreementGuide();
            } else {
                ZZRouter.INSTANCE.build("/zzfamily/PhoneLoginActivity").navigate();
            }
        }
    }

    public final void initQqLogin() {
        // After the first successful run, further calls from onCreate or onAgreementAccepted do
        // nothing.
        if (!this.qqLoginInitialized) {
            QqLoginHelper qqLoginHelper = new QqLoginHelper();
            this.qqLoginHelper = qqLoginHelper;
            if (qqLoginHelper != null) {
                qqLoginHelper.init(this);
                this.qqLoginInitialized = true;
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("qqLoginHelper");
            throw null;
        }
    }

    public final void showAgreementDialogIfNeeded() {
        // A stored acceptance skips the dialog. That flag is written by onAgreementAccepted and by
        // toggleAgreement.
        if (PreferenceStore.store.get("PreferenceAgreeAgreement", Boolean.valueOf(false)).booleanValue()) {
            return;
        }
        showAgreementDialog();
    }

    public final void showAgreementDialog() {
        AgreementDialog dialog = new AgreementDialog(this);
        // Declining finishes the activity, so the screen cannot be used without accepting.
        final class DisagreeAction extends Lambda implements Function0 {
            public DisagreeAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                finishActivity();
                return Unit.INSTANCE;
            }

            public final void finishActivity() {
                LoginNewActivity.this.finish();
            }
        }
        dialog.setCancelCallback(new DisagreeAction());
        final class AgreeAction extends Lambda implements Function0 {
            public AgreeAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                acceptAgreement();
                return Unit.INSTANCE;
            }

            public final void acceptAgreement() {
                // Always passes true, so the accepted branch of onAgreementAccepted runs.
                onAgreementAccepted(true);
            }
        }
        dialog.setConfirmCallback(new AgreeAction());
        dialog.show();
    }

    public final void showQqButton() {
        if (this.qqButtonChecked) {
            return;
        }
        // When ProviderChecker fails, sbQQ is left in whatever visibility the layout gave it;
        // nothing here hides it.
        if (ProviderChecker.INSTANCE.check(this)) {
            RelativeLayout relativeLayout = (ScaleButton) findCachedViewById(ViewIdResources.sbQQ);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "sbQQ");
            relativeLayout.setVisibility(View.VISIBLE);
        }
        this.qqButtonChecked = true;
    }

    public final void confirmPhoneLogin(String phone, String captcha) {
        if (!ClickDebouncer.isFastClick()) {
            ImageView imageView = (ImageView) findCachedViewById(ViewIdResources.ivAgreement);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAgreement");
            if (!imageView.isSelected()) {
                showAgreementGuide();
            } else {
                loginWithPhone(phone, captcha);
            }
        }
    }

    public final void showAgreementGuide() {
        // The toast asks the user to accept the user agreement and privacy policy. A mask then
        // highlights ivAgreement with 12 dp corners; it is built non-cancelable and
        // dismiss-on-click, and a timer closes it after 2000 ms.
        ToastHelper.helper.show("请同意用户协议和隐私政策");
        GuideListeners builder = new GuideListeners();
        builder.setTarget((ImageView) findCachedViewById(ViewIdResources.ivAgreement));
        builder.setAlpha(100);
        builder.setCornerRadius(DensityUtil.dp(12.0f));
        builder.setCancelable(false);
        builder.setDismissOnClick(true);
        builder.setStyle(1);
        GuideMaskManager guideMaskManager = builder.build();
        this.guideMask = guideMaskManager;
        if (guideMaskManager != null) {
            guideMaskManager.show(this);
        }
        // new Handler() binds to the calling thread's Looper, which is the UI thread when reached
        // from the click handlers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                GuideMaskManager mask = LoginNewActivity.this.guideMask;
                if (mask != null) {
                    mask.dismiss();
                }
            }
        }, 2000L);
    }

    public final void onAgreementAccepted(final boolean agreed) {
        ((ImageView) findCachedViewById(ViewIdResources.ivAgreement)).post(new Runnable() {
            @Override
            public final void run() {
                if (agreed) {
                    initQqLogin();
                    showQqButton();
                    // Once this is persisted, the next launch takes the early path in onCreate and
                    // skips the dialog. ivAgreement's selected state is not changed here.
                    PreferenceStore.store.put("PreferenceAgreeAgreement", true);
                    App app = App.Companion.getInstance();
                    if (app != null) {
                        app.initApplication();
                    }
                    App.Companion companion = App.Companion;
                    Application application = LoginNewActivity.this.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "application");
                    companion.initOnce(application);
                    DeepLinkSearch.INSTANCE.handleActivity(LoginNewActivity.this);
                    loadFamilyBeforeLogin();
                }
            }
        });
    }

    /**
     * Flips the checkbox. Only turning it on writes the agreement flag, fetches the QR URL and
     * runs app setup; turning it off leaves the stored flag as it was.
     */
    public final void toggleAgreement() {
        ImageView imageView = (ImageView) findCachedViewById(ViewIdResources.ivAgreement);
        Intrinsics.checkNotNullExpressionValue(imageView, "ivAgreement");
        ImageView imageView2 = (ImageView) findCachedViewById(ViewIdResources.ivAgreement);
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivAgreement");
        imageView.setSelected(!imageView2.isSelected());
        ImageView imageView3 = (ImageView) findCachedViewById(ViewIdResources.ivAgreement);
        Intrinsics.checkNotNullExpressionValue(imageView3, "ivAgreement");
        if (imageView3.isSelected()) {
            PreferenceStore.store.put("PreferenceAgreeAgreement", true);
            fetchQrCodeUrl();
            App.Companion companion = App.Companion;
            Application application = getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "application");
            companion.initOnce(application);
            DeepLinkSearch.INSTANCE.handleActivity(this);
        }
        // Lets the inline phone form refresh its confirm button after the checkbox changes.
        if (FeatureFlags.isPhoneInputEnabled()) {
            ((PhoneInputView) findCachedViewById(ViewIdResources.phoneInput)).updateConfirmButton();
        }
    }

    public final void loginWithPhone(String phone, String captcha) {
        // Request body example: {phone: "<entered number>", captcha: "<entered code>",
        // is_registry: "1"}.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        hashMap.put("captcha", captcha);
        hashMap.put("is_registry", "1");
        ApiCallBuilder<LoginModel> phoneLogin = ApiHolder.Companion.getInstance().getApi().phoneLogin(hashMap);
        phoneLogin.setShowLoading(true);
        final class PhoneLoginCallback extends Lambda implements Function1 {
            public PhoneLoginCallback() {
                super(1);
            }

            public final void onSuccess(LoginModel it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // When the server reports no login, its errMessage is shown in a one-button
                // dialog. A null errMessage throws NullPointerException instead.
                if (!it.isLogin()) {
                    // Holds the dialog so the dismiss actions can reach it once it is built
                    ValueHolder dialogHolder = new ValueHolder<>();
                    dialogHolder.value = null;
                    CommonDialog.Builder builder = CommonDialog.Companion.builder();
                    String errMessage = it.getErrMessage();
                    if (errMessage == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    builder.setContent((CharSequence) errMessage);
                    builder.setButtonText("知道了");
                    builder.setOnConfirmListener(new DismissDialogAction(dialogHolder));
                    builder.setOnCancelListener(new DismissDialogCancelAction(dialogHolder));
                    CommonDialog dialog = builder.createDialog(LoginNewActivity.this);
                    // The holder is filled only after createDialog because both dismiss actions
                    // had to exist before the dialog was built; they read the holder when tapped.
                    dialogHolder.value = dialog;
                    dialog.show();
                    return;
                }
                // A successful login is stored first, then checkPhoneBind decides what happens
                // next.
                setLoginModel(it);
                checkPhoneBind();
            }

            @Override
            public Object invoke(Object result) {
                onSuccess((LoginModel) result);
                return Unit.INSTANCE;
            }
        }
        phoneLogin.setOnSuccess(new PhoneLoginCallback());
        phoneLogin.bindActivity(this);
    }

    public View findCachedViewById(int id) {
        // Null results are cached as well, but a cached null still leads to a new findViewById
        // call, because get also returns null for a missing key.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forward QQ login results to the helper
        if (requestCode == 11101 || requestCode == 10102) {
            QqLoginHelper qqLoginHelper = this.qqLoginHelper;
            if (qqLoginHelper != null) {
                // Passes the request code, result and data to the Tencent SDK with qqLoginHelper
                // as its listener. This throws if QQ login was never set up in this instance.
                Tencent.onActivityResultData(requestCode, resultCode, intent, qqLoginHelper);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("qqLoginHelper");
                throw null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getCheckPermissionHelper creates the helper if it was never used, then releases it. The
        // QQ helper is released only if it exists.
        getCheckPermissionHelper().release();
        QqLoginHelper qqLoginHelper = this.qqLoginHelper;
        if (qqLoginHelper != null) {
            qqLoginHelper.release();
        }
    }

    /**
     * Timer callbacks are no-ops on this screen.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(CountDownTimer.TickEvent tickEvent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceStore.store.get("PreferenceAgreeAgreement", Boolean.valueOf(false));
    }

    public final void loadFamilyBeforeLogin() {
        // Sends no parameters. Errors are swallowed by IgnoreErrorHandler, so a failed request
        // leaves every field and view unchanged.
        ApiCallBuilder<FamilyBeforeLoginModel> familyBeforeLogin = ApiHolder.Companion.getInstance().getApi().familyBeforeLogin(MapsKt.emptyMap());
        final class BeforeLoginCallback extends Lambda implements Function1 {
            public BeforeLoginCallback() {
                super(1);
            }

            public final void onSuccess(FamilyBeforeLoginModel model) {
                Intrinsics.checkNotNullParameter(model, "model");
                String qrCodeUrl = model.getQrCodeUrl();
                if (qrCodeUrl != null) {
                    FamilyAppCache.INSTANCE.setQrCodeUrl(qrCodeUrl);
                }
                // The login and watch texts are assigned even when null, overwriting earlier
                // values. The WeChat texts keep their previous values when the response lacks
                // them.
                setLoginText(model.getLoginText());
                setWatchCodeText(model.getWatchCodeText());
                String wechatText = model.getWechatText();
                if (wechatText != null) {
                    setWechatText(wechatText);
                }
                String wechatTextNotInstall = model.getWechatTextNotInstall();
                if (wechatTextNotInstall != null) {
                    setWechatTextNotInstall(wechatTextNotInstall);
                }
                // Restyling uses the same response right after the fields are updated.
                applyLoginConfig(model);
            }

            @Override
            public Object invoke(Object result) {
                onSuccess((FamilyBeforeLoginModel) result);
                return Unit.INSTANCE;
            }
        }
        familyBeforeLogin.setOnSuccess(new BeforeLoginCallback());
        familyBeforeLogin.setOnError(IgnoreErrorHandler.INSTANCE);
        familyBeforeLogin.bindActivity(this);
    }

    private final void setLoginText(String text) {
        this.loginText = text;
    }

    private final void setWatchCodeText(String text) {
        this.watchCodeText = text;
    }

    private final void setWechatText(String text) {
        this.wechatText = text;
    }

    private final void setWechatTextNotInstall(String text) {
        this.wechatTextNotInstall = text;
    }

    public final void applyLoginConfig(FamilyBeforeLoginModel familyBeforeLoginModel) {
        // Every setting is optional, and a null field leaves the matching view as laid out.
        String title = familyBeforeLoginModel.getTitle();
        if (title != null) {
            TextView textView = (TextView) findCachedViewById(ViewIdResources.tvTitle);
            Intrinsics.checkNotNullExpressionValue(textView, "tvTitle");
            textView.setText(title);
        }
        String background = familyBeforeLoginModel.getBackground();
        if (background != null) {
            // The bundled login background is shown as a placeholder until the remote image loads.
            ImageRequest load = ImageLoader.with(this).load(background);
            load.placeholder(R.drawable.img_login_bg);
            load.into((ImageView) findCachedViewById(ViewIdResources.ivBackground));
        }
        Boolean showLottie = familyBeforeLoginModel.getShowLottie();
        // Both animation views follow the same flag. False sets INVISIBLE so the layout does not
        // shift, and null leaves both untouched.
        if (showLottie != null) {
            boolean booleanValue = showLottie.booleanValue();
            LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedViewById(ViewIdResources.lottieBg);
            Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "lottieBg");
            if (booleanValue) {
                lottieAnimationView.setVisibility(View.VISIBLE);
            } else {
                lottieAnimationView.setVisibility(View.INVISIBLE);
            }
            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) findCachedViewById(ViewIdResources.lottieBg2);
            Intrinsics.checkNotNullExpressionValue(lottieAnimationView2, "lottieBg2");
            if (booleanValue) {
                lottieAnimationView2.setVisibility(View.VISIBLE);
            } else {
                lottieAnimationView2.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void setupAgreementText() {
        ImageView imageView = (ImageView) findCachedViewById(ViewIdResources.ivAgreement);
        Intrinsics.checkNotNullExpressionValue(imageView, "ivAgreement");
        // The initial checkbox state comes from the "agree_select" preference, not from
        // "PreferenceAgreeAgreement".
        imageView.setSelected(PreferenceStore.store.get("agree_select", Boolean.valueOf(false)).booleanValue());
        findCachedViewById(ViewIdResources.viewAgreementClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                toggleAgreement();
            }
        });
        // The text has 16 characters. The range length−4..length covers indices 12–16, "隐私政策"
        // (privacy policy). The range length−9..length−5 covers indices 7–11, "用户协议" (user
        // agreement), leaving "和" at index 11 plain. Changing the text means recomputing these
        // offsets.
        SpannableString spannableString = new SpannableString("我已阅读并同意用户协议和隐私政策");
        spannableString.setSpan(new UnderlineSpan(), spannableString.length() - 4, spannableString.length(), 0);
        spannableString.setSpan(new UnderlineSpan(), spannableString.length() - 9, spannableString.length() - 5, 0);
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                WebActivity.Companion.start(LoginNewActivity.this, H5Urls.INSTANCE.userAgreementUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // This empty override skips ClickableSpan's default link color and underline, so
                // only the UnderlineSpans mark the two links.
                Intrinsics.checkNotNullParameter(ds, "ds");
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                WebActivity.Companion.start(LoginNewActivity.this, H5Urls.INSTANCE.privacyPolicyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
            }
        };
        spannableString.setSpan(privacyPolicySpan, spannableString.length() - 4, spannableString.length(), 0);
        spannableString.setSpan(userAgreementSpan, spannableString.length() - 9, spannableString.length() - 5, 0);
        MagicTextView magicTextView = (MagicTextView) findCachedViewById(ViewIdResources.mtvAgreement);
        Intrinsics.checkNotNullExpressionValue(magicTextView, "mtvAgreement");
        // LinkMovementMethod routes taps to the ClickableSpans; without it they would not react.
        magicTextView.setMovementMethod(LinkMovementMethod.getInstance());
        MagicTextView magicTextView2 = (MagicTextView) findCachedViewById(ViewIdResources.mtvAgreement);
        Intrinsics.checkNotNullExpressionValue(magicTextView2, "mtvAgreement");
        magicTextView2.setText(spannableString);
        // Runs after the agreement views are wired, and shows the dialog only when no acceptance
        // is stored.
        showAgreementDialogIfNeeded();
    }

    /**
     * Union id, image and nickname are sent even when null; open_id is added only when present. On
     * success the session is saved, afterLogin greets and the login ends, with no phone-bind check.
     */
    public final void qqLogin2(QqLoginResult qqLoginResult) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("qq_union_id", qqLoginResult.getUnionId());
        hashMap.put("image", qqLoginResult.getImage());
        hashMap.put("nickname", qqLoginResult.getNickname());
        if (qqLoginResult.getOpenId() != null) {
            hashMap.put("open_id", qqLoginResult.getOpenId());
        }
        ApiCallBuilder<LoginModel> qqLogin = ApiHolder.Companion.getInstance().getApi().qqLogin(hashMap);
        qqLogin.setShowLoading(true);
        final class QqLoginCallback extends Lambda implements Function1 {
            public QqLoginCallback() {
                super(1);
            }

            public final void onSuccess(LoginModel loginModel) {
                Intrinsics.checkNotNullParameter(loginModel, "loginModel");
                setLoginModel(loginModel);
                afterLogin();
                onLoginSuccess();
            }

            @Override
            public Object invoke(Object result) {
                onSuccess((LoginModel) result);
                return Unit.INSTANCE;
            }
        }
        qqLogin.setOnSuccess(new QqLoginCallback());
        qqLogin.bindActivity(this);
    }

    public final void visitorLogin2() {
        ImageView imageView = (ImageView) findCachedViewById(ViewIdResources.ivAgreement);
        Intrinsics.checkNotNullExpressionValue(imageView, "ivAgreement");
        if (!imageView.isSelected()) {
            showAgreementGuide();
            return;
        }
        // Visitor login sends no parameters. The visitor flag is set after the model is stored and
        // before afterLogin and checkPhoneBind run.
        ApiCallBuilder<LoginModel> visitorLogin = ApiHolder.Companion.getInstance().getApi().visitorLogin(MapsKt.emptyMap());
        visitorLogin.setShowLoading(true);
        final class VisitorLoginCallback extends Lambda implements Function1 {
            public VisitorLoginCallback() {
                super(1);
            }

            public final void onSuccess(LoginModel it) {
                Intrinsics.checkNotNullParameter(it, "it");
                setLoginModel(it);
                AccountManager.INSTANCE.setVisitorLogin(true);
                afterLogin();
                checkPhoneBind();
            }

            @Override
            public Object invoke(Object result) {
                onSuccess((LoginModel) result);
                return Unit.INSTANCE;
            }
        }
        visitorLogin.setOnSuccess(new VisitorLoginCallback());
        // Failures go to IgnoreVisitorError and are dropped.
        visitorLogin.setOnError(IgnoreVisitorError.INSTANCE);
        visitorLogin.bindActivity(this);
    }

    public final void fetchQrCodeUrl() {
        // Once QrUrlCacheCallback has stored "PreferenceGotQRUrl" as true, later calls skip the
        // request. With an empty device id the flag stays false, so every toggle-on fetches again.
        if (!PreferenceStore.store.get("PreferenceGotQRUrl", Boolean.valueOf(false)).booleanValue()) {
            String deviceId = AccountUtils.getDeviceId(this);
            Logger.log("test_device_id", "current device id is : " + deviceId);
            ApiCallBuilder<FamilyBeforeLoginModel> familyBeforeLogin = ApiHolder.Companion.getInstance().getApi().familyBeforeLogin(MapsKt.emptyMap());
            // The device id is handed to the callback so it can decide whether to mark the fetch
            // as done.
            familyBeforeLogin.setOnSuccess(new QrUrlCacheCallback(deviceId));
            familyBeforeLogin.bindActivity(this);
        }
    }
}
