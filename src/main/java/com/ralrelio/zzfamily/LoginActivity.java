/*
 * Runs the login screen, which offers three ways in: scanning a family QR code fetched from the
 * server, WeChat authorization, and visitor login. onCreate registers for EventBus events, creates
 * the poll helper, sets up the WeChat API and the views, then requests the QR code. Once the code
 * is shown, polling checks the login status until a union id appears, which leads to a pre-login
 * check and then either a direct login or a confirmation dialog. Each successful login stores the
 * uid and auth token, sets the login flag, opens MainActivity and finishes this screen. The single
 * loadingDialog field is shared by both dialogs and by the request handlers that dismiss it.
 */
package com.ralrelio.zzfamily;

import android.app.Dialog;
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

import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.BeforeWechatLoginModel;
import com.ralrelio.zzfamily.model.FamilyBeforeLoginModel;
import com.ralrelio.zzfamily.model.PollLoginStatusModel;
import com.ralrelio.zzfamily.model.LoginModel;
import com.ralrelio.zzfamily.model.WXLoginEvent;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.webview.WebActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.AppPreferences;
import unnamed.AuthManager;
import unnamed.ClickGuard;
import unnamed.CommonParams;
import unnamed.DeviceUtils;
import unnamed.EventBusManager;
import unnamed.Ids;
import unnamed.LoadingDialog;
import unnamed.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import unnamed.PollLoginStatusHelper;
import unnamed.QrCodeUtils;
import unnamed.KeyValueStore;
import org.greenrobot.eventbus.Subscribe;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import unnamed.WxInfo;
import unnamed.WxInstallChecker;
import unnamed.WxLoginHelper;
import kotlin.jvm.functions.Function0;

