package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an R8-merged class placed in Play services' package; TaskRunnable's kinds 9 and 10
 * use it as ExoPlayer's audio renderer event dispatcher, whose d is the listener (an AudioRendererEventListener).
 */
public class l1_2 {
    public Object d;
}
