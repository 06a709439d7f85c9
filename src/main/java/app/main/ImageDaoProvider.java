package app.main;

import Z3.p_2;

import android.content.Context;

import androidx.room.Room;

import app.storage.db.DatabaseHolder;

import com.valderio.database.InsImageDatabase;

public final class ImageDaoProvider {
    public static final O3.f daoLazy;

    static {
        daoLazy = new O3.f(DependencyProvider.daoProvider);
    }

    public static DatabaseHolder getImageDao(Context context) {
        // The Room database "Ins_Image_2" is built on the application context, so it does not hold
        // on to the caller, and is shared through InsImageDatabase.instance.
        if (InsImageDatabase.instance == null) {
            synchronized (p_2.a(InsImageDatabase.class)) {
                InsImageDatabase.instance = (InsImageDatabase) Room.databaseBuilder(context.getApplicationContext(), InsImageDatabase.class, "Ins_Image_2").build();
            }
        }
        InsImageDatabase database = InsImageDatabase.instance;
        Z3.h_2.c(database);
        return database.imageDao();
    }
}
