/*
 * Screen that shows a fixed page in a WebView with the same file, content, zoom, DOM storage and
 * multi-window settings as the login screen. JavaScript is never enabled here, so the WebView
 * default of JavaScript off applies. The toolbar title comes from the title_about_us string.
 */
package com.valderio.downloaderinstag.ui;

import kotlin.Lazy;
import kotlin.LazyKt;

import base.BaseActivity;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.valderio.downloaderinstag.R;

import initializers.ActivityBindingInitializer;

import databinding.WebBinding;

import web.AppWebChromeClient;
import web.AppWebViewClient;

public final class WebActivity extends BaseActivity {
    public static final int DEFAULT_ZERO = 0;
    /**
     * The binding is created on the first getBinding call, which onCreate makes before any other
     * use.
     */
    public final Lazy binding = LazyKt.lazy(new ActivityBindingInitializer(this, 2));

    public final WebBinding getBinding() {
        return (WebBinding) this.binding.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupToolbar(this.getBinding().toolbar);
        WebSettings webSettings = getBinding().webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);

        this.getBinding().webView.loadUrl("https://docs.example/home");
        this.getBinding().webView.setWebViewClient(new AppWebViewClient(this, 1));
        this.getBinding().webView.setWebChromeClient(new AppWebChromeClient(this, 1));

        // Set after setupToolbar, so the title lands on the toolbar configured above.
        this.toolbar.setTitle(this.getString(R.string.title_about_us));
    }
}
