/*
 * Sets up a test web screen with a back button and an open button that loads the input field's
 * text into the web view. setupWebView registers the JS bridge under the name external and
 * refreshes the bridge's own-page flag at the start of every page load. It also hides the X5
 * vertical scroll track and rewrites the user agent. Views are looked up through findViewCached,
 * and activity results are forwarded to the web view.
 */
package com.ralrelio.zzfamily.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.ui.setting.WebActivity;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.webview.AdvancedWebView;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

import unnamed.ClickGuard;
import unnamed.DeviceUtils;
import unnamed.FamilyAppCache;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import unnamed.ViewIdResources;
import unnamed.WatchEnvironment;
import unnamed.AccountUtils;

/**
 * Debug page that loads a typed URL with the same JS bridge as WebActivity (answering the app's
 * own pages alone) and the app's custom user agent.
 */
public final class TestH5Activity extends BaseActivity {
    /**
     * Memo of views by id, created on first use by findViewCached.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupWebView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_test_h5;
    }

    public final void setupWebView() {
        ((ScaleButton)this.findViewCached(ViewIdResources.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A true result from ClickGuard drops the click.
                if (ClickGuard.onClick(it)) {
                    return;
                }
                TestH5Activity.this.finish();
            }
        });
        ((Button)this.findViewCached(ViewIdResources.btnOpen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (ClickGuard.onClick(it)) {
                    return;
                }
                AdvancedWebView targetView = (AdvancedWebView)TestH5Activity.this.findViewCached(ViewIdResources.webView);
                View input = TestH5Activity.this.findViewCached(ViewIdResources.etInput);
                Intrinsics.checkNotNullExpressionValue(input, "etInput");
                // The typed text is loaded as is, with no scheme added and no checks made.
                targetView.loadUrl(((EditText)input).getText().toString());
            }
        });
        WebActivity.JsBridge jsBridge = new WebActivity.JsBridge(this, (AdvancedWebView)this.findViewCached(ViewIdResources.webView));
        View webView = this.findViewCached(ViewIdResources.webView);
        // Registered as external, so page script reaches the bridge as window.external.
        if (webView != null) {
            ((AdvancedWebView)webView).addJavascriptInterface(jsBridge, "external");
        }

        webView = this.findViewCached(ViewIdResources.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        IX5WebViewExtension x5Extension = ((AdvancedWebView)webView).getX5WebViewExtension();
        String userAgent = null;
        if (x5Extension != null) {
            // Sets no drawable for the X5 vertical scroll track.
            x5Extension.setVerticalTrackDrawable((Drawable)null);
        }

        webView = this.findViewCached(ViewIdResources.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        ((AdvancedWebView)webView).setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Re-evaluated on each page start, so navigating off or back onto an own page
                // updates the bridge.
                jsBridge.setOwnPage(WebActivity.isOwnPage(url));
            }
        });
        webView = this.findViewCached(ViewIdResources.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        WebSettings webSettings = ((AdvancedWebView)webView).getSettings();
        String originalUserAgent;
        if (webSettings != null) {
            originalUserAgent = webSettings.getUserAgentString();
        } else {
            originalUserAgent = null;
        }

        // 去掉X5内核标识
        if (originalUserAgent != null) {
            // Each regex drops a space plus the token and its non-space version, e.g. "Mobile
            // MQQBrowser/x TBS/y Safari" becomes "Mobile Safari".
            Regex mqqBrowserRegex = new Regex(" MQQBrowser/\\S*");
            String withoutBrowser = mqqBrowserRegex.replace(originalUserAgent, "");
            if (withoutBrowser != null) {
                Regex tbsRegex = new Regex(" TBS/\\S*");
                userAgent = tbsRegex.replace(withoutBrowser, "");
            }
        }

        // Appends tokens in a fixed order, each preceded by a space: Zzfamily version, nettype,
        // device, channel, deviceId from the account id, then uid.
        userAgent = (new StringBuilder()).append(userAgent).append(" Zzfamily/").append(DeviceUtils.getAppVersionName(this)).toString();
        userAgent = (new StringBuilder()).append(userAgent).append(" nettype/").append(DeviceUtils.getNetworkType(this)).toString();
        userAgent = (new StringBuilder()).append(userAgent).append(" device/").append(DeviceUtils.getDeviceModel()).toString();
        userAgent = (new StringBuilder()).append(userAgent).append(" channel/").append(WatchEnvironment.getChannelCode()).toString();
        userAgent = (new StringBuilder()).append(userAgent).append(" deviceId/").append(AccountUtils.getAccountId(this)).toString();
        long userId = FamilyAppCache.INSTANCE.getUserId();
        // The user id is read again for the append, and the uid token is added only when the id is
        // non-zero.
        if (userId != 0L) {
            userAgent = (new StringBuilder()).append(userAgent).append(" uid/").append(FamilyAppCache.INSTANCE.getUserId()).toString();
        }

        Intrinsics.checkNotNullExpressionValue(webSettings, "webSettings");
        webSettings.setUserAgentString(userAgent);
    }

    /**
     * Looks up a view by id once and serves later calls from the map; an id whose lookup returns
     * null is stored as null and so is looked up again on every call.
     */
    public View findViewCached(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Passes every result on to the web view after the base handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((AdvancedWebView)this.findViewCached(ViewIdResources.webView)).handleActivityResult(requestCode, resultCode, data);
    }
}
