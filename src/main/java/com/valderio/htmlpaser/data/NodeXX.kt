/*
 * Carries an id plus thumbnail data: a list of DisplayResource entries and a single thumbnail
 * source string.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NodeXX(
    @SerializedName("id")
    val id: String,
    @SerializedName("thumbnail_resources")
    val thumbnailResources: List<DisplayResource>,
    @SerializedName("thumbnail_src")
    val thumbnailSrc: String
)
