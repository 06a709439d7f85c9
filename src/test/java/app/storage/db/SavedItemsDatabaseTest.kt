package app.storage.db

import android.database.sqlite.SQLiteConstraintException
import androidx.room.RoomSQLiteQuery
import com.valderio.database.ImageInfo
import com.valderio.database.InsImageDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * The saved-items database as the app builds it (DatabaseProvider: Room's "Ins_Image_2" through
 * InsImageDatabase_Impl), driven off the main thread as the app does.
 */
@RunWith(RobolectricTestRunner::class)
class SavedItemsDatabaseTest {
    private val worker = Executors.newSingleThreadExecutor()
    private val dao by lazy { DatabaseProvider.getDatabase(RuntimeEnvironment.getApplication()).insItemDao() }

    private fun <T> onWorker(block: () -> T): T =
        try {
            worker.submit<T> { block() }.get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        }

    private fun item(url: String, createTime: Long, vararg media: ImageInfo) = InsItem().apply {
        instagramUrl = url
        username = "owner"
        content = "caption of $url"
        this.createTime = createTime
        downloadInfo.addAll(media)
    }

    private fun savedList(): List<InsItem> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM InsItem order by InsItem.createTime desc limit ? offset ?", 2)
        query.bindLong(1, 1000)
        query.bindLong(2, 0)
        @Suppress("UNCHECKED_CAST")
        return onWorker { TaskRunner(0, dao, query).call() as List<InsItem> }
    }

    @After
    fun closeDatabase() {
        InsImageDatabase.instance?.close()
        InsImageDatabase.instance = null
        worker.shutdown()
    }

    @Test
    fun itemWithTwoMediaIsSavedAndReadBackByUrl() {
        val image = ImageInfo("a.jpg", "https://cdn.example/a.jpg", "/files/a.jpg", "", false)
        val video = ImageInfo("b.mp4", "https://cdn.example/b.mp4", "/files/b.mp4", "12", true)
        onWorker { dao.insert(item("https://www.instagram.com/p/AAA/", 1000L, image, video)) }

        val read = onWorker { dao.findByUrl("https://www.instagram.com/p/AAA/") }!!
        assertEquals("owner", read.username)
        assertEquals("caption of https://www.instagram.com/p/AAA/", read.content)
        assertEquals(1000L, read.createTime)
        assertEquals(listOf(image, video), read.downloadInfo)
    }

    @Test
    fun savedListIsNewestFirstAndReflectsUpdateAndDelete() {
        val media = ImageInfo(downloadUrl = "https://cdn.example/x.jpg")
        onWorker {
            dao.insert(item("https://www.instagram.com/p/OLD/", 1000L, media))
            dao.insert(item("https://www.instagram.com/p/NEW/", 3000L, media))
            dao.insert(item("https://www.instagram.com/p/MID/", 2000L, media))
        }
        assertEquals(listOf("NEW", "MID", "OLD"), savedList().map { it.instagramUrl!!.split("/")[4] })

        val old = savedList().last()
        old.createTime = 4000L
        old.content = "edited"
        onWorker { dao.updateAdapter.handle(old) }
        assertEquals("edited", savedList().first().content)
        assertEquals(3, savedList().size)

        onWorker { dao.deleteByUrl("https://www.instagram.com/p/NEW/") }
        assertNull(onWorker { dao.findByUrl("https://www.instagram.com/p/NEW/") })
        assertEquals(2, savedList().size)
    }

    @Test
    fun itemWithoutMediaIsRefusedByTheNotNullColumn() {
        assertThrows(SQLiteConstraintException::class.java) {
            onWorker { dao.insert(item("https://www.instagram.com/p/EMPTY/", 1L)) }
        }
        assertNull(onWorker { dao.findByUrl("https://www.instagram.com/p/EMPTY/") })
    }

    @Test
    fun urlThatIsNotStoredFindsNothingAndDeletesNothing() {
        onWorker { dao.insert(item("https://www.instagram.com/p/KEEP/", 1L, ImageInfo(downloadUrl = "u"))) }
        assertNull(onWorker { dao.findByUrl("https://www.instagram.com/p/NONE/") })
        onWorker { dao.deleteByUrl("https://www.instagram.com/p/NONE/") }
        assertNotNull(onWorker { dao.findByUrl("https://www.instagram.com/p/KEEP/") })
    }

    @Test
    fun itemsAreEqualOnlyByANonEmptyUrl() {
        assertEquals(item("https://www.instagram.com/p/S/", 1L), item("https://www.instagram.com/p/S/", 2L))
        assertNotEquals(InsItem(), InsItem())
    }
}
