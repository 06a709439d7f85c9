package review;

public final class ServiceCleanupTask extends CompletingTask {
    public final int kind;
    public final Object target;

    public ServiceCleanupTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 0 takes a ReviewServiceConnection and unbinds from the service. Any other kind, as
     * posted with 1 on disconnect, takes a ServiceConnectionImpl.
     */
    @Override // review.CompletingTask
    public final void doWork() {
        switch (this.kind) {
            case 0:
                ReviewServiceConnection reviewServiceConnection = (ReviewServiceConnection) this.target;
                // With no service bound, nothing is unbound, but pending completers are still
                // failed below.
                if (reviewServiceConnection.service != null) {
                    Object[] objArr = new Object[0];
                    reviewServiceConnection.logger.log("Unbind from service.", objArr);
                    ServiceConnectionImpl serviceConnectionImpl = reviewServiceConnection.serviceConnection;
                    reviewServiceConnection.context.unbindService(serviceConnectionImpl);
                    reviewServiceConnection.bound = false;
                    reviewServiceConnection.service = null;
                    // Dropping the ServiceConnectionImpl ties unbinding to this connection object
                    // only once.
                    reviewServiceConnection.serviceConnection = null;
                }
                reviewServiceConnection.failPendingTasks();
                return;
            default:
                // The service stays registered here; only the binder link and the cached service
                // are dropped.
                ServiceConnectionImpl serviceConnectionImpl2 = (ServiceConnectionImpl) this.target;
                ReviewServiceConnection reviewServiceConnection2 = serviceConnectionImpl2.manager;
                reviewServiceConnection2.logger.log("unlinkToDeath", new Object[0]);
                // Requires manager.service to be non-null. Unlinking stops binderDied from firing
                // later for this binder.
                reviewServiceConnection2.service.asBinder().unlinkToDeath(reviewServiceConnection2.deathRecipient, 0);
                ReviewServiceConnection reviewServiceConnection3 = serviceConnectionImpl2.manager;
                reviewServiceConnection3.service = null;
                reviewServiceConnection3.bound = false;
                return;
        }
    }
}
