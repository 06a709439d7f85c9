package threading;

import android.os.StrictMode;

/**
 * Stand-in for Firebase's CustomThreadFactory settings (not served): the priority and the strict
 * mode policy of its threads.
 */
public class ThreadSettings {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
