package com.applovin.mediation.nativeAds.adPlacer;

/**
 * Stand-in for AppLovin's native ad placer (not served); the SDK's lambda bodies do nothing here.
 */
public class MaxAdPlacer {
    public static void c(MaxAdPlacer placer) {
    }
}
