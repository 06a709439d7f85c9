/*
 * Gson model wrapping the url of a high-resolution profile picture, null if absent.
 */
package com.valderio.htmlpaser.impl._2025.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HdProfilePicUrlInfo(
    @SerializedName("url")
    val url: String? = null
)
