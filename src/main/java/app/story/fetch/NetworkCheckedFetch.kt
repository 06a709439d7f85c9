package app.story.fetch

import android.content.Context
import android.net.ConnectivityManager
import parser.ParseCallback
import app.AppContext
import app.download.DownloadHelper
import app.insta.Instagram2025Parser
import util.lastParsedItem
import app.vip.DelayedRunner

/**
 * Checks network connectivity, then starts the page fetch for the given input.
 */
suspend fun fetchWithNetworkCheck(
    reporter: Instagram2025Parser,
    input: String,
    callback: ParseCallback
) {
    val connectivityManager =
        AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // No active network counts as offline; status -6 is keyed by the input.
    if (connectivityManager.activeNetworkInfo?.isConnected != true) {
        DownloadHelper.notifyDownloadStatus(
            reporter,
            input,
            -6,
            callback
        )
        return
    }

    // Clears the previous result so a new fetch never starts from stale data.
    lastParsedItem = null
    try {
        when {
            // Story links ("/stories", or a shared highlight's story_media_id) go to the reel fetch;
            // all other links, a post shared from a story among them, go to the general parser.
            input.contains("/stories") || input.contains("story_media_id") ->
                DelayedRunner.scheduleDelayedRemoval(input, DelayedRunner.defaultType, 15000L) { page ->
                    fetchStoryReel(page, reporter, input, callback)
                }

            else ->
                DelayedRunner.scheduleDelayedRemoval(input, DelayedRunner.defaultType, 15000L) { page ->
                    reporter.parseResponse(page, input, callback)
                }
        }
    } catch (e: Exception) {
        // Only exceptions thrown while scheduling are caught here.
        DownloadHelper.handleDownloadError(reporter, e, input, callback)
    }
}
