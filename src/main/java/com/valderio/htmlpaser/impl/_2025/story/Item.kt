/*
 * Gson model of one story entry, holding its image versions, video candidates, code, id and type
 * fields; ReelsMedia collects these in its items list.
 */
package com.valderio.htmlpaser.impl._2025.story

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valderio.htmlpaser.impl._2025.post.Candidate
import com.valderio.htmlpaser.impl._2025.post.ImageVersions2

@Keep
data class Item(
    @SerializedName("caption")
    val caption: Any? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("image_versions2")
    val imageVersions2: ImageVersions2? = null,
    @SerializedName("video_versions")
    val videoVersions: List<Candidate>? = null,
    @SerializedName("media_type")
    val mediaType: Int? = null,
    @SerializedName("product_type")
    val productType: String? = null,
)
