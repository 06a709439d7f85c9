/*
 * Gson reads only the edges array, as EdgeXXX items, with no count.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeOwnerToTimelineVideoMedia(
    @SerializedName("edges")
    val edges: List<EdgeXXX>
)
