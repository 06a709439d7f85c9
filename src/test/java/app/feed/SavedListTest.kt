/*
 * Runs the saved list inside the launched main screen and reads its state from the fragment's
 * adapter, its views and the database. Items reach the list either through the download page
 * (download) or written straight to the DAO (store). The tests then wait on the adapter instead of
 * asserting at once, since the list fills in only after the write. list finds the FeedFragment
 * afresh on each read, so it follows a recreated activity, and rows gives the adapter's items as
 * urls in the order shown. The last tests build ImageAdapter and LoadMoreAdapterWrapper by hand to
 * check the view types and positions, and post a DotEvent for the badge.
 */
package app.feed

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.room.RoomDatabase
import app.AppHarness
import app.storage.db.InsItem
import com.valderio.database.ImageInfo
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.display.DisplayActivity
import com.valderio.downloaderinstag.ui.main.brower.DotEvent
import model.PostItem
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.adapters.LoadMoreAdapterWrapper
import java.io.File

/**
 * The saved list (page 2 of the main screen, FeedFragment) as a user sees it: items saved through
 * the download page, the menu's column toggle and select mode, select all and delete, the empty
 * view, a tap that opens an item or drops one whose file is gone, and the new-item badge.
 */
@RunWith(RobolectricTestRunner::class)
class SavedListTest : AppHarness(server = true, launch = true, ticks = true) {
    /**
     * single() fails if the fragment manager holds no FeedFragment or more than one.
     */
    private val list: FeedFragment
        get() = main.get().supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single()

    /**
     * Each adapter item is cast to InsItem, and the cast fails on anything else.
     */
    private fun rows() = list.adapter.items.map { (it as InsItem).instagramUrl }

    private fun openList() {
        main.get().selectPage(2)
        idle()
    }

    /** Opens the list and waits for its first load (nothing saved) to end on the empty view. */
    private fun openEmptyList() {
        openList()
        waitUntil { list.adapterWrap.footerState == 259 }
    }

    private fun menu(id: Int) {
        // performIdentifierAction runs the same handler a tap on the item would, then the posted
        // work is run.
        main.get().binding.toolbar.menu.performIdentifierAction(id, 0)
        idle()
    }

    /** An item as the parsers store it, its one picture a file of its own. */
    private fun store(code: String, time: Long): File {
        // 100 zero bytes under data; the file is returned so a test can see whether a delete
        // removed it.
        val file = File(data, "$code.jpg").apply { writeBytes(ByteArray(100)) }
        val item = InsItem("https://instagram.com/p/$code/", 0)
        item.createTime = time
        // The picture's path is a plain file path, unlike the uri-style localPath of items saved
        // through download.
        item.downloadInfo.add(ImageInfo("$code.jpg", "", file.path, "", false))
        db { it.insert(item) }
        return file
    }

    @Test
    fun savedItemsAreListedNewestFirstAndATapOpensOne() {
        openEmptyList()
        post("FIRST")
        post("SECOND")
        assertEquals(5, download("instagram.com/p/FIRST/"))
        assertEquals(5, download("instagram.com/p/SECOND/"))
        waitUntil { rows().size == 2 }
        // FIRST was saved before SECOND, so SECOND comes first.
        assertEquals(listOf("https://instagram.com/p/SECOND/", "https://instagram.com/p/FIRST/"), rows())
        assertEquals("caption of SECOND", row(0)!!.subtitleText.text.toString())

        row(0)!!.itemView.performClick()
        val started = shadowOf(app).nextStartedActivity
        // A tap starts DisplayActivity with the item as a PostItem under the extra "data".
        assertEquals(DisplayActivity::class.java.name, started.component!!.className)
        assertEquals("https://instagram.com/p/SECOND/", (started.getSerializableExtra("data") as PostItem).url)
    }

