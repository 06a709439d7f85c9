/*
 * Uncaught-exception handler that wraps the previously installed handler. For each crash it passes
 * the thread name to l on the d field of the q2.d_2 instance's controller, then passes the
 * throwable to b on that instance. Main-thread crashes are forwarded to the wrapped handler. On
 * other threads it walks the static listeners list and dismisses showing dialogs instead. If the
 * forwarding or dialog step throws, the wrapped handler receives that new error in place of the
 * original.
 */
package app.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.feed.DownloadFragment;

import u2.n_2;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The list is a raw type, but every element is cast to DownloadFragment during a crash.
     * Iteration walks a snapshot, so listeners added or removed during a crash do not cause
     * ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        super();
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (thread != null) {
            String threadName = thread.getName();
            q2.d_2 crashlytics = q2.d_2.a();
            n_2 controller = crashlytics.a.g;
            controller.getClass();

            try {
                controller.d.l(threadName);
            } catch (IllegalArgumentException err) {
                Context appContext = controller.a;
                if (appContext != null && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    throw err;
                }
                Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", (Throwable) null);
            }
        }

        // A null throwable skips reporting but is still passed to the main-thread or listener
        // handling below.
        if (throwable != null) {
            q2.d_2.a().b(throwable);
        }

        try {
            // A null thread never equals the main thread, so it takes the listener branch.
            if (kotlin.jvm.internal.Intrinsics.areEqual(Looper.getMainLooper().getThread(), thread)) {
                handler.uncaughtException(thread, throwable);
            } else {
                // Off the main thread the crash is not passed on; open dialogs get closed.
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    DownloadFragment listener = (DownloadFragment) iterator.next();
                    // The download page's emptyView holds its empty layout, not a dialog, so it
                    // has no dialog to close.
                    AlertDialog dialog = (Object) listener.getEmptyView().getValue() instanceof AlertDialog ? (AlertDialog) (Object) listener.getEmptyView().getValue() : null;
                    if (dialog != null && dialog.isShowing()) {
                        AlertDialog gDialog = (AlertDialog) (Object) listener.getEmptyView().getValue();
                        if (gDialog != null) {
                            gDialog.dismiss();
                        }
                    }
                }
            }
        } catch (Throwable handlerError) {
            // This also runs when defaultHandler itself threw above, which makes it the second
            // call to that handler.
            handler.uncaughtException(thread, handlerError);
        }
    }
}
