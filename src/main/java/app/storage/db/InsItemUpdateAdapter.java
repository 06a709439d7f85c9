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

    @Override
    public final String b() {
        // The eighth placeholder is the WHERE id. The same id also fills the SET id, so the row
        // keeps its key.
        return "UPDATE OR REPLACE `InsItem` SET `id` = ?,`instagram_url` = ?,`username` = ?,`profile_pic` = ?,`createTime` = ?,`content` = ?,`downloadInfo` = ? WHERE `id` = ?";
    }

    @Override
    public final void d(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        String str;
        InsItem insItem = (InsItem) obj;
        // Indexes 1 to 7 follow the SET column order; index 8 belongs to the WHERE clause.
        supportSQLiteStatement.k(1, insItem.id);
        String str3 = insItem.instagramUrl;
        if (str3 == null) {
            supportSQLiteStatement.y(2);
        } else {
            supportSQLiteStatement.g(2, str3);
        }
        String str4 = insItem.username;
        if (str4 == null) {
            supportSQLiteStatement.y(3);
        } else {
            supportSQLiteStatement.g(3, str4);
        }
        String str5 = insItem.profilePic;
        if (str5 == null) {
            supportSQLiteStatement.y(4);
        } else {
            supportSQLiteStatement.g(4, str5);
        }
        supportSQLiteStatement.k(5, insItem.createTime);
        String str6 = insItem.content;
        if (str6 == null) {
            supportSQLiteStatement.y(6);
        } else {
            supportSQLiteStatement.g(6, str6);
        }
        J2.f converters = (J2.f) this.converterHolder.converters;
        Collection downloadInfo = insItem.downloadInfo;
        converters.getClass();
        // Null and empty lists both bind NULL rather than a JSON array; a non-empty list is stored
        // as its Gson JSON text.
        if (downloadInfo != null && !downloadInfo.isEmpty()) {
            str = GsonHolder.getGson().toJson(downloadInfo);
        } else {
            str = null;
        }
        if (str == null) {
            supportSQLiteStatement.y(7);
        } else {
            supportSQLiteStatement.g(7, str);
        }
        // This must be the same id as index 1, or the update would target a different row.
        supportSQLiteStatement.k(8, insItem.id);
    }
}
