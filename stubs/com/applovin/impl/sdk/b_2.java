package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's SDK internal b_2 (not served); the SDK's lambda bodies do nothing here.
 */
public class b_2 {
    public static void a(b_2 task) {
    }
}
