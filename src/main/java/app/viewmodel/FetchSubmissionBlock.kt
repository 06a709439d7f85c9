package app.viewmodel

import app.download.DownloadHelper
import app.instagram.parser.InstagramApiParser
import app.instagram.parser.InstagramParser
import app.instagram.parser.SiteParser
import app.model.PendingItem
import app.settings.SettingsValues
import com.valderio.downloaderinstag.ui.main.brower.DotEvent
import com.valderio.htmlpaser.impl.InstagramNewParser
import events.DownloadStatusEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus
import parser.MediaParser
import parser.ParseCallback

/**
 * The fetch of a link submitted on the download page (DownloadFragment launches it on the IO
 * dispatcher; the continuation argument is not used). The parsers are chosen by the link:
 * a story is read from the reels_media API, which needs the login (InstagramNewParser, then
 * InstagramParser's story page); a post or reel first through InstagramNewParser (the post's data
 * and the media info API, with the login), then the pages that need none: the embed page
 * (InstagramApiParser) and the outside site (SiteParser mode 0). A failed parse is tried again,
 * up to SettingsValues.retryCount times, each time with the next parser (the last one again
 * once the list is used up); no network (-6) ends it at once.
 *
 * Each status reaches the view model as it comes: pendingItem takes every one (with the item once
 * it is read), progressMessage the outcome. A failure that is tried again is not shown. A parse
 * that ends without a final status counts as -4. requestVisibility is cleared when the fetch ends.
 */
class FetchSubmissionBlock(
    val viewModel: FeedViewModel,
    val url: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val parsers: List<MediaParser> = if (url.contains("/stories") || url.contains("story_media_id")) {
            listOf(InstagramNewParser(), InstagramParser())
        } else {
            listOf(InstagramNewParser(), InstagramApiParser(), SiteParser(0))
        }
        try {
            for (attempt in 0..SettingsValues.retryCount) {
                val parser = parsers[minOf(attempt, parsers.lastIndex)]
                val status = StatusCallback()
                parser.parseAsync(url, status)
                if (status.done) {
                    return
                }
                val failure = status.failure
                if (failure != null && failure.code == -6) {
                    report(failure)
                    return
                }
                if (attempt == SettingsValues.retryCount) {
                    if (failure != null) {
                        report(failure)
                    } else {
                        DownloadHelper.reportStatus(url, -4, status, null, null)
                        report(status.failure!!)
                    }
                }
            }
        } finally {
            viewModel.requestVisibility.postValue(false)
        }
    }

    /** Shows the status on the download page; final statuses also give the outcome message. */
    fun report(event: DownloadStatusEvent) {
        val last = viewModel.pendingItem.value
        val title = event.item?.username ?: last?.title ?: ""
        val item = PendingItem(event.url, event.code, title, event.message)
        item.insItem = event.item ?: last?.insItem
        viewModel.pendingItem.postValue(item)
        if (event.code == 5) {
            // A new saved item: the main screen shows its badge on the saved list's tab.
            EventBus.getDefault().post(DotEvent())
        }
        if (event.code < 0 || event.code == 5 || event.code == 6) {
            viewModel.progressMessage.postValue(event.message)
        }
    }

    /** One parse's statuses: shown at once, except a failure, kept until it is known to be the last. */
    inner class StatusCallback : ParseCallback {
        var done = false
        var failure: DownloadStatusEvent? = null

        override fun onResult(event: DownloadStatusEvent) {
            if (event.code < 0) {
                failure = event
                return
            }
            if (event.code == 5 || event.code == 6) {
                done = true
            }
            report(event)
        }

        override fun onFailure(task: MediaParser) {
        }
    }
}
