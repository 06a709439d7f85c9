/*
 * Unwraps the JSON "shortcode_media" object into the camel-case shortcodeMedia property.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GqlData(
    @SerializedName("shortcode_media")
    val shortcodeMedia: ShortcodeMedia
)
