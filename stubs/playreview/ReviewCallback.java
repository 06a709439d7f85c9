package playreview;

import android.os.Binder;

/** Stand-in for Play Core's in-app review callback binder (not public). */
public abstract class ReviewCallback extends Binder {
}
