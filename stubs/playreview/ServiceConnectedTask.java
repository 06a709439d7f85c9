package playreview;

import android.os.IBinder;
import android.os.RemoteException;

import review.ReviewServiceConnection;
import review.ReviewServiceProxy;
import review.ServiceConnectionImpl;

/**
 * Stand-in for Play Core's task run when the review service is bound (not public): it keeps a
 * proxy to the service and watches the binder for death.
 */
public final class ServiceConnectedTask implements Runnable {
    private final ServiceConnectionImpl connection;
    private final IBinder binder;

    public ServiceConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void run() {
        ReviewServiceConnection manager = this.connection.manager;
        manager.service = new ReviewServiceProxy(this.binder);
        try {
            this.binder.linkToDeath(manager.deathRecipient, 0);
        } catch (RemoteException e) {
            manager.logger.log("linkToDeath failed");
        }
    }
}
