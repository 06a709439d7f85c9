package Q;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config's activate continuation (an R8 kind-lambda; kind 4): when
 * the fetched values are there and are not the active ones already, they become the active ones
 * and the task answers true; otherwise false.
 */
public final class b_2 implements Continuation<List<Task<?>>, Task<Boolean>> {
    private final S2.d_2 remoteConfig;
    private final Task<Map<String, String>> fetchedTask;
    private final Task<Map<String, String>> activatedTask;
    public final int kind;

    public b_2(S2.d_2 remoteConfig, Task fetchedTask, Task activatedTask, int kind) {
        this.remoteConfig = remoteConfig;
        this.fetchedTask = fetchedTask;
        this.activatedTask = activatedTask;
        this.kind = kind;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> unused) {
        if (!this.fetchedTask.isSuccessful() || this.fetchedTask.getResult() == null) {
            return Tasks.forResult(false);
        }
        Map<String, String> fetched = this.fetchedTask.getResult();
        Map<String, String> activated = this.activatedTask.isSuccessful() ? this.activatedTask.getResult() : null;
        if (activated == fetched) {
            return Tasks.forResult(false);
        }
        return this.remoteConfig.d.put(fetched).continueWith(this.remoteConfig.b, task -> true);
    }
}
