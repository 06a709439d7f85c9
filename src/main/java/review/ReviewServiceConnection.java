/*
 * Holds the state of one binding to the in-app review service: the bound service interface, its
 * ServiceConnectionImpl, and two collections of outstanding work. That work is failed when the
 * binder dies or the binding is torn down. ServiceCleanupTask and BinderDeathListener change these
 * fields directly. Connection callbacks post their work to the handler from getHandler, so that
 * work runs on one shared background thread.
 */
package review;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

public final class ReviewServiceConnection {
    /**
     * Static and shared by every instance, so all connections reuse one HandlerThread per key.
     */
    public static final HashMap handlers = new HashMap();
    public final Context context;
    public final Intent bindIntent;
    public boolean bound;
    /**
     * Guards the completers set while failPendingTasks walks and clears it.
     */
    public final Object lock;
    public final Logger logger;
    public final WeakReference owner;
    public ServiceConnectionImpl serviceConnection;
    public final String serviceAction;
    public final ArrayList pendingTasks = new ArrayList();
    public final HashSet completers = new HashSet();
    public final AtomicInteger requestCounter = new AtomicInteger(0);
    public final BinderDeathListener deathRecipient = new BinderDeathListener(this);
    public IInterface service = null;

    public ReviewServiceConnection(Context context, Logger logger, Intent intent) {
        Object obj = new Object();
        this.lock = obj;
        this.context = context;
        this.logger = logger;
        this.serviceAction = "com.google.android.finsky.inappreviewservice.InAppReviewService";
        this.bindIntent = intent;
        this.owner = new WeakReference(null);
    }

    /**
     * Starts the HandlerThread on the first call, at priority 10, under the handlers monitor so
     * that two concurrent callers cannot each start a thread.
     */
    public final Handler getHandler() {
        Handler handler;
        synchronized (handlers) {
            HashMap map = handlers;
            if (!map.containsKey("com.google.android.finsky.inappreviewservice.InAppReviewService")) {
                HandlerThread handlerThread = new HandlerThread("com.google.android.finsky.inappreviewservice.InAppReviewService", 10);
                handlerThread.start();
                map.put("com.google.android.finsky.inappreviewservice.InAppReviewService", new Handler(handlerThread.getLooper()));
            }
            handler = (Handler) map.get("com.google.android.finsky.inappreviewservice.InAppReviewService");
        }
        return handler;
    }

    /**
     * Gives each waiting TaskCompletionSource a RemoteException, then empties the set so that a
     * later call fails nothing twice.
     */
    public final void failPendingTasks() {
        synchronized (this.lock) {
            Iterator it = this.completers.iterator();
            while (it.hasNext()) {
                ((TaskCompletionSource) it.next()).trySetException(new RemoteException(String.valueOf(this.serviceAction).concat(" : Binder has died.")));
            }
            HashSet hashSet = this.completers;
            hashSet.clear();
        }
    }
}
