package androidx.work.impl.utils;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Stand-in for WorkManager's WorkForegroundRunnable (gone from the served 2.10.3): b is its future,
 * f the worker whose foreground info it asks for.
 */
public class WorkForegroundRunnable {
    public SettableFuture b;
    public ListenableWorker f;
}
