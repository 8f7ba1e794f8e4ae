/*
 * Launch screen. On create it loads the button sound, reposts any share item from the intent,
 * initializes StartupHelper and then checks privacy consent. When consent is stored for the
 * current user, it either shows a cached splash image for its set time or starts MainActivity at
 * once. Without consent it fetches the privacy text and asks for agreement, and offers a retry
 * when the request fails. MainActivity is always started by posting mainStartRunnable on handler,
 * and onDestroy removes that runnable. The activity finishes itself when an OnMainResume event
 * arrives.
 */
package com.ralrelio.zzq.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.ralrelio.common_watch.view.dialog.ConfirmDialog;
import com.ralrelio.zzq.base.BaseActivity;
import com.ralrelio.zzq.model.ResponseAppInit;
import com.ralrelio.zzq.model.api.ApiProvider;
import com.ralrelio.zzq.model.event.OnMainResume;
import com.ralrelio.zzq.model.event.ShareItemEvent;
import com.ralrelio.zzq.model.login.SplashModel;
import com.ralrelio.zzq.model.share.ShareItem;
import com.xtc.shareapi.share.communication.BaseResponse;
import com.xtc.shareapi.share.communication.ShowMessageFromXTC;
import com.xtc.shareapi.share.interfaces.IResponseCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ApiRequest;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DrawableIds;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonUtils;
import kotlin.jvm.functions.Function1;
import com.google.gson.Gson;
import unnamed.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import unnamed.ServerTimeUtils;
import unnamed.SoundIds;
import unnamed.SoundManager;
import unnamed.StartupHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LayoutIds;
import unnamed.KeyValueStore;
import kotlin.Unit;
import unnamed.ViewIds;

public final class SplashActivity extends BaseActivity implements IResponseCallback {


	/**
	 * Created with the constructing thread's looper, so posted runnables run there.
	 */
	public Handler handler = new Handler();

	static {
		new Companion(null);
	}

	/**
	 * Static accessors used by the anonymous callbacks below.
	 */
	public static final boolean invokePrivacyCheck(SplashActivity activity) {
		return activity.checkPrivacyAndInit();
	}

	public static final boolean invokeShowSplash(SplashActivity activity) {
		return activity.showCachedSplash();
	}

	public static final Handler getHandler(SplashActivity activity) {
		return activity.handler;
	}

	public static final Runnable getStartRunnable(SplashActivity activity) {
		return activity.mainStartRunnable;
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.activity_splash;
	}

	/**
	 * Returns true only when consent is already stored; false means the async request path will go
	 * on to show the splash or start MainActivity itself.
	 */
	public final boolean checkPrivacyAndInit() {
		// Consent is stored per user id; the id defaults to 0 when none is saved.
		long userId = KeyValueStore.get("PreferenceUserID", 0L);
		Boolean isSetPrivacy = KeyValueStore.get("PreferenceIsSetPrivacy_" + userId, false);
		Intrinsics.checkExpressionValueIsNotNull(isSetPrivacy, "isSetPrivacy");
		if (isSetPrivacy) {
			return true;
		} else {
			ApiRequest<ResponseAppInit> call = ApiProvider.Companion.getINSTANCE().api()
					.appInit(new LinkedHashMap());
			call.setSuccessCallback(new Function1() {
				public final void onAppInitSuccess(@NotNull ResponseAppInit it) {
					Intrinsics.checkParameterIsNotNull(it, "it");
					CharSequence privacyMsg = it.getPrivacyMsg();
					// A null or empty message skips the dialog and continues, but stores no
					// consent, so the next launch asks the server again.
					if (privacyMsg != null && privacyMsg.length() != 0) {
						ConfirmDialog dialog = new ConfirmDialog(SplashActivity.this);
						dialog.setContent(it.getPrivacyMsg());
						dialog.setButtonText("阅读并同意");
						dialog.setButtonBackgroundRes(DrawableIds.xtc_btn_wancheng_big_kong);
						dialog.setListener(new ConfirmDialog.ConfirmListener() {
							@Override
							public void onConfirm(@NotNull String tag) {
								// Stored under the same per-user key, so later launches return
								// true at once.
								KeyValueStore.put("PreferenceIsSetPrivacy_" + userId, true);
								if (!SplashActivity.invokeShowSplash(SplashActivity.this)) {
									Logger.info("没有闪屏");
									// Same fallback as in onCreate: with no splash to show,
									// MainActivity starts immediately.
									SplashActivity.getHandler(SplashActivity.this).postDelayed(SplashActivity.getStartRunnable(SplashActivity.this), 0L);
								}

							}

							@Override
							public void onCancel(@NotNull String tag) {
								SplashActivity.this.finish();
							}
						});
						dialog.show();
						return;
					}

					if (!SplashActivity.invokeShowSplash(SplashActivity.this)) {
						Logger.info("没有闪屏");
						SplashActivity.getHandler(SplashActivity.this).postDelayed(SplashActivity.getStartRunnable(SplashActivity.this), 0L);
					}
				}

				@Override
				public Object invoke(Object result) {
					this.onAppInitSuccess((ResponseAppInit) result);
					return Unit.INSTANCE;
				}
			});
			call.setErrorCallback(new Function1() {
				public final void onAppInitError(Throwable th) {
					ConfirmDialog dialog = new ConfirmDialog(SplashActivity.this);
					dialog.setContent("你的网络有点问题哦~要重试一下吗？");
					dialog.setButtonText("确定");
					dialog.setButtonBackgroundRes(DrawableIds.xtc_btn_wancheng_big_kong);
					dialog.setListener(new ConfirmDialog.ConfirmListener() {
						@Override
						public void onConfirm(@NotNull String tag) {
							// Repeats the whole request; the returned false is ignored because the
							// result arrives through the callbacks.
							SplashActivity.invokePrivacyCheck(SplashActivity.this);
						}

						@Override
						public void onCancel(@NotNull String tag) {
							SplashActivity.this.finish();
						}
					});
					dialog.show();
				}

				@Override
				public Object invoke(Object error) {
					this.onAppInitError((Throwable) error);
					return Unit.INSTANCE;
				}
			});
			call.execute();
			return false;
		}
	}

