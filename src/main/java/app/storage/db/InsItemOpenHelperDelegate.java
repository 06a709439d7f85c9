/*
 * Tells Room how to create, drop, open and check the version-1 schema of the single InsItem table.
 * createAllTables writes the table and Room's master-table identity row. onOpen attaches the
 * opened database to the database object before callbacks run. onValidateSchema compares the live
 * table with the expected column set.
 */
package app.storage.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valderio.database.InsImageDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class InsItemOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final InsImageDatabase_Impl database;

    public InsItemOpenHelperDelegate(InsImageDatabase_Impl insImageDatabase_Impl) {
        // 1 is the schema version this delegate builds and validates.
        super(1);
        this.database = insImageDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // downloadInfo is NOT NULL here. The validation in onValidateSchema() checks the same flags, so the two
        // must change together.
        supportSQLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS `InsItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instagram_url` TEXT, `username` TEXT, `profile_pic` TEXT, `createTime` INTEGER NOT NULL, `content` TEXT, `downloadInfo` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores a fixed identity hash under key 42, with INSERT OR REPLACE keeping a single row;
        // Room compares it with the hash it expects when opening, to notice a schema that changed
        // without a version bump.
        supportSQLiteDatabase.execSQL(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '161679bc27138722ec215e9963d12c0a')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Only InsItem is dropped; room_master_table stays, and createAllTables rewrites its row
        // through INSERT OR REPLACE.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `InsItem`");
        List list = this.database.callbacks();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) this.database.callbacks().get(i)).getClass();
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        List list = this.database.callbacks();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) this.database.callbacks().get(i)).getClass();
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The opened database is stored before the invalidation tracker and the callbacks run, so they can reach it.
        this.database.setDatabase(supportSQLiteDatabase);
        this.database.initInvalidationTracker(supportSQLiteDatabase);
        List list = this.database.callbacks();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) this.database.callbacks().get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Runs before any migration step; Room removes its FTS sync triggers here, and the tables
        // created above include no FTS table.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(
            SupportSQLiteDatabase supportSQLiteDatabase) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (0 for none),
        // default value and where the column came from; id is the only primary key, at position 1.
        HashMap columns = new HashMap(7);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columns.put("instagram_url", new TableInfo.Column("instagram_url", "TEXT", false, 0, null, 1));
        columns.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        columns.put("profile_pic", new TableInfo.Column("profile_pic", "TEXT", false, 0, null, 1));
        columns.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        columns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        columns.put("downloadInfo", new TableInfo.Column("downloadInfo", "TEXT", true, 0, null, 1));
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(0);
        TableInfo tableInfo = new TableInfo("InsItem", columns, foreignKeys, indices);
        // Reads the table as it exists on disk; TableInfo equality compares columns, foreign keys
        // and indices, so any difference in type, nullability or key position fails validation.
        TableInfo existing = TableInfo.read(supportSQLiteDatabase, "InsItem");
        if (tableInfo.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // A false result carries the expected and found table descriptions, which Room reports
        // when it rejects the database.
        return new RoomOpenHelper.ValidationResult(false,
                "InsItem(com.valderio.database.InsItem).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
    }
}
