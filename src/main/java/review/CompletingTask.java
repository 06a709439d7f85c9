/*
 * Runnable base whose run calls doWork and passes any Exception it throws to the optional
 * completer as the task's failure; with a null completer the exception is dropped.
 */
package review;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class CompletingTask implements Runnable {
    public final TaskCompletionSource completer;

    public abstract void doWork();

    public CompletingTask(TaskCompletionSource taskCompletionSource) {
        this.completer = taskCompletionSource;
    }

    public CompletingTask() {
        this.completer = null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            TaskCompletionSource taskCompletionSource = this.completer;
            if (taskCompletionSource != null) {
                taskCompletionSource.trySetException(e);
            }
        }
    }
}
