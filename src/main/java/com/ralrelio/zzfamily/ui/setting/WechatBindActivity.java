/*
 * Binds a WeChat account to the current user by two routes that both end in bindWechat: a QR code
 * whose login status is polled, and the WeChat app's auth flow, whose code arrives as a
 * WXLoginEvent. onCreate reads the force-bind flag, registers with EventBus and creates the poll
 * helper. It then calls bindListeners, which sets up the WeChat API and its receiver, the buttons,
 * and the QR code with polling. On success, bindWechat updates FamilyAppCache, stops polling, sets
 * RESULT_OK and finishes. In force-bind mode leaving is blocked or restarts the app, and onDestroy
 * releases the EventBus registration, the receiver and the poll.
 */
package com.ralrelio.zzfamily.ui.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.BindFamilyVisitorWechatModel;
import com.ralrelio.zzfamily.model.PollLoginStatusModel;
import com.ralrelio.zzfamily.model.WXLoginEvent;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;
import com.ralrelio.zzfamily.model.appinfo.BindWechatInfo;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;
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
import kotlin.properties.Delegates;
import unnamed.DialogFactory;
import org.greenrobot.eventbus.EventBus;
import unnamed.FamilyAppCache;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import unnamed.PollLoginStatusHelper;
import unnamed.QrCodeUtils;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Reflection;
import unnamed.ServerConfig;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.ValueHolder;
import unnamed.ViewIdResources;
import unnamed.WxInfo;
import unnamed.WxInstallChecker;
import unnamed.WxLoginHelper;

public final class WechatBindActivity extends BaseActivity {
   /**
    * Null until initWechatApi runs; every use checks it for null first.
    */
   public IWXAPI wxApi;
   public WechatBindActivity.WxRefreshReceiver refreshReceiver;
   /**
    * Created in onCreate; the accessors throw if it is read before then.
    */
   public PollLoginStatusHelper pollLoginStatusHelper;
   /**
    * Backs isForceBind with a not-null delegate, so reading the flag before setForceBind runs in
    * onCreate throws.
    */
   public final ReadWriteProperty forceBindDelegate;
   public HashMap viewCache;
   public static String extraIsVisitorForceBind;
   /**
    * Per-instance flag, so the refusal dialog from polling appears at most once while this
    * activity lives.
    */
   private boolean refusalDialogShown;
   /**
    * Property metadata handed to the delegate; entry 0 describes isForceBind.
    */
   public static final KProperty[] $$delegatedProperties;
   public static final WechatBindActivity.Navigator navigator;

   public static final String getExtraIsVisitorForceBind() {
      return extraIsVisitorForceBind;
   }

   /**
    * These static accessors let the nested callbacks reach the activity's members.
    */
   public static final IWXAPI getWxApi(WechatBindActivity activity) {
      return activity.wxApi;
   }

   public static final void handleLoginModel(WechatBindActivity activity, PollLoginStatusModel model) {
      activity.bindWechat(model);
   }

   public static final void setActivityForceBind(WechatBindActivity activity, boolean forceBind) {
      activity.setForceBind(forceBind);
   }

   public static final PollLoginStatusHelper getPollLoginStatusHelper(WechatBindActivity activity) {
      PollLoginStatusHelper helper = activity.pollLoginStatusHelper;
      if (helper == null) {
         // Throws instead of returning null when onCreate has not yet created the helper.
         Intrinsics.throwUninitializedPropertyAccessException("pollLoginStatusHelper");
         throw null;
      }
      return helper;
   }

   public static final boolean isActivityForceBind(WechatBindActivity activity) {
      return activity.isForceBind();
   }

   public final void loadQrCode() {
      // A null or empty cached URL skips the image, but polling starts anyway. Example: a cached
      // URL ending in ?id=7 is shown as ?id=7&source=bind.
      String qrCodeUrl = FamilyAppCache.INSTANCE.getQrCodeUrl();
      if (!TextUtils.isEmpty((CharSequence)qrCodeUrl)) {
         this.showQrCode(qrCodeUrl + "&source=bind");
      }

      this.startPolling();
   }