public final class LoginActivity extends BaseActivity {
    /**
     * Lazily created map from view id to the view found for it, filled only by findViewCached.
     */
    public HashMap viewCache;
    /**
     * Created in onCreate before any request runs, because request callbacks and onDestroy use it
     * without a null check.
     */
    public PollLoginStatusHelper pollLoginStatusHelper;
    /**
     * Registered in initWechatApi and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    public WxRegisterReceiver wxReceiver;
    /**
     * Can be null, so every use checks it first.
     */
    public IWXAPI wxApi;
    /**
     * Holds the most recently built confirmation dialog, so each dismiss call acts only on the
     * latest one shown.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first lets a WXLoginEvent reach onEvent for as long as the screen lives;
        // onDestroy undoes it.
        EventBusManager.getInstance().register(this);
        // Must exist before loadFamilyQrCode, because that request's success callback starts
        // polling through it.
        pollLoginStatusHelper = new PollLoginStatusHelper();
        // Sets wxApi and the refresh receiver before the WeChat button gets its click handler.
        initWechatApi();
        setupViews();
        loadFamilyQrCode();
        Logger.log("device_id = " + DeviceUtils.getDeviceId(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        // Matches the registration made in initWechatApi.
        unregisterReceiver(wxReceiver);
        // Stops polling so that no status callback arrives after the screen is gone.
        pollLoginStatusHelper.cancelPoll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(WXLoginEvent wxLoginEvent) {
        Intrinsics.checkParameterIsNotNull(wxLoginEvent, "event");
        Logger.log("微信登录成功 code = " + wxLoginEvent.getCode());
        // Unregistering keeps a second WXLoginEvent from starting another exchange while this one
        // is still running.
        EventBusManager.getInstance().unregister(LoginActivity.this);
        // Exchanges the code for unionid, nickname and avatar. The second callback listens for
        // the next WeChat login again.
        WxLoginHelper.INSTANCE.handleLoginResult(wxLoginEvent.getCode(), new Function3() {
            @Override
            public Object invoke(Object first, Object second, Object third) {
                invoke((String) first, (String) second, (String) third);
                return Unit.INSTANCE;
            }

            public final void invoke(String unionId, String nickName, String image) {
                Intrinsics.checkParameterIsNotNull(unionId, "unionid");
                Intrinsics.checkParameterIsNotNull(nickName, "nickname");
                Intrinsics.checkParameterIsNotNull(image, "image");
                Logger.log("微信登录 unionid = " + unionId);
                // Wraps the three values in a PollLoginStatusModel with the remaining fields
                // empty; the no-op callback means nothing extra runs before MainActivity opens.
                wechatLogin2(new PollLoginStatusModel(image, nickName, unionId, null, null, false), NoOpLoginCallback.INSTANCE);
            }
        }, new Function0() {
            @Override
            public Object invoke() {
                invokeVoid();
                return Unit.INSTANCE;
            }

            public final void invokeVoid() {
                EventBusManager.getInstance().register(LoginActivity.this);
            }
        });
    }

    public final void loadFamilyQrCode() {
        requestFamilyBeforeLogin();
    }

    public final void requestFamilyBeforeLogin() {
        // Parameters come from CommonParams, and errors go to NoOpErrorHandler, so a failed
        // request leaves the QR area hidden and polling never starts.
        ApiCallBuilder request = ApiHolder.Companion.getInstance().getApi().familyBeforeLogin(CommonParams.getParams());
        request.setOnSuccess(new Function1<FamilyBeforeLoginModel, Unit>() {
            @Override
            public Unit invoke(FamilyBeforeLoginModel model) {
                String qrCodeUrl = model.getQrCodeUrl();
                // A null URL skips both storing and showing, but polling still starts below.
                if (qrCodeUrl != null) {
                    AppPreferences.Companion.setFamilyQrUrl(qrCodeUrl);
                    // The stored URL stays raw and only the displayed code gets the suffix, so
                    // "x?y" is saved as is and encoded as "x?y&source=login".
                    showQrCode(qrCodeUrl + "&source=login");
                }
                // Polling starts only after this request succeeds.
                startPollingLoginStatus();
                return Unit.INSTANCE;
            }
        });
        request.setOnError(NoOpErrorHandler.INSTANCE);
        request.execute();
    }

    public final void showQrCode(final String url) {
        // Posting defers encoding until the view has been laid out, so getWidth and getHeight
        // return its real size for the bitmap.
        findViewCached(Ids.ivQrCode).post(new Runnable() {
            @Override
            public final void run() {
                try {
                    ImageView ivQrCode = (ImageView) findViewCached(Ids.ivQrCode);
                    ivQrCode.setImageBitmap(QrCodeUtils.encode(
                            url,
                            findViewCached(Ids.ivQrCode).getWidth(),
                            findViewCached(Ids.ivQrCode).getHeight(),
                            0xFF2DA78B
                    ));
                    ConstraintLayout clQrCode = (ConstraintLayout) findViewCached(Ids.clQrCode);
                    // The QR container becomes visible only after the bitmap has been set.
                    clQrCode.setVisibility(View.VISIBLE);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions from the encoder without declaring them.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    public final void setupViews() {
        findViewCached(Ids.btnWxLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Builds a WeChat authorization request; the returned code is handled in onEvent
                // as a WXLoginEvent.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "zzfamily";
                IWXAPI wxApi = LoginActivity.this.wxApi;
                // The tap does nothing if wxApi was not created.
                if (wxApi != null) {
                    wxApi.sendReq(req);
                }
            }
        });
        findViewCached(Ids.btnTouristLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showVisitorLoginDialog();
            }
        });
        // The WeChat button and its label are shown only when WeChat is installed; otherwise they
        // keep their layout visibility.
        if (WxInstallChecker.INSTANCE.isInstalled(this)) {
            ScaleButton btnWxLogin = (ScaleButton) findViewCached(Ids.btnWxLogin);
            Intrinsics.checkExpressionValueIsNotNull(btnWxLogin, "btnWxLogin");
            btnWxLogin.setVisibility(View.VISIBLE);
            TextView tvWxLogin = (TextView) findViewCached(Ids.tvWxLogin);
            Intrinsics.checkExpressionValueIsNotNull(tvWxLogin, "tvWxLogin");
            tvWxLogin.setVisibility(View.VISIBLE);
        }

        ImageView ivAgreement = (ImageView) findViewCached(Ids.ivAgreement);
        Intrinsics.checkExpressionValueIsNotNull(ivAgreement, "ivAgreement");
        // Starting checked means both login buttons begin enabled once refreshAgreementState runs.
        ivAgreement.setSelected(true);
        refreshAgreementState();
        findViewCached(Ids.viewAgreementClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImageView ivAgreement = (ImageView) findViewCached(Ids.ivAgreement);
                Intrinsics.checkExpressionValueIsNotNull(ivAgreement, "ivAgreement");
                ImageView ivAgreement_ = (ImageView) findViewCached(Ids.ivAgreement);
                Intrinsics.checkExpressionValueIsNotNull(ivAgreement_, "ivAgreement");
                // Flips the checkbox state, then refreshes the buttons and labels that depend on
                // it.
                ivAgreement.setSelected(!ivAgreement_.isSelected());
                refreshAgreementState();
            }
        });
        // Spans are placed by offsets from the end of the text. It has 16 characters, so the last
        // 4 (12 to 16) cover the privacy policy and length-9 to length-5 (7 to 11) cover the user
        // agreement, skipping the one character between them. Changing the wording requires new
        // offsets.
        SpannableString agreementText = new SpannableString("我已阅读并同意用户协议和隐私政策");
        agreementText.setSpan(new UnderlineSpan(), agreementText.length() - 4, agreementText.length(), 0);
        agreementText.setSpan(new UnderlineSpan(), agreementText.length() - (4 + 5), agreementText.length() - 5, 0);
        agreementText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F3B1D")), agreementText.length() - 4, agreementText.length(), 0);
        agreementText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F3B1D")), agreementText.length() - (4 + 5), agreementText.length() - 5, 0);
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkParameterIsNotNull(widget, "widget");
                // ClickGuard drops rapid repeat taps, so one click opens only one page.
                if (ClickGuard.isFastClick()) return;
                // The privacy-policy span opens the privacy web page.
                WebActivity.companion.launch(LoginActivity.this, "http://portal.example/web/privacy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkParameterIsNotNull(ds, "ds");
            }
        }, agreementText.length() - 4, agreementText.length(), 0);
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkParameterIsNotNull(widget, "widget");
                if (ClickGuard.isFastClick()) return;
                // The user-agreement span opens the about web page.
                WebActivity.companion.launch(LoginActivity.this, "https://portal.example/web/about");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkParameterIsNotNull(ds, "ds");
            }
        }, agreementText.length() - (4 + 5), agreementText.length() - 5, 0);
        TextView tvAgreement = (TextView) findViewCached(Ids.tvAgreement);
        Intrinsics.checkExpressionValueIsNotNull(tvAgreement, "tvAgreement");
        // Without LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvAgreement_ = (TextView) findViewCached(Ids.tvAgreement);
        Intrinsics.checkExpressionValueIsNotNull(tvAgreement_, "tvAgreement");
        tvAgreement_.setText(agreementText);
    }

    /**
     * All four views follow the checkbox: the login buttons are enabled and the labels selected
     * only while it is checked.
     */
    public final void refreshAgreementState() {
        ((ScaleButton) findViewCached(Ids.btnWxLogin)).setEnabled(((ImageView) findViewCached(Ids.ivAgreement)).isSelected());
        ((ScaleButton) findViewCached(Ids.btnTouristLogin)).setEnabled(((ImageView) findViewCached(Ids.ivAgreement)).isSelected());
        ((TextView) findViewCached(Ids.tvWxLogin)).setSelected(((ImageView) findViewCached(Ids.ivAgreement)).isSelected());
        ((TextView) findViewCached(Ids.tvVisitorLogin)).setSelected(((ImageView) findViewCached(Ids.ivAgreement)).isSelected());
    }

