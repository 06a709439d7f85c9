package com.google.android.gms.common.internal;

/** Stand-in for Play services' internal Preconditions (not served). */
public class E_2 {
    public static String i(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
