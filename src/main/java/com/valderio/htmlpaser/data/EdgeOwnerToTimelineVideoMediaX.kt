/*
 * Like EdgeOwnerToTimelineVideoMedia, but the edges elements deserialize as EdgeXXXXXXX, with no
 * count key.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeOwnerToTimelineVideoMediaX(
    @SerializedName("edges")
    val edges: List<EdgeXXXXXXX>
)
