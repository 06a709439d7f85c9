package web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.widget.ContentLoadingProgressBar;

import app.base.BaseBindingFragment;

import com.valderio.downloaderinstag.ui.LoginActivity;
import com.valderio.downloaderinstag.ui.WebActivity;

import databinding.BrowserBinding;

/**
 * The WebChromeClient of the app's web pages; kind picks the page: 0 LoginActivity, 1 WebActivity
 * (the about page), 2 BrowserFragment. The page's load progress goes to that page's progress bar,
 * which shows while the page loads.
 */
public final class AppWebChromeClient extends WebChromeClient {
    public final Object target;

    public final int kind;

    public AppWebChromeClient(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    private ContentLoadingProgressBar progressBar() {
        switch (this.kind) {
            case 0:
                return ((LoginActivity) this.target).getBinding().progressBar;
            case 1:
                return ((WebActivity) this.target).getBinding().progressBar;
            default:
                return ((BrowserBinding) ((BaseBindingFragment) this.target).binding).progressBar;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ContentLoadingProgressBar progressBar = progressBar();
        progressBar.setProgress(newProgress);
        if (newProgress < 100) {
            progressBar.show();
        } else {
            progressBar.hide();
        }
    }
}