   public final void bindListeners() {
      ((ScaleButton)this.getCachedView(ViewIdResources.btnBack)).setOnClickListener((OnClickListener)(new OnClickListener() {
         @Override
         public final void onClick(android.view.View it) {
            if (!ClickGuard.onClick(it)) {
               // In force-bind mode the back button only shows a toast and the screen stays open;
               // otherwise it closes.
               if (WechatBindActivity.isActivityForceBind(WechatBindActivity.this)) {
                  ToastHelper.INSTANCE.showToast(WechatBindActivity.this.getString(R.string.family_visitor_bind_tips, new Object[]{FamilyAppStrings.INSTANCE.getAppLabel()}));
               } else {
                  WechatBindActivity.this.finish();
               }
            }

         }
      }));
      // Sets wxApi and registers the refresh receiver that onDestroy later unregisters.
      this.initWechatApi();
      RelativeLayout wxLoginButton = (ScaleButton)this.getCachedView(ViewIdResources.btnWxLogin);
      Intrinsics.checkNotNullExpressionValue(wxLoginButton, "btnWxLogin");
      int visibility;
      // The click handler checks again because WeChat can be installed
      // or removed while this screen is open.
      if (WxInstallChecker.INSTANCE.isWxInstalled(this)) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      wxLoginButton.setVisibility(visibility);
      ((ScaleButton)this.getCachedView(ViewIdResources.btnWxLogin)).setOnClickListener((OnClickListener)(new OnClickListener() {
         @Override
         public final void onClick(android.view.View it) {
            if (!ClickGuard.onClick(it)) {
               if (WxInstallChecker.INSTANCE.isWxInstalled(WechatBindActivity.this)) {
                  SendAuth.Req request = new SendAuth.Req();
                  // The request asks for the user-info scope, and WeChat returns the state string
                  // with its response; the resulting auth code is handled by onEvent when a
                  // WXLoginEvent is posted.
                  request.scope = "snsapi_userinfo";
                  request.state = "zzfamily";
                  IWXAPI api = WechatBindActivity.getWxApi(WechatBindActivity.this);
                  if (api != null) {
                     api.sendReq(request);
                  }

               } else {
                  ToastHelper.INSTANCE.showToast("小朋友还没有安装微信哦~");
               }
            }
         }
      }));
      // Shows the cached QR code, if any, and starts polling, which needs the helper created in
      // onCreate.
      this.loadQrCode();
      ((ScaleButton)this.getCachedView(ViewIdResources.btnLogOutVisitor)).setOnClickListener((OnClickListener)(new OnClickListener() {
         @Override
         public final void onClick(android.view.View it) {
            if (!ClickGuard.onClick(it)) {
               // Logs the visitor out with no follow-up callback.
               App.Companion.logoutWithCallback(WechatBindActivity.this, null);
            }
         }
      }));
   }

   public final boolean isForceBind() {
      // Goes through the delegate with its property metadata; this throws until setForceBind has
      // been called.
      return ((Boolean)this.forceBindDelegate.getValue((Object)this, $$delegatedProperties[0])).booleanValue();
   }

   public final void startPolling() {
      PollLoginStatusHelper helper = this.pollLoginStatusHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pollLoginStatusHelper");
      }

      // Receives each poll result; startPoll is given a fresh instance every time polling starts.
      final class PollStatusCallback extends Lambda implements Function1 {
         public PollStatusCallback() {
            super(1);
         }

