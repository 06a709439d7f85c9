package com.applovin.impl.sdk.nativeAd;

/**
 * Stand-in for AppLovin's native ad internal b_2 (not served); the SDK's lambda bodies do nothing
 * here.
 */
public class b_2 {
    public static void e(b_2 loader, AppLovinNativeAdImpl ad) {
    }
}
