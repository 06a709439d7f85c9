package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's SDK internal k_2 (not served); the SDK's lambda bodies do nothing here.
 */
public class k_2 {
    public static void b(k_2 task) {
    }
}
