/*
 * Maps a linked post's JSON onto a permalink, shortcode and thumbnail source, which Gson fills
 * through the SerializedName keys.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NodeXXX(
    @SerializedName("accessibility_caption")
    val accessibilityCaption: Any,
    @SerializedName("media_overlay_info")
    val mediaOverlayInfo: Any,
    @SerializedName("permalink")
    val permalink: String,
    @SerializedName("shortcode")
    val shortcode: String,
    @SerializedName("thumbnail_src")
    val thumbnailSrc: String
)
