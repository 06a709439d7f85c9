/*
 * Inflates the web layout, then bind finds its progress bar, toolbar and web view by id and keeps
 * them with the LinearLayout root. The lookups run in order, and the first view that is absent
 * makes bind throw with its resource name instead of returning a binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.valderio.downloaderinstag.R;

/**
 * View binding of layout/web (WebActivity, the about page).
 */
public final class WebBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final WebView webView;

    public WebBinding(@NonNull LinearLayout root, @NonNull ContentLoadingProgressBar progressBar,
            @NonNull MaterialToolbar toolbar, @NonNull WebView webView) {
        this.root = root;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so bind runs before the root joins a parent. Passing
        // attachToParent true with a null parent fails in addView.
        View root = inflater.inflate(R.layout.web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the throw at the end names the first missing
        // view.
        int id = R.id.progress_bar;
        ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.web_view;
                WebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    // Throws ClassCastException if the layout's root is not a LinearLayout.
                    return new WebBinding((LinearLayout) rootView, progressBar, toolbar, webView);
                }
            }
        }
        // For example, a layout without web_view throws here with a message ending in id/web_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
