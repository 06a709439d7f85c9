/*
 * Like EdgeMediaToCaption, but the edges array holds EdgeXXXX elements.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeMediaToCaptionX(
    @SerializedName("edges")
    val edges: List<EdgeXXXX>
)
