package com.applovin.adview;

/**
 * Stand-in for AppLovin's full-screen ad activity (not served); the SDK's lambda bodies do nothing
 * here.
 */
public class AppLovinFullscreenActivity {
    public static void a(AppLovinFullscreenActivity activity) {
    }

    public static void b(AppLovinFullscreenActivity activity, Long delay) {
    }
}
