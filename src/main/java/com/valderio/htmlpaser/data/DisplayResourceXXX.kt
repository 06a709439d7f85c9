/*
 * Gson maps the JSON keys config_width, config_height and src onto one sized resource record.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DisplayResourceXXX(
    @SerializedName("config_height")
    val configHeight: Int,
    @SerializedName("config_width")
    val configWidth: Int,
    @SerializedName("src")
    val src: String
)
