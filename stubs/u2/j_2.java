package u2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/** Stand-in for the Crashlytics send-reports continuation (not served): it sends nothing. */
public class j_2 implements SuccessContinuation {
    public j_2(Object owner, Executor executor) {
    }

    @Override
    public Task then(Object result) {
        return Tasks.forResult(null);
    }
}
