/*
 * Runs the login screen: it offers WeChat, QQ and visitor sign-in, draws a cached QR code and
 * polls a helper until a scan yields a WeChat union id. Each login request goes through ApiHolder,
 * and each success stores the LoginModel and then calls the base activity's checkPhoneBind. A
 * union id found by polling is first checked with beforeWechatLogin; if the server reports an
 * existing user, a confirmation dialog comes before wechatLogin, and a cancel or a failed call
 * restarts polling. The loadingDialog field is shared by the visitor and unbind dialogs. The
 * helpers are created in onCreate and must exist before onActivityResult or onDestroy run.
 */
package com.ralrelio.zzfamily.ui.login;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.BeforeWechatLoginModel;
import com.ralrelio.zzfamily.model.LoginModel;
import com.ralrelio.zzfamily.model.PollLoginStatusModel;
import com.ralrelio.zzfamily.model.WXLoginEvent;
import com.ralrelio.zzfamily.ui.base.LoginBaseActivity;
import com.ralrelio.zzfamily.ui.setting.WebActivity;
import com.ralrelio.zzfamily.view.CommonDialog;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zztcp.ZLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AgreementUrls;
import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.ClickGuard;
import unnamed.CrashReporter;
import unnamed.DialogFactory;
import org.greenrobot.eventbus.EventBus;
import unnamed.FamilyAppCache;
import unnamed.ClickDebouncer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog;
import kotlin.collections.MapsKt;
import unnamed.PollLoginStatusHelper;
import unnamed.ProviderChecker;
import unnamed.QqLoginHelper;
import unnamed.QqLoginListener;
import unnamed.QqLoginResult;
import unnamed.QrCodeEncoder;
import unnamed.RoleUtils;
import org.greenrobot.eventbus.Subscribe;
import com.tencent.tauth.Tencent;
import unnamed.TextResources;
import kotlin.Unit;
import unnamed.ViewIdResources;
import unnamed.WatchEnvironment;
import unnamed.WechatInstalledChecker;
import unnamed.WechatLoginService;
import unnamed.WxInfo;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route instead
 * of by class.
 */
@Route(path = "/zzfamily/login")
public final class LoginActivity extends LoginBaseActivity {

   /**
    * Set by setupWxApi during onCreate, but null-checked at each use: the WeChat button and the
    * refresh receiver skip their call when it is null.
    */
   public IWXAPI wxApi;
   /**
    * Holds the CommonDialog shown most recently, either the visitor confirmation or the unbind
    * confirmation; request callbacks dismiss whatever is stored here, so showing a new dialog
    * replaces the reference to the older one.
    */
   public CommonDialog loadingDialog;
   /**
    * Assigned in setupWxApi and unregistered in onDestroy with this same instance.
    */
   public LoginActivity.WxRefreshReceiver wxRefreshReceiver;
   /**
    * Created in onCreate before initLogin starts the poll; polling is cancelled when a union id is
    * found, when visitor login succeeds and in onDestroy.
    */
   public PollLoginStatusHelper pollLoginStatusHelper;
   /**
    * Initialised in setupWxApi with this activity, and also passed as the listener to
    * Tencent.onActivityResultData.
    */
   public QqLoginHelper qqLoginHelper;
   /**
    * Lazily created map from view id to the view findViewCached returned for it.
    */
   public HashMap viewCache;

