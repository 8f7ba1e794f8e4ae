/*
 * Shows the account screen in one of two modes, picked once at creation from the account manager.
 * The visitor view offers WeChat login and a binding QR code, and the user view offers logout and
 * an optional web page. In visitor mode, binding finishes by one of two paths: a login-status poll
 * that returns a union id, or a WeChat login event from the event bus. Both paths call
 * bindVisitorWechat, and its success clears the visitor flag and switches the screen to the user
 * view. onCreate registers with the event bus and creates the poll helper before either view is
 * set up. onDestroy undoes both and removes the WeChat refresh receiver if one was created.
 */
package com.ralrelio.zzfamily;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.BindFamilyVisitorWechatModel;
import com.ralrelio.zzfamily.model.LogoutModel;
import com.ralrelio.zzfamily.model.PollLoginStatusModel;
import com.ralrelio.zzfamily.model.WXLoginEvent;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.webview.AdvancedWebView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.AccountManager;
import unnamed.ActivityTracker;
import unnamed.AuthManager;
import unnamed.DefaultWebViewClient;
import com.ralrelio.zzfamily.view.CommonDialog;
import unnamed.EventBusManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.QrCodeUtils;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import unnamed.PollLoginStatusHelper;
import unnamed.KeyValueStore;
import kotlin.text.Regex;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import kotlin.Unit;
import com.tencent.smtt.sdk.WebSettings;
import unnamed.WxInfo;
import unnamed.WxInstallChecker;
import unnamed.WxLoginHelper;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

public final class UserAccountActivity extends BaseActivity {
   /**
    * Read once in onCreate. A later successful bind changes the account manager's flag but not
    * this field.
    */
   public boolean isVisitor;
   /**
    * Filled by setupUserView from the account manager. Every read checks it, and a null value
    * throws an uninitialized-property exception.
    */
   public String url;
   /**
    * Created in onCreate. Every reader throws if it is still null, so polling must not start
    * before onCreate.
    */
   public PollLoginStatusHelper pollLoginStatusHelper;
   public IWXAPI wxApi;
   /**
    * Created only by initWxApi, which only the visitor view calls, so onDestroy unregisters it
    * only when it is non-null.
    */
   public UserAccountActivity.WxRefreshReceiver wxRefreshReceiver;
   /**
    * Lazily created map from view id to the looked-up View; see findViewCached.
    */
   public HashMap viewCache;
   /**
    * Keeps the refusal dialog to at most one showing per activity instance, even though polling
    * keeps delivering refusals.
    */
   private boolean refusalDialogShown;

   public static final void bindVisitorWechat(UserAccountActivity activity, PollLoginStatusModel model) {
      activity.bindVisitorWechat(model);
   }

   /**
    * Throws if onCreate has not yet created the helper. The poll callback uses this to cancel
    * polling before binding.
    */
   public static final PollLoginStatusHelper getPollLoginStatusHelper(UserAccountActivity activity) {
      PollLoginStatusHelper helper = activity.pollLoginStatusHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pollLoginStatusHelper");
      }

