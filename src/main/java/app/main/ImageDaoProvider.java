/*
 * Supplies the image DAO. getImageDao opens the Room database "Ins_Image_2" at most once per
 * process, using a double-checked lock on the database class, and returns its insItemDao().
 * daoLazy wraps DependencyProvider.daoProvider, whose invoke() builds an ImageDaoProvider the
 * first time the lazy value is read.
 */
package app.main;

import android.content.Context;

import androidx.room.Room;

import app.storage.db.DatabaseHolder;

import com.valderio.database.InsImageDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImageDaoProvider {
    public static final Lazy daoLazy;

    static {
        daoLazy = LazyKt.lazy(DependencyProvider.daoProvider);
    }

    public static DatabaseHolder getImageDao(Context context) {
        if (InsImageDatabase.instance == null) {
            synchronized (InsImageDatabase.class) {
                if (InsImageDatabase.instance == null) {
                    // The application context is passed so that the process-wide database does not
                    // hold on to the caller's context.
                    InsImageDatabase.instance = (InsImageDatabase) Room.databaseBuilder(context.getApplicationContext(), InsImageDatabase.class, "Ins_Image_2").build();
                }
            }
        }
        InsImageDatabase database = InsImageDatabase.instance;
        Intrinsics.checkNotNull(database);
        return database.insItemDao();
    }
}
