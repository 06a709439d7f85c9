package com.applovin.mediation.nativeAds;

/** Stand-in for AppLovin's native ad view (not served); the SDK's lambda bodies do nothing here. */
public class MaxNativeAdView {
    public static void c(MaxNativeAdView view) {
    }
}
