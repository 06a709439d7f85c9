package com.applovin.impl.sdk.utils;

/**
 * Stand-in for AppLovin's image view utilities (not served); the SDK's lambda bodies do nothing
 * here.
 */
public class ImageViewUtils {
    public static void b(android.widget.ImageView view, android.graphics.Bitmap bitmap) {
    }
}
