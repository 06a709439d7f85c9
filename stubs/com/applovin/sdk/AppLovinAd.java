package com.applovin.sdk;

/** Stand-in for AppLovin's ad interface (not served). */
public interface AppLovinAd {
}
