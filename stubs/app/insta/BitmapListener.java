package app.insta;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Stand-in for Glide's Downsampler decode callbacks under the names the code implements. */
public interface BitmapListener {
    void onDecoded(Bitmap bitmap, BitmapPool bitmapPool);

    void onBoundsObtained();
}
