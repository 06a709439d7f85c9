package com.google.android.gms.internal.measurement;

/** Stand-in for the Guava Supplier shaded into Play services (not public). */
public interface v1_2 {
}
