/*
 * Hosts the in-app web browser page. createViewBinding inflates the layout and checks that its
 * required views exist. initViews configures the WebView and pull-to-refresh, then loads the last
 * stored page URL. onResume reloads the page when the help flag is set and shows the help sheet
 * while its preference is 1. The stored URL is read through a preference delegate, keyed by the
 * property reference built in the static block, and RefreshListener reloads that same URL on a
 * pull. handleBack steps back through WebView history.
 */
package app.browser.task;

import actions.ViewActionListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.download.DownloadHelper;

import app.main.BrowserHelpSettings;

import app.base.BaseBindingFragment;

import app.prefs.PrefDelegate;

import kotlin.reflect.KProperty;

import dialogs.AppBottomSheetDialog;

import app.util.AppUtils;

import databinding.BrowserBinding;

import web.AppWebViewClient;
import web.AppWebChromeClient;

import kotlin.jvm.internal.PropertyReference1Impl;

import com.valderio.downloaderinstag.R;
import com.valderio.downloaderinstag.ui.main.CustomSwipeRefreshLayout;
import com.valderio.downloaderinstag.ui.main.brower.CustomWebView;
import com.valderio.downloaderinstag.ui.main.brower.WebBridge;

import result.Failure;

public final class BrowserFragment extends BaseBindingFragment<BrowserBinding> {
    public static final KProperty[] delegatedProperties;

    /**
     * Holds the last page URL under the "last_page_url" key and supplies a default URL until a
     * value is stored.
     */
    public final PrefDelegate preferences;

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each time it is set causes only one reload.
        if (BrowserHelpSettings.browserHelpShown) {
            BrowserHelpSettings.browserHelpShown = false;
            this.binding.webView.reload();
        }

        KProperty property = BrowserHelpSettings.$$delegatedProperties[0];
        // The help sheet appears only while the stored value is exactly 1. PageDismissListener
        // writes 0 when the sheet is dismissed, so later resumes skip it.
        if (((Number) BrowserHelpSettings.showBrowserHelpPref.getValue(property)).intValue() == 1) {
            Context context = getContext();
            // getContext is null when the fragment is not attached, and then no sheet is shown.
            if (context != null) {
                AppBottomSheetDialog helpDialog = new AppBottomSheetDialog(context);
                helpDialog.setContentView(R.layout.dialog_browser_help);
                View closeButton = helpDialog.findViewById(R.id.ok_button);
                if (closeButton != null) {
                    closeButton.setOnClickListener(new ViewActionListener(helpDialog, 10));
                }

                helpDialog.setOnDismissListener(new PageDismissListener());
                helpDialog.show();
            }
        }

    }

    @Override
    public final View initViews(View view) {
        this.binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        SwipeRefreshLayout swipeRefresh = this.binding.swipeRefresh;
        // The same listener tells the layout whether the WebView can still scroll up, so a pull
        // starts only at the top of the page.
        swipeRefresh.setOnChildScrollUpCallback(new RefreshListener(this));
        int size = AppUtils.dp2px(getContext(), 50.0F);
        swipeRefresh.setProgressViewOffset(true, 0, size);
        WebSettings settings = this.binding.webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        // Replaces the default WebView user-agent with a fixed mobile-browser string.
        settings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 14_6 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.1.1 Mobile/15E148 Safari/604.1");
        CustomWebView webView = this.binding.webView;
        // Exposes WebBridge to page scripts under the name ADAPTATION_HOLDER. Scripts can reach it
        // only because JavaScript was enabled above.
        webView.addJavascriptInterface(new WebBridge(webView), "ADAPTATION_HOLDER");
        this.binding.webView.setWebViewClient(new AppWebViewClient(this, 2));
        this.binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.binding.webView, true);
        this.binding.webView.setWebChromeClient(new AppWebChromeClient(this, 2));

        // Opens the stored last page URL, or the delegate's default before any URL has been saved.
        this.binding.webView.loadUrl(this.getLastPageUrl());
        return view;
    }

    // Returns true only when the page went back; at the first page back leaves the browser page.
    @Override
    public final boolean handleBack() {
        Object result;
        try {
            boolean wentBack;
            if (this.binding.webView.canGoBack()) {
                this.binding.webView.goBack();
                wentBack = true;
            } else {
                wentBack = false;
            }

            result = wentBack;
        } catch (Throwable e) {
            // A thrown error becomes a failure object, which is not Boolean.TRUE, so the method
            // then returns false as if there were no history.
            result = DownloadHelper.createFailure(e);
        }

        return Boolean.TRUE.equals(result);
    }

    /**
     * Reads the delegate using the property key at delegatedProperties[0].
     */
    public final String getLastPageUrl() {
        return (String) this.preferences.getValue(delegatedProperties[0]);
    }

    @Override
    public final ViewBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.browser, container, false);
        int missingId = R.id.progress_bar;
        // missingId always names the view currently being looked up, so the exception reports the
        // first lookup that failed. For example, a missing text view reports the text_view
        // resource name.
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(root, R.id.progress_bar);
        if (progressBar != null) {
            missingId = R.id.text_view;
            // The root is itself the swipe-refresh layout, so it is passed to the binding both as
            // the root and as the swipeRefresh view.
            CustomSwipeRefreshLayout layout = (CustomSwipeRefreshLayout) root;
            TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.text_view);
            if (textView != null) {
                missingId = R.id.web_view;
                CustomWebView webView = (CustomWebView) ViewBindings.findChildViewById(root, R.id.web_view);
                if (webView != null) {
                    return new BrowserBinding(layout, layout, textView, webView);
                }
            }
        }

        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    static {
        // Index 0 of this array is the property key that getLastPageUrl reads through the
        // delegate.
        PropertyReference1Impl property = new PropertyReference1Impl(BrowserFragment.class, "lastPageUrl", "getLastPageUrl()Ljava/lang/String;", 0);
        delegatedProperties = new KProperty[]{property};
    }

    public BrowserFragment() {
        this.preferences = new PrefDelegate("acme", 2, "last_page_url", "https://www.instagram.com/");
    }
}
