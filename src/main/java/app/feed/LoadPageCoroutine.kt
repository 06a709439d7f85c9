/*
 * Reads one page of saved InsItem rows, newest first, and puts it into the fragment's adapter,
 * either replacing the list or adding to its end. It opens the database if no instance exists yet
 * and reads the rows inside a transaction. Only the adapter update is switched to the main
 * dispatcher; the read runs on the caller's dispatcher. A page shorter than the limit moves the
 * wrapper's footer to an end state, which the scroll listener does not act on.
 */
package app.feed

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.storage.db.InsItem
import app.storage.db.InsItemConverters
import app.AppContext
import com.valderio.database.InsImageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeedFragment.loadPage(limit: Int, offset: Int, append: Boolean) {
    val context = AppContext.getContext()
    // Checked once without the lock and again inside it, so when two callers race only one builds
    // the database.
    if (InsImageDatabase.instance == null) {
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
    val dao = database.insItemDao()
    val query = RoomSQLiteQuery.acquire(
        "SELECT * FROM InsItem order by InsItem.createTime desc limit ? offset ?",
        2
    )
    query.bindLong(1, limit.toLong())
    query.bindLong(2, offset.toLong())
    val db = dao.database as RoomDatabase
    // Room's check that this blocking transaction is not started inside a suspending one.
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    // endTransaction sits in finally, so it follows beginTransaction even when reading the cursor
    // throws. setTransactionSuccessful is reached only after every row has been read.
    val items: List<InsItem> = try {
        val cursor = db.query(query, null)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val urlIndex = getColumnIndexOrThrow(cursor, "instagram_url")
            val usernameIndex = getColumnIndexOrThrow(cursor, "username")
            val profilePicIndex = getColumnIndexOrThrow(cursor, "profile_pic")
            val createTimeIndex = getColumnIndexOrThrow(cursor, "createTime")
            val contentIndex = getColumnIndexOrThrow(cursor, "content")
            val downloadInfoIndex = getColumnIndexOrThrow(cursor, "downloadInfo")
            // Sized from the cursor's row count, so the list does not need to grow while rows are
            // read.
            val result = ArrayList<InsItem>(cursor.count)
            while (cursor.moveToNext()) {
                val item = InsItem()
                item.id = cursor.getInt(idIndex)
                // A null column gives a null field rather than an exception, so rows with missing
                // text still load.
                item.instagramUrl = if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex)
                item.username = if (cursor.isNull(usernameIndex)) null else cursor.getString(usernameIndex)
                item.profilePic = if (cursor.isNull(profilePicIndex)) null else cursor.getString(profilePicIndex)
                item.createTime = cursor.getLong(createTimeIndex)
                item.content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                val downloadInfo = if (cursor.isNull(downloadInfoIndex)) null else cursor.getString(downloadInfoIndex)
                // downloadInfo is stored as a single string and converted by the dao's
                // InsItemConverters; a null column is passed to the converter as null.
                item.downloadInfo = (dao.converters as InsItemConverters).toDownloadInfoList(downloadInfo)
                result.add(item)
            }
            db.setTransactionSuccessful()
            result
        } finally {
            cursor.close()
            query.release()
        }
    } finally {
        db.endTransaction()
    }
    // New rows take the current delete mode, so a page loaded during selection shows as deletable
    // like the rows already on screen.
    items.forEach { it.deletable = selectMode }
    withContext(Dispatchers.Main) {
        if (!append) {
            adapter.items.clear()
        }
        adapter.items.addAll(items)
        if (append) {
            // The insert range starts at offset, which matches the list only when offset equals
            // the number of rows already loaded; for example, offset 1000 with 300 rows reports
            // positions 1000 to 1299.
            adapter.notifyItemRangeInserted(offset, items.size)
        } else {
            adapter.notifyDataSetChanged()
        }
        // A page shorter than the limit is the last one: the end row (the empty row when nothing
        // is saved) takes the load-more row's place, whose binding would load the next page.
        if (items.size < limit) {
            // itemCount is read after the add, so 259 is set only when the list is still empty
            // after this page, for example when a first page returns 0 rows; otherwise 260 is set.
            adapterWrap.setFooterState(if (adapter.itemCount == 0) 259 else 260)
        }
    }
}
