/*
 * Inflates the splash layout and binds its single button with the FrameLayout root. bind throws
 * naming the button's resource if the layout lacks it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valderio.downloaderinstag.R;

/**
 * View binding of layout/splash (SplashActivity's go-to-new-app screen).
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AppCompatButton button;

    public SplashBinding(@NonNull FrameLayout root, @NonNull AppCompatButton button) {
        this.root = root;
        this.button = button;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // The only required child, so this one lookup decides between a binding and an exception.
        int id = R.id.button;
        AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            // Throws ClassCastException if the root is not a FrameLayout.
            return new SplashBinding((FrameLayout) rootView, button);
        }
        // Reached only when the button is absent, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
