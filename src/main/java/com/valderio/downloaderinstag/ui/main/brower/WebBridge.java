/*
 * Exposes callbacks that page JavaScript calls to feed one SelectionDialog. A profile JSON sent to
 * startReceiveData is posted to the view's thread, and receiveProfile starts collection in the
 * page and shows the dialog. sendDataJson adds parsed media items and pings the dialog's handler.
 * sendBlobData saves blob payloads in a coroutine, and endReceiveData marks the collection
 * finished.
 */
package com.valderio.downloaderinstag.ui.main.brower;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import app.storage.db.GsonHolder;

import app.tasks.TaskRunnable;

import app.share.ShareUtilsKt;

import app.browser.task.SaveBlobData;
import app.browser.task.SelectionDialog;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.GlobalScope;

@Keep
public final class WebBridge {
    private final WebView view;

    /**
     * Built once from the WebView's context; every callback writes to this same instance.
     */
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
        // The flag is set first so that re-applying the current selection flag runs with it already
        // on.
        dialog.receiveEnded = true;
        dialog.setHasSelection(dialog.hasSelection);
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
        // A null parse result, or a null source below, ends the call with nothing launched.
        BlobData blobData = (BlobData) ShareUtilsKt.fromJsonSafe(GsonHolder.getGson(), str, BlobData.class);
        if (blobData != null) {
            SelectionDialog dialog = this.dialog;
            if (blobData.getSource() != null) {
                // Handle the blob data in a coroutine
                CoroutineContext dispatcher = Dispatchers.getIO();
                SaveBlobData block = new SaveBlobData(dialog, blobData, null);
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                CoroutineContext context = emptyContext.plus(dispatcher);
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                // The default dispatcher is added only when the context is not already it and has
                // no interceptor of its own.
                CoroutineContext launchContext = context != defaultDispatcher && context.get(ContinuationInterceptor.Key) == null ? context.plus(defaultDispatcher) : context;
                // Started lazily and then at once, so the job begins immediately; GlobalScope ties
                // it to no lifecycle of the bridge or view.
                Job job = BuildersKt.launch(GlobalScope.INSTANCE, launchContext, CoroutineStart.LAZY, block);
                job.start();
            }
        }
    }

    @JavascriptInterface
    public final void sendDataJson(String str) {
        DisplayInfo displayInfo;
        displayInfo = (DisplayInfo) ShareUtilsKt.fromJsonSafe(GsonHolder.getGson(), str, DisplayInfo.class);
        if (displayInfo != null) {
            dialog.receivedMedia.addIfAbsent(displayInfo);
            // The signal follows the add, so whatever handles message 1 already finds the new
            // item.
            dialog.handler.sendEmptyMessage(1);
        }
    }

    @JavascriptInterface
    public final void startReceiveData(final String str) {
        // Unlike the other callbacks, a null profile is not filtered out and is still passed on.
        final UserProfile userProfile = (UserProfile) ShareUtilsKt.fromJsonSafe(GsonHolder.getGson(), str, UserProfile.class);
        // JavaScript interface calls arrive on a WebView background thread; posting moves the work
        // onto the view's UI thread.
        view.post(new TaskRunnable(23, this, userProfile));
    }

    @JavascriptInterface
    public final void userChangePage(String str) {
    }

    @JavascriptInterface
    public final void warn(String str, String str2) {
    }

    public static void receiveProfile(WebBridge bridge, UserProfile info) {
        // evaluateJavascript must run on the UI thread; the null callback discards the script's
        // result.
        bridge.view.evaluateJavascript("javascript:startCollectData()", null);
        SelectionDialog dialog = bridge.dialog;
        dialog.userProfile = info;
        dialog.show();
    }
}
