/*
 * Serves BrowserFragment's swipe-refresh layout in two roles. A pull reloads the stored last page
 * URL rather than the current page. The layout may start a pull only while the WebView's scrollY
 * is 0, which is at the top of the page.
 */
package app.browser.task;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {
    public final BrowserFragment browser;

    @Override
    public void onRefresh() {
        BrowserFragment fragment = this.browser;
        fragment.binding.webView.loadUrl(fragment.getLastPageUrl());
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout layout, View child) {
        BrowserFragment fragment = this.browser;
        int scrollY = fragment.binding.webView.getScrollY();
        return scrollY > 0;
    }

    public RefreshListener(BrowserFragment browser) {
        this.browser = browser;
    }
}
