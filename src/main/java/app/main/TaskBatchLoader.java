package app.main;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Objects;

public final class TaskBatchLoader implements S2.b_2 {

    @Override
    public final void a(S2.f configUpdate) {
    }

    @Override
    public final void b(S2.a_2 event) {
        Objects.toString(event.a);
        GlobalConfigManager listener = GlobalConfigManager.INSTANCE;
        S2.d_2 remoteConfig = GlobalConfigManager.getRemoteConfig();
        Task firstTask = remoteConfig.c.b();
        Task secondTask = remoteConfig.d.b();
        // whenAllComplete finishes once both tasks finish, even if one fails. The continuation
        // runs on remoteConfig.b, and GlobalConfigManager receives its result.
        Task combinedTask = Tasks.whenAllComplete(firstTask, secondTask);
        Q.b_2 continuation = new Q.b_2(remoteConfig, firstTask, secondTask, 4);
        combinedTask.continueWithTask(remoteConfig.b, continuation).addOnCompleteListener(listener);
    }
}
