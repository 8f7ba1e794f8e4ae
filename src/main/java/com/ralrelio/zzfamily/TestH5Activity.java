/*
 * A screen that loads a URL typed into a text field into an embedded web view. setupViews is
 * called from onCreate: it makes the back button finish the screen and the open button pass the
 * input text to openUrl. It then installs a plain WebViewClient and rewrites the user agent. Views
 * are fetched through an id-keyed cache that works the same way as the splash screen's.
 */
package com.ralrelio.zzfamily;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.webview.AdvancedWebView;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

import kotlin.text.Regex;

public final class TestH5Activity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    public int getLayoutResId(){
        return R.layout.family_activity_test_h5;
    }

    public final void setupViews() {
        ((ScaleButton) findViewCached(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        ((Button) findViewCached(R.id.btnOpen)).setOnClickListener(new View.OnClickListener() {
            // The text goes to openUrl unchanged, with no trimming and no scheme added.
            @Override
            public final void onClick(View view) {
                ((AdvancedWebView) findViewCached(R.id.webView)).openUrl(((EditText) findViewCached(R.id.etInput)).getText().toString());
            }
        });

        AdvancedWebView webView = ((AdvancedWebView) findViewCached(R.id.webView));
        IX5WebViewExtension extension = webView.getX5WebViewExtension();
        // getX5WebViewExtension can return null, so the call is guarded.
        if (extension != null) {
            extension.a((Drawable) null);
        }
        webView.setWebViewClient(new WebViewClient());
        // 去掉 UA 中的 MQQBrowser 和 TBS 标识
        String oldUserAgent = webView.getSettings().getUserAgentString();
        // Each regex removes the leading space together with the token and its non-space suffix.
        // For example, " TBS/1.2 Mobile" becomes " Mobile".
        String removeAgent = new Regex(" MQQBrowser/\\S*").replace(oldUserAgent,  "");
        String newUserAgent =  new Regex(" TBS/\\S*").replace(removeAgent,  "");
        webView.getSettings().setUserAgentString(newUserAgent);
    }

    /**
     * Caches views by id after their first findViewById lookup; a null result is looked up again
     * on every call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
