/*
 * Room access to the InsItem table. insert and deleteByUrl each run their statement in a write
 * transaction, while findByUrl binds the url into a one-argument query that TaskRunner runs. Every
 * method relies on the fields InsImageDatabase_Impl sets, so calling one while a field is null
 * throws NullPointerException.
 */
package app.storage.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * The DAO of the saved items. InsImageDatabase_Impl.insItemDao() sets every field before it hands
 * the holder out.
 */
public final class DatabaseHolder {
    public RoomDatabase database;
    public InsItemInsertionAdapter insertionAdapter;
    public InsItemUpdateAdapter updateAdapter;
    public InsItemDeleteStatement deleteStatement;
    public InsItemConverters converters;

    public final void insert(InsItem insItem) {
        // Throws if called inside a suspending Room transaction, where this blocking write is not
        // allowed.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(insItem);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction without setTransactionSuccessful rolls back, so an insert that throws
            // leaves the table unchanged.
            database.endTransaction();
        }
    }

    /**
     * The first stored item with this URL, or null. TaskRunner's kind 0 reads the rows.
     */
    public final InsItem findByUrl(String url) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM InsItem where instagram_url = ?", 1);
        // A null url binds SQL NULL, and "= NULL" matches no row, so the result is then null.
        if (url == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, url);
        }
        List items = (List) new TaskRunner(0, this, query).call();
        return items.isEmpty() ? null : (InsItem) items.get(0);
    }

    public final void deleteByUrl(String url) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteStatement.acquire();
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // The outer finally hands the statement back to deleteStatement even when the delete
            // or the transaction throws.
            deleteStatement.release(statement);
        }
    }
}
