/*
 * Fails the connection's outstanding work when the remote review service's binder dies. binderDied
 * reads the shared ReviewServiceConnection and logs. It then gives each queued CompletingTask that
 * has a completer a RemoteException naming the service action, and empties that queue. Last,
 * failPendingTasks fails and clears the separate completers set.
 */
package review;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Iterator;

import util.ObjectChecks;

public final class BinderDeathListener implements IBinder.DeathRecipient {
    /**
     * Shared with the connection that created this listener; binderDied reads and changes its
     * queues.
     */
    public final ReviewServiceConnection connection;

    public BinderDeathListener(ReviewServiceConnection reviewServiceConnection) {
        this.connection = reviewServiceConnection;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        ReviewServiceConnection reviewServiceConnection = this.connection;
        reviewServiceConnection.logger.log("reportBinderDeath", new Object[0]);
        ObjectChecks.check(reviewServiceConnection.owner.get());
        String serviceAction = reviewServiceConnection.serviceAction;
        Object[] objArr = {serviceAction};
        reviewServiceConnection.logger.log("%s : Binder has died.", objArr);
        Iterator it = reviewServiceConnection.pendingTasks.iterator();
        while (it.hasNext()) {
            TaskCompletionSource taskCompletionSource = ((CompletingTask) it.next()).completer;
            // Tasks built without a completer are dropped from the queue without being failed.
            if (taskCompletionSource != null) {
                taskCompletionSource.trySetException(new RemoteException(String.valueOf(serviceAction).concat(" : Binder has died.")));
            }
        }
        reviewServiceConnection.pendingTasks.clear();
        reviewServiceConnection.failPendingTasks();
    }
}
