/*
 * Gives Room a reusable statement that deletes every InsItem row whose URL equals the bound
 * string; binding NULL deletes nothing, since = is never true for NULL.
 */
package app.storage.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class InsItemDeleteStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM InsItem where instagram_url = ?";
    }

    public InsItemDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
