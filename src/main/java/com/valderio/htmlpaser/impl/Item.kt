package com.valderio.htmlpaser.impl

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valderio.htmlpaser.impl._2025.post.ImageVersions2

/**
 * One story item of a reel; media type 2 is a video.
 */
@Keep
data class Item(
    @SerializedName("media_type")
    val mediaType: Int? = null,
    @SerializedName("has_audio")
    val hasAudio: Boolean? = null,
    @SerializedName("image_versions2")
    val imageVersions2: ImageVersions2? = null,
    @SerializedName("video_versions")
    val videoVersions: List<VideoVersion>? = null
)
