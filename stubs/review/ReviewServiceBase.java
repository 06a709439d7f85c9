package review;

import android.os.Binder;

/** Stand-in for Play Core's binder stub base of the review service (not public). */
public abstract class ReviewServiceBase extends Binder {
}
