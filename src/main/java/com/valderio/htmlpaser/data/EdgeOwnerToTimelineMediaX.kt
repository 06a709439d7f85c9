/*
 * Same count and edges shape, but the edges elements deserialize as EdgeXXXXXX.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeOwnerToTimelineMediaX(
    @SerializedName("count")
    val count: Int,
    @SerializedName("edges")
    val edges: List<EdgeXXXXXX>
)
