/*
 * Shows the app's version status and lets the user update it. initViews reads the cached
 * AppVersionInfo once. If an update exists or nothing is cached, it shows the target version, the
 * update button and any release notes; otherwise it shows the installed version plus a stored
 * patch suffix and hides both. The update button either opens the app market page or starts
 * UpdateService. Download progress then arrives as DownloadProgressEvent through EventBus, which
 * the activity joins in onCreate and leaves in onDestroy, and onEvent rewrites the tips text.
 */
package com.ralrelio.zzfamily.ui.setting;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.appinfo.AppVersionInfo;
import com.ralrelio.zzfamily.utils.update.UpdateService;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEnvironment;
import unnamed.AppUpdateTracker;
import unnamed.ChannelUtils;
import unnamed.ClickGuard;
import unnamed.DownloadProgressEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.FamilyAppCache;
import unnamed.HttpUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyValueStore;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.ViewIdResources;

@Route(path = "/zzfamily/AppUpdate")
public final class AppUpdateActivity extends BaseActivity {

    /**
     * Map from view id to View used by findCachedView; it stays null until the first lookup.
     */
    public HashMap viewCache;
    /**
     * Taps counted in the current run on the bottom area; it is reset to 1 after a pause longer
     * than clickWindowMillis and to 0 after the tenth tap.
     */
    public int clickCount;
    // 连续点击间隔
    public final long clickWindowMillis = 500;
    // 上一次点击timestamp
    public long lastClickTime = -1;

    /**
     * Starts UpdateService with a bare intent that carries no extras.
     */
    public final void startUpdateService() {
        Intent intent = new Intent(this, UpdateService.class);
        startService(intent);
    }

