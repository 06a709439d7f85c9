/*
 * Writes an edited InsItem back over its row, matching the row by id and binding every column as
 * the insertion adapter does, with the id bound again for the WHERE clause.
 */
package app.storage.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

public final class InsItemUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final DatabaseHolder converterHolder;

    public InsItemUpdateAdapter(DatabaseHolder databaseHolder, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.converterHolder = databaseHolder;
    }

    /**
     * OR REPLACE: if the new values clash with a uniqueness constraint, SQLite deletes the
     * clashing row and keeps the update rather than failing.
     */
    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `InsItem` SET `id` = ?,`instagram_url` = ?,`username` = ?,`profile_pic` = ?,`createTime` = ?,`content` = ?,`downloadInfo` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        String downloadInfoJson;
        InsItem insItem = (InsItem) obj;
        // Parameter 1 sets id to the same value that is bound at 8, so the row keeps its key.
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
        supportSQLiteStatement.bindLong(5, insItem.createTime);
        String content = insItem.content;
        if (content == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, content);
        }
        Collection downloadInfo = insItem.downloadInfo;
        if (downloadInfo != null && !downloadInfo.isEmpty()) {
            downloadInfoJson = GsonHolder.getGson().toJson(downloadInfo);
        } else {
            downloadInfoJson = null;
        }
        if (downloadInfoJson == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, downloadInfoJson);
        }
        // The WHERE id; an id of 0, or one not in the table, updates no row.
        supportSQLiteStatement.bindLong(8, insItem.id);
    }
}
