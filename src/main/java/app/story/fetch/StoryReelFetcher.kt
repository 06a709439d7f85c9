/*
 * Turns a page string into a story download: a numeric reel id is pulled from it, the reels_media
 * endpoint is queried, and each story item with a media URL becomes one entry of an InsItem. Each
 * failed step reports status -4 through DownloadHelper. Success reports 1 with the item, then
 * downloads the images and, if that succeeds, saves the item in a lazily built Room database. The
 * item is also placed in the shared lastParsedItem.
 */
package app.story.fetch

import androidx.room.Room
import parser.ParseCallback
import app.AppContext
import app.download.DownloadHelper
import app.insta.Instagram2025Parser
import util.lastParsedItem
import util.fromJsonSafe
import app.storage.db.GsonHolder
import app.storage.db.InsItem
import com.valderio.database.ImageInfo
import com.valderio.database.InsImageDatabase
import com.valderio.htmlpaser.impl._2025.story.StoryResponse
import session.HttpClients

/**
 * Pulls story reel metadata from Instagram's reels_media endpoint.
 */
suspend fun fetchStoryReel(
    input: String,
    reporter: Instagram2025Parser,
    taskId: String,
    callback: ParseCallback
): Result<Unit> {
    // Keeps the digits of the first StoriesPage_ match, so "StoriesPage_123" gives "123"; no match
    // yields an empty id.
    val reelId = Regex("StoriesPage_\\d+")
        .find(input)
        ?.value
        ?.replace("StoriesPage_", "")
        .orEmpty()

    return runCatching { loadStoryReel(reelId, reporter, taskId, callback) }
        .onFailure {
            // Catches any exception thrown while loading, such as a network or JSON error.
            DownloadHelper.notifyDownloadStatus(reporter, taskId, -4, callback)
        }
}

private suspend fun loadStoryReel(
    reelId: String,
    reporter: Instagram2025Parser,
    taskId: String,
    callback: ParseCallback
) {
    if (reelId.isEmpty()) {
        DownloadHelper.notifyDownloadStatus(reporter, taskId, -4, callback)
        return
    }

    val response = HttpClients.getClient()
        .newCall(HttpClients.buildRequest("https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=$reelId"))
        .execute()

    val root = response.body?.string()
    val reels = GsonHolder.getGson().fromJsonSafe(root, StoryResponse::class.java)?.reelsMedia
    if (reels == null) {
        DownloadHelper.notifyDownloadStatus(reporter, taskId, -4, callback)
        return
    }
    // The id holds only digits, so toLong throws only on overflow, which fetchStoryReel reports as
    // -4.
    val reelMedia = reels.firstOrNull { it.id == reelId.toLong() }
        ?: return DownloadHelper.notifyDownloadStatus(reporter, taskId, -4, callback)

    val item = InsItem()
    item.instagramUrl = taskId

    lastParsedItem = item

    item.profilePic = reelMedia.user?.profilePicUrl?.replace("\\", "")
    item.username = reelMedia.user?.username
    item.content = "story"

    reelMedia.items?.forEach { resultItem ->
        // Prefer the first video version, otherwise the first image candidate
        val resource = resultItem.videoVersions?.firstOrNull()?.url
            ?: resultItem.imageVersions2?.candidates?.firstOrNull()?.url

        if (!resource.isNullOrEmpty()) {
            item.downloadInfo.add(
                ImageInfo(
                    downloadUrl = resource
                        .replace("\\u0025", "%")
                        .replace("\\", "")
                )
            )
        }
    }

    if (item.downloadInfo.size <= 0) {
        DownloadHelper.notifyDownloadStatus(reporter, taskId, -4, callback)
        return
    }

    // Status 1 and the item go out before any image is downloaded.
    DownloadHelper.notifyDownloadStatus(
        reporter,
        taskId,
        1,
        callback,
        insItem = item
    )

    if (DownloadHelper.downloadAllImages(reporter, item, callback)) {
        val context = AppContext.getContext()
        // Double-checked locking builds the database at most once across threads.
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
        InsImageDatabase.instance!!.insItemDao().insert(item)
    }
}
