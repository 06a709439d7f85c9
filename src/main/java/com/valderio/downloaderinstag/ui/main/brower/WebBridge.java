package com.valderio.downloaderinstag.ui.main.brower;

import Q3.e;
import Q3.i_2;
import Q3.j_2;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import app.storage.db.GsonHolder;

import app.tasks.TaskRunnable;

import app.share.ShareUtilsKt;

import app.browser.task.SaveBlobData;
import app.browser.task.SelectionDialog;

import g4.G_2;
import g4.a_2;
import g4.l0_2;
import g4.y_2;

import m4.d_2;

@Keep
public final class WebBridge {
    private final WebView view;

    private SelectionDialog dialog;

    public WebBridge(WebView webView) {
        this.view = webView;
        Context context = this.view.getContext();
        dialog = new SelectionDialog(context);
    }

    @JavascriptInterface
    public final void checkClipboard() {
    }

    @JavascriptInterface
    public final void endReceiveData() {
        // The flag is set first so that re-applying the current visibility runs with it already
        // on.
        dialog.pendingDismiss = true;
        dialog.setSelectionVisible(dialog.selectionVisible);
    }

    public final WebView getView() {
        return view;
    }

    @JavascriptInterface
    public final void loadLocalJsFile() {

    }

    @JavascriptInterface
    public final void postParseEnd() {
    }

    @JavascriptInterface
    public final void receiveJsParseResult(String str) {
    }

    @JavascriptInterface
    public final void reportError(String str) {
    }

    @JavascriptInterface
    public final void sendBlobData(String str) {
        // If the JSON does not parse, the result is null and the call is ignored. A blob with no
        // source is dropped as well.
        BlobData blobData = (BlobData) ShareUtilsKt.fromJsonSafe(GsonHolder.getGson(), str, BlobData.class);
        if (blobData != null) {
            SelectionDialog dialog = this.dialog;
            if (blobData.getSource() != null) {
                // Handle the blob data in a coroutine
                i_2 dispatcher = G_2.b;
                SaveBlobData block = new SaveBlobData(dialog, blobData, null);
                j_2 emptyContext = j_2.b;
                // (2 & 1) is 0, so the dispatcher is always combined here.
                i_2 context = y_2.g(emptyContext, (2 & 1) != 0 ? emptyContext : dispatcher, true);
                d_2 defaultDispatcher = G_2.a;
                // The default dispatcher is added only when the context is not already it and has
                // no e.b element of its own.
                i_2 launchContext = context != defaultDispatcher && context.r(e.b) == null ? context.d(defaultDispatcher) : context;
                a_2 job = new l0_2(launchContext, true);
                job.O(1, job, block);
            }
        }
    }

    @JavascriptInterface
    public final void sendDataJson(String str) {
        DisplayInfo displayInfo;
        displayInfo = (DisplayInfo) ShareUtilsKt.fromJsonSafe(GsonHolder.getGson(), str, DisplayInfo.class);
        if (displayInfo != null) {
            // A duplicate entry is not added, but message 1 is still sent.
            dialog.displayInfos.addIfAbsent(displayInfo);
            dialog.handler.sendEmptyMessage(1);
        }
    }

    @JavascriptInterface
    public final void startReceiveData(final String str) {
        final UserProfile userProfile = (UserProfile) ShareUtilsKt.fromJsonSafe(GsonHolder.getGson(), str, UserProfile.class);
        // Script calls arrive off the UI thread, and posting moves the work onto it. The profile
        // is passed on even when parsing returned null.
        view.post(new TaskRunnable(23, this, userProfile));
    }

    @JavascriptInterface
    public final void userChangePage(String str) {
    }

    @JavascriptInterface
    public final void warn(String str, String str2) {
    }

    public static void receiveProfile(WebBridge bridge, UserProfile info) {
        // Page script is told to start collecting before the dialog is shown.
        bridge.view.evaluateJavascript("javascript:startCollectData()", null);
        SelectionDialog dialog = bridge.dialog;
        dialog.userProfile = info;
        dialog.show();
    }
}