         public final void onPollStatus(PollLoginStatusModel model) {
            Intrinsics.checkNotNullParameter(model, "model");
            // Three outcomes. An unusable result with a message shows the refusal dialog once. Any
            // other result carrying a union id stops polling and binds. Anything else, such as an
            // unusable result with empty text, is ignored and polling is left running.
            if (!model.getCanUse() && !TextUtils.isEmpty((CharSequence)model.getText())) {
               // Every poll repeats the refusal, so its dialog is shown once.
               if (WechatBindActivity.this.refusalDialogShown) {
                  return;
               }

               WechatBindActivity.this.refusalDialogShown = true;
               // The dialog's listeners are built before the dialog exists, so both share this
               // holder, which is filled once the dialog is created.
               ValueHolder dialogHolder = new ValueHolder();
               dialogHolder.value = null;
               CommonDialog.Builder builder = CommonDialog.Companion.builder();
               String text = model.getText();
               if (text == null) {
                  Intrinsics.throwNpe();
               }

               builder.setContent(text);
               builder.setButtonText("知道了～");
               builder.setCancelable(true);
               builder.setOnConfirmListener(new DismissDialogOnConfirm(dialogHolder));
               builder.setOnCancelListener(new DismissDialogOnCancel(dialogHolder));
               // The dialog is built on the context from ServerConfig rather than on this
               // activity.
               CommonDialog dialog = builder.createDialog(ServerConfig.INSTANCE.getContext());
               dialogHolder.value = dialog;
               dialog.show();
            } else {
               if (model.getUnionId() != null) {
                  // Polling is cancelled before binding so that later poll results cannot start a
                  // second bind.
                  WechatBindActivity.getPollLoginStatusHelper(WechatBindActivity.this).cancelPoll();
                  WechatBindActivity.handleLoginModel(WechatBindActivity.this, model);
               }

            }
         }

