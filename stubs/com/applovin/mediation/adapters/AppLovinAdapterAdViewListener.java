package com.applovin.mediation.adapters;

/**
 * Stand-in for AppLovin's mediation adapter's ad view listener (not served); the SDK's lambda
 * bodies do nothing here.
 */
public class AppLovinAdapterAdViewListener {
    public static void a(AppLovinAdapterAdViewListener listener, com.applovin.sdk.AppLovinAd ad) {
    }
}
