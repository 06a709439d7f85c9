package com.applovin.exoplayer2.ui;

/**
 * Stand-in for AppLovin's shaded ExoPlayer UI internal b_2 (not served); the SDK's lambda bodies
 * do nothing here.
 */
public class b_2 {
    public static void b(b_2 view) {
    }
}
