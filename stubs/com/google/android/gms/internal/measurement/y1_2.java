package com.google.android.gms.internal.measurement;

/** Stand-in for the shaded Guava memoizing supplier of other delegates (not public); b is the delegate. */
public final class y1_2 implements v1_2 {
    public volatile v1_2 b;
}
