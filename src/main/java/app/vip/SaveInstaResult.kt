package app.vip

import app.download.DownloadHelper
import app.instagram.parser.SiteParser
import app.storage.db.GsonHolder
import com.valderio.htmlpaser.impl.saveinsta.CommonData
import com.valderio.htmlpaser.impl.saveinsta.Convert
import com.valderio.htmlpaser.impl.saveinsta.InstaSaveData
import parser.ParseCallback
import util.fromJsonSafe

/**
 * Reads the save-insta site's answer for [url] (an object with a result, or a list of
 * entries), reports the item (1), then downloads and stores it. An answer without media is -4.
 */
internal suspend fun SiteParser.parse(result: String, url: String, callback: ParseCallback) {
    val data: Convert? = if (result.trimStart().startsWith("[")) {
        GsonHolder.getGson().fromJsonSafe(result, CommonData::class.java)
    } else {
        GsonHolder.getGson().fromJsonSafe(result, InstaSaveData::class.java)
    }
    val item = data?.convert()
    if (item == null || item.downloadInfo.isEmpty()) {
        DownloadHelper.notifyDownloadStatus(this, url, -4, callback)
        return
    }
    item.instagramUrl = url
    DownloadHelper.notifyDownloadStatus(this, url, 1, callback, null, item)
    saveImages(item, this, url, callback)
}
