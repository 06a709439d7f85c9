package com.applovin.impl.sdk;

/** Stand-in for AppLovin's SDK internal f (not served); the SDK's lambda bodies do nothing here. */
public class f {
    public static void a(f task) {
    }
}
