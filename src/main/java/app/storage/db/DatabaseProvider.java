/*
 * Returns one process-wide Room database, creating it on first use under the name "Ins_Image_2".
 * The second null check inside the lock on the database class stops two racing first callers from
 * each building one.
 */
package app.storage.db;

import android.content.Context;

import androidx.room.Room;

import com.valderio.database.InsImageDatabase;

import kotlin.jvm.internal.Intrinsics;

public abstract class DatabaseProvider {
    public static InsImageDatabase getDatabase(Context context) {
        if (InsImageDatabase.instance == null) {
            synchronized (InsImageDatabase.class) {
                if (InsImageDatabase.instance == null) {
                    // Builds from the application context rather than the caller's, so the cached
                    // database does not keep an activity or service alive.
                    InsImageDatabase.instance =
                            Room.databaseBuilder(context.getApplicationContext(),
                                            InsImageDatabase.class,
                                            "Ins_Image_2")
                                    .build();
                }
            }
        }
        InsImageDatabase instance = InsImageDatabase.instance;
        Intrinsics.checkNotNull(instance);
        return instance;
    }
}
