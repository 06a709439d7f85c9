package com.applovin.impl.sdk.nativeAd;

/** Stand-in for AppLovin's native ad (not served); the SDK's lambda bodies do nothing here. */
public class AppLovinNativeAdImpl {
}
