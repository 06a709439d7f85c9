/*
 * Serializable, mutable record of one media item; @Keep stops code shrinking from renaming or
 * removing it.
 */
package com.valderio.database

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ImageInfo(
    var filename: String? = "",
    var downloadUrl: String? = "",
    var localPath: String? = "",
    var video_duration: String? = "",
    var isVideo: Boolean = false
) : Serializable