    public final void startPollingLoginStatus() {
        // The helper reports each status, and the handler ends the loop itself once a union id
        // appears.
        pollLoginStatusHelper.startPoll(new Function1() {
            @Override
            public Object invoke(Object value) {
                handleStatus((PollLoginStatusModel) value);
                return Unit.INSTANCE;
            }

            public final void handleStatus(PollLoginStatusModel model) {
                Intrinsics.checkParameterIsNotNull(model, "model");
                if (model.getUnionId() != null) {
                    // Cancelling before the check stops further status callbacks while the request
                    // runs; failure paths restart polling.
                    pollLoginStatusHelper.cancelPoll();
                    checkBeforeWechatLogin(model);
                }
            }
        });
    }

    /**
     * Asks the server whether the union id already has a user. If it does, the user is logged in
     * directly; if not, a confirmation is requested first. Any request error restarts polling.
     */
    public final void checkBeforeWechatLogin(final PollLoginStatusModel model) {
        Map<String, Object> params = new HashMap<String, Object>();
        String unionId = model.getUnionId();
        if (unionId != null) {
            params.put("union_id", unionId);
            ApiCallBuilder request = ApiHolder.Companion.getInstance().getApi().beforeWechatLogin(params);
            request.setShowLoading(true);
            request.setOnSuccess(new Function1<BeforeWechatLoginModel, Unit>() {
                @Override
                public Unit invoke(BeforeWechatLoginModel result) {
                    if (result.getHasUser()) {
                        wechatLogin2(model, NoOpHasUserCallback.INSTANCE);
                    } else {
                        showUnbindDialog(model);
                    }
                    return Unit.INSTANCE;
                }
            });
            request.setOnError(new Function1<Throwable, Unit>() {
                @Override
                public Unit invoke(Throwable t) {
                    startPollingLoginStatus();
                    return Unit.INSTANCE;
                }
            });
            request.execute();
        } else {
            // The only caller passes a model with a union id, and a null one throws here.
            Intrinsics.throwNpe();
        }
    }