      return helper;
   }

   public static final void setupUserView(UserAccountActivity activity) {
      activity.setupUserView();
   }

   /**
    * Drawing is deferred with post so the image view has been laid out. That way getWidth and
    * getHeight return its real size rather than zero, and the bitmap is made exactly that size
    * before the QR container is shown.
    */
   public final void showQrCode(final String qrContent) {
      ((ImageView)this.findViewCached(R.id.ivQrCode)).post(new Runnable() {
         @Override
         public final void run() {
            ImageView qrView = (ImageView)UserAccountActivity.this.findViewCached(R.id.ivQrCode);
            int qrWidth = qrView.getWidth();
            qrView = (ImageView)UserAccountActivity.this.findViewCached(R.id.ivQrCode);
            int qrHeight = qrView.getHeight();
            // last argument is the ARGB color 0xFF2DA78B
            Bitmap qrBitmap = QrCodeUtils.createQrCodeBitmap(qrContent, qrWidth, qrHeight, (int)4281182091L);
            qrView = (ImageView)UserAccountActivity.this.findViewCached(R.id.ivQrCode);
            qrView.setImageBitmap(qrBitmap);
            ConstraintLayout qrLayout = (ConstraintLayout)UserAccountActivity.this.findViewCached(R.id.clQrCode);
            qrLayout.setVisibility(View.VISIBLE);
         }
      });
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registered before either view is set up so a WeChat login event can reach onEvent.
      EventBusManager.getInstance().register(this);
      // Must exist before setupVisitorView, because that method starts polling through
      // showBindQrCode.
      this.pollLoginStatusHelper = new PollLoginStatusHelper();
      this.isVisitor = AccountManager.INSTANCE.isVisitor();
      if (this.isVisitor) {
         this.setupVisitorView();
      } else {
         this.setupUserView();
      }

      ScaleButton backButton = (ScaleButton)this.findViewCached(R.id.btnBack);
      backButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            UserAccountActivity.this.finish();
         }
      });
   }

   @Override
   public int getLayoutId() {
      return R.layout.family_activity_account;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Pairs with the registration in onCreate so the bus stops delivering events to this
      // destroyed activity.
      EventBusManager.getInstance().unregister(this);
      // the receiver is only registered in visitor mode
      if (this.wxRefreshReceiver != null) {
         this.unregisterReceiver(this.wxRefreshReceiver);
      }
      PollLoginStatusHelper helper = this.pollLoginStatusHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pollLoginStatusHelper");
      }

      // Stops polling so no further poll result reaches this activity after it is destroyed.
      helper.cancelPoll();
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public final void onEvent(WXLoginEvent event) {
      Logger.d("微信登录成功");
      // The login code is resolved into union id, nickname and image. Success binds them to the
      // visitor account, and failure closes this screen.
      WxLoginHelper.INSTANCE.handleLoginResult(event.getCode(), new LoginSuccessCallback(), new LoginFailureCallback());
   }

   public final void showBindQrCode() {
      String url = AccountManager.INSTANCE.getBindUrl();
      // The QR is drawn only for a non-empty bind URL. For example, a URL ending in ?k=v becomes
      // ?k=v&source=bind.
      if (!TextUtils.isEmpty(url)) {
         this.showQrCode(url + "&source=bind");
      }

      // Polling starts even when no QR code was shown.
      this.startLoginPolling();
   }

   public final void setupUserView() {
      // Re-read on every call, because this method runs again after a visitor binds successfully.
      this.url = AccountManager.INSTANCE.getUrl();
      ConstraintLayout userLayout = (ConstraintLayout)this.findViewCached(R.id.clUser);
      userLayout.setVisibility(View.VISIBLE);
      ScaleButton logOutButton = (ScaleButton)this.findViewCached(R.id.btnLogOut);
      logOutButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The logged-in flag is cleared before the request is sent. It therefore stays false
            // even if the logout call fails, while only success runs onLogout, and the error toast
            // is suppressed.
            App.Companion.setLoggedIn(false);
            Map<String, Object> authParam = new HashMap<>();
            String authToken = AuthManager.getAuthToken();
            authParam.put("auth_token", authToken);
            ApiCallBuilder request = ApiHolder.Companion.getInstance().getApi().logout(authParam);
            request.setShowLoading(true);
            request.setShowErrorToast(false);
            request.setOnSuccess(new Function1<LogoutModel, Unit>() {
               @Override
               public Unit invoke(LogoutModel result) {
                  App.Companion.onLogout(UserAccountActivity.this);
                   return Unit.INSTANCE;
               }
            });
            request.execute();
         }
      });
      WebView webView = (AdvancedWebView)this.findViewCached(R.id.webView);
      IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
      // The X5 extension may be null, so the scrollbar track is removed only when it exists.
      if (x5WebViewExtension != null) {
         x5WebViewExtension.setVerticalTrackDrawable((Drawable)null);
      }

      ((AdvancedWebView)this.findViewCached(R.id.webView)).setWebViewClient(new DefaultWebViewClient());
      WebSettings webSettings = ((AdvancedWebView)this.findViewCached(R.id.webView)).getSettings();
      String oldUserAgent = webSettings.getUserAgentString();
      // strip the X5 browser markers from the user agent
      String newUserAgent = (new Regex(" MQQBrowser/\\S*")).replace(oldUserAgent, "");
      newUserAgent = (new Regex(" TBS/\\S*")).replace(newUserAgent, "");
      webSettings.setUserAgentString(newUserAgent);
      String currentUrl = this.url;
      // Throws when the account manager returned a null URL, before any visibility change.
      if (currentUrl == null) {
         Intrinsics.throwUninitializedPropertyAccessException("url");
      }

      // An empty URL hides the web view as INVISIBLE, which keeps its space in the layout.
      if (TextUtils.isEmpty(currentUrl)) {
         ((AdvancedWebView)this.findViewCached(R.id.webView)).setVisibility(View.INVISIBLE);
      } else {
         ((AdvancedWebView)this.findViewCached(R.id.webView)).setVisibility(View.VISIBLE);
         AdvancedWebView pageView = (AdvancedWebView)this.findViewCached(R.id.webView);
         String pageUrl = this.url;
         if (pageUrl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("url");
         }

         pageView.loadUrl(pageUrl);
      }

      Logger.d("x5WebViewExtension = " + ((AdvancedWebView)this.findViewCached(R.id.webView)).getX5WebViewExtension());
   }

   @SuppressLint({"SetTextI18n"})
   public final void setupVisitorView() {
      ConstraintLayout visitorLayout = (ConstraintLayout)this.findViewCached(R.id.clVisitor);
      visitorLayout.setVisibility(View.VISIBLE);
      // Must run before the login button can be clicked so getWxApi returns a registered API. It
      // also registers the refresh receiver.
      this.initWxApi();
      ScaleButton wxLoginButton = (ScaleButton)this.findViewCached(R.id.btnWxLogin);
      wxLoginButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The auth request is sent only when WeChat is installed; otherwise a toast explains
            // it is missing.
            if (WxInstallChecker.INSTANCE.isInstalled(UserAccountActivity.this)) {
               SendAuth.Req req = new SendAuth.Req();
               req.scope = "snsapi_userinfo";
               // The scope asks for user-info access, and the state string is sent with the
               // request.
               req.state = "zzfamily";
               IWXAPI api = UserAccountActivity.getWxApi(UserAccountActivity.this);
               if (api != null) {
                  api.sendReq(req);
               }
            } else {
               ToastHelper.show("小主人还没有安装微信哦~");
            }

         }
      });
      // Shows the bind QR code and starts the login-status polling that can complete a bind.
      this.showBindQrCode();
      TextView tvUid = (TextView)this.findViewCached(R.id.tvUid);
      tvUid.setVisibility(View.VISIBLE);
      tvUid = (TextView)this.findViewCached(R.id.tvUid);
      StringBuilder uidText = (new StringBuilder()).append("uid：");
      // A null result throws at the check below; otherwise the id follows the label, for example
      // 42 gives "uid：42".
      Long userId = KeyValueStore.get("PreferenceUserID", Long.valueOf(0L));
      String userIdText;
      if (userId != null) {
         userIdText = String.valueOf(userId.longValue());
      } else {
         userIdText = null;
      }

      if (userIdText == null) {
         Intrinsics.throwNpe();
      }

      tvUid.setText(uidText.append(userIdText).toString());
      ScaleButton logOutVisitorButton = (ScaleButton)this.findViewCached(R.id.btnLogOutVisitor);
      logOutVisitorButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Same logout flow as the user view: the flag is cleared first, and onLogout runs only
            // on success.
            App.Companion.setLoggedIn(false);
            Map<String, Object> authParam = new HashMap<>();
            String authToken = AuthManager.getAuthToken();
            authParam.put("auth_token", authToken);
            ApiCallBuilder request = ApiHolder.Companion.getInstance().getApi().logout(authParam);
            request.setShowLoading(true);
            request.setShowErrorToast(false);
            request.setOnSuccess(new Function1<LogoutModel, Unit>() {
               @Override
               public Unit invoke(LogoutModel result) {
                  App.Companion.onLogout(UserAccountActivity.this);
                   return Unit.INSTANCE;
               }
            });
            request.execute();
         }
      });
   }

   public final void startLoginPolling() {
      PollLoginStatusHelper helper = this.pollLoginStatusHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pollLoginStatusHelper");
      }

      // Each poll result goes to PollResultCallback, which may show a refusal or cancel polling
      // and bind.
      helper.startPoll(new PollResultCallback());
   }

   public final void initWxApi() {
      // The third argument asks the WeChat SDK to check the app signature. The app id is then
      // registered when an API was created.
      this.wxApi = WXAPIFactory.createWXAPI(this, WxInfo.INSTANCE.getAppId(), true);
      IWXAPI api = this.wxApi;
      if (api != null) {
         api.registerApp(WxInfo.INSTANCE.getAppId());
      }

      this.wxRefreshReceiver = new UserAccountActivity.WxRefreshReceiver();
      // Re-registers the app id whenever WeChat broadcasts this refresh action; see
      // WxRefreshReceiver.
      this.registerReceiver(this.wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
   }

   public static final IWXAPI getWxApi(UserAccountActivity activity) {
      return activity.wxApi;
   }

   /**
    * Requires a non-null union id, and a null one throws before any request. Image and nickname
    * are sent only when present, and the auth token is always added.
    */
   public final void bindVisitorWechat(PollLoginStatusModel model) {
      Map<String, Object> authParam = new HashMap<>();
      String unionId = model.getUnionId();
      if (unionId == null) {
         Intrinsics.throwNpe();
      }

      authParam.put("union_id", unionId);
      String param = model.getImage();
      if (param != null) {
         authParam.put("image", param);
      }

      param = model.getNickname();
      if (param != null) {
         authParam.put("nickname", param);
      }

      param = AuthManager.getAuthToken();
      authParam.put("auth_token", param);
      ApiCallBuilder request = ApiHolder.Companion.getInstance().getApi().bindFamilyVisitorWechat(authParam);
      request.setShowLoading(true);
      request.setOnSuccess(new Function1<BindFamilyVisitorWechatModel, Unit>() {
         @Override
         public Unit invoke(BindFamilyVisitorWechatModel result) {
            // Success turns the visitor into a user, keeps any returned school-info URL, hides the
            // visitor layout and builds the user view in place.
            AccountManager.INSTANCE.setVisitor(false);
            String schoolInfoUrl = result.getSchoolInfoUrl();
            if (schoolInfoUrl != null) {
               AccountManager.INSTANCE.setSchoolInfoUrl(schoolInfoUrl);
            }

            ConstraintLayout visitorLayout = (ConstraintLayout)UserAccountActivity.this.findViewCached(R.id.clVisitor);
            visitorLayout.setVisibility(View.INVISIBLE);
            UserAccountActivity.setupUserView(UserAccountActivity.this);
             return Unit.INSTANCE;
         }
      });
      // Failure is ignored, so the screen stays in visitor mode; the error toast setting is left
      // at its default.
      request.setOnError(EmptyErrorHandler.INSTANCE);
      request.execute();
   }

   /**
    * Each id is looked up with findViewById once and then served from the map. A null lookup is
    * stored as null, so that id is searched again on the next call.
    */
   public View findViewCached(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   /**
    * Handles one poll result. A refusal with text shows a dialog once and leaves polling running; a
    * result with a union id ends polling and binds.
    */
   final class PollResultCallback extends Lambda implements Function1 {
      public final void onPolled(PollLoginStatusModel model) {
         // A refusal needs both canUse false and non-empty text. For example, canUse false with
         // empty text and union id "u1" falls through to the union-id branch and binds.
         if (!model.getCanUse() && !TextUtils.isEmpty(model.getText())) {
            if (UserAccountActivity.this.refusalDialogShown) {
               return;
            }

            UserAccountActivity.this.refusalDialogShown = true;
            // The listeners need the holder before the dialog exists. It is filled right after
            // createDialog, and the listeners skip an empty holder.
            ObjectRef dialogHolder = new ObjectRef();
            dialogHolder.element = null;
            CommonDialog.Builder builder = CommonDialog.Companion.builder();
            String text = model.getText();
            if (text == null) {
               Intrinsics.throwNpe();
            }

            builder.setContent(text);
            builder.setButtonText("知道了～");
            builder.setCancelable(true);
            builder.setOnConfirmListener(new DismissDialogOnPositive(dialogHolder));
            builder.setOnCancelListener(new DismissDialogOnNegative(dialogHolder));
            ActivityTracker tracker = ActivityTracker.getInstance();
            // The dialog is created on the tracker's current activity, which may not be this one.
            Activity currentActivity = tracker.getCurrentActivity();
            dialogHolder.element = builder.createDialog(currentActivity);
            ((CommonDialog)dialogHolder.element).show();
         } else {
            if (model.getUnionId() != null) {
               // Polling is cancelled before binding so later poll results cannot start a second
               // bind.
               UserAccountActivity.getPollLoginStatusHelper(UserAccountActivity.this).cancelPoll();
               UserAccountActivity activity = UserAccountActivity.this;
               UserAccountActivity.bindVisitorWechat(activity, model);
            }

         }
      }

      @Override
      public Object invoke(Object value) {
         this.onPolled((PollLoginStatusModel)value);
         return Unit.INSTANCE;
      }

      PollResultCallback() {
         super(1);
      }
   }

   final class LoginSuccessCallback extends Lambda implements Function3 {
      public final void invoke(String unionid, String nickname, String image) {
         // Puts the three login values into the model's constructor order of image, nickname and
         // union id. The remaining fields are null and false.
         UserAccountActivity.bindVisitorWechat(UserAccountActivity.this, new PollLoginStatusModel(image, nickname, unionid, (String)null, null, false));
      }

      @Override
      public Object invoke(Object unionid, Object nickname, Object image) {
         this.invoke((String)unionid, (String)nickname, (String)image);
         return Unit.INSTANCE;
      }

      LoginSuccessCallback() {
         super(3);
      }
   }

   final class LoginFailureCallback extends Lambda implements Function0 {
      public final void onFailure() {
         // A failed WeChat login closes the account screen.
         UserAccountActivity.this.finish();
      }

      @Override
      public Object invoke() {
         this.onFailure();
         return Unit.INSTANCE;
      }

      LoginFailureCallback() {
         super(0);
      }
   }

   public final class WxRefreshReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         // Registration is repeated only when the API was created, which happens in visitor mode.
         IWXAPI api = UserAccountActivity.getWxApi(UserAccountActivity.this);
         if (api != null) {
            api.registerApp(WxInfo.INSTANCE.getAppId());
         }

      }
   }
}
