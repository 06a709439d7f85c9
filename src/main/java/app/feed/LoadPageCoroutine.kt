package app.feed

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.storage.db.InsItem
import app.storage.db.InsItemConverters
import app.util.AppContext
import com.valderio.database.InsImageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads one page of InsItem rows, newest first, on the calling dispatcher, and hands it to the
 * adapter on Main. With append, offset must equal the adapter's current item count: offset 1000
 * and 40 rows notify positions 1000 to 1039.
 */
suspend fun FeedFragment.loadPage(limit: Int, offset: Int, append: Boolean) {
    val context = AppContext.getContext()
    if (InsImageDatabase.INSTANCE == null) {
        synchronized(InsImageDatabase::class) {
            InsImageDatabase.INSTANCE = Room.a(
                context.applicationContext,
                InsImageDatabase::class.java,
                "Ins_Image_2"
            ).b()
        }
    }
    val database = InsImageDatabase.INSTANCE!!
    val dao = database.insItemDao()
    val query = RoomSQLiteQuery.d(
        2,
        "SELECT * FROM InsItem order by InsItem.createTime desc limit ? offset ?"
    )
    query.k(1, limit.toLong())
    query.k(2, offset.toLong())
    val db = dao.database as RoomDatabase
    db.b()
    db.c()
    // f() sits in finally, so it follows c() even when reading the cursor throws. m() is reached
    // only after every row has been read.
    val items: List<InsItem> = try {
        val cursor = DBUtil.b(db, query, false)
        try {
            val idIndex = CursorUtil.b(cursor, "id")
            val urlIndex = CursorUtil.b(cursor, "instagram_url")
            val usernameIndex = CursorUtil.b(cursor, "username")
            val profilePicIndex = CursorUtil.b(cursor, "profile_pic")
            val createTimeIndex = CursorUtil.b(cursor, "createTime")
            val contentIndex = CursorUtil.b(cursor, "content")
            val downloadInfoIndex = CursorUtil.b(cursor, "downloadInfo")
            val result = ArrayList<InsItem>(cursor.count)
            while (cursor.moveToNext()) {
                val item = InsItem()
                item.id = cursor.getInt(idIndex)
                // Text columns may be null and stay null. id and createTime are read without a
                // null check.
                item.instagramUrl = if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex)
                item.username = if (cursor.isNull(usernameIndex)) null else cursor.getString(usernameIndex)
                item.profilePic = if (cursor.isNull(profilePicIndex)) null else cursor.getString(profilePicIndex)
                item.createTime = cursor.getLong(createTimeIndex)
                item.content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                val downloadInfo = if (cursor.isNull(downloadInfoIndex)) null else cursor.getString(downloadInfoIndex)
                item.downloadInfo = (dao.converters as InsItemConverters).toDownloadInfoList(downloadInfo)
                result.add(item)
            }
            db.m()
            result
        } finally {
            cursor.close()
            query.r()
        }
    } finally {
        db.f()
    }
    // New rows take the current select mode, so a page loaded while deleting looks like the rows
    // already shown.
    items.forEach { it.deletable = selectMode }
    withContext(Dispatchers.Main) {
        // Without append, the list is replaced and fully refreshed.
        if (!append) {
            adapter.items.clear()
        }
        adapter.items.addAll(items)
        if (append) {
            adapter.notifyItemRangeInserted(offset, items.size)
        } else {
            adapter.notifyDataSetChanged()
        }
    }
}