    @Test
    fun columnToggleIsKeptUnderSpanCount() {
        openList()
        val prefs = app.getSharedPreferences("valderio", Context.MODE_PRIVATE)
        // One toggle gives 1 column and a second gives 2; each time the count is also written to
        // span_count in the valderio preferences.
        menu(R.id.action_square)
        assertEquals(1, (list.binding.recyclerView.layoutManager as StaggeredGridLayoutManager).spanCount)
        assertEquals(1, prefs.getInt("span_count", 0))

        // The stored count comes back with the next list and menu.
        main.recreate()
        openList()
        assertEquals(1, (list.binding.recyclerView.layoutManager as StaggeredGridLayoutManager).spanCount)
        // The menu's checked state is restored from the stored count too, not only the layout.
        assertTrue(main.get().binding.toolbar.menu.findItem(R.id.action_square).isChecked)
        menu(R.id.action_square)
        assertEquals(2, (list.binding.recyclerView.layoutManager as StaggeredGridLayoutManager).spanCount)
        assertEquals(2, prefs.getInt("span_count", 0))
    }

    @Test
    fun selectAllThenUncheckOneDeletesTheOthersRowsAndFiles() {
        openEmptyList()
        // Times 1000, 2000 and 3000 list as NEW, MID, OLD at rows 0, 1 and 2.
        val files = listOf(store("OLD", 1000), store("MID", 2000), store("NEW", 3000))
        waitUntil { rows().size == 3 }
        menu(R.id.action_delete)
        assertEquals(View.VISIBLE, list.binding.deleteBar.visibility)
        // Row checkboxes show only in select mode.
        assertEquals(View.VISIBLE, row(0)!!.checkBox.visibility)

        // Select all, then row 1 (MID) is unchecked, leaving NEW and OLD marked.
        list.binding.selectAllView.performClick()
        idle()
        assertTrue(row(2)!!.checkBox.isChecked)
        row(1)!!.checkBox.performClick()
        list.binding.deleteButton.performClick()
        // The delete is waited on through OLD's file going away.
        waitUntil { !files[0].exists() }
        assertEquals(listOf("https://instagram.com/p/MID/"), rows())
        // Only MID's file remains; the files of the deleted rows are removed with them.
        assertEquals(listOf(false, true, false), files.map { it.exists() })
        assertNull(db { it.findByUrl("https://instagram.com/p/NEW/") })
        // The kept row is left as it was, createTime included.
        assertEquals(2000L, db { it.findByUrl("https://instagram.com/p/MID/") }!!.createTime)

        menu(R.id.action_delete)
        // Leaving select mode hides the bar and unchecks select all.
        assertEquals(View.GONE, list.binding.deleteBar.visibility)
        assertFalse(list.binding.selectAllView.isChecked)
    }

    @Test
    fun emptyListShowsTheEmptyView() {
        openEmptyList()
        val empty = list.adapterWrap.emptyHolder.itemView
        // The empty holder's view is only added to the recycler view on layout, so it is waited
        // for.
        waitUntil { empty.parent === list.binding.recyclerView }
        assertEquals(app.getString(R.string.feed_empty), (empty as TextView).text.toString())
    }

    @Test
    fun listPastOnePageLoadsTheRestAtItsEnd() {
        // One transaction for all 1001 inserts; dao.database is cast to reach runInTransaction.
        db { dao ->
            (dao.database as RoomDatabase).runInTransaction {
                // 1001 rows, one more than the 1000 the first wait asks for, so the oldest only
                // shows once the list loads at its end.
                for (n in 1..1001) {
                    // createTime equals n, so N1 is the oldest and is expected last; each row gets
                    // one empty media entry.
                    dao.insert(InsItem("https://instagram.com/p/N$n/", 0).apply { createTime = n.toLong(); downloadInfo.add(ImageInfo()) })
                }
            }
        }
        // The list starts with them, as after a restart.
        main.recreate()
        openList()
        // Waits for at least 1000 rows before scrolling to position 1000, past them.
        waitUntil { rows().size >= 1000 }
        list.binding.recyclerView.scrollToPosition(1000)
        waitUntil { list.adapterWrap.footerState == 260 }
        // Each bind of the load-more row loads a page, so a row bound twice can repeat the last page.
        assertEquals(1001, rows().distinct().size)
        // The last row is N1, the oldest.
        assertEquals("https://instagram.com/p/N1/", rows().last())
    }

