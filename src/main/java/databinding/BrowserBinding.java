package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.valderio.downloaderinstag.R;
import com.valderio.downloaderinstag.ui.main.CustomSwipeRefreshLayout;
import com.valderio.downloaderinstag.ui.main.brower.CustomWebView;

/**
 * View binding of layout/browser (BrowserFragment builds it from the looked-up views). The root is
 * the swipe layout itself; the progress bar, which BrowserFragment checks but does not pass, is
 * taken from the root here.
 */
public final class BrowserBinding implements ViewBinding {
    @NonNull
    public final CustomSwipeRefreshLayout root;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final CustomSwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView textView;

    @NonNull
    public final CustomWebView webView;

    public BrowserBinding(@NonNull CustomSwipeRefreshLayout root, @NonNull CustomSwipeRefreshLayout swipeRefresh,
            @NonNull TextView textView, @NonNull CustomWebView webView) {
        this.root = root;
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.swipeRefresh = swipeRefresh;
        this.textView = textView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CustomSwipeRefreshLayout getRoot() {
        return root;
    }
}
