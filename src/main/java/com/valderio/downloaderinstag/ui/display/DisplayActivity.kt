/*
 * Shows one PostItem's images in a ViewPager2 with a header (avatar, caption, user name), a
 * "current/total" counter and a menu that copies or shares the post URL, the caption or the
 * current page's local file. onCreate copies the item's images into the PageAdapter's data list.
 * The menu handlers then index that same list by viewPager.currentItem, checking its size first.
 * Each onResume schedules a TaskDispatcher on the main looper.
 */
package com.valderio.downloaderinstag.ui.display

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import app.AppContext
import base.BaseActivity
import com.bumptech.glide.Glide
import com.valderio.admob.AdsManager
import com.valderio.database.ImageInfo
import com.valderio.downloaderinstag.R
import app.main.GlobalConfigManager
import databinding.ActivityDisplayBinding
import model.PostItem
import pager.DisplayPageCallback
import pager.PageAdapter
import crash.CrashReporter
import app.share.ShareUtilsKt as ShareUtils
import app.dispatch.TaskDispatcher
import clipboard.ClipboardHelper

class DisplayActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0

        /** Read by ItemAdapter before it opens an item, so this class is loaded first. */
        @JvmField
        var initFlag = 0
    }

    lateinit var mAdapter: PageAdapter
    var item: PostItem? = null
    val binding: ActivityDisplayBinding by lazy { ActivityDisplayBinding.inflate(layoutInflater) }
    /**
     * Created on first use in onResume and bound to the main looper, so posted tasks run on the UI
     * thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun getBackgroundColor(): Int {
        return Color.BLACK
    }

    /**
     * If reading an extra throws, super.onCreate is still attempted, because an Activity must call
     * it. Any exception from it is ignored, and the activity then finishes without building the
     * UI.
     */
    override fun onCreate(state: Bundle?) {
        runCatching {
            intent?.getStringExtra("check_intent_key")
        }.onFailure {
            try {
                super.onCreate(state)
            } catch (e: Exception) {
            }
            finish()
            return
        }
        super.onCreate(state)
        // The ad is shown only when the remote config flag is set, and it is shown before any
        // content is bound.
        if (GlobalConfigManager.config.showDisplayPageAd) {
            AdsManager.showAd(this)
        }
        setSupportActionBar(binding.toolbar)
        // item is null when the "data" extra is missing or is not a PostItem. In that case the
        // list stays empty, no header is bound and the counter reads "1/0".
        item = intent.getSerializableExtra("data") as? PostItem
        mAdapter = PageAdapter(this, 0)

        binding.viewPager.apply {
            offscreenPageLimit = 1
            adapter = mAdapter
            registerOnPageChangeCallback(DisplayPageCallback(this@DisplayActivity))
        }
        item?.let { i ->
            val list = mAdapter.data as ArrayList<ImageInfo>
            list.addAll(i.images)
            // The start position is the list size before the images were added. For example, an
            // empty list plus 3 images gives start 0.
            mAdapter.notifyItemRangeInserted(list.size - i.images.size, list.size)
            Glide.with(this)
                .load(i.avatarUrl)
                .into(binding.header.avatar)
            binding.header.caption.setText(i.caption)
            binding.header.userName.text = i.userName
        }
        // The counter is 1-based from the page shown at creation, e.g. first page of 4 images
        // gives "1/4".
        binding.counter.text = (binding.viewPager.currentItem + 1).toString() + "/" + (mAdapter.data as ArrayList<*>).size
        toolbar.run {
            title = ""
            setBackgroundColor(Color.BLACK)
        }
        // The !! throws if the drawable can't be loaded. The white SRC_ATOP filter recolours it
        // before it becomes the up indicator.
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_download_white)!!
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(drawable)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_display, menu)
        return true
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_copy_share_url -> {
                ClipboardHelper.copyToClipboard(this, AppContext.getString(R.string.label_share_url), this.item?.url.orEmpty())
            }

            R.id.menu_share_url -> {
                ShareUtils.shareUrl(this, this.item?.url)
            }

            R.id.menu_share -> {
                // The size check keeps the currentItem index inside the list, so an empty list
                // makes this item do nothing.
                if ((mAdapter.data as ArrayList<ImageInfo>).size > binding.viewPager.currentItem) {
                    runCatching {
                        // The caption goes onto the clipboard and into
                        // ClipboardHelper.lastCopiedText before the file is shared. Any exception
                        // from the copy or the share is only recorded, never shown.
                        val text = this.item?.caption
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("saver", text))
                        ClipboardHelper.lastCopiedText = text
                        ShareUtils.shareFile(
                            this,
                            if ((mAdapter.data as ArrayList<ImageInfo>)[binding.viewPager.currentItem].isVideo) {
                                "video/*"
                            } else "image/*",
                            (mAdapter.data as ArrayList<ImageInfo>)[binding.viewPager.currentItem].localPath
                        )
                    }.onFailure { error ->
                        CrashReporter.getInstance().recordException(error)
                    }
                }
            }

            R.id.menu_copy -> {
                // Same bounds guard as the share action, so copyMedia only runs when the current
                // page has an entry.
                if ((mAdapter.data as ArrayList<ImageInfo>).size > binding.viewPager.currentItem) {
                    ShareUtils.copyMedia(
                        this,
                        (mAdapter.data as ArrayList<ImageInfo>)[binding.viewPager.currentItem].localPath,
                        (mAdapter.data as ArrayList<ImageInfo>)[binding.viewPager.currentItem].isVideo
                    )
                }
            }

            R.id.menu_copy_text -> {
                ClipboardHelper.copyToClipboard(this, "text", this.item?.caption.orEmpty())
            }
        }

        // Every branch falls through to here, so the return value is whatever the superclass
        // gives, even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs TaskDispatcher with code 24 half a second after each resume. Each resume posts
        // another one.
        handler.postDelayed(TaskDispatcher(this@DisplayActivity, 24), 500)
    }
}
