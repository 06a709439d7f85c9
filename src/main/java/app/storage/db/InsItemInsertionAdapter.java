/*
 * Writes an InsItem into the InsItem table through Room's insertion adapter, binding its fields in
 * the order of the INSERT column list. Strings go in as text or NULL, times as integers, and the
 * image list as Gson JSON.
 */
package app.storage.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

public final class InsItemInsertionAdapter extends EntityInsertionAdapter {
    public final DatabaseHolder converterHolder;

    public InsItemInsertionAdapter(DatabaseHolder databaseHolder, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.converterHolder = databaseHolder;
    }

    /**
     * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; a
     * nonzero id that already exists aborts the statement under OR ABORT.
     */
    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `InsItem` (`id`,`instagram_url`,`username`,`profile_pic`,`createTime`,`content`,`downloadInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        String downloadInfoJson;
        InsItem insItem = (InsItem) obj;
        // Indexes 1 to 7 must follow the column order in createQuery(); reordering either side
        // silently stores values in the wrong columns.
        supportSQLiteStatement.bindLong(1, insItem.id);
        String instagramUrl = insItem.instagramUrl;
        if (instagramUrl == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, instagramUrl);
        }
        String username = insItem.username;
        if (username == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, username);
        }
        String profilePic = insItem.profilePic;
        if (profilePic == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, profilePic);
        }
        // createTime is a primitive and its column is NOT NULL, so it is bound directly with no
        // null branch.
        supportSQLiteStatement.bindLong(5, insItem.createTime);
        String content = insItem.content;
        if (content == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, content);
        }
        Collection downloadInfo = insItem.downloadInfo;
        // A list is stored as its Gson JSON text, an empty one as "[]", since the column is NOT
        // NULL; only a null list binds NULL.
        if (downloadInfo != null) {
            downloadInfoJson = GsonHolder.getGson().toJson(downloadInfo);
        } else {
            downloadInfoJson = null;
        }
        if (downloadInfoJson == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, downloadInfoJson);
        }
    }
}