   @Override
   public int getLayoutId() {
      return R.layout.family_activity_login;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The poll helper is created before initLogin, which starts polling with it, and setupWxApi
      // creates the QQ helper that setupButtons' QQ listener and onDestroy depend on.
      super.onCreate(savedInstanceState);
      CrashReporter.setEnabled(false);
      EventBus.getDefault().register(this);
      this.pollLoginStatusHelper = new PollLoginStatusHelper();
      this.setupWxApi();
      this.setupButtons();
      this.initLogin();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only these two request codes are forwarded to the QQ SDK; all other results stop at the
      // base class.
      if (requestCode == 11101 || requestCode == 10102) {
         QqLoginHelper helper = this.qqLoginHelper;
         if (helper == null) {
            // Kotlin lateinit-style check: throws if setupWxApi has not yet created the helper.
            Intrinsics.throwUninitializedPropertyAccessException("qqLoginHelper");
         }

         Tencent.onActivityResultData(requestCode, resultCode, data, helper);
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Undoes what onCreate set up: the EventBus subscription, the WeChat refresh receiver, the
      // login poll and any pending QQ login. unregisterReceiver throws IllegalArgumentException
      // for a receiver that was never registered, so setupWxApi must have completed.
      EventBus.getDefault().unregister(this);
      this.unregisterReceiver(this.wxRefreshReceiver);
      PollLoginStatusHelper pollHelper = this.pollLoginStatusHelper;
      if (pollHelper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pollLoginStatusHelper");
      }

      pollHelper.cancelPoll();
      QqLoginHelper qqHelper = this.qqLoginHelper;
      if (qqHelper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("qqLoginHelper");
      }

      qqHelper.cancel();
   }

   /**
    * ThreadMode.MAIN makes EventBus deliver this on the main thread, so the dialog can be created
    * and shown directly.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onEvent(WXLoginEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      Logger.log("微信登录成功 code = " + event.getCode());
      // This dialog is closed by whichever callback runs: UserInfoCallback on success, or the
      // DismissDialogCallback passed as the last argument below.
      final LoadingDialog loadingDialog = DialogFactory.INSTANCE.createLoadingDialog(this);
      final class UserInfoCallback extends Lambda implements Function4 {
         public UserInfoCallback() {
            super(4);
         }

         public final void onUserInfo(String unionid, String nickname, String image, String openId) {
            Intrinsics.checkParameterIsNotNull(unionid, "unionid");
            Intrinsics.checkParameterIsNotNull(nickname, "nickname");
            Intrinsics.checkParameterIsNotNull(image, "image");
            Intrinsics.checkParameterIsNotNull(openId, "openId");
            Logger.log("微信登录 unionid = " + unionid);
            loadingDialog.dismiss();
            // This path goes straight to wechatLogin without the beforeWechatLogin check that
            // polled union ids get, and passes a do-nothing completion because the loading dialog
            // was already dismissed above.
            LoginActivity.onWechatLoginRequested(LoginActivity.this, new PollLoginStatusModel(image, nickname, unionid, openId, null, false, 48, null), WechatLoginNoOpCallback.INSTANCE);
         }

         @Override
         public Object invoke(Object unionid, Object nickname, Object image, Object openId) {
            this.onUserInfo((String) unionid, (String) nickname, (String) image, (String) openId);
            return Unit.INSTANCE;
         }
      }
      // Sends the code carried by the event to WechatLoginService; the four user values come back
      // to UserInfoCallback in the order unionid, nickname, image, openId.
      WechatLoginService.INSTANCE.requestUserInfo(event.getCode(), new UserInfoCallback(), new DismissDialogCallback(loadingDialog));
   }

   public final void initLogin() {
      // The cached QR content gets "&source=login" appended, so a cached value ending in "?t=1" is
      // drawn as one ending in "?t=1&source=login"; with nothing cached no code is drawn, but
      // polling still starts.
      String imageUrl = FamilyAppCache.INSTANCE.getQrCodeUrl();
      if (imageUrl != null) {
         this.showQrCode(imageUrl + "&source=login");
      }

      this.startPollingLoginStatus();
   }

   public final void setupWxApi() {
      // The app id is registered right after creation, and registered again by WxRefreshReceiver
      // whenever the WeChat refresh broadcast arrives.
      this.wxApi = WXAPIFactory.createWXAPI(this, WxInfo.INSTANCE.getAppId(), true);
      IWXAPI api = this.wxApi;
      if (api != null) {
         api.registerApp(WxInfo.INSTANCE.getAppId());
      }

      // The receiver is stored only after registerReceiver succeeds, so onDestroy unregisters
      // exactly this instance.
      WxRefreshReceiver receiver = new WxRefreshReceiver();
      this.registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
      this.wxRefreshReceiver = receiver;
      this.qqLoginHelper = new QqLoginHelper();
      QqLoginHelper helper = this.qqLoginHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("qqLoginHelper");
      }

      helper.init(this);
   }

   public final void setupButtons() {
      ((ScaleButton) this.findViewCached(ViewIdResources.btnWxLogin)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // ClickGuard.onClick returning true swallows the click; the same guard is used on
            // every button.
            if (!ClickGuard.onClick(it)) {
               // Builds a WeChat auth request with the user-info scope and a fixed state string;
               // no answer is handled here, and onEvent is where a WXLoginEvent carrying a code is
               // processed.
               SendAuth.Req req = new SendAuth.Req();
               req.scope = "snsapi_userinfo";
               req.state = "zzfamily";
               IWXAPI api = LoginActivity.this.wxApi;
               if (api != null) {
                  api.sendReq(req);
               }

            }
         }
      });
      ScaleButton touristButton = (ScaleButton) this.findViewCached(ViewIdResources.btnTouristLogin);
      Intrinsics.checkExpressionValueIsNotNull(touristButton, "btnTouristLogin");
      // 8 is View.GONE: the visitor button is hidden, yet its click listener below is still
      // installed and refreshButtonStates still toggles its enabled state.
      touristButton.setVisibility(8);
      ((ScaleButton) this.findViewCached(ViewIdResources.btnTouristLogin)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            if (!ClickGuard.onClick(it)) {
               // Opens the visitor confirmation dialog; the visitor request itself runs only from
               // that dialog's confirm button.
               LoginActivity.onVisitorLoginClick(LoginActivity.this);
            }
         }
      });
      ((ScaleButton) this.findViewCached(ViewIdResources.btnQQLogin)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            if (!ClickGuard.onClick(it)) {
               // A fresh loading dialog is created for each tap and all three listener outcomes
               // dismiss it; only onSuccess goes on to the server call in requestQqLogin.
               final LoadingDialog dialog = DialogFactory.INSTANCE.createLoadingDialog(LoginActivity.this);
               LoginActivity.getQqLoginHelper(LoginActivity.this).login(new QqLoginListener() {
                  @Override
                  public void onSuccess(QqLoginResult loginResult) {
                     Intrinsics.checkParameterIsNotNull(loginResult, "loginResult");
                     Logger.log("QQ登陆成功");
                     dialog.dismiss();
                     LoginActivity.onQqLoginResult(LoginActivity.this, loginResult);
                  }

                  @Override
                  public void onError(String errorMessage) {
                     Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                     ZLog.logE("QQLogin", errorMessage);
                     Logger.log("QQ登陆失败 reason = " + errorMessage);
                     dialog.dismiss();
                  }

                  @Override
                  public void onCancel(String cancelMessage) {
                     Intrinsics.checkParameterIsNotNull(cancelMessage, "cancelMessage");
                     ZLog.logE("QQLogin", cancelMessage);
                     Logger.log("QQ登陆失败 reason = " + cancelMessage);
                     dialog.dismiss();
                  }
               });
            }
         }
      });
      // 0 is View.VISIBLE. The WeChat and QQ buttons are made visible only when their check
      // passes; otherwise they keep the visibility set by the layout.
      if (WechatInstalledChecker.INSTANCE.isInstalled(this)) {
         ScaleButton wxButton = (ScaleButton) this.findViewCached(ViewIdResources.btnWxLogin);
         Intrinsics.checkExpressionValueIsNotNull(wxButton, "btnWxLogin");
         wxButton.setVisibility(0);
      }

      if (ProviderChecker.INSTANCE.isAvailable(this)) {
         ScaleButton qqButton = (ScaleButton) this.findViewCached(ViewIdResources.btnQQLogin);
         Intrinsics.checkExpressionValueIsNotNull(qqButton, "btnQQLogin");
         qqButton.setVisibility(0);
      }

      // On a device with any camera the agreement row is hidden and the back button finishes the
      // activity; without a camera the back button is hidden instead. setupAgreementText still
      // marks the hidden agreement icon as selected, so the login buttons stay enabled.
      if (WatchEnvironment.instance.hasAnyCamera()) {
         ImageView agreementIcon = (ImageView) this.findViewCached(ViewIdResources.ivAgreement);
         Intrinsics.checkExpressionValueIsNotNull(agreementIcon, "ivAgreement");
         agreementIcon.setVisibility(8);
         View agreementClickArea = this.findViewCached(ViewIdResources.viewAgreementClick);
         Intrinsics.checkExpressionValueIsNotNull(agreementClickArea, "viewAgreementClick");
         agreementClickArea.setVisibility(8);
         TextView agreementText = (TextView) this.findViewCached(ViewIdResources.tvAgreement);
         Intrinsics.checkExpressionValueIsNotNull(agreementText, "tvAgreement");
         agreementText.setVisibility(8);
         ((ScaleButton) this.findViewCached(ViewIdResources.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               if (!ClickGuard.onClick(it)) {
                  // Second guard on top of ClickGuard, so a rapid second tap cannot call finish
                  // twice.
                  if (!ClickDebouncer.isRapidClick()) {
                     LoginActivity.this.finish();
                  }

               }
            }
         });
      } else {
         ScaleButton backButton = (ScaleButton) this.findViewCached(ViewIdResources.btnBack);
         Intrinsics.checkExpressionValueIsNotNull(backButton, "btnBack");
         backButton.setVisibility(8);
      }

      // Runs after the buttons are wired, because it sets their first enabled state through
      // refreshButtonStates.
      this.setupAgreementText();
   }

   public final void setupAgreementText() {
      boolean wechatInstalled = WechatInstalledChecker.INSTANCE.isInstalled(this);
      // In child mode the tips are plain text, and the extra sentence is appended only when
      // isInstalled returns false, so with WeChat installed only the first sentence is shown.
      if (RoleUtils.isChildMode()) {
         TextView tipsView = (TextView) this.findViewCached(ViewIdResources.tvTips);
         Intrinsics.checkExpressionValueIsNotNull(tipsView, "tvTips");
         StringBuilder tips = (new StringBuilder()).append("小朋友，请让爸爸妈妈用绑定的微信号扫码登录~");
         String suffix = wechatInstalled ? "" : "或点击下方的微信登录按钮直接登录~";
         tipsView.setText(tips.append(suffix).toString());
      } else {
         // Outside child mode the tips come from one of two string resources, picked by whether
         // WeChat is installed.
         String tipsText = wechatInstalled ? this.getString(R.string.login_tips) : this.getString(R.string.login_tips_without_wechat);
         SpannableString tipsSpan = new SpannableString(tipsText);
         int highlightColor = Color.parseColor("#C7653B");
         // Colors characters 11 to 14, 16 to 19 and 21 to 24 of the chosen string. setSpan throws
         // IndexOutOfBoundsException when an end goes past the text, so both resource strings must
         // be at least 25 characters long in every locale.
         tipsSpan.setSpan(new ForegroundColorSpan(highlightColor), 11, 15, 0);
         tipsSpan.setSpan(new ForegroundColorSpan(highlightColor), 16, 20, 0);
         tipsSpan.setSpan(new ForegroundColorSpan(highlightColor), 21, 25, 0);
         TextView tipsView = (TextView) this.findViewCached(ViewIdResources.tvTips);
         Intrinsics.checkExpressionValueIsNotNull(tipsView, "tvTips");
         tipsView.setText(tipsSpan);
      }

      ImageView agreementIcon = (ImageView) this.findViewCached(ViewIdResources.ivAgreement);
      Intrinsics.checkExpressionValueIsNotNull(agreementIcon, "ivAgreement");
      // The agreement starts out accepted, so refreshButtonStates enables the WeChat and visitor
      // buttons at once.
      agreementIcon.setSelected(true);
      this.refreshButtonStates();
      this.findViewCached(ViewIdResources.viewAgreementClick).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            if (!ClickGuard.onClick(it)) {
               ImageView icon = (ImageView) LoginActivity.this.findViewCached(ViewIdResources.ivAgreement);
               Intrinsics.checkExpressionValueIsNotNull(icon, "ivAgreement");
               ImageView currentIcon = (ImageView) LoginActivity.this.findViewCached(ViewIdResources.ivAgreement);
               Intrinsics.checkExpressionValueIsNotNull(currentIcon, "ivAgreement");
               // Reads the current state and writes its inverse; both lookups return the same
               // cached view.
               icon.setSelected(!currentIcon.isSelected());
               LoginActivity.this.refreshButtonStates();
            }
         }
      });
      // The text has 16 characters, so length - 9 to length - 5 gives the half-open range 7 to 11
      // (the user agreement words) and length - 4 to length gives 12 to 16 (the privacy policy
      // words). These offsets hold only while the text keeps exactly this wording and length.
      SpannableString agreementSpan = new SpannableString("我已阅读并同意用户协议和隐私政策");
      agreementSpan.setSpan(new UnderlineSpan(), agreementSpan.length() - 4, agreementSpan.length(), 0);
      agreementSpan.setSpan(new UnderlineSpan(), agreementSpan.length() - 9, agreementSpan.length() - 5, 0);
      agreementSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F3B1D")), agreementSpan.length() - 4, agreementSpan.length(), 0);
      agreementSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F3B1D")), agreementSpan.length() - 9, agreementSpan.length() - 5, 0);
      // The empty updateDrawState replaces ClickableSpan's default, which would apply the link
      // color and underline; the look comes from the UnderlineSpan and ForegroundColorSpan set
      // above instead.
      ClickableSpan userAgreementSpan = new ClickableSpan() {
         @Override
         public void updateDrawState(TextPaint ds) {
            Intrinsics.checkParameterIsNotNull(ds, "ds");
         }

         @Override
         public void onClick(View widget) {
            Intrinsics.checkParameterIsNotNull(widget, "widget");
            // Only the debouncer guards this tap, not ClickGuard, before the agreement page opens
            // in WebActivity.
            if (!ClickDebouncer.isRapidClick()) {
               WebActivity.Companion.openUrl(LoginActivity.this, AgreementUrls.INSTANCE.getUserAgreementUrl());
            }
         }
      };
      // The privacy span covers the last four characters; the user agreement span set after it
      // covers 7 to 11.
      agreementSpan.setSpan(new ClickableSpan() {
         @Override
         public void updateDrawState(TextPaint ds) {
            Intrinsics.checkParameterIsNotNull(ds, "ds");
         }

         @Override
         public void onClick(View widget) {
            Intrinsics.checkParameterIsNotNull(widget, "widget");
            if (!ClickDebouncer.isRapidClick()) {
               WebActivity.Companion.openUrl(LoginActivity.this, AgreementUrls.INSTANCE.getPrivacyUrl());
            }
         }
      }, agreementSpan.length() - 4, agreementSpan.length(), 0);
      agreementSpan.setSpan(userAgreementSpan, agreementSpan.length() - 9, agreementSpan.length() - 5, 0);
      TextView agreementText = (TextView) this.findViewCached(ViewIdResources.tvAgreement);
      Intrinsics.checkExpressionValueIsNotNull(agreementText, "tvAgreement");
      // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans are
      // drawn but never get onClick.
      agreementText.setMovementMethod(LinkMovementMethod.getInstance());
      TextView agreementTextView = (TextView) this.findViewCached(ViewIdResources.tvAgreement);
      Intrinsics.checkExpressionValueIsNotNull(agreementTextView, "tvAgreement");
      agreementTextView.setText(agreementSpan);
   }

   /**
    * Only the WeChat and visitor buttons follow the agreement icon's selected state; the QQ
    * button's enabled state is not changed here.
    */
   public final void refreshButtonStates() {
      ScaleButton button = (ScaleButton) this.findViewCached(ViewIdResources.btnWxLogin);
      Intrinsics.checkExpressionValueIsNotNull(button, "btnWxLogin");
      ImageView agreementIcon = (ImageView) this.findViewCached(ViewIdResources.ivAgreement);
      Intrinsics.checkExpressionValueIsNotNull(agreementIcon, "ivAgreement");
      button.setEnabled(agreementIcon.isSelected());
      button = (ScaleButton) this.findViewCached(ViewIdResources.btnTouristLogin);
      Intrinsics.checkExpressionValueIsNotNull(button, "btnTouristLogin");
      agreementIcon = (ImageView) this.findViewCached(ViewIdResources.ivAgreement);
      Intrinsics.checkExpressionValueIsNotNull(agreementIcon, "ivAgreement");
      button.setEnabled(agreementIcon.isSelected());
   }

   /**
    * Each call gives the helper a new callback; restartPolling comes back here after a failed user
    * check, a failed WeChat login or a cancelled unbind dialog.
    */
   public final void startPollingLoginStatus() {
      PollLoginStatusHelper helper = this.pollLoginStatusHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pollLoginStatusHelper");
      }

      // A local class, so it can reach the activity through LoginActivity.this; invoke casts each
      // poll result to PollLoginStatusModel.
      final class PollStatusCallback extends Lambda implements Function1 {
         public PollStatusCallback() {
            super(1);
         }

         public final void checkUser(PollLoginStatusModel model) {
            Intrinsics.checkParameterIsNotNull(model, "model");
            // Results without a union id are ignored, leaving the poll running. Once an id
            // appears, polling is cancelled before the server check starts, and the error paths of
            // that check restart it.
            if (model.getUnionId() != null) {
               LoginActivity.getPollLoginStatusHelper(LoginActivity.this).cancelPoll();
               LoginActivity.onWechatStatusReceived(LoginActivity.this, model);
            }

         }

         @Override
         public Object invoke(Object model) {
            this.checkUser((PollLoginStatusModel) model);
            return Unit.INSTANCE;
         }
      }
      helper.startPoll(new PollStatusCallback());
   }

