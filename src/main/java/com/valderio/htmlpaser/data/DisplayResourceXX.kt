/*
 * Holds one image URL and its configured pixel height and width, mapped by Gson from JSON.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DisplayResourceXX(
    @SerializedName("config_height")
    val configHeight: Int,
    @SerializedName("config_width")
    val configWidth: Int,
    @SerializedName("src")
    val src: String
)
