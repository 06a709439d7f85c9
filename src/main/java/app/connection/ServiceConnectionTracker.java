package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.M_2;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.wrappers.Wrappers;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * A utility class for registering ServiceConnections.
 */
public final class ServiceConnectionTracker {
    public static volatile ServiceConnectionTracker instance = null;
    public static final Object lock = new Object();
    // Maps each tracked ServiceConnection to the connection that was bound for it.
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> boundConnections = new ConcurrentHashMap<>();

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees a
     * fully built tracker. The lock is taken only while the first instance is created.
     */
    public static ServiceConnectionTracker getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }
        return Preconditions.checkNotNull(instance);
    }

    /**
     * Binds the desired (intent, serviceConnection, flags) tuple as specified.
     *
     * <p>If the package named by the intent's component is stopped, returns false without binding.
     *
     * @param context applicable context
     * @param action optional context specific string
     * @param intent intent describing the service to connect
     * @param connection connection callback to attach to the service
     * @param flags flags used for binding
     * @param executor The executor on which to invoke serviceConnection
     * @return true if the binding succeeded.
     */
    public final boolean bind(Context context,
                        String action,
                        Intent intent,
                        ServiceConnection connection,
                        int flags,
                        Executor executor) {
        // Only an explicit component can be checked for the stopped state, so implicit intents
        // skip this check and go straight to binding.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            boolean noStoppedFlag;
            try {
                ApplicationInfo applicationInfo = Wrappers.packageManager(context)
                        .getApplicationInfo(
                                packageName,
                                0);
                noStoppedFlag = (applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0;
            } catch (PackageManager.NameNotFoundException notFoundException) {
                // A package that cannot be found is treated as not stopped, so binding is still
                // tried and bindService reports the outcome.
                noStoppedFlag = true;
            }
            if (!noStoppedFlag) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }

        boolean boundConnected;
        // Connections of type M_2 are bound without being tracked.
        if (!(connection instanceof M_2)) {
            // The stored value is always the key itself, so the warning fires only when a
            // different object, equal to an already tracked connection, is bound.
            ServiceConnection currentConnection = boundConnections.putIfAbsent(connection, connection);
            if (currentConnection != null && connection != currentConnection) {
                Log.w("ConnectionTracker",
                        String.format(
                                "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                                connection, action, intent.getAction()));
            }

            try {
                // The executor overload of bindService exists only from API 29. Below that, or
                // with no executor, the plain overload is used.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    boundConnected = context.bindService(intent, flags, executor, connection);
                } else {
                    boundConnected = context.bindService(intent, connection, flags);
                }
            } catch (Throwable e) {
                // remove(key, value) drops the entry only while it still maps to this connection.
                // The throwable is rethrown unchanged.
                boundConnections.remove(connection, connection);
                throw e;
            }
            // A bind that returns false is untracked again, so a later unbind takes the direct
            // path.
            if (!boundConnected) {
                boundConnections.remove(connection, connection);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                boundConnected = context.bindService(intent, flags, executor, connection);
            } else {
                boundConnected = context.bindService(intent, connection, flags);
            }
        }
        return boundConnected;
    }

    /**
     * Tracked connections are unbound through the connection recorded at bind time. The entry is
     * removed in finally, so it goes even when unbindService throws.
     */
    public final void unbind(Context context, ServiceConnection connection) {
        if (!(connection instanceof M_2) && boundConnections.containsKey(connection)) {
            try {
                context.unbindService(boundConnections.get(connection));
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            } finally {
                boundConnections.remove(connection);
            }
        } else {
            // M_2 and untracked connections are unbound directly, and the same three exceptions
            // are ignored.
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }
        }
    }
}
