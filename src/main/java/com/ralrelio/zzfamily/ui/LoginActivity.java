/*
 * Drives the login screen, which offers four ways in: WeChat (by SDK request or by polling for a
 * scan), QQ, visitor login, and a QR code tied to the device. onCreate creates the poll helper,
 * sets up the WeChat and QQ SDKs, wires the buttons and agreement text, then shows the QR code and
 * starts polling. Each route ends in a login API call whose LoginModel goes through
 * handleLoginResult or straight into account setup. When a phone number must be bound or a
 * nickname set first, the model waits in pendingLoginModel and onActivityResult finishes the
 * login. Polling is stopped while another screen or dialog takes over, and restarted when the user
 * backs out or a bound-check fails.
 */
package com.ralrelio.zzfamily.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.BeforeWechatLoginModel;
import com.ralrelio.zzfamily.model.LoginModel;
import com.ralrelio.zzfamily.model.PollLoginStatusModel;
import com.ralrelio.zzfamily.model.WXLoginEvent;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;
import com.ralrelio.zzfamily.model.appinfo.BindPhoneInfo;
import com.ralrelio.zzfamily.ui.setting.ChangeNameActivity;
import com.ralrelio.zzfamily.ui.setting.PhoneBindActivity;
import com.ralrelio.zzfamily.ui.setting.WebActivity;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zztcp.ZLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.ApiHolder;
import unnamed.ApiCallBuilder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DialogBuilder;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.LoadingDialogHelper;
import unnamed.Logger;
import kotlin.collections.MapsKt;
import unnamed.PollLoginStatusHelper;
import unnamed.QqLoginCallback;
import unnamed.QqLoginHelper;
import com.tencent.tauth.Tencent;
import unnamed.QqUserInfo;
import unnamed.ReviewConfig;
import unnamed.DeviceUtils;
import org.greenrobot.eventbus.Subscribe;
import kotlin.Unit;
import unnamed.QrCodeUtils;
import unnamed.ViewIds;
import unnamed.ToastHelper;
import unnamed.ClickGuard;
import unnamed.WxInfo;
import unnamed.WechatHelper;
import unnamed.WechatInstallChecker;
import unnamed.WechatLoginCallbacks;

/**
 * 登录页：微信、QQ、游客登录及扫码登录
 */
public final class LoginActivity extends BaseActivity {

    /**
     * Created in initWechatAndQq; the click handler and the receiver both check it for null before
     * use.
     */
    public IWXAPI wxApi;
    /**
     * Kept so onDestroy can unregister the same instance registered in initWechatAndQq.
     */
    public WXBroadcastReceiver wxReceiver;
    /**
     * Holds whichever confirmation dialog was built last, visitor or unbind, so success, error and
     * cancel callbacks can dismiss it.
     */
    public DialogBuilder loginDialog;
    /**
     * Must be created before initLoginFlow, which starts polling through it; onCreate keeps that
     * order.
     */
    public PollLoginStatusHelper pollLoginStatusHelper;
    public QqLoginHelper qqLoginHelper;
    /**
     * Set only when a login needs a phone bound first; read back when request code 11 returns.
     */
    public LoginModel pendingLoginModel;
    /**
     * Maps view id to view for findView; created lazily on first lookup.
     */
    public HashMap viewCache;

    static {
        new Companion(null);
    }

    /**
     * Shows the QR code only when AccountManager has one for this device, appending a source
     * parameter; polling starts either way.
     */
    public final void initLoginFlow() {
        String qrCodeByDeviceId = AccountManager.INSTANCE.getQrCodeByDeviceId();
        if (qrCodeByDeviceId != null) {
            showQrCode(qrCodeByDeviceId + "&source=login");
        }
        startWechatPolling();
    }

