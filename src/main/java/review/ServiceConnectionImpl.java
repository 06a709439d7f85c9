/*
 * Receives the framework's bind callbacks for a ReviewServiceConnection and hands all further work
 * to that connection's handler thread, so connect and disconnect handling does not run on the
 * callback thread. A connect posts a ServiceConnectedTask carrying the new binder. A disconnect
 * posts a ServiceCleanupTask of kind 1, which unlinks the death listener and clears the service.
 */
package review;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import playreview.ServiceConnectedTask;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final ReviewServiceConnection manager;

    public ServiceConnectionImpl(ReviewServiceConnection reviewServiceConnection) {
        this.manager = reviewServiceConnection;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ReviewServiceConnection reviewServiceConnection = this.manager;
        reviewServiceConnection.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
        reviewServiceConnection.getHandler().post(new ServiceConnectedTask(this, iBinder));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        ReviewServiceConnection reviewServiceConnection = this.manager;
        reviewServiceConnection.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
        reviewServiceConnection.getHandler().post(new ServiceCleanupTask(this, 1));
    }
}
