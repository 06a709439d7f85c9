/*
 * Login screen that sets up its WebView for JavaScript, DOM storage, file and content access, zoom
 * and multiple windows. It loads the fixed login address, shows that address in the URL field and
 * hides the app bar. The view binding is built lazily on first access, and the app's own WebView
 * and Chrome clients handle navigation and browser events.
 */
package com.valderio.downloaderinstag.ui;

import kotlin.Lazy;
import kotlin.LazyKt;

import base.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import initializers.ActivityBindingInitializer;

import databinding.LoginBinding;

import web.AppWebChromeClient;
import web.AppWebViewClient;

public final class LoginActivity extends BaseActivity {
    public static final int DEFAULT_ZERO = 0;
    /**
     * The binding is built on the first getValue call, and every later getBinding call returns
     * that same binding.
     */
    public final Lazy binding = LazyKt.lazy(new ActivityBindingInitializer(this, 1));

    public final LoginBinding getBinding() {
        return (LoginBinding) this.binding.getValue();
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
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        this.getBinding().urlInput.setText("https://www.instagram.com/accounts/login/");
        this.getBinding().urlInput.setHint("https://www.instagram.com/accounts/login/");
        this.getBinding().webView.loadUrl("https://www.instagram.com/accounts/login/");
        this.getBinding().webView.setWebViewClient(new AppWebViewClient(this, 0));
        // 1 is MIXED_CONTENT_NEVER_ALLOW: HTTP subresources never load inside HTTPS pages.
        this.getBinding().webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Third-party cookies are accepted only for this WebView, not for other WebViews.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.getBinding().webView, true);
        this.getBinding().webView.setWebChromeClient(new AppWebChromeClient(this, 0));
        // This runs after setupToolbar, so the toolbar is configured before the app bar is hidden.
        this.appBar.setVisibility(View.GONE);
    }
}