    /**
     * Confirming logs in and dismisses the dialog after success, while cancelling dismisses it and
     * resumes polling so the code can be scanned again.
     */
    public final void showUnbindDialog(final PollLoginStatusModel model) {
        LoadingDialog.Builder builder = LoadingDialog.Companion.newBuilder();
        String string = getString(R.string.un_bind_tips);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.un_bind_tips)");
        builder.setMessage(string);
        builder.setPositiveText("确认登录");
        builder.setPositiveAction(new Function0() {
            @Override
            public Object invoke() {
                invokeVoid();
                return Unit.INSTANCE;
            }

            public final void invokeVoid() {
                // This dismiss callback runs from the wechatLogin2 success handler, before
                // MainActivity opens.
                wechatLogin2(model, new Function0() {
                    @Override
                    public Object invoke() {
                        invokeVoid();
                        return Unit.INSTANCE;
                    }

                    public final void invokeVoid() {
                        Dialog loadingDialog_ = loadingDialog;
                        if (loadingDialog_ != null) {
                            loadingDialog_.dismiss();
                        }
                    }
                });
            }
        });
        builder.setNegativeAction(new Function0() {
            @Override
            public Object invoke() {
                invokeVoid();
                return Unit.INSTANCE;
            }

            public final void invokeVoid() {
                Dialog loadingDialog_ = loadingDialog;
                if (loadingDialog_ != null) {
                    loadingDialog_.dismiss();
                }

                startPollingLoginStatus();
            }
        });
        // Stored in the shared field so the dialog actions and request handlers can dismiss it.
        loadingDialog = builder.build(this);
        Dialog loadingDialog_ = loadingDialog;
        if (loadingDialog_ != null) {
            loadingDialog_.show();
        }
    }

    /**
     * Confirming calls requestVisitorLogin, which dismisses the dialog itself on success or error;
     * cancelling only dismisses it.
     */
    public final void showVisitorLoginDialog() {
        LoadingDialog.Builder builder = LoadingDialog.Companion.newBuilder();
        String string = getString(R.string.visitor_login_tips);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.visitor_login_tips)");
        builder.setMessage(string);
        builder.setPositiveText("确认登录");
        builder.setPositiveAction(new Function0() {
            @Override
            public Object invoke() {
                invokeVoid();
                return Unit.INSTANCE;
            }

            public final void invokeVoid() {
                requestVisitorLogin();
            }
        });
        builder.setNegativeAction(new Function0() {
            @Override
            public Object invoke() {
                invokeVoid();
                return Unit.INSTANCE;
            }

            public final void invokeVoid() {
                Dialog loadingDialog_ = loadingDialog;
                if (loadingDialog_ != null) {
                    loadingDialog_.dismiss();
                }
            }
        });
        loadingDialog = builder.build(this);
        Dialog loadingDialog_ = loadingDialog;
        if (loadingDialog_ != null) {
            loadingDialog_.show();
        }
    }

    public final void requestVisitorLogin() {
        ApiCallBuilder request = ApiHolder.Companion.getInstance().getApi().visitorLogin(CommonParams.getParams());
        request.setShowLoading(true);
        request.setOnSuccess(new Function1<LoginModel, Unit>() {
            @Override
            public Unit invoke(LoginModel model) {
                // The uid and token are saved before MainActivity starts so they are already
                // stored when it opens.
                KeyValueStore.put("PreferenceUserID", model.getUid());
                AuthManager.INSTANCE.saveAuthToken(model.getAuthToken());

                Dialog loadingDialog_ = LoginActivity.this.loadingDialog;
                if (loadingDialog_ != null) {
                    loadingDialog_.dismiss();
                }

                // Visitor login sets the flag true, whereas wechatLogin2 sets it false.
                AppPreferences.Companion.setLoginFlag(true);

                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing removes the login screen, so Back does not return to it.
                finish();
                return Unit.INSTANCE;
            }
        });
        request.setOnError(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable t) {
                Dialog loadingDialog_ = LoginActivity.this.loadingDialog;
                if (loadingDialog_ != null) {
                    loadingDialog_.dismiss();
                }
                return Unit.INSTANCE;
            }
        });
        request.execute();
    }

    /**
     * Sends the union id, plus the image and nickname when present, to the WeChat login endpoint.
     * On success the callback runs after the uid and token are saved and before MainActivity
     * opens. On failure the dialog is dismissed and polling restarts.
     */
    public final void wechatLogin2(final PollLoginStatusModel model, final Function0<Unit> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        String unionId = model.getUnionId();
        if (unionId != null) {
            params.put("union_id", unionId);
        } else {
            // A union id is required, and a null one throws.
            Intrinsics.throwNpe();
        }

        String image = model.getImage();
        // Image and nickname are optional and left out of the params when null.
        if (image != null) {
            params.put("image", image);
        }

        String nickName = model.getNickname();
        if (nickName != null) {
            params.put("nickname", nickName);
        }

        ApiCallBuilder request = ApiHolder.Companion.getInstance().getApi().wechatLogin(params);
        request.setShowLoading(true);
        request.setOnSuccess(new Function1<LoginModel, Unit>() {
            @Override
            public Unit invoke(LoginModel model_) {
                KeyValueStore.put("PreferenceUserID", model_.getUid());
                AuthManager.INSTANCE.saveAuthToken(model_.getAuthToken());

                callback.invoke();

                AppPreferences.Companion.setLoginFlag(false);

                String schoolInfoUrl = model_.getSchoolInfoUrl();
                if (schoolInfoUrl != null) {
                    // The school info URL is stored only when the server returns one.
                    AppPreferences.Companion.setSchoolInfoUrl(schoolInfoUrl);
                }
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
                return Unit.INSTANCE;
            }
        });
        request.setOnError(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable t) {
                Dialog loadingDialog_ = LoginActivity.this.loadingDialog;
                if (loadingDialog_ != null) {
                    loadingDialog_.dismiss();
                }
                // Resumes polling so the QR code can be scanned again; cancelling first keeps a
                // single poll running.
                pollLoginStatusHelper.cancelPoll();
                startPollingLoginStatus();
                return Unit.INSTANCE;
            }
        });
        request.execute();
    }

    public final void initWechatApi() {
        // Creates the API with the app id and the check flag set to true, then registers the app
        // id if creation gave a non-null API.
        this.wxApi = WXAPIFactory.createWXAPI(this, WxInfo.INSTANCE.getAppId(), true);
        IWXAPI wxApi = this.wxApi;
        if (wxApi != null) {
            wxApi.registerApp(WxInfo.INSTANCE.getAppId());
        }
        wxReceiver = new WxRegisterReceiver();
        // WxRegisterReceiver registers the app id again whenever this broadcast arrives.
        registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Looks each id up once and serves later calls from viewCache. A null result is also cached,
     * so that id is looked up again on the next call.
     */
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_login;
    }

    /**
     * Responds to the refresh broadcast by registering the app id again with the WeChat API, and
     * does nothing if wxApi is null.
     */
    public final class WxRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            IWXAPI wxApi = LoginActivity.this.wxApi;
            if (wxApi != null) {
                wxApi.registerApp(WxInfo.INSTANCE.getAppId());
            }
        }
    }

}
