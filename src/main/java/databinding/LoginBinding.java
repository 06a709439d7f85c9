/*
 * Inflates the login layout, then bind finds its progress bar, toolbar, URL input and web view by
 * id and keeps them with the LinearLayout root. The lookups run in a fixed order and the first one
 * missing makes bind throw with that view's resource name. The inflate methods differ only in
 * whether the new root is added to a parent after binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.valderio.downloaderinstag.R;

/**
 * View binding of layout/login (LoginActivity).
 */
public final class LoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppCompatEditText urlInput;

    @NonNull
    public final WebView webView;

    public LoginBinding(@NonNull LinearLayout root, @NonNull ContentLoadingProgressBar progressBar,
            @NonNull MaterialToolbar toolbar, @NonNull AppCompatEditText urlInput, @NonNull WebView webView) {
        this.root = root;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.urlInput = urlInput;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither parent nor attach; the caller places the root itself, for example through
        // setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind can run first. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so a failure reports the view that was searched for
        // last.
        int id = R.id.progress_bar;
        ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.url_input;
                AppCompatEditText urlInput = ViewBindings.findChildViewById(rootView, id);
                if (urlInput != null) {
                    // The web view is the last required child, so all four must exist before a
                    // binding is built.
                    id = R.id.web_view;
                    WebView webView = ViewBindings.findChildViewById(rootView, id);
                    if (webView != null) {
                        // Throws ClassCastException if the root is not a LinearLayout.
                        return new LoginBinding((LinearLayout) rootView, progressBar, toolbar, urlInput, webView);
                    }
                }
            }
        }
        // getResourceName turns the failed id into package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
