package com.google.android.gms.internal.measurement;

import java.io.Serializable;

/** Stand-in for the shaded Guava memoizing supplier of serializable delegates (not public). */
public final class w1_2 implements v1_2, Serializable {
    public final v1_2 a;

    public w1_2(v1_2 delegate) {
        this.a = delegate;
    }
}
