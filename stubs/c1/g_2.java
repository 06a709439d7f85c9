package c1;

import android.content.Context;

/** Stand-in for Play services' GoogleApi (play-services-base, not served); it connects nowhere. */
public class g_2 {
    public g_2(Context context, l1.e api, b_2 options, f settings) {
    }
}