	/**
	 * 显示缓存闪屏
	 */
	public final boolean showCachedSplash() {
		// The empty default means no cached splash, so the method returns false.
		String json = KeyValueStore.get("PreferenceSplashData", "");
		Intrinsics.checkExpressionValueIsNotNull(json, "json");
		if (json.length() > 0) {
			final SplashModel splash = (new Gson()).fromJson(json, SplashModel.class);
			if (splash != null && splash.getImage() != null) {
				// Times are in seconds shifted by the server offset. Example: local 1000 s with
				// offset 30 gives 1030, and the image is shown only if begin < 1030 < end and the
				// cache succeeded.
				long now = System.currentTimeMillis() / 1000;
				long serverNow = ServerTimeUtils.getTimeOffset() + now;
				if (serverNow > splash.getBeginDatetime() && serverNow < splash.getEndDatetime() && splash.isCacheSuccess()) {
					this.runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							ImageLoader.with(SplashActivity.this).load(splash.getImage()).into((ImageView)SplashActivity.this.getCachedView(ViewIds.ivSplash));
						}
					});
					// The expire time is the postDelayed delay, in milliseconds, before
					// MainActivity starts.
					handler.postDelayed(this.mainStartRunnable, splash.getExpireTime());
					return true;
				}
			}
		}
		return false;
	}

	public final void handleShareIntent() {
		Intent intent = this.getIntent();
		// The extra is absent for a normal launch, so only a real share item is posted.
		ShareItem shareItem = (ShareItem) intent.getParcelableExtra("extraShareItem");
		if ((shareItem != null)) {
			EventBus.getDefault().post(new ShareItemEvent(shareItem));
		}
	}

	/**
	 * Only starts MainActivity; the splash closes later when OnMainResume arrives.
	 */
	public final Runnable mainStartRunnable = new Runnable() {
		@Override
		public final void run() {
			SplashActivity.this.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					Intent intent = new Intent(SplashActivity.this, MainActivity.class);
					SplashActivity.this.startActivity(intent);
				}
			});
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRootPage(false);
		SoundManager.getInstance().loadSound(this, SoundIds.button_normal);
		handleShareIntent();
		StartupHelper.getInstance().init();
		// Because of short-circuiting, showCachedSplash runs here only when consent already
		// exists; otherwise the request callbacks call it.
		if (this.checkPrivacyAndInit() && !this.showCachedSplash()) {
			Logger.info("没有闪屏");
			this.handler.postDelayed(this.mainStartRunnable, 0L);
		}


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending runnable stops MainActivity from starting after the splash is gone.
		this.handler.removeCallbacks(this.mainStartRunnable);
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onMainResume(@NotNull OnMainResume event) {
		Intrinsics.checkParameterIsNotNull(event, "event");
		this.finish();
	}

	@Override
	public void onReq(@Nullable ShowMessageFromXTC.Request request) {
		Logger.debug("request: " + (request != null ? request.getExtInfo() : null));
		String extInfo;
		if (request != null) {
			extInfo = request.getExtInfo();
		} else {
			extInfo = null;
		}

		// A null request or missing extInfo posts nothing.
		if (extInfo != null) {
			Gson gson = JsonUtils.getInstance().gson;
			ShareItem shareItem = gson.fromJson(extInfo, ShareItem.class);
			// Throws if the parse yields null.
			Intrinsics.checkExpressionValueIsNotNull(shareItem, "shareItem");
			EventBus.getDefault().post(new ShareItemEvent(shareItem));
		}
	}

	@Override
	public void onResp(boolean isOK, @Nullable BaseResponse response) {
	}


	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Creates the cache on first use and stores each lookup; a null result is looked up again on
	 * the next call.
	 */
	public View getCachedView(int id) {
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View view = (View) viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	public HashMap viewCache;
}
