/*
 * Holds a preview item's id and thumbnail URL, plus a list of sized thumbnail resources, all read
 * by Gson from JSON.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PreviewNode(
    @SerializedName("id")
    val id: String,
    @SerializedName("thumbnail_resources")
    val thumbnailResources: List<DisplayResourceX>,
    @SerializedName("thumbnail_src")
    val thumbnailSrc: String
)
