/*
 * Gson model of one media rendition: a url plus pixel height and width, each null when its key is
 * absent.
 */
package com.valderio.htmlpaser.impl._2025.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Candidate(
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("width")
    val width: Int? = null
)