    @Test
    fun tapOnAnItemWhoseFileIsGoneDeletesIt() {
        openEmptyList()
        post("GONE1")
        assertEquals(5, download("instagram.com/p/GONE1/"))
        val url = "https://instagram.com/p/GONE1/"
        val saved = db { it.findByUrl(url) }!!.downloadInfo[0].localPath
        // The saved media is deleted through the resolver by its uri, leaving the row in place.
        app.contentResolver.delete(Uri.parse(saved), null, null)
        waitUntil { rows().size == 1 }
        row(0)!!.itemView.performClick()
        // The tap finds the file gone, shows item_deleted and drops the row from the list and the
        // database without opening anything.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.item_deleted) }
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(emptyList<String>(), rows())
        assertNull(db { it.findByUrl(url) })
    }

    @Test
    fun rowBoundToAnotherItemShowsOnlyThatItemsPicture() {
        openEmptyList()
        store("PLAIN", 1000)
        waitUntil { rows().size == 1 }
        val holder = row(0)!!
        // An item with a profilePic shows the preview image.
        holder.bind(InsItem("https://instagram.com/p/PIC/", 0).apply { profilePic = "avatar.jpg"; downloadInfo.add(ImageInfo()) })
        assertEquals(View.VISIBLE, holder.previewImage.visibility)
        // Rebinding the same holder to the plain stored item must hide the image again rather than
        // keep it from the previous bind.
        holder.bind(list.adapter.items[0])
        assertEquals(View.GONE, holder.previewImage.visibility)
    }

    @Test
    fun headerFooterAndStatusRowsKeepTheirPlaces() {
        openList()
        val parent = list.binding.recyclerView
        // A fresh adapter, not the list's, so its headers can be set up by hand.
        val adapter = ImageAdapter(app, ArrayList())
        val header = adapter.createItemHolder(parent)
        adapter.headers.put(9, header)
        // A view type found in headers returns the registered holder itself, not a new one.
        assertSame(header, adapter.onCreateViewHolder(parent, 9))
        // One item, no headers, one footer under key 7, and the list's own load-more holder.
        val wrap = LoadMoreAdapterWrapper().apply {
            innerAdapter = ImageAdapter(app, arrayListOf(InsItem("https://instagram.com/p/ROW/", 0)))
            headers = SparseArrayCompat<Any>()
            footers = SparseArrayCompat<Any>().apply { put(7, PlaceholderViewHolder(View(app), 1)) }
            loadMoreHolder = list.adapterWrap.loadMoreHolder
            // The initial footer state; the list itself uses 259 and 260 in the tests above.
            footerState = 258
        }
        // The item's row, the footer, then the load-more row.
        assertEquals(listOf(0, 7, -1001), (0 until wrap.itemCount).map { wrap.getItemViewType(it) })
        // With no end row, the load-more row is announced as removed from its place.
        val removed = mutableListOf<Int>()
        // Records where each removal starts.
        wrap.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                removed.add(positionStart)
            }
        })
        // Position 2 is where the load-more row sits, after the one item and the one footer.
        wrap.setFooterState(260)
        assertEquals(listOf(2), removed)
    }

    @Test
    fun newItemBadgeShowsUntilTheSavedListIsOpened() {
        val badge = main.get().badgeView!!
        assertEquals(View.GONE, badge.visibility)
        // EventBus.getDefault() is the bus the screen listens on, so this posts what a new save
        // would.
        EventBus.getDefault().post(DotEvent())
        idle()
        assertEquals(View.VISIBLE, badge.visibility)
        openList()
        assertEquals(View.GONE, badge.visibility)
    }
}