    /**
     * Builds both styled texts and sets the initial checkbox state, so it must run after the
     * layout is inflated.
     */
    public final void setupAgreementText() {
        // Picks the tip text by whether WeChat is installed, so both strings are expected to be
        // long enough for the fixed spans below.
        final int tipsId = WechatInstallChecker.INSTANCE.isInstalled(this) ? R.string.login_tips : R.string.login_tips_without_wechat;
        SpannableString spannableString = new SpannableString(getString(tipsId));
        int color = Color.parseColor("#C7653B");
        // Three fixed character ranges of the tip are coloured; they must match the layout of both
        // tip strings.
        spannableString.setSpan(new ForegroundColorSpan(color), 11, 15, 0);
        spannableString.setSpan(new ForegroundColorSpan(color), 16, 20, 0);
        spannableString.setSpan(new ForegroundColorSpan(color), 21, 25, 0);
        TextView tvTips = (TextView) findView(ViewIds.tvTips);
        tvTips.setText(spannableString);

        ImageView ivAgreement = (ImageView) findView(ViewIds.ivAgreement);
        // The agreement box starts ticked, and updateLoginButtons is called at once so the buttons
        // match it.
        ivAgreement.setSelected(true);
        updateLoginButtons();

        // The tap area toggles the tick and re-checks the buttons, so the WeChat and visitor
        // buttons follow the box on each tap.
        View viewAgreementClick = findView(ViewIds.viewAgreementClick);
        viewAgreementClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImageView ivAgreement = (ImageView) findView(ViewIds.ivAgreement);
                ivAgreement.setSelected(!ivAgreement.isSelected());
                updateLoginButtons();
            }
        });

        // The string has 16 characters, so length-9 to length-5 is 7..11, the user agreement, and
        // length-4 to length is 12..16, the privacy policy.
        SpannableString spanAgreement = new SpannableString("我已阅读并同意用户协议和隐私政策");
        spanAgreement.setSpan(new UnderlineSpan(), spanAgreement.length() - 4, spanAgreement.length(), 0);
        spanAgreement.setSpan(new UnderlineSpan(), spanAgreement.length() - 9, spanAgreement.length() - 5, 0);
        spanAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F3B1D")), spanAgreement.length() - 4, spanAgreement.length(), 0);
        spanAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F3B1D")), spanAgreement.length() - 9, spanAgreement.length() - 5, 0);
        // Built first but attached after the privacy span; it covers 7..11 and opens the about
        // page.
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ClickGuard.isFastClick())
                    return;
                WebActivity.Companion.start(LoginActivity.this, "https://watch.family-app.example/web/about");
            }

            // Left empty so the link keeps the colour and underline spans set above instead of the
            // default link style.
            @Override
            public void updateDrawState(TextPaint ds) {
                // 不使用默认的链接样式
            }
        };
        // Covers 12..16 and opens the privacy page; ClickGuard drops rapid repeat taps.
        spanAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ClickGuard.isFastClick())
                    return;
                WebActivity.Companion.start(LoginActivity.this, "http://watch.family-app.example/web/privacy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 不使用默认的链接样式
            }
        }, spanAgreement.length() - 4, spanAgreement.length(), 0);
        spanAgreement.setSpan(userAgreementSpan, spanAgreement.length() - 9, spanAgreement.length() - 5, 0);
        TextView tvAgreement = (TextView) findView(ViewIds.tvAgreement);
        // ClickableSpans only receive taps when the TextView has LinkMovementMethod.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvAgreement2 = (TextView) findView(ViewIds.tvAgreement);
        tvAgreement2.setText(spanAgreement);
    }

    /**
     * The app id is registered once here and again by WXBroadcastReceiver when the refresh
     * broadcast arrives.
     */
    public final void initWechatAndQq() {
        wxApi = WXAPIFactory.createWXAPI(this, WxInfo.INSTANCE.getAppId(), true);
        IWXAPI iwxapi = wxApi;
        if (iwxapi != null) {
            iwxapi.registerApp(WxInfo.INSTANCE.getAppId());
        }
        wxReceiver = new WXBroadcastReceiver();
        registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // init must run before any login call; onDestroy calls release on the same helper.
        qqLoginHelper = new QqLoginHelper();
        qqLoginHelper.init(this);
    }

    /**
     * Wires the three login buttons and the back button, then calls setupAgreementText last so the
     * agreement state is applied after visibility has been set.
     */
    public final void bindClickListeners() {
        ScaleButton btnWxLogin = (ScaleButton) findView(ViewIds.btnWxLogin);
        btnWxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The SDK answer does not return here; it arrives later as a WXLoginEvent handled
                // by onEvent.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "zzfamily";
                IWXAPI iwxapi = wxApi;
                if (iwxapi != null) {
                    iwxapi.sendReq(req);
                }
            }
        });

        ScaleButton btnTouristLogin = (ScaleButton) findView(ViewIds.btnTouristLogin);
        btnTouristLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showVisitorLoginDialog();
            }
        });

        ScaleButton btnQQLogin = (ScaleButton) findView(ViewIds.btnQQLogin);
        btnQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The loading dialog is shown before the QQ flow; each of the three callbacks
                // closes it.
                LoadingDialogHelper.getInstance().show(LoginActivity.this);
                LoginActivity.this.qqLoginHelper.login(new QqLoginCallback() {
                    @Override
                    public void onSuccess(QqUserInfo loginResult) {
                        Logger.debug("QQ登陆成功");
                        LoadingDialogHelper.getInstance().dismiss();
                        loginWithQq(loginResult);
                    }

                    @Override
                    public void onCancel(String cancelMessage) {
                        ZLog.logE("QQLogin", cancelMessage);
                        Logger.debug("QQ登陆失败 reason = " + cancelMessage);
                        LoadingDialogHelper.getInstance().dismissFor(LoginActivity.this);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ZLog.logE("QQLogin", errorMessage);
                        Logger.debug("QQ登陆失败 reason = " + errorMessage);
                        LoadingDialogHelper.getInstance().dismissFor(LoginActivity.this);
                    }
                });
            }
        });

        // The WeChat button is made visible only when WeChat is installed; otherwise it keeps its
        // layout visibility.
        if (WechatInstallChecker.INSTANCE.isInstalled(this)) {
            ScaleButton wxLoginButton = (ScaleButton) findView(ViewIds.btnWxLogin);
            wxLoginButton.setVisibility(View.VISIBLE);
        }

        WechatHelper.INSTANCE.init(this);

        // When ReviewConfig is enabled, a back button closes the screen and the agreement row is
        // hidden; setupAgreementText still ticks the hidden box, so both gated buttons stay
        // enabled.
        if (ReviewConfig.INSTANCE.isEnabled()) {
            ScaleButton btnBack = (ScaleButton) findView(ViewIds.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (!ClickGuard.isFastClick()) {
                        finish();
                    }
                }
            });
            ImageView ivAgreement = (ImageView) findView(ViewIds.ivAgreement);
            ivAgreement.setVisibility(View.GONE);
            View viewAgreementClick = findView(ViewIds.viewAgreementClick);
            viewAgreementClick.setVisibility(View.GONE);
            TextView tvAgreement = (TextView) findView(ViewIds.tvAgreement);
            tvAgreement.setVisibility(View.GONE);
        } else {
            // Outside ReviewConfig mode the back button is hidden and never gets a listener.
            ScaleButton btnBack = (ScaleButton) findView(ViewIds.btnBack);
            btnBack.setVisibility(View.GONE);
        }
        setupAgreementText();
    }

    /**
     * Polling stops at the first result that carries a union id, so a check runs once per scan;
     * checkWechatBound and the unbind dialog call this again to resume.
     */
    public final void startWechatPolling() {
        pollLoginStatusHelper.start(new Function1<PollLoginStatusModel, Unit>() {
            @Override
            public Unit invoke(PollLoginStatusModel model) {
                // Results without a union id are ignored and polling continues.
                if (model.getUnionId() != null) {
                    LoginActivity.this.pollLoginStatusHelper.stop();
                    checkWechatBound(model);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Confirm sends the visitor login request; cancel only dismisses, and the dialog is stored in
     * loginDialog so the request callbacks can close it.
     */
    public final void showVisitorLoginDialog() {
        DialogBuilder.Builder builder = DialogBuilder.Companion.builder();
        String string = getString(R.string.visitor_login_tips);
        builder.setMessage((CharSequence) string);
        builder.setConfirmText((String) "确认登录");
        builder.setOnConfirmClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                requestVisitorLogin();
                return Unit.INSTANCE;
            }
        });
        builder.setOnCancelClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                DialogBuilder loginDialog = LoginActivity.this.loginDialog;
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                return Unit.INSTANCE;
            }
        });
        loginDialog = builder.build(this);
        DialogBuilder loginDialog = this.loginDialog;
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    /**
     * Only the WeChat and visitor buttons are gated by the agreement box; the QQ button is not
     * touched here.
     */
    public final void updateLoginButtons() {
        ScaleButton btnWxLogin = (ScaleButton) findView(ViewIds.btnWxLogin);
        ImageView ivAgreement = (ImageView) findView(ViewIds.ivAgreement);
        btnWxLogin.setEnabled(ivAgreement.isSelected());
        ScaleButton btnTouristLogin = (ScaleButton) findView(ViewIds.btnTouristLogin);
        ImageView ivAgreement2 = (ImageView) findView(ViewIds.ivAgreement);
        btnTouristLogin.setEnabled(ivAgreement2.isSelected());
    }

    /**
     * Sends an empty parameter map; on success it marks the account as a visitor and goes to
     * MainActivity, or to ChangeNameActivity first when no nickname is set.
     */
    public final void requestVisitorLogin() {
        final ApiCallBuilder<LoginModel> request = ApiHolder.Companion.getInstance().getApi().visitorLogin(MapsKt.emptyMap());
        request.setShowLoading(true);
        request.onSuccess(new Function1<LoginModel, Unit>() {
            @Override
            public Unit invoke(LoginModel it) {
                if (it.isOldUser())
                    ToastHelper.INSTANCE.show("欢迎回来~");
                // Clears the app-wide need-login flag before storing the new login info.
                App.Companion.setNeedLogin(false);
                it.initLoginInfo();
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                AccountManager.INSTANCE.setVisitorLogin(true);
                if (it.getHasNickname()) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    // Request code 10 is handled in onActivityResult, which opens MainActivity;
                    // polling stops so no scan result arrives while the name screen is open.
                    ChangeNameActivity.Companion.startForResult(LoginActivity.this, false, 10);
                    pollLoginStatusHelper.stop();
                }
                return Unit.INSTANCE;
            }
        });
        request.onError(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                // On failure only the dialog is closed; the user stays on this screen to try
                // again.
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                return Unit.INSTANCE;
            }
        });
        request.execute();
    }

    /**
     * Codes 10 and 11 continue the login whatever resultCode is returned, so backing out of those
     * screens still proceeds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 登录结果交给 QQ SDK 处理
        if (requestCode == 11101 || requestCode == 10102) {
            QqLoginHelper qqLoginHelper = this.qqLoginHelper;
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginHelper);
        }
        // 10：设置昵称返回；11：绑定手机号返回
        if (requestCode == 10) {
            // Coming back from the nickname screen finishes the visitor login started in
            // requestVisitorLogin.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (requestCode == 11) {
            // Coming back from phone binding completes the login with the model stored by
            // handleLoginResult; if none was stored nothing happens.
            LoginModel pendingLoginModel = this.pendingLoginModel;
            if (pendingLoginModel != null) {
                onLoginSuccess(pendingLoginModel);
            }
        }
    }

    /**
     * Order matters: the poll helper exists before initLoginFlow polls, and the SDKs are set up
     * before the buttons that use them are wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        pollLoginStatusHelper = new PollLoginStatusHelper();
        initWechatAndQq();
        bindClickListeners();
        initLoginFlow();
        Logger.debug("device_id = " + DeviceUtils.getDeviceId(this));
    }

    /**
     * Undoes each registration made in onCreate: EventBus, the WeChat receiver, polling and the QQ
     * helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(wxReceiver);
        pollLoginStatusHelper.stop();
        QqLoginHelper qqLoginHelper = this.qqLoginHelper;
        qqLoginHelper.release();
    }

    /**
     * Runs on the main thread because it shows dialogs and starts login calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(WXLoginEvent event) {
        Logger.debug("微信登录成功");
        LoadingDialogHelper.getInstance().show(this);
        WechatLoginCallbacks callbacks = WechatLoginCallbacks.INSTANCE;
        String code = event.getCode();
        callbacks.getUserInfo(code, new Function3<String, String, String, Unit>() {
            @Override
            public Unit invoke(String unionid, String nickname, String image) {
                Logger.debug("微信登录 unionid = " + unionid);
                LoadingDialogHelper.getInstance().dismissFor(LoginActivity.this);
                // The code is exchanged for union id, nickname and image, which are wrapped in a
                // poll model so the same loginWithWechat path as a scan is used.
                loginWithWechat(new PollLoginStatusModel(image, nickname, unionid, null, false, 24, null), new Function0<Unit>() {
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
                // On failure of the code exchange only the loading dialog is closed.
                LoadingDialogHelper.getInstance().dismissFor(LoginActivity.this);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Shown when checkWechatBound reports an existing user for the union id; confirm logs in with
     * that id, cancel resumes polling.
     */
    public final void showUnbindDialog(final PollLoginStatusModel model) {
        DialogBuilder.Builder builder = DialogBuilder.Companion.builder();
        String string = getString(R.string.un_bind_tips);
        builder.setMessage((CharSequence) string);
        builder.setConfirmText((String) "确认");
        builder.setOnConfirmClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The dialog is dismissed from the success callback, so it stays open until the
                // login request succeeds.
                loginWithWechat(model, new Function0<Unit>(){

                    @Override
                    public Unit invoke() {
                        if (loginDialog != null) {
                            loginDialog.dismiss();
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
        builder.setOnCancelClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                startWechatPolling();
                return Unit.INSTANCE;
            }
        });
        loginDialog = builder.build(this);
        DialogBuilder loginDialog = this.loginDialog;
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    /**
     * Asks the server whether the scanned union id already has a user; a model without a union id
     * throws NullPointerException before any request.
     */
    public final void checkWechatBound(final PollLoginStatusModel model) {
        Map<String, Object> map = new HashMap<>();
        String unionId = model.getUnionId();
        if (unionId != null) {
            map.put("union_id", unionId);
        } else {
            throw new NullPointerException();
        }
        ApiCallBuilder<BeforeWechatLoginModel> request = ApiHolder.Companion.getInstance().getApi().beforeWechatLogin(map);
        request.setShowLoading(true);
        request.onSuccess(new Function1<BeforeWechatLoginModel, Unit>() {
            @Override
            public Unit invoke(BeforeWechatLoginModel response) {
                // An existing user needs confirmation through the unbind dialog; otherwise login
                // proceeds with a no-op callback.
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
        request.onError(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                // Polling was stopped when the result arrived, so it is restarted here to keep
                // waiting for a scan.
                startWechatPolling();
                return Unit.INSTANCE;
            }
        });
        request.execute();
    }

    /**
     * Old users see a welcome toast; new users see the server bind text if one is given.
     */
    public final void onLoginSuccess(final LoginModel loginModel) {
        if (loginModel.isOldUser()) {
            ToastHelper.INSTANCE.show("欢迎回来~");
        } else {
            String bindText = loginModel.getBindText();
            if (bindText != null) {
                ToastHelper.INSTANCE.show(bindText);
            }
        }
        App.Companion.setNeedLogin(false);
        loginModel.initLoginInfo();
        // Marks the account as a non-visitor login, unlike requestVisitorLogin.
        AccountManager.INSTANCE.setVisitorLogin(false);
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Requires a union id (throws NullPointerException otherwise) and adds image and nickname only
     * when present; callback runs before the result is handled so a dialog closes before the next
     * screen opens.
     */
    public final void loginWithWechat(PollLoginStatusModel model, final Function0<Unit> callback) {
        Map<String, Object> map = new HashMap<>();
        String unionId = model.getUnionId();
        if (unionId != null) {
            map.put("union_id", unionId);
        } else {
            throw new NullPointerException();
        }
        String image = model.getImage();
        if (image != null) {
            map.put("image", image);
        }
        String nickname = model.getNickname();
        if (nickname != null) {
            map.put("nickname", nickname);
        }
        ApiCallBuilder<LoginModel> request = ApiHolder.Companion.getInstance().getApi().wechatLogin(map);
        request.setShowLoading(true);
        request.onSuccess(new Function1<LoginModel, Unit>() {
            @Override
            public Unit invoke(LoginModel loginModel) {
                callback.invoke();
                handleLoginResult(loginModel);
                return Unit.INSTANCE;
            }
        });
        request.execute();
    }

    /**
     * Sends the QQ union id, image and nickname as given, null values included.
     */
    public final void loginWithQq(QqUserInfo userInfo) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("qq_union_id", userInfo.getUnionId());
        map.put("image", userInfo.getImage());
        map.put("nickname", userInfo.getNickname());
        ApiCallBuilder<LoginModel> request = ApiHolder.Companion.getInstance().getApi().qqLogin(map);
        request.setShowLoading(true);
        request.onSuccess(new Function1<LoginModel, Unit>() {
            @Override
            public Unit invoke(LoginModel loginModel) {
                handleLoginResult(loginModel);
                return Unit.INSTANCE;
            }
        });
        request.execute();
    }

    /**
     * Decides whether a phone must be bound: no app info, no bind info, a null phone or an empty
     * phone all mean binding is needed.
     */
    public final void handleLoginResult(LoginModel loginModel) {
        AppInfo appInfo = loginModel.getAppInfo();
        boolean needBindPhone;
        if (appInfo != null) {
            BindPhoneInfo bindPhoneInfo = appInfo.getBindPhoneInfo();
            CharSequence phone = null;
            if (bindPhoneInfo != null) {
                phone = bindPhoneInfo.getPhone();
            }
            // For example a phone of length 0 sets needBindPhone, while any non-empty phone goes
            // straight to onLoginSuccess.
            if (phone == null || phone.length() == 0)
                needBindPhone = true;
            else
                needBindPhone = false;
        } else {
            needBindPhone = true;
        }
        if (needBindPhone) {
            // 未绑定手机号时先去绑定，返回后在 onActivityResult 中完成登录
            this.pendingLoginModel = loginModel;
            // The auth token from this login is passed to the bind screen; request code 11 brings
            // control back to onActivityResult.
            PhoneBindActivity.Companion.startForResult(this, false, loginModel.getAuthToken(), 11);
            pollLoginStatusHelper.stop();
        } else
            onLoginSuccess(loginModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_login;
    }

    /**
     * Looks the id up in viewCache first; a null from findViewById is also stored, and since get
     * then returns null it is looked up again next time.
     */
    public View findView(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Registered for the WeChat refresh broadcast in initWechatAndQq and unregistered in
     * onDestroy.
     */
    public final class WXBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            IWXAPI iwxapi = wxApi;
            if (iwxapi != null) {
                iwxapi.registerApp(WxInfo.INSTANCE.getAppId());
            }
        }
    }

    /**
     * Draws the given text as a QR bitmap sized to the image view and then reveals the container.
     */
    public final void showQrCode(final String str) {
        final ImageView ivQrCode = (ImageView) findView(ViewIds.ivQrCode);
        // Posted so it runs later on the UI thread, after layout has had a chance to give the
        // image view its width and height.
        ivQrCode.post(new Runnable() {
            @Override
            public final void run() {
                ImageView ivQrCode = (ImageView) LoginActivity.this.findView(ViewIds.ivQrCode);
                ivQrCode.setImageBitmap(QrCodeUtils.createQrCodeBitmap(str, ((ImageView) findView(ViewIds.ivQrCode)).getWidth(), ((ImageView) findView(ViewIds.ivQrCode)).getHeight(), 0xFF2DA78B));
                ConstraintLayout clQrCode = (ConstraintLayout) LoginActivity.this.findView(ViewIds.clQrCode);
                clQrCode.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Holds no members beyond its constructors; the static block only creates one instance.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
