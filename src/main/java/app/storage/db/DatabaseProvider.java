package app.storage.db;

import Z3.p_2;

import android.content.Context;

import androidx.room.Room;

import com.valderio.database.InsImageDatabase;

public abstract class DatabaseProvider {
    public static InsImageDatabase getDatabase(Context context) {
        // Double-checked locking: the second null check stops two threads that both passed the
        // first one from building two databases.
        if (InsImageDatabase.instance == null) {
            synchronized (p_2.a(InsImageDatabase.class)) {
                if (InsImageDatabase.instance == null) {
                    // The application context is used so the database never holds an Activity.
                    // Changing the file name opens a different database file.
                    InsImageDatabase.instance = (InsImageDatabase)
                            Room.a(context.getApplicationContext(),
                                            InsImageDatabase.class,
                                            "Ins_Image_2")
                                    .b();
                }
            }
        }
        InsImageDatabase instance = InsImageDatabase.instance;
        Z3.h_2.c(instance);
        return instance;
    }
}
