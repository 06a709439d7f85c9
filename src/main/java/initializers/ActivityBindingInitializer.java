/*
 * Inflates a new binding on each invoke from the activity's own inflater; activity and kind are
 * final, so one instance keeps producing the same screen's binding type.
 */
package initializers;

import android.app.Activity;
import android.view.LayoutInflater;

import databinding.LoginBinding;
import databinding.SplashBinding;
import databinding.WebBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds an activity's view binding for its lazy binding property. kind picks the screen: 1 is
 * LoginActivity, 2 WebActivity, 6 SplashActivity.
 */
public final class ActivityBindingInitializer extends Lambda implements Function0 {
    public final Activity activity;

    public final int kind;

    public ActivityBindingInitializer(Activity activity, int kind) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        switch (this.kind) {
            case 1:
                return LoginBinding.inflate(inflater);
            case 2:
                return WebBinding.inflate(inflater);
            // kind 6
            default:
                // Any kind besides 1 and 2, not only 6, lands here and yields a SplashBinding.
                return SplashBinding.inflate(inflater);
        }
    }
}
