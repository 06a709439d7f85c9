package com.google.android.material.timepicker;

/**
 * Stand-in for a Material time-picker internal (not public; its layout update) that
 * TaskDispatcher's kind 22 runs.
 */
public class e {
    public void h() {
    }
}
