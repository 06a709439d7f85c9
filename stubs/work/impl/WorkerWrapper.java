package work.impl;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for WorkManager's WorkerWrapper as the app's WorkManager version had it (the served
 * 2.10.3 one has no result future): t is the worker's result future.
 */
public class WorkerWrapper {
    public ListenableFuture t;
}
