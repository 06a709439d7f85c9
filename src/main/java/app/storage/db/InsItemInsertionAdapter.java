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

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT key.
        // New InsItem objects start with id 0.
        return "INSERT OR ABORT INTO `InsItem` (`id`,`instagram_url`,`username`,`profile_pic`,`createTime`,`content`,`downloadInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        String str;
        InsItem insItem = (InsItem) obj;
        // Bind indexes are 1-based and must follow the column order in the INSERT text above.
        supportSQLiteStatement.bindLong(1, insItem.id);
        String str3 = insItem.instagramUrl;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str3);
        }
        String str4 = insItem.username;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str4);
        }
        String str5 = insItem.profilePic;
        if (str5 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str5);
        }
        supportSQLiteStatement.bindLong(5, insItem.createTime);
        String str6 = insItem.content;
        if (str6 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str6);
        }
        InsItemConverters converters = (InsItemConverters) this.converterHolder.converters;
        Collection downloadInfo = insItem.downloadInfo;
        converters.getClass();
        // A list is stored as its Gson JSON text, an empty one as "[]", since the column is NOT
        // NULL; only a null list binds NULL.
        if (downloadInfo != null) {
            str = GsonHolder.getGson().toJson(downloadInfo);
        } else {
            str = null;
        }
        if (str == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, str);
        }
    }
}
