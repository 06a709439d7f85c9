/*
 * Wraps an optional Result and turns its playlist into an InsItem of download entries.
 */
package com.valderio.htmlpaser.impl.saveinsta

import androidx.annotation.Keep
import app.storage.db.InsItem
import com.valderio.database.ImageInfo

@Keep
data class InstaSaveData(
    val result: Result? = null
) : Convert {
    /**
     * Adds one ImageInfo per playlist entry; a null result or playlist adds nothing.
     */
    override fun convert(): InsItem {
        val insItem = InsItem()
        result?.playlist?.forEach {
            insItem.downloadInfo.add(ImageInfo(downloadUrl = it.src,isVideo = it.is_video))
        }
        return insItem
    }
}
