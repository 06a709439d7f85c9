/*
 * Holds a post's shortcode, permalink and thumbnail URL, as read by Gson from JSON.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The two Any properties take whatever JSON value arrives, so readers must check their runtime
 * type.
 */
@Keep
data class ShortcodeNode(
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