         @Override
         public Object invoke(Object status) {
            this.onPollStatus((PollLoginStatusModel)status);
            return Unit.INSTANCE;
         }
      }
      helper.startPoll(new PollStatusCallback());
   }

   public final void initWechatApi() {
      android.content.Context context = (android.content.Context)this;
      // Creates the API with signature checking on and registers the app id from WxInfo.
      this.wxApi = WXAPIFactory.createWXAPI(context, WxInfo.INSTANCE.getAppId(), true);
      IWXAPI api = this.wxApi;
      if (api != null) {
         api.registerApp(WxInfo.INSTANCE.getAppId());
      }

      // The receiver re-registers the app id whenever WeChat broadcasts its refresh action.
      this.refreshReceiver = new WechatBindActivity.WxRefreshReceiver();
      WxRefreshReceiver receiver = this.refreshReceiver;
      IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
      context.registerReceiver((BroadcastReceiver)receiver, filter);
   }

   public final void bindWechat(final PollLoginStatusModel model) {
      // In the request body, union_id is required and a null value throws. Image and nickname are
      // added only when present. Example: a model with a union id and a nickname but no image
      // sends two keys.
      Map params = (Map)(new HashMap());
      String unionId = model.getUnionId();
      if (unionId == null) {
         Intrinsics.throwNpe();
      }

      params.put("union_id", unionId);
      String value = model.getImage();
      if (value != null) {
         params.put("image", value);
      }

      value = model.getNickname();
      if (value != null) {
         params.put("nickname", value);
      }

      ApiCallBuilder call = ApiHolder.Companion.getInstance().getApi().bindFamilyVisitorWechat(params);
      // Shows a loading indicator while the request runs.
      call.setShowLoading(true);
      final class BindSuccessCallback extends Lambda implements Function1 {
         public BindSuccessCallback() {
            super(1);
         }

         public final void onBindSuccess(BindFamilyVisitorWechatModel response) {
            Intrinsics.checkNotNullParameter(response, "response");
            // Clearing force-bind means a later back press no longer restarts the app.
            WechatBindActivity.setActivityForceBind(WechatBindActivity.this, false);
            FamilyAppCache.INSTANCE.setVisitorLogin(false);
            AppInfo appInfo = FamilyAppCache.INSTANCE.getAppInfo();
            if (appInfo != null) {
               BindWechatInfo bindWechatInfo = appInfo.getBindWechatInfo();
               if (bindWechatInfo != null) {
                  // Marks the cached bind info as bound.
                  bindWechatInfo.setBind(1);
               }
            }

            appInfo = FamilyAppCache.INSTANCE.getAppInfo();
            if (appInfo != null) {
               UserInfo userInfo = appInfo.getUserInfo();
               // The cached image and nickname are taken from the WeChat account only when they
               // are empty, so existing profile values are kept; a missing WeChat nickname is
               // stored as an empty string.
               if (TextUtils.isEmpty((CharSequence)(userInfo != null ? userInfo.getImage() : null))) {
                  userInfo = appInfo.getUserInfo();
                  if (userInfo != null) {
                     userInfo.setImage(model.getImage());
                  }
               }

               userInfo = appInfo.getUserInfo();
               if (TextUtils.isEmpty((CharSequence)(userInfo != null ? userInfo.getNickname() : null))) {
                  userInfo = appInfo.getUserInfo();
                  if (userInfo != null) {
                     String nickname = model.getNickname();
                     if (nickname == null) {
                        nickname = "";
                     }

                     userInfo.setNickname(nickname);
                  }
               }

               // Writes the changed app info back to the cache.
               FamilyAppCache.INSTANCE.setAppInfo(appInfo);
            }

            String schoolInfoUrl = response.getSchoolInfoUrl();
            if (schoolInfoUrl != null) {
               FamilyAppCache.INSTANCE.setUserPageH5Url(schoolInfoUrl);
            }

            // Cancelled here as well, which covers the WeChat app route, where the poll started by
            // loadQrCode is still running.
            WechatBindActivity.getPollLoginStatusHelper(WechatBindActivity.this).cancelPoll();
            String bindText = response.getBindText();
            if (bindText != null) {
               ToastHelper.INSTANCE.showToast(bindText);
            }

            // RESULT_OK tells the caller the bind succeeded.
            WechatBindActivity.this.setResult(Activity.RESULT_OK);
            WechatBindActivity.this.finish();
         }

         @Override
         public Object invoke(Object response) {
            this.onBindSuccess((BindFamilyVisitorWechatModel)response);
            return Unit.INSTANCE;
         }
      }
      call.setOnSuccess(new BindSuccessCallback());
      // Errors are ignored, so a failed bind leaves the screen open and polling uncancelled.
      call.setOnError((Function1)ErrorIgnorer.INSTANCE);
      // Attaches the call to this activity after both handlers are set.
      call.bindActivity(this);
   }

   public final void setForceBind(boolean forceBind) {
      this.forceBindDelegate.setValue((Object)this, $$delegatedProperties[0], forceBind);
   }

   public View getCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      // As in the other screens, a null entry counts as a miss, so a view that was not found is
      // searched for again on the next call.
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // The base call runs first; in force-bind mode the app is then restarted with an empty
      // argument and false.
      if (this.isForceBind()) {
         App.Companion.restartApp("", false);
      }

   }

   public final void showQrCode(final String url) {
      ((ImageView)this.getCachedView(ViewIdResources.ivQrCode)).post((Runnable)(new Runnable() {
         @Override
         public final void run() {
            try {
               ImageView qrCodeView = (ImageView)WechatBindActivity.this.getCachedView(ViewIdResources.ivQrCode);
               String content = url;
               ImageView sizeView = (ImageView)WechatBindActivity.this.getCachedView(ViewIdResources.ivQrCode);
               Intrinsics.checkNotNullExpressionValue(sizeView, "ivQrCode");
               qrCodeView.setImageBitmap(QrCodeUtils.createQrCode(content, sizeView.getWidth()));
               ConstraintLayout qrCodeLayout = (ConstraintLayout)WechatBindActivity.this.getCachedView(ViewIdResources.clQrCode);
               Intrinsics.checkNotNullExpressionValue(qrCodeLayout, "clQrCode");
               qrCodeLayout.setVisibility(View.VISIBLE);
            } catch (Throwable throwable) {
               throw sneakyThrow(throwable);
            }
         }

         // Rethrows checked exceptions without declaring them.
         private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must run before any isForceBind read; a missing extra means normal mode.
      this.setForceBind(this.getIntent().getBooleanExtra(extraIsVisitorForceBind, false));
      // Registered here and unregistered in onDestroy, so onEvent receives WeChat login events
      // only while this activity exists.
      EventBus.getDefault().register(this);
      // Created before bindListeners, whose loadQrCode call starts polling with it.
      this.pollLoginStatusHelper = new PollLoginStatusHelper();
      this.bindListeners();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
      this.unregisterReceiver((BroadcastReceiver)this.refreshReceiver);
      PollLoginStatusHelper helper = this.pollLoginStatusHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pollLoginStatusHelper");
      }

      // Stops polling so that results no longer reach a destroyed activity.
      helper.cancelPoll();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onEvent(WXLoginEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      // Logs the auth code received from the WeChat app.
      Logger.info("微信登录成功 code = " + event.getCode());
      final class WxLoginCallback extends Lambda implements Function4 {
         public WxLoginCallback() {
            super(4);
         }

         /**
          * Called by WxLoginHelper with the account details for the code; it goes straight to
          * bindWechat and skips the poll's refusal check.
          */
         public final void onWxLogin(String unionid, String nickname, String image, String openId) {
            Intrinsics.checkNotNullParameter(unionid, "unionid");
            Intrinsics.checkNotNullParameter(nickname, "nickname");
            Intrinsics.checkNotNullParameter(image, "image");
            Intrinsics.checkNotNullParameter(openId, "openId");
            // Builds a poll model from the WeChat result; text and canUse keep their defaults.
            WechatBindActivity.handleLoginModel(WechatBindActivity.this, new PollLoginStatusModel(image, nickname, unionid, openId, null, false));
         }

         @Override
         public Object invoke(Object unionid, Object nickname, Object image, Object openId) {
            this.onWxLogin((String)unionid, (String)nickname, (String)image, (String)openId);
            return Unit.INSTANCE;
         }
      }
      final class LoadingDismissCallback extends Lambda implements Function0 {
         public LoadingDismissCallback() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.dismissLoadingDialog();
            return Unit.INSTANCE;
         }

         public final void dismissLoadingDialog() {
            // Dismisses the dialog that DialogFactory returns for this activity when WxLoginHelper
            // invokes this callback.
            DialogFactory.INSTANCE.createLoadingDialog(WechatBindActivity.this).dismiss();
         }
      }
      // The first callback receives the account details; the second is the loading-dismiss step.
      WxLoginHelper.INSTANCE.handleLoginCode(event.getCode(), new WxLoginCallback(), new LoadingDismissCallback());
   }

   @Override
   public int getLayoutId() {
      return R.layout.family_activity_wechat_bind;
   }

   static {
      KProperty[] properties = new KProperty[1];
      // Metadata for the isForceBind property, stored at index 0 for the delegate calls.
      MutablePropertyReference1Impl forceBindProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(WechatBindActivity.class), "isForceBind", "isForceBind()Z");
      Reflection.mutableProperty1(forceBindProperty);
      properties[0] = forceBindProperty;
      $$delegatedProperties = properties;
      // Single Navigator used to start this screen; the extra key is the literal name of the flag.
      navigator = new WechatBindActivity.Navigator((DefaultConstructorMarker)null);
      extraIsVisitorForceBind = "extraIsVisitorForceBind";
   }

   public WechatBindActivity() {
      // notNull holds no initial value, so the flag must be set before it is read.
      this.forceBindDelegate = Delegates.INSTANCE.notNull();
   }

   public static final class Navigator {
      public final String getExtraKey() {
         return WechatBindActivity.getExtraIsVisitorForceBind();
      }

      /**
       * Starts this screen with the force-bind flag stored under the extra key that onCreate
       * reads.
       */
      public final void startBindActivity(Context context, boolean isVisitorForceBind) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intent intent = new Intent(context, WechatBindActivity.class);
         intent.putExtra(this.getExtraKey(), isVisitorForceBind);
         context.startActivity(intent);
      }

      public Navigator() {
      }

      /**
       * Marker overload that just delegates to the no-argument constructor.
       */
      public Navigator(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }

   /**
    * Inner receiver, so it can reach the activity's wxApi; a null api is skipped.
    */
   public final class WxRefreshReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(intent, "intent");
         IWXAPI api = WechatBindActivity.getWxApi(WechatBindActivity.this);
         if (api != null) {
            api.registerApp(WxInfo.INSTANCE.getAppId());
         }

      }
   }
}
