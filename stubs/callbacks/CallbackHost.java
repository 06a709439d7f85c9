package callbacks;

/**
 * Stand-in for the library listener host of TaskRunnable's kind 4 (library not identified); the
 * dispatch does nothing here.
 */
public class CallbackHost {
    public static void dispatch(CallbackTarget target) {
    }
}
