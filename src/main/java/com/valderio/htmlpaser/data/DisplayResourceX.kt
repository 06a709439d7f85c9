/*
 * Holds an image src URL plus its config_height and config_width values as parsed by Gson from
 * JSON.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DisplayResourceX(
    @SerializedName("config_height")
    val configHeight: Int,
    @SerializedName("config_width")
    val configWidth: Int,
    @SerializedName("src")
    val src: String
)
