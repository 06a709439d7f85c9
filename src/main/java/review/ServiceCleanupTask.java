/*
 * Tears down review-service state on the handler thread, with kind choosing the target. Kind 0
 * unbinds a ReviewServiceConnection and fails its waiting completers. Any other kind takes a
 * ServiceConnectionImpl after a disconnect and unlinks the death listener. No completer is given,
 * so run drops any exception from doWork.
 */
package review;

public final class ServiceCleanupTask extends CompletingTask {
    public final int kind;
    public final Object target;

    public ServiceCleanupTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // review.CompletingTask
    public final void doWork() {
        switch (this.kind) {
            case 0:
                ReviewServiceConnection reviewServiceConnection = (ReviewServiceConnection) this.target;
                // With no service there is nothing to unbind, but the waiting completers are still
                // failed below.
                if (reviewServiceConnection.service != null) {
                    Object[] objArr = new Object[0];
                    reviewServiceConnection.logger.log("Unbind from service.", objArr);
                    ServiceConnectionImpl serviceConnectionImpl = reviewServiceConnection.serviceConnection;
                    reviewServiceConnection.context.unbindService(serviceConnectionImpl);
                    reviewServiceConnection.bound = false;
                    reviewServiceConnection.service = null;
                    reviewServiceConnection.serviceConnection = null;
                }
                reviewServiceConnection.failPendingTasks();
                return;
            default:
                ServiceConnectionImpl connectionImpl = (ServiceConnectionImpl) this.target;
                ReviewServiceConnection manager = connectionImpl.manager;
                manager.logger.log("unlinkToDeath", new Object[0]);
                // Unlinking the same deathRecipient instance stops BinderDeathListener from firing
                // for a binder that is being dropped.
                manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                manager.service = null;
                manager.bound = false;
                return;
        }
    }
}
