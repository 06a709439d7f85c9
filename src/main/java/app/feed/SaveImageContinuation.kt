/*
 * Saves one InsItem to the Room database, then runs AfterSaveBlock on the main dispatcher. The
 * database singleton is built on first use under double-checked locking, and the insert runs in a
 * manual transaction through the DAO's insertion adapter.
 */
package app.feed

import androidx.room.Room
import androidx.room.RoomDatabase
import app.AppContext
import app.storage.db.DatabaseHolder
import app.storage.db.InsItem
import app.storage.db.InsItemInsertionAdapter
import com.valderio.database.InsImageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveImage(image: InsItem) {
    val context = AppContext.getContext()
    if (InsImageDatabase.instance == null) {
        // The second check inside the lock keeps two threads that both saw null from building two
        // databases.
        synchronized(InsImageDatabase::class.java) {
            if (InsImageDatabase.instance == null) {
                InsImageDatabase.instance = Room.databaseBuilder(
                    context.applicationContext,
                    InsImageDatabase::class.java,
                    "Ins_Image_2"
                ).build()
            }
        }
    }
    val database = InsImageDatabase.instance!!
    val dao: DatabaseHolder = database.insItemDao()

    // Insert the item in a single transaction, then continue on the main thread
    val roomDatabase = dao.database as RoomDatabase
    roomDatabase.assertNotSuspendingTransaction()
    // These transaction calls block the caller's thread and do not switch dispatcher themselves.
    roomDatabase.beginTransaction()
    try {
        val adapter = dao.insertionAdapter as InsItemInsertionAdapter
        val statement = adapter.acquire()
        try {
            adapter.bind(statement, image)
            statement.executeInsert()
        } finally {
            adapter.release(statement)
        }
        // The transaction is marked successful only after executeInsert returns. If binding or the
        // insert throws, endTransaction rolls back and the exception propagates, so AfterSaveBlock
        // does not run.
        roomDatabase.setTransactionSuccessful()
    } finally {
        roomDatabase.endTransaction()
    }
    withContext(Dispatchers.Main, AfterSaveBlock(null))
}
