package com.google.android.gms.common.api.internal;

/** Stand-in for Crashlytics' data-collection arbiter (a Play services internal, not served). */
public class n_2 {
    public Object h = new com.google.android.gms.tasks.TaskCompletionSource();
}
