package app.browser.task;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import databinding.BrowserBinding;

import kotlin.reflect.KProperty;

/**
 * One object serves as both the refresh action and the scroll check for the same fragment.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {
    public final BrowserFragment browser;

    /**
     * A refresh reloads the stored last page URL, not whatever page the web view currently shows.
     */
    @Override
    public void onRefresh() {
        KProperty[] properties = BrowserFragment.delegatedProperties;
        BrowserFragment fragment = this.browser;
        ((BrowserBinding) fragment.binding).webView.loadUrl(fragment.getLastPageUrl2());
    }

    /**
     * Returns true while the web view is scrolled down, which blocks pull-to-refresh until the
     * page is at the top.
     */
    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout layout, View child) {
        KProperty[] properties = BrowserFragment.delegatedProperties;
        BrowserFragment fragment = this.browser;
        int scrollY = ((BrowserBinding) fragment.binding).webView.getScrollY();
        return scrollY > 0;
    }

    public RefreshListener(BrowserFragment browser) {
        this.browser = browser;
    }
}
