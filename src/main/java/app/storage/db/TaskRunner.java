/*
 * Wraps one of several background jobs in a Callable, picked by the integer kind given at
 * construction, with a receiver and an argument whose types depend on that kind. Kind 0 reads
 * InsItem rows for a Room query inside a transaction and releases the query when the runner is
 * finalized. Kind 2 checks analytics storage consent before returning an id, and kind 3 deletes or
 * sends cached crash reports as a boolean decides. A receiver or argument of the wrong type for
 * its kind fails with ClassCastException in call().
 */
package app.storage.db;

import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import s1.e1_2;
import s1.i0_2;
import s1.k1_2;
import s1.l_2;

import u2.n_2;
import u2.q_2;

public final class TaskRunner implements Callable {
    /**
     * Selects the branch in call() and finalize(): 0 to 4 pick a case, and every other value falls
     * to the default.
     */
    public final int kind;
    /**
     * receiver and argument are untyped; each case casts them to what it expects.
     */
    public final Object receiver;
    public final Object argument;

    public TaskRunner(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    // Reads every InsItem row returned by the query inside a transaction
                    DatabaseHolder databaseHolder = (DatabaseHolder) this.receiver;
                    RoomDatabase roomDatabase = databaseHolder.database;
                    // The transaction opened here is ended in the outer finally, even if the query
                    // throws. setTransactionSuccessful() is reached only after every row has been read.
                    roomDatabase.beginTransaction();
                    ArrayList items;
                    try {
                        Cursor cursor = DBUtil.query(roomDatabase, (RoomSQLiteQuery) this.argument, false);
                        try {
                            // The query must return all seven InsItem columns;
                            // getColumnIndexOrThrow throws for any that is missing, before any row
                            // is read.
                            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagram_url");
                            int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                            int profilePicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_pic");
                            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                            int downloadInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadInfo");
                            // Sizes the list to the row count up front; a query with no rows
                            // returns an empty list, not null.
                            items = new ArrayList(cursor.getCount());
                            while (cursor.moveToNext()) {
                                InsItem insItem = new InsItem();
                                insItem.id = cursor.getInt(idIndex);
                                // Nullable columns keep NULL as null, replacing the empty-string
                                // defaults of new InsItem(); deletable and deleteSelected are not
                                // read and stay false.
                                insItem.instagramUrl = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                                insItem.username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                                insItem.profilePic = cursor.isNull(profilePicIndex) ? null : cursor.getString(profilePicIndex);
                                insItem.createTime = cursor.getLong(createTimeIndex);
                                insItem.content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                                String downloadInfoJson = cursor.isNull(downloadInfoIndex) ? null : cursor.getString(downloadInfoIndex);
                                // The JSON text, or null, goes to InsItemConverters to rebuild the
                                // image list.
                                insItem.downloadInfo = InsItemConverters.toDownloadInfoList(downloadInfoJson);
                                items.add(insItem);
                            }
                            roomDatabase.setTransactionSuccessful();
                        } finally {
                            // The cursor is closed before the transaction ends, on success or
                            // failure.
                            cursor.close();
                        }
                    } finally {
                        roomDatabase.endTransaction();
                    }
                    return items;
                }
            case 1:
                {
                    i0_2 source = (i0_2) this.receiver;
                    source.b.a();
                    l_2 dataStore = source.b.d;
                    e1_2.D(dataStore);
                    return dataStore.r0((String) this.argument);
                }
            case 2:
                {
                    k1_2 request = (k1_2) this.argument;
                    String appId = request.b;
                    // Preconditions.checkNotEmpty throws IllegalArgumentException when the app id
                    // in the request is null or empty, before any settings are read.
                    Preconditions.checkNotEmpty(appId);
                    e1_2 service = (e1_2) this.receiver;
                    s1.i_2 settings = service.G(appId);
                    s1.h_2 storage = s1.h_2.ANALYTICS_STORAGE;
                    String instanceId;
                    // Analytics storage must be allowed both by the settings looked up for the app
                    // id and by those built from request.x; if either refuses, the denial is
                    // logged and the call returns null.
                    if (settings.f(storage) && s1.i_2.b(request.x).f(storage)) {
                        instanceId = service.E(request).H();
                    } else {
                        service.zzaA().p.a("Analytics storage consent denied. Returning null app instance id");
                        instanceId = null;
                    }
                    return instanceId;
                }
            case 3:
                {
                    // Unboxing means a null argument throws NullPointerException; false deletes
                    // cached reports, true sends them.
                    boolean send = (Boolean) this.argument;
                    s.b_2 state = (s.b_2) this.receiver;
                    Task task;
                    if (!send) {
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                        }
                        n_2 controller = (n_2) state.c;
                        u2.g_2 filter = n_2.q;
                        // Deletes the files in one directory that pass the filter n_2.q, then
                        // passes the listings of three other directories to z2.a_2.a.
                        for (File file : (List<File>) z2.b_2.k(((File) controller.g.b).listFiles(filter))) {
                            file.delete();
                        }
                        z2.b_2 reportFiles = ((z2.a_2) controller.l.c).b;
                        z2.a_2.a(z2.b_2.k(((File) reportFiles.d).listFiles()));
                        z2.a_2.a(z2.b_2.k(((File) reportFiles.e).listFiles()));
                        z2.a_2.a(z2.b_2.k(((File) reportFiles.f_3).listFiles()));
                        // trySetResult completes p only if it is still pending, so repeating this
                        // path does not throw; the returned Task is already complete.
                        controller.p.trySetResult(null);
                        task = Tasks.forResult(null);
                    } else {
                        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                        }
                        com.google.android.gms.common.api.internal.n_2 tokenHolder = ((n_2) state.c).b;
                        if (!send) {
                            throw new IllegalStateException("An invalid data collection token was used.");
                        }
                        ((TaskCompletionSource) tokenHolder.h).trySetResult(null);
                        Executor executor = (Executor) ((n_2) state.c).e_2.c;
                        u2.j_2 continuation = new u2.j_2(this, executor);
                        task = ((Task) state.b).onSuccessTask(executor, continuation);
                    }
                    return task;
                }
            case 4:
                // Runs n_2.a with the receiver and the string argument; this kind's Callable
                // result is always null.
                n_2.a((n_2) this.receiver, (String) this.argument);
                return null;
            default:
                // Any kind other than 0 to 4 lands here, so both values must then be a q_2 and a
                // B2.e.
                return q_2.a((q_2) this.receiver, (B2.e) this.argument);
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 holds a query. release() is called on it when this runner is finalized, and the
        // other kinds fall back to the default.
        switch (this.kind) {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
