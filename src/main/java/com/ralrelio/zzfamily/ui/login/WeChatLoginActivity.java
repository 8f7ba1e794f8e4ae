/*
 * Drives a login screen that offers both a scannable QR code and a WeChat-app login button. On
 * creation it registers with EventBus and the WeChat SDK, then either draws a cached QR URL or
 * fetches one from the server, and polling for a scan starts in both cases. When a poll result
 * carries a union id, polling stops and the server is asked whether that id already has a user,
 * which leads either to a confirm dialog or straight to the WeChat login call. The button path
 * sends an auth request to the WeChat app, and the code that comes back in a WXLoginEvent feeds
 * the same login call. A failed check, a failed login or a cancelled dialog restarts polling, and
 * onDestroy undoes the receiver, poll and EventBus registrations.
 */
package com.ralrelio.zzfamily.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.BeforeWechatLoginModel;
import com.ralrelio.zzfamily.model.FamilyBeforeLoginModel;
import com.ralrelio.zzfamily.model.LoginModel;
import com.ralrelio.zzfamily.model.PollLoginStatusModel;
import com.ralrelio.zzfamily.model.WXLoginEvent;
import com.ralrelio.zzfamily.ui.base.LoginBaseActivity;
import com.ralrelio.zzfamily.view.CommonDialog;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.jvm.functions.Function0;
import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.FamilyAppStrings;
import unnamed.ClickGuard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DeviceUtils;
import unnamed.DialogFactory;
import org.greenrobot.eventbus.EventBus;
import unnamed.FamilyAppCache;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import unnamed.HtmlUtils;
import kotlin.jvm.internal.Intrinsics;
import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog;
import unnamed.Logger;
import unnamed.PollLoginStatusHelper;
import kotlin.collections.MapsKt;
import unnamed.PreferenceStore;
import unnamed.QrCodeUtils;
import org.greenrobot.eventbus.Subscribe;
import kotlin.Unit;
import unnamed.ValueHolder;
import unnamed.ViewIdResources;
import unnamed.WxLoginHelper;
import unnamed.WxInfo;
import unnamed.WxInstallChecker;

/**
 * ARouter path under which other screens open this activity.
 */
@Route(path = "/zzfamily/WechatLoginActivity")
public final class WeChatLoginActivity extends LoginBaseActivity {

    static {
        // Builds a Companion and discards it; Companion has nothing but its two constructors.
        new Companion(null);
    }

    /**
     * Created in initWxApi; every user null-checks it, so polling calls made before initWxApi do
     * nothing.
     */
    public PollLoginStatusHelper pollTask;

    /**
     * WeChat SDK handle, registered under the app id in initWxApi and again by WxRefreshReceiver;
     * the login button sends its auth request through it.
     */
    public IWXAPI wxApi;

    /**
     * Registered in initWxApi and unregistered in onDestroy, so initWxApi must run once per
     * onCreate for the pair to match.
     */
    public WxRefreshReceiver wxReceiver;

    /**
     * Raw map from view id to View, filled lazily by getCachedView.
     */
    public HashMap viewCache;

