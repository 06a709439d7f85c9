/*
 * On each update, waits for both tasks taken from getRemoteConfig's object, runs a continuation on
 * its executor, and gives the outcome to GlobalConfigManager's completion listener; errors are
 * ignored.
 */
package app.main;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;


public final class ConfigUpdateHandler implements S2.b_2 {

    @Override
    public final void a(S2.f error) {
    }

    @Override
    public final void b(S2.a_2 configUpdate) {
        GlobalConfigManager listener = GlobalConfigManager.INSTANCE;
        S2.d_2 remoteConfig = GlobalConfigManager.getRemoteConfig();
        Task firstTask = remoteConfig.c.b();
        Task secondTask = remoteConfig.d.b();
        // whenAllComplete finishes even when a task fails, so the continuation runs either way.
        Task combinedTask = Tasks.whenAllComplete(firstTask, secondTask);
        Q.b_2 continuation = new Q.b_2(remoteConfig, firstTask, secondTask, 4);
        combinedTask.continueWithTask(remoteConfig.b, continuation).addOnCompleteListener(listener);
    }
}