   /**
    * The created dialog is stored in loadingDialog, so the cancel step here and the visitor
    * request callbacks can dismiss it.
    */
   public final void showVisitorLoginDialog() {
      CommonDialog.Builder builder = CommonDialog.Companion.newBuilder();
      String content = this.getString(R.string.visitor_login_tips);
      Intrinsics.checkExpressionValueIsNotNull(content, "getString(R.string.visitor_login_tips)");
      builder.setContent((CharSequence) content);
      builder.setButtonText("确认登录");
      final class VisitorConfirmCallback extends Lambda implements Function0 {
         public VisitorConfirmCallback() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.invokeVoid();
            return Unit.INSTANCE;
         }

         public final void invokeVoid() {
            // Confirm starts the visitor request; this code closes the dialog only in that
            // request's callbacks.
            LoginActivity.confirmVisitorLogin(LoginActivity.this);
         }
      }
      builder.setOnConfirmListener(new VisitorConfirmCallback());
      final class VisitorCancelCallback extends Lambda implements Function0 {
         public VisitorCancelCallback() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.invokeVoid();
            return Unit.INSTANCE;
         }

         public final void invokeVoid() {
            // Cancel only closes the dialog and leaves polling untouched.
            Dialog dialog = LoginActivity.getLoadingDialog(LoginActivity.this);
            if (dialog != null) {
               dialog.dismiss();
            }

         }
      }
      builder.setOnCancelListener(new VisitorCancelCallback());
      CommonDialog dialog = builder.createDialog(this);
      this.loadingDialog = dialog;
      if (dialog != null) {
         dialog.show();
      }

   }

   public final void requestVisitorLogin() {
      // Visitor login sends an empty parameter map.
      ApiCallBuilder<LoginModel> call = ApiHolder.Companion.getInstance().getApi().visitorLogin(MapsKt.emptyMap());
      call.setShowLoading(true);
      final class VisitorLoginSuccessCallback extends Lambda implements Function1 {
         public VisitorLoginSuccessCallback() {
            super(1);
         }

         public final void onSuccess(LoginModel it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Closes whatever dialog loadingDialog holds, which on this path is the visitor
            // confirmation.
            Dialog dialog = LoginActivity.getLoadingDialog(LoginActivity.this);
            if (dialog != null) {
               dialog.dismiss();
            }

            // Polling is cancelled only on success, so a failed visitor login leaves the QR poll
            // running.
            LoginActivity.getPollLoginStatusHelper(LoginActivity.this).cancelPoll();
            LoginActivity.onLoginModelReceived(LoginActivity.this, it);
            // goHome runs the base activity's checkPhoneBind after setLoginModel has received the
            // model.
            LoginActivity.goHome(LoginActivity.this);
         }

         @Override
         public Object invoke(Object loginModel) {
            this.onSuccess((LoginModel) loginModel);
            return Unit.INSTANCE;
         }
      }
      call.setOnSuccess(new VisitorLoginSuccessCallback());
      final class VisitorLoginErrorCallback extends Lambda implements Function1 {
         public VisitorLoginErrorCallback() {
            super(1);
         }

         /**
          * On failure only the dialog is closed; the user stays on this screen and polling keeps
          * going.
          */
         public final void onError(Throwable error) {
            Dialog dialog = LoginActivity.getLoadingDialog(LoginActivity.this);
            if (dialog != null) {
               dialog.dismiss();
            }

         }

         @Override
         public Object invoke(Object error) {
            this.onError((Throwable) error);
            return Unit.INSTANCE;
         }
      }
      call.setOnError(new VisitorLoginErrorCallback());
      // Callbacks are attached before bindActivity, which is the final call of each request built
      // in this class.
      call.bindActivity(this);
   }

   /**
    * Builds the QQ login request from the SDK result; it is reached only through the QQ listener's
    * onSuccess.
    */
   public final void requestQqLogin(QqLoginResult loginResult) {
      Map<String, Object> paramMap = new HashMap<>();
      // union_id, image and nickname are put even when null, since HashMap accepts null values;
      // only open_id is left out when absent.
      paramMap.put("qq_union_id", loginResult.getUnionId());
      paramMap.put("image", loginResult.getImage());
      paramMap.put("nickname", loginResult.getNickname());
      if (loginResult.getOpenId() != null) {
         paramMap.put("open_id", loginResult.getOpenId());
      }

      // No error callback is set here, and unlike the visitor path the poll is not cancelled on
      // success.
      ApiCallBuilder<LoginModel> call = ApiHolder.Companion.getInstance().getApi().qqLogin(paramMap);
      call.setShowLoading(true);
      final class QqLoginSuccessCallback extends Lambda implements Function1 {
         public QqLoginSuccessCallback() {
            super(1);
         }

         public final void onSuccess(LoginModel loginModel) {
            Intrinsics.checkParameterIsNotNull(loginModel, "loginModel");
            LoginActivity.onLoginModelReceived(LoginActivity.this, loginModel);
            LoginActivity.goHome(LoginActivity.this);
         }

         @Override
         public Object invoke(Object loginModel) {
            this.onSuccess((LoginModel) loginModel);
            return Unit.INSTANCE;
         }
      }
      call.setOnSuccess(new QqLoginSuccessCallback());
      call.bindActivity(this);
   }

   /**
    * Asks the server whether the polled union id already has a user before logging in with it.
    */
   public final void checkWechatUser(final PollLoginStatusModel model) {
      Map<String, Object> paramMap = new HashMap<>();
      String unionId = model.getUnionId();
      // Kotlin non-null assertion: throws NullPointerException for a model without a union id; the
      // poll callback calls this only after checking that one is present.
      if (unionId == null) {
         Intrinsics.throwNpe();
      }

      paramMap.put("union_id", unionId);
      ApiCallBuilder<BeforeWechatLoginModel> call = ApiHolder.Companion.getInstance().getApi().beforeWechatLogin(paramMap);
      call.setShowLoading(true);
      final class BeforeWechatLoginSuccessCallback extends Lambda implements Function1 {
         public BeforeWechatLoginSuccessCallback() {
            super(1);
         }

         public final void onSuccess(BeforeWechatLoginModel response) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            // getHasUser true leads to the confirmation dialog before login; false logs in
            // directly.
            if (response.getHasUser()) {
               LoginActivity.handleUnBind(LoginActivity.this, model);
            } else {
               // A do-nothing completion is passed because this branch shows no confirmation
               // dialog that would need closing.
               LoginActivity.onWechatLoginRequested(LoginActivity.this, model, WechatNoOpCallback.INSTANCE);
            }

         }

         @Override
         public Object invoke(Object response) {
            this.onSuccess((BeforeWechatLoginModel) response);
            return Unit.INSTANCE;
         }
      }
      call.setOnSuccess(new BeforeWechatLoginSuccessCallback());
      final class BeforeWechatLoginErrorCallback extends Lambda implements Function1 {
         public BeforeWechatLoginErrorCallback() {
            super(1);
         }

         /**
          * Polling was cancelled when the union id was found, so a failed check restarts it to
          * wait for another scan.
          */
         public final void onError(Throwable error) {
            LoginActivity.restartPolling(LoginActivity.this);
         }

         @Override
         public Object invoke(Object error) {
            this.onError((Throwable) error);
            return Unit.INSTANCE;
         }
      }
      call.setOnError(new BeforeWechatLoginErrorCallback());
      call.bindActivity(this);
   }

   /**
    * onComplete lets each caller close its own dialog: the unbind flow passes a dismiss step, and
    * the other two callers pass no-op instances.
    */
   public final void requestWechatLogin(PollLoginStatusModel model, final Function0<Unit> onComplete) {
      Map<String, Object> paramMap = new HashMap<>();
      String unionId = model.getUnionId();
      if (unionId == null) {
         Intrinsics.throwNpe();
      }

      paramMap.put("union_id", unionId);
      // Optional fields are added only when non-null; union_id is required and asserted above.
      String value = model.getImage();
      if (value != null) {
         paramMap.put("image", value);
      }

      value = model.getNickname();
      if (value != null) {
         paramMap.put("nickname", value);
      }

      value = model.getOpenId();
      if (value != null) {
         paramMap.put("open_id", value);
      }

      ApiCallBuilder<LoginModel> call = ApiHolder.Companion.getInstance().getApi().wechatLogin(paramMap);
      call.setShowLoading(true);
      final class WechatLoginSuccessCallback extends Lambda implements Function1 {
         public WechatLoginSuccessCallback() {
            super(1);
         }

         public final void onSuccess(LoginModel loginModel) {
            Intrinsics.checkParameterIsNotNull(loginModel, "loginModel");
            // The caller's completion runs first, before the model is stored and checkPhoneBind is
            // called.
            onComplete.invoke();
            LoginActivity.onLoginModelReceived(LoginActivity.this, loginModel);
            LoginActivity.goHome(LoginActivity.this);
         }

         @Override
         public Object invoke(Object loginModel) {
            this.onSuccess((LoginModel) loginModel);
            return Unit.INSTANCE;
         }
      }
      call.setOnSuccess(new WechatLoginSuccessCallback());
      final class WechatLoginErrorCallback extends Lambda implements Function1 {
         public WechatLoginErrorCallback() {
            super(1);
         }

         public final void onError(Throwable error) {
            // Polling was cancelled before the check, so it resumes for another scan.
            Dialog dialog = LoginActivity.getLoadingDialog(LoginActivity.this);
            if (dialog != null) {
               dialog.dismiss();
            }

            LoginActivity.restartPolling(LoginActivity.this);
         }

         @Override
         public Object invoke(Object error) {
            this.onError((Throwable) error);
            return Unit.INSTANCE;
         }
      }
      call.setOnError(new WechatLoginErrorCallback());
      call.bindActivity(this);
   }

   /**
    * Shown when beforeWechatLogin reports an existing user; wechatLogin is sent only after the
    * user confirms.
    */
   public final void showUnBindDialog(final PollLoginStatusModel model) {
      CommonDialog.Builder builder = CommonDialog.Companion.newBuilder();
      // The message is formatted with the app name from TextResources.
      String content = this.getString(R.string.un_bind_tips, TextResources.INSTANCE.getAppName());
      Intrinsics.checkExpressionValueIsNotNull(content, "getString(R.string.un_bind_tips,NameUtils.zzxy())");
      builder.setContent((CharSequence) content);
      builder.setButtonText("确认");
      final class UnBindConfirmCallback extends Lambda implements Function0 {
         public UnBindConfirmCallback() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.invokeVoid();
            return Unit.INSTANCE;
         }

         public final void invokeVoid() {
            final class DismissCallback extends Lambda implements Function0 {
               public DismissCallback() {
                  super(0);
               }

               @Override
               public Object invoke() {
                  this.invokeVoid();
                  return Unit.INSTANCE;
               }

               public final void invokeVoid() {
                  Dialog dialog = LoginActivity.getLoadingDialog(LoginActivity.this);
                  if (dialog != null) {
                     dialog.dismiss();
                  }

               }
            }
            // The dialog is closed once login succeeds or fails.
            LoginActivity.onWechatLoginRequested(LoginActivity.this, model, new DismissCallback());
         }
      }
      builder.setOnConfirmListener(new UnBindConfirmCallback());
      final class UnBindCancelCallback extends Lambda implements Function0 {
         public UnBindCancelCallback() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.invokeVoid();
            return Unit.INSTANCE;
         }

         /**
          * Cancelling closes the dialog and restarts polling, because the poll was cancelled when
          * this union id was found.
          */
         public final void invokeVoid() {
            Dialog dialog = LoginActivity.getLoadingDialog(LoginActivity.this);
            if (dialog != null) {
               dialog.dismiss();
            }

            LoginActivity.restartPolling(LoginActivity.this);
         }
      }
      builder.setOnCancelListener(new UnBindCancelCallback());
      CommonDialog dialog = builder.createDialog(this);
      // Overwrites the shared loadingDialog field, which the confirm step's dismiss callback and
      // the WeChat login error callback later close.
      this.loadingDialog = dialog;
      if (dialog != null) {
         dialog.show();
      }

   }

   /**
    * Caches lookups by id in a lazily created map. A null from findViewById is stored as well, but
    * get then returns null again, so a missing view is looked up anew on each call.
    */
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * The drawing is posted to the ImageView's queue so it runs after layout, when getWidth gives
    * the measured size; run directly from onCreate the width could still be 0.
    */
   public final void showQrCode(final String qrContent) {
      ((ImageView) findViewCached(ViewIdResources.ivQrCode)).post(new Runnable() {
         @Override
         public final void run() {
            try {
               ImageView qrView = (ImageView) findViewCached(ViewIdResources.ivQrCode);
               String content = qrContent;
               ImageView sizeView = (ImageView) findViewCached(ViewIdResources.ivQrCode);
               Intrinsics.checkExpressionValueIsNotNull(sizeView, "ivQrCode");
               // The bitmap is encoded at the view's current width, and only then is the container
               // holding the code made visible (0 is View.VISIBLE).
               qrView.setImageBitmap(QrCodeEncoder.encode(content, sizeView.getWidth()));
               ConstraintLayout qrLayout = (ConstraintLayout) findViewCached(ViewIdResources.clQrCode);
               Intrinsics.checkExpressionValueIsNotNull(qrLayout, "clQrCode");
               qrLayout.setVisibility(0);
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         // Rethrows any failure of the encoder unchanged, without declaring it.
         @SuppressWarnings("unchecked")
         private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      });
   }

   /**
    * The static bridges from here down give the local and anonymous callback classes a named way
    * to reach the activity's members; goHome runs the base activity's checkPhoneBind.
    */
   public static final void goHome(LoginActivity activity) {
      activity.checkPhoneBind();
   }

   public static final void onQqLoginResult(LoginActivity activity, QqLoginResult loginResult) {
      activity.requestQqLogin(loginResult);
   }

   public static final void onLoginModelReceived(LoginActivity activity, LoginModel loginModel) {
      activity.setLoginModel(loginModel);
   }

   public static final void onWechatStatusReceived(LoginActivity activity, PollLoginStatusModel model) {
      activity.checkWechatUser(model);
   }

   public static final void onWechatLoginRequested(LoginActivity activity, PollLoginStatusModel model, Function0 onComplete) {
      activity.requestWechatLogin(model, onComplete);
   }

   public static final IWXAPI getWxApi(LoginActivity activity) {
      return activity.wxApi;
   }

   public static final void handleUnBind(LoginActivity activity, PollLoginStatusModel model) {
      activity.showUnBindDialog(model);
   }

   /**
    * Returns null until a confirmation dialog has been created, so each caller null-checks the
    * result.
    */
   public static final CommonDialog getLoadingDialog(LoginActivity activity) {
      return activity.loadingDialog;
   }

   /**
    * Same lateinit-style check as in onDestroy: throws if onCreate has not created the helper yet.
    */
   public static final PollLoginStatusHelper getPollLoginStatusHelper(LoginActivity activity) {
      PollLoginStatusHelper helper = activity.pollLoginStatusHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pollLoginStatusHelper");
      }

      return helper;
   }

   public static final QqLoginHelper getQqLoginHelper(LoginActivity activity) {
      QqLoginHelper helper = activity.qqLoginHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("qqLoginHelper");
      }

      return helper;
   }

   public static final void restartPolling(LoginActivity activity) {
      activity.startPollingLoginStatus();
   }

   public static final void onVisitorLoginClick(LoginActivity activity) {
      activity.showVisitorLoginDialog();
   }

   public static final void onAgreementToggled(LoginActivity activity) {
      activity.refreshButtonStates();
   }

   public static final void confirmVisitorLogin(LoginActivity activity) {
      activity.requestVisitorLogin();
   }

   /**
    * Registers the WeChat app id again whenever the refresh broadcast from setupWxApi's filter
    * arrives; as an inner class it reads the activity's current wxApi.
    */
   public final class WxRefreshReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intrinsics.checkParameterIsNotNull(intent, "intent");
         IWXAPI api = LoginActivity.this.wxApi;
         if (api != null) {
            api.registerApp(WxInfo.INSTANCE.getAppId());
         }

      }
   }
}
