/*
 * Gson model of one carousel entry, pairing image renditions in ImageVersions2 with video
 * renditions as a list of Candidate.
 */
package com.valderio.htmlpaser.impl._2025.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON keep these values, but an explicit
 * JSON null still gives null.
 */
@Keep
data class CarouselMedia(
    @SerializedName("display_uri")
    val displayUri: String? = "",
    @SerializedName("image_versions2")
    val imageVersions2: ImageVersions2? = ImageVersions2(),
    @SerializedName("original_height")
    val originalHeight: Int? = 0,
    @SerializedName("original_width")
    val originalWidth: Int? = 0,
    @SerializedName("preview")
    val preview: String? = "",
    @SerializedName("video_versions")
    val videoVersions: List<Candidate>? = null
)
