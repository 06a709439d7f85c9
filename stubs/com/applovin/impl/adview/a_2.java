package com.applovin.impl.adview;

/**
 * Stand-in for AppLovin's ad view internal a_2 (not served); the SDK's lambda bodies do nothing
 * here.
 */
public class a_2 {
    public static void o(a_2 view, com.applovin.sdk.AppLovinAd ad) {
    }

    public static void a(a_2 view, android.view.MotionEvent event) {
    }

    public static void t(a_2 view, android.webkit.WebView webView) {
    }
}