    /**
     * Wires the back, update and bottom-area click handlers and fills the version texts from
     * FamilyAppCache; it is called once from onCreate.
     */
    public final void initViews() {
        ((ScaleButton) findCachedView(ViewIdResources.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                AppUpdateActivity.this.finish();
            }
        });
        ((ScaleButton) findCachedView(ViewIdResources.btnUpdate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                AppUpdateActivity.this.openMarketOrDownload();
            }
        });
        AppVersionInfo appVersionInfo = FamilyAppCache.INSTANCE.getAppVersionInfo();
        // A missing AppVersionInfo also takes the update branch, and a null version is then passed
        // into the tips string.
        if (appVersionInfo == null || appVersionInfo.hasNewVersion()) {
            TextView textView = (TextView) findCachedView(ViewIdResources.tvTips);
            Intrinsics.checkNotNullExpressionValue(textView, "tvTips");
            textView.setText(getString(R.string.family_need_update_tips, new Object[]{AppEnvironment.INSTANCE.getAppName(), appVersionInfo != null ? appVersionInfo.getLatestVersion() : null}));
            ScaleButton scaleButton = (ScaleButton) findCachedView(ViewIdResources.btnUpdate);
            Intrinsics.checkNotNullExpressionValue(scaleButton, "btnUpdate");
            scaleButton.setVisibility(View.VISIBLE);
            ScrollView scrollView = (ScrollView) findCachedView(ViewIdResources.svUpdateInfo);
            Intrinsics.checkNotNullExpressionValue(scrollView, "svUpdateInfo");
            AppVersionInfo appVersionInfo2 = FamilyAppCache.INSTANCE.getAppVersionInfo();
            CharSequence latestVersionIntro = appVersionInfo2 != null ? appVersionInfo2.getLatestVersionIntro() : null;
            // Shows the release-notes scroll view only when the intro is non-empty. The inner
            // expression is 1 for null or empty and 0 otherwise, and XOR with 1 flips it; e.g. the
            // intro "Bug fixes" gives 0^1=1, so the view is visible.
            if (((latestVersionIntro == null || latestVersionIntro.length() == 0 ? 1 : 0) ^ 1) != 0) {
                scrollView.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.GONE);
            }
            TextView textView2 = (TextView) findCachedView(ViewIdResources.tvUpdateInfo);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvUpdateInfo");
            AppVersionInfo appVersionInfo3 = FamilyAppCache.INSTANCE.getAppVersionInfo();
            textView2.setText(appVersionInfo3 != null ? appVersionInfo3.getLatestVersionIntro() : null);
        } else {
            // Reads the stored patch name, which defaults to an empty string when none is saved.
            String patchName = KeyValueStore.get("PreferencePatchName", "");
            List parts = patchName != null ? StringsKt.split(patchName, new String[]{"-"}, false, 0) : null;
            String str = "";
            // A patch suffix is added only when the name splits on "-" into at least two parts and
            // the first part equals the latest version. E.g. "2.1.0-3" with latest version "2.1.0"
            // yields ".3", which is appended to HttpUtils.getAppVersion() in the tips.
            if (!(parts == null || parts.size() <= 1 || !TextUtils.equals((CharSequence) parts.get(0), appVersionInfo.getLatestVersion()) || TextUtils.isEmpty(patchName))) {
                str = "." + ((String) parts.get(1));
            }
            TextView textView3 = (TextView) findCachedView(ViewIdResources.tvTips);
            Intrinsics.checkNotNullExpressionValue(textView3, "tvTips");
            textView3.setText(getString(R.string.family_already_update_tips, new Object[]{AppEnvironment.INSTANCE.getAppName(), HttpUtils.getAppVersion() + str}));
            ScaleButton scaleButton2 = (ScaleButton) findCachedView(ViewIdResources.btnUpdate);
            Intrinsics.checkNotNullExpressionValue(scaleButton2, "btnUpdate");
            scaleButton2.setVisibility(View.GONE);
            ScrollView scrollView2 = (ScrollView) findCachedView(ViewIdResources.svUpdateInfo);
            Intrinsics.checkNotNullExpressionValue(scrollView2, "svUpdateInfo");
            scrollView2.setVisibility(View.GONE);
        }
        ((ImageView) findCachedView(ViewIdResources.ivIcon)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_round));
        // Ten quick taps on the bottom area request clearing the HTTP DNS cache on next app start
        findCachedView(ViewIdResources.viewBottomBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                // Measures the gap since the previous counted tap. While lastClickTime is -1, the
                // first tap's gap is far larger than the window, so counting starts at 1.
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = currentTimeMillis - lastClickTime;
                long maxInterval = clickWindowMillis;
                lastClickTime = currentTimeMillis;
                // A gap of exactly 500 ms still continues the run. E.g. taps 300 ms apart reach 10
                // on the tenth tap, while a single 600 ms pause restarts the count at 1.
                if (elapsed > maxInterval) {
                    clickCount = 1;
                } else {
                    clickCount++;
                }
                // After the flag is stored, the counter and timestamp are reset, so another full
                // run of ten taps is needed to set it again.
                if (clickCount == 10) {
                    clickCount = 0;
                    lastClickTime = -1;
                    KeyValueStore.put("PreferenceClearHttpDnsWhenAppStart", true);
                }
            }
        });
    }

    public final void openMarketOrDownload() {
        // The click is tracked before the route is chosen, so it is recorded even when the market
        // page cannot open.
        AppUpdateTracker.INSTANCE.track(AppUpdateTracker.AppUpdateEvent.CLICK_DOWNLOAD);
        // Market-channel builds always go to the market. Other builds go there only when
        // updateByMarket equals Boolean.TRUE; null or false starts the in-app download service
        // instead.
        if (!ChannelUtils.isMarketChannel(this)) {
            AppVersionInfo appVersionInfo = FamilyAppCache.INSTANCE.getAppVersionInfo();
            if (!Intrinsics.areEqual(appVersionInfo != null ? appVersionInfo.getUpdateByMarket() : null, Boolean.valueOf(true))) {
                startUpdateService();
                return;
            }
        }
        // If no app can handle the market URI, startActivity throws, the exception is caught, and
        // a toast says that no app market is installed.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
            intent.addFlags(268435456);
            startActivity(intent);
        } catch (Exception e) {
            ToastHelper.INSTANCE.show("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * Returns the view for an id and caches each findViewById result in viewCache; a null result
     * is stored but reads back as a miss, so it is searched for again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_app_update;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration pairs with the unregister in onDestroy. Because onEvent uses
        // ThreadMode.MAIN, it runs on the main thread and may touch views directly.
        EventBus.getDefault().register(this);
        initViews();
        AppUpdateTracker.INSTANCE.track(AppUpdateTracker.AppUpdateEvent.ENTER_PAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(DownloadProgressEvent downloadProgressEvent) {
        Intrinsics.checkNotNullParameter(downloadProgressEvent, "event");
        // Progress above 100 marks the download as done, and 0 to 100 shows the percentage, so
        // exactly 100 still reads as "100%" downloading. Negative values change nothing.
        if (downloadProgressEvent.getProgress() > 100) {
            ScaleButton scaleButton = (ScaleButton) findCachedView(ViewIdResources.btnUpdate);
            Intrinsics.checkNotNullExpressionValue(scaleButton, "btnUpdate");
            // The update button is hidden but keeps its space, so the tips text stays in place.
            scaleButton.setVisibility(View.INVISIBLE);
            TextView textView = (TextView) findCachedView(ViewIdResources.tvTips);
            Intrinsics.checkNotNullExpressionValue(textView, "tvTips");
            textView.setVisibility(View.VISIBLE);
            TextView textView2 = (TextView) findCachedView(ViewIdResources.tvTips);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvTips");
            textView2.setText("下载完成");
            ((TextView) findCachedView(ViewIdResources.tvTips)).setTextColor(Color.parseColor("#FF995F4B"));
        } else if (downloadProgressEvent.getProgress() >= 0) {
            ScaleButton scaleButton2 = (ScaleButton) findCachedView(ViewIdResources.btnUpdate);
            Intrinsics.checkNotNullExpressionValue(scaleButton2, "btnUpdate");
            scaleButton2.setVisibility(View.INVISIBLE);
            TextView textView3 = (TextView) findCachedView(ViewIdResources.tvTips);
            Intrinsics.checkNotNullExpressionValue(textView3, "tvTips");
            textView3.setVisibility(View.VISIBLE);
            TextView textView4 = (TextView) findCachedView(ViewIdResources.tvTips);
            Intrinsics.checkNotNullExpressionValue(textView4, "tvTips");
            textView4.setText("正在下载中..." + downloadProgressEvent.getProgress() + "%");
            ((TextView) findCachedView(ViewIdResources.tvTips)).setTextColor(Color.parseColor("#FFD3987A"));
        }
    }
}
