/*
 * Displays a web page whose URL arrives in the "extraWebUrl" intent extra. Companion.launch puts
 * that extra on the intent. onCreate reads it into url before setupWebView runs, because
 * setupWebView decides from url whether to load a page. Setup wires the back button to finish,
 * clears the X5 vertical track drawable and strips the MQQBrowser and TBS tokens from the user
 * agent. Every view lookup goes through a per-activity id-to-view cache.
 */
package com.ralrelio.zzfamily.view.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.HashMap;

import unnamed.DefaultWebViewClient;
import unnamed.FamilyViewIds;
import unnamed.Logger;
import kotlin.text.Regex;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;

public final class WebActivity extends BaseActivity {
    public static final Companion companion = new Companion();
    /**
     * Created lazily by _$_findCachedViewById; maps view ids to views found in this activity.
     */
    public HashMap _$_findViewCache;

    /**
     * Starts empty but becomes null if the intent has no extra; TextUtils.isEmpty treats both as
     * empty.
     */
    public String url = "";

    public static final class Companion {
        public final void launch(Context context, String url) {
            Intent intent = new Intent(context, WebActivity.class);
            // This key must match the one read in readUrlExtra.
            intent.putExtra("extraWebUrl", url);
            context.startActivity(intent);
        }

        public Companion() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupWebView, which reads url to choose between hiding the view and
        // loading the page.
        readUrlExtra();
        setupWebView();
    }

    public final void readUrlExtra() {
        String stringExtra = getIntent().getStringExtra("extraWebUrl");
        this.url = stringExtra;
    }

    public final void setupWebView() {
        ((ScaleButton) _$_findCachedViewById(FamilyViewIds.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        AdvancedWebView advancedWebView = (AdvancedWebView) _$_findCachedViewById(FamilyViewIds.webView);
        IX5WebViewExtension x5WebViewExtension = advancedWebView.getX5WebViewExtension();
        // The extension can be null, so the call is guarded; passing null clears the vertical
        // scroll track drawable.
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setVerticalTrackDrawable((Drawable) null);
        }
        AdvancedWebView advancedWebView2 = (AdvancedWebView) _$_findCachedViewById(FamilyViewIds.webView);
        advancedWebView2.setWebViewClient(new DefaultWebViewClient());
        AdvancedWebView advancedWebView3 = (AdvancedWebView) _$_findCachedViewById(FamilyViewIds.webView);
        WebSettings webSettings = advancedWebView3.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        // Each token runs up to the next whitespace and is removed with its leading space. "A
        // MQQBrowser/6.2 TBS/045 B" becomes "A TBS/045 B" here, then "A B" after the next line.
        String tmp = new Regex(" MQQBrowser/\\S*").replace(userAgentString, "");
        String newUA = new Regex(" TBS/\\S*").replace(tmp, "");
        webSettings.setUserAgentString(newUA);
        // An empty URL sets INVISIBLE, which keeps the view's layout space. Otherwise it sets
        // VISIBLE and loads the page.
        if (TextUtils.isEmpty(this.url)) {
            AdvancedWebView advancedWebView4 = (AdvancedWebView) _$_findCachedViewById(FamilyViewIds.webView);
            advancedWebView4.setVisibility(View.INVISIBLE);
        } else {
            AdvancedWebView advancedWebView5 = (AdvancedWebView) _$_findCachedViewById(FamilyViewIds.webView);
            advancedWebView5.setVisibility(View.VISIBLE);
            ((AdvancedWebView) _$_findCachedViewById(FamilyViewIds.webView)).loadUrl(this.url);
        }
        AdvancedWebView advancedWebView6 = (AdvancedWebView) _$_findCachedViewById(FamilyViewIds.webView);
        Logger.log("x5WebViewExtension = " + advancedWebView6.getX5WebViewExtension());
    }

    /**
     * A missed id is looked up once with findViewById and stored. A null result is also stored,
     * but get still returns null, so that id is looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_web;
    }
}