    /**
     * Draws the cached QR URL into the image view, then starts polling whether or not a URL was
     * present; with an empty URL the image stays blank but polling still runs.
     */
    public final void loadQrCode() {
        Logger.log("test_bug", String.valueOf(FamilyAppCache.INSTANCE.getQrCodeUrl()));
        final String qrCodeUrl = FamilyAppCache.INSTANCE.getQrCodeUrl();
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            ImageView ivQrCode = (ImageView) getCachedView(ViewIdResources.ivQrCode);
            // Posting defers the bitmap build until after layout, because getWidth returns 0
            // before layout and that width is used as the bitmap size.
            ivQrCode.post(new Runnable() {

                @Override
                public final void run() {
                    // The suffix is joined with "&" as is, so a cached value ending in "?t=abc"
                    // becomes "?t=abc&source=login".
                    String getUrl = qrCodeUrl + "&source=login";
                    ImageView ivQrCode = (ImageView) WeChatLoginActivity.this.getCachedView(ViewIdResources.ivQrCode);
                    Intrinsics.checkExpressionValueIsNotNull(ivQrCode, "ivQrCode");
                    Bitmap bitmap = QrCodeUtils.createQrBitmap(getUrl, ivQrCode.getWidth());
                    ((ImageView) WeChatLoginActivity.this.getCachedView(ViewIdResources.ivQrCode)).setImageBitmap(bitmap);
                }
            });
        }
        pollLoginStatus();
    }

    /**
     * Must run before loadQrCode or pollLoginStatus, since both rely on pollTask; onCreate calls
     * it first.
     */
    public final void initWxApi() {
        pollTask = new PollLoginStatusHelper();
        // The third argument asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, WxInfo.INSTANCE.getAppId(), true);
        IWXAPI iWXAPI = wxApi;
        if (iWXAPI != null) {
            iWXAPI.registerApp(WxInfo.INSTANCE.getAppId());
        }
        wxReceiver = new WxRefreshReceiver();
        // Listens for the WeChat app's refresh broadcast so the app id can be registered again
        // each time it fires.
        registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Starts the helper's poll with a callback for each result. Results without a union id are
     * ignored here. Once one arrives, the poll is cancelled before the server check, so that scan
     * is not handed on again.
     */
    public final void pollLoginStatus() {
        PollLoginStatusHelper loginPoller = pollTask;
        if (loginPoller != null) {
            loginPoller.startPoll(new Function1<PollLoginStatusModel, Unit>() {

                @Override
                public Unit invoke(PollLoginStatusModel model) {
                    Intrinsics.checkParameterIsNotNull(model, "model");
                    if (model.getUnionId() != null) {
                        Logger.log("test_bug", "weixin login");
                        PollLoginStatusHelper loginPoller = pollTask;
                        if (loginPoller != null) {
                            loginPoller.cancelPoll();
                        }
                        checkBeforeWechatLogin(model);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Asks the server for a QR URL, sending an empty parameter map. On success the URL is cached,
     * then drawn and polling started through loadQrCode.
     */
    public final void fetchQrCodeUrl() {
        // Final so that the success callback can read it.
        final String deviceId = DeviceUtils.getDeviceId(this);
        Logger.log("test_device_id", "current device id is : " + deviceId);
        ApiCallBuilder<FamilyBeforeLoginModel> api = ApiHolder.Companion.getInstance().getApi().familyBeforeLogin(MapsKt.emptyMap());
        api.setOnSuccess(new Function1<FamilyBeforeLoginModel, Unit>() {

            @Override
            public Unit invoke(FamilyBeforeLoginModel model) {
                Intrinsics.checkParameterIsNotNull(model, "model");
                String qrCodeUrl = model.getQrCodeUrl();
                // A null URL leaves the cache and the flag untouched, and no polling starts from
                // this path.
                if (qrCodeUrl != null) {
                    FamilyAppCache.INSTANCE.setQrCodeUrl(qrCodeUrl);
                    loadQrCode();
                    // The flag becomes true only when a non-empty device id was read; onCreate
                    // reads it, so a device without an id fetches again on every launch.
                    PreferenceStore.INSTANCE.setBoolean("PreferenceGotQRUrl", !(deviceId == null || deviceId.length() == 0));
                }
                return Unit.INSTANCE;
            }
        });
        api.bindActivity(this);
    }

    /**
     * Asks the server whether the scanned union id already belongs to a user. If it does, the user
     * must confirm through showUnbindDialog; otherwise login goes ahead with an empty callback. On
     * error, polling restarts so that a later scan can still be detected.
     */
    public final void checkBeforeWechatLogin(final PollLoginStatusModel model) {
        Map<String, Object> params = new HashMap<>();
        String string = model.getUnionId();
        // Callers pass only models whose union id is non-null, and this branch enforces that by
        // throwing NullPointerException.
        if (string == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        params.put("union_id", string);
        ApiCallBuilder<BeforeWechatLoginModel> api = ApiHolder.Companion.getInstance().getApi().beforeWechatLogin(params);
        api.setShowLoading(true);
        api.setOnSuccess(new Function1<BeforeWechatLoginModel, Unit>() {

            @Override
            public Unit invoke(BeforeWechatLoginModel response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                if (response.getHasUser()) {
                    showUnbindDialog(model);
                } else {
                    loginWithWechat(model, new Function0<Unit>() {

                        @Override
                        public Unit invoke() {
                            return Unit.INSTANCE;
                        }
                    });
                }
                return Unit.INSTANCE;
            }
        });
        api.setOnError(new Function1<Throwable, Unit>() {

            @Override
            public Unit invoke(Throwable it) {
                pollLoginStatus();
                return Unit.INSTANCE;
            }
        });
        api.bindActivity(this);
    }

    /**
     * Sends a profile, either scanned or from the WeChat app, to the login endpoint. union_id is
     * required, while image, nickname and open_id are added only when non-null. For example, a
     * model with only a union id and a nickname yields a two-entry map.
     */
    public final void loginWithWechat(PollLoginStatusModel model, final Function0<Unit> callback) {
        Map<String, Object> params = new HashMap<>();
        String string = model.getUnionId();
        if (string == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        params.put("union_id", string);
        if (model.getImage() != null) {
            params.put("image", model.getImage());
        }
        String nickname = model.getNickname();
        if (nickname != null) {
            params.put("nickname", nickname);
        }
        String openId = model.getOpenId();
        if (openId != null) {
            params.put("open_id", openId);
        }
        ApiCallBuilder<LoginModel> api = ApiHolder.Companion.getInstance().getApi().wechatLogin(params);
        api.setShowLoading(true);
        api.setOnSuccess(new Function1<LoginModel, Unit>() {

            @Override
            public Unit invoke(LoginModel loginModel) {
                Intrinsics.checkParameterIsNotNull(loginModel, "loginModel");
                // Runs before the login model is stored and phone binding is checked, so a dialog
                // passed in from showUnbindDialog closes first.
                callback.invoke();
                setLoginModel(loginModel);
                checkPhoneBind();
                return Unit.INSTANCE;
            }
        });
        api.setOnError(new Function1<Throwable, Unit>() {

            @Override
            public Unit invoke(Throwable it) {
                // A failed login resumes polling so another scan can be detected.
                PollLoginStatusHelper loginPoller = pollTask;
                if (loginPoller != null) {
                    // Cancelling first means pollLoginStatus always starts from a stopped poller,
                    // including when the login came from onEvent, which never stops polling.
                    loginPoller.cancelPoll();
                }
                pollLoginStatus();
                return Unit.INSTANCE;
            }
        });
        api.bindActivity(this);
    }

    /**
     * Confirm dialog for a union id that already has a user. Confirm logs in and dismisses the
     * dialog only after that login succeeds. Cancel dismisses it and restarts polling. If the
     * confirmed login fails, the dialog stays open while loginWithWechat's error handler resumes
     * polling.
     */
    public final void showUnbindDialog(final PollLoginStatusModel model) {
        // Holds the dialog so that the button callbacks can dismiss it once it exists
        final ValueHolder<CommonDialog> dialogHolder = new ValueHolder<>();
        // Empty until createDialog returns; the listeners read it only when clicked, which is
        // after it has been set.
        dialogHolder.value = null;
        CommonDialog.Builder newBuilder = CommonDialog.Companion.builder();
        // The tip's format argument is the app name.
        String string = getString(R.string.un_bind_tips, new Object[]{FamilyAppStrings.INSTANCE.getAppName()});
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.un_bind_tips,NameUtils.zzxy())");
        newBuilder.setContent(string);
        newBuilder.setButtonText("\u786e\u8ba4");
        newBuilder.setOnConfirmListener(new Function0<Unit>() {

            @Override
            public Unit invoke() {
                loginWithWechat(model, new Function0<Unit>() {

                    @Override
                    public Unit invoke() {
                        CommonDialog commonDialog = dialogHolder.value;
                        if (commonDialog != null) {
                            commonDialog.dismiss();
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }

        });
        newBuilder.setOnCancelListener(new Function0<Unit>() {

            @Override
            public Unit invoke() {
                CommonDialog commonDialog = dialogHolder.value;
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
                pollLoginStatus();
                return Unit.INSTANCE;
            }
        });
        dialogHolder.value = newBuilder.createDialog(this);
        dialogHolder.value.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_we_chat_login;
    }

    /**
     * Looks up each id once and reuses the result. A null lookup is stored too, but because get
     * then returns null, findViewById runs again on each later call for that id.
     */
    public View getCachedView(int view) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View m = (View) viewCache.get(view);
        if (m == null) {
            m = findViewById(view);
            viewCache.put(view, m);
        }
        return m;
    }

    /**
     * The order matters: EventBus registration and initWxApi come before the QR branch, so
     * pollTask exists when polling starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initWxApi();
        ((ScaleButton) getCachedView(ViewIdResources.sbBack)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // A true result from ClickGuard drops the click.
                if (ClickGuard.onClick(it)) {
                    return;
                }
                finish();
            }
        });
        // Skips the network fetch only after an earlier fetch succeeded with a non-empty device
        // id; loadQrCode then reads the URL held in FamilyAppCache.
        if (PreferenceStore.INSTANCE.getBoolean("PreferenceGotQRUrl", Boolean.valueOf(false)).booleanValue()) {
            loadQrCode();
        } else {
            fetchQrCodeUrl();
        }
        // If WeChat is installed, the screen picks login_tips and shows the button group; if not,
        // it picks wechat_login_tips and hides the group.
        boolean m = WxInstallChecker.INSTANCE.isInstalled(this);
        Resources extras = getResources();
        String string = extras != null ? extras.getString(m ? R.string.login_tips : R.string.wechat_login_tips) : null;
        Intent gotQRUrl = getIntent();
        String k;
        // A non-empty intent extra overrides the resource text. Its key is "login_text" when
        // WeChat is installed and "login_text_not_install" when it is not.
        if (m) {
            k = "login_text";
            if (gotQRUrl.getStringExtra(k) != null && !TextUtils.isEmpty(getIntent().getStringExtra(k))) {
                string = getIntent().getStringExtra(k);
            }
        } else {
            k = "login_text_not_install";
            if (gotQRUrl.getStringExtra(k) != null && !TextUtils.isEmpty(getIntent().getStringExtra(k))) {
                string = getIntent().getStringExtra(k);
            }
        }
        TextView tvHint = (TextView) getCachedView(ViewIdResources.tvHint);
        Intrinsics.checkExpressionValueIsNotNull(tvHint, "tvHint");
        // The hint is parsed as HTML with links; a null string sets null text.
        tvHint.setText(string != null ? HtmlUtils.fromHtmlWithLinks(string, null, 1, null) : null);
        Group groupBtn = (Group) getCachedView(ViewIdResources.groupBtn);
        Intrinsics.checkExpressionValueIsNotNull(groupBtn, "groupBtn");
        if (m) {
            groupBtn.setVisibility(View.VISIBLE);
        } else {
            groupBtn.setVisibility(View.GONE);
        }
        ((ScaleButton) getCachedView(ViewIdResources.btnWxLogin)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                if (ClickGuard.onClick(it)) {
                    return;
                }
                // Asks the WeChat app for user-profile authorisation. onEvent consumes the
                // resulting code once a WXLoginEvent is posted.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "zzfamily";
                IWXAPI iwxapi = wxApi;
                if (iwxapi != null) {
                    iwxapi.sendReq(req);
                }
            }
        });
    }

    /**
     * Undoes what onCreate and initWxApi set up: the receiver, the running poll and the EventBus
     * subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WxRefreshReceiver receiver = wxReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        PollLoginStatusHelper access = pollTask;
        if (access != null) {
            access.cancelPoll();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the dialog and the login call can touch the UI. The code is
     * exchanged through WxLoginHelper for profile fields, and login follows directly, without the
     * beforeWechatLogin check. The loading dialog is dismissed in both the success callback and
     * the failure callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(WXLoginEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Logger.log("\u5fae\u4fe1\u767b\u5f55\u6210\u529f code = " + event.getCode());
        final LoadingDialog loadingDialog = DialogFactory.INSTANCE.createLoadingDialog(this);
        WxLoginHelper.INSTANCE.handleLoginCode(event.getCode(), new Function4<String, String, String, String, Unit>() {

            @Override
            public Unit invoke(String unionid, String nickname, String image, String openId) {
                Intrinsics.checkParameterIsNotNull(unionid, "unionid");
                Intrinsics.checkParameterIsNotNull(nickname, "nickname");
                Intrinsics.checkParameterIsNotNull(image, "image");
                Intrinsics.checkParameterIsNotNull(openId, "openId");
                Logger.log("\u5fae\u4fe1\u767b\u5f55 unionid = " + unionid);
                loadingDialog.dismiss();
                // The constructor takes its arguments by position: image, nickname, union id, open
                // id, then null and false.
                loginWithWechat(new PollLoginStatusModel(image, nickname, unionid, openId, null, false), new Function0<Unit>() {

                    @Override
                    public Unit invoke() {
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {

            @Override
            public Unit invoke() {
                loadingDialog.dismiss();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Registers the app id again whenever the WeChat app broadcasts a refresh, reading wxApi from
     * the enclosing activity.
     */
    public final class WxRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            IWXAPI iwxapi = wxApi;
            if (iwxapi != null) {
                iwxapi.registerApp(WxInfo.INSTANCE.getAppId());
            }
        }
    }

    /**
     * Has no members beyond its constructors; the marker overload simply delegates to the
     * no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
