/*
 * Exercises the saved-items DAO end to end: each test builds InsItem rows with item, writes and
 * reads them through the DAO inside offMain, and checks field round trips, ordering, update,
 * delete and the equality rule. savedList runs the newest-first paged query through TaskRunner, so
 * ordering is read the way a paged list would read it, not through a DAO finder.
 */
package app.storage.db

import androidx.room.RoomSQLiteQuery
import app.AppHarness
import com.valderio.database.ImageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The saved-items database as the app builds it (DatabaseProvider: Room's "Ins_Image_2" through
 * InsImageDatabase_Impl), driven off the main thread as the app does.
 */
@RunWith(RobolectricTestRunner::class)
class SavedItemsDatabaseTest : AppHarness() {
    /**
     * Resolved on first access inside a test rather than when the test instance is constructed.
     */
    private val dao by lazy { DatabaseProvider.getDatabase(app).insItemDao() }

    /**
     * The caption is derived from the url, so a read-back row can be matched to the item it came
     * from; media go into downloadInfo in the order given.
     */
    private fun item(url: String, createTime: Long, vararg media: ImageInfo) = InsItem().apply {
        instagramUrl = url
        username = "owner"
        content = "caption of $url"
        this.createTime = createTime
        downloadInfo.addAll(media)
    }

    private fun savedList(): List<InsItem> {
        // The two placeholders are limit then offset; binding 1000 and 0 returns the first
        // thousand rows, more than any test here writes.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM InsItem order by InsItem.createTime desc limit ? offset ?", 2)
        query.bindLong(1, 1000)
        query.bindLong(2, 0)
        @Suppress("UNCHECKED_CAST")
        return offMain { TaskRunner(0, dao, query).call() as List<InsItem> }
    }

    @Test
    fun itemWithTwoMediaIsSavedAndReadBackByUrl() {
        val image = ImageInfo("a.jpg", "https://cdn.example/a.jpg", "/files/a.jpg", "", false)
        val video = ImageInfo("b.mp4", "https://cdn.example/b.mp4", "/files/b.mp4", "12", true)
        offMain { dao.insert(item("https://www.instagram.com/p/AAA/", 1000L, image, video)) }

        val read = offMain { dao.findByUrl("https://www.instagram.com/p/AAA/") }!!
        assertEquals("owner", read.username)
        assertEquals("caption of https://www.instagram.com/p/AAA/", read.content)
        assertEquals(1000L, read.createTime)
        // List equality checks that both media survive the round trip in order, including the
        // video flag and the size string.
        assertEquals(listOf(image, video), read.downloadInfo)
    }

    @Test
    fun savedListIsNewestFirstAndReflectsUpdateAndDelete() {
        val media = ImageInfo(downloadUrl = "https://cdn.example/x.jpg")
        offMain {
            dao.insert(item("https://www.instagram.com/p/OLD/", 1000L, media))
            dao.insert(item("https://www.instagram.com/p/NEW/", 3000L, media))
            dao.insert(item("https://www.instagram.com/p/MID/", 2000L, media))
        }
        // Splitting the post url on "/" gives "https:", "", the host, "p", then the shortcode, so
        // index 4 picks NEW, MID or OLD.
        assertEquals(listOf("NEW", "MID", "OLD"), savedList().map { it.instagramUrl!!.split("/")[4] })

        val old = savedList().last()
        // Raising the oldest row's createTime from 1000 to 4000, above NEW's 3000, must move it to
        // the head of the list once updated.
        old.createTime = 4000L
        old.content = "edited"
        offMain { dao.updateAdapter.handle(old) }
        assertEquals("edited", savedList().first().content)
        // A size still of 3 shows the update replaced the row rather than adding another.
        assertEquals(3, savedList().size)

        offMain { dao.deleteByUrl("https://www.instagram.com/p/NEW/") }
        assertNull(offMain { dao.findByUrl("https://www.instagram.com/p/NEW/") })
        assertEquals(2, savedList().size)
    }

    @Test
    fun itemWithoutMediaIsStoredWithAnEmptyList() {
        // An item given no media must read back with an empty list, not a null one.
        offMain { dao.insert(item("https://www.instagram.com/p/EMPTY/", 1L)) }
        assertEquals(0, offMain { dao.findByUrl("https://www.instagram.com/p/EMPTY/") }!!.downloadInfo.size)
    }

    @Test
    fun urlThatIsNotStoredFindsNothingAndDeletesNothing() {
        offMain { dao.insert(item("https://www.instagram.com/p/KEEP/", 1L, ImageInfo(downloadUrl = "u"))) }
        assertNull(offMain { dao.findByUrl("https://www.instagram.com/p/NONE/") })
        // Deleting a url that is not stored is a no-op and must leave the other row in place.
        offMain { dao.deleteByUrl("https://www.instagram.com/p/NONE/") }
        assertNotNull(offMain { dao.findByUrl("https://www.instagram.com/p/KEEP/") })
    }

    @Test
    fun itemsAreEqualOnlyByANonEmptyUrl() {
        // Different createTime values still compare equal, and the set collapsing to one element
        // shows hashCode agrees with equals.
        assertEquals(item("https://www.instagram.com/p/S/", 1L), item("https://www.instagram.com/p/S/", 2L))
        assertEquals(1, hashSetOf(item("https://www.instagram.com/p/S/", 1L), item("https://www.instagram.com/p/S/", 2L)).size)
        // Two items with no url are not equal to each other.
        assertNotEquals(InsItem(), InsItem())
    }
}
