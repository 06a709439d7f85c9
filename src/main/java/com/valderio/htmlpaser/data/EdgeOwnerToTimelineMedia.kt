/*
 * Gson reads a count and an edges array of EdgeXX items; count is taken as given, not computed
 * from edges.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeOwnerToTimelineMedia(
    @SerializedName("count")
    val count: Int,
    @SerializedName("edges")
    val edges: List<EdgeXX>
)
