/*
 * Holds one media entry's image and video URLs from JSON plus a selected flag, true by default;
 * convert maps it to an ImageInfo.
 */
package com.valderio.downloaderinstag.ui.main.brower

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valderio.database.ImageInfo

@Keep
data class DisplayInfo(
    @SerializedName("displayUrl")
    var displayUrl: String? = null,
    @SerializedName("videoUrl")
    var videoUrl: String? = null,
    var selected: Boolean = true,
) {

    fun convert(): ImageInfo {
        val imageInfo = ImageInfo()

        // A null or empty videoUrl falls back to displayUrl, marked as non-video.
        if (videoUrl != null && videoUrl!!.isNotEmpty()) {
            imageInfo.isVideo = true
            imageInfo.downloadUrl = videoUrl
        } else {
            imageInfo.isVideo = false
            imageInfo.downloadUrl = displayUrl
        }

        return imageInfo
    }

}
