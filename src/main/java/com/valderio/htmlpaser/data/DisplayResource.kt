/*
 * Holds one image source URL with its configured height and width, read from snake_case JSON keys.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DisplayResource(
    @SerializedName("config_height")
    val configHeight: Int,
    @SerializedName("config_width")
    val configWidth: Int,
    @SerializedName("src")
    val src: String
)
