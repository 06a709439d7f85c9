package app.share;

import android.os.Process;

/**
 * Stand-in for Play services' dynamite loader thread (not public): a background thread that only
 * waits, so that its context class loader can be used.
 */
final class DynamiteThread extends Thread {
    DynamiteThread(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
