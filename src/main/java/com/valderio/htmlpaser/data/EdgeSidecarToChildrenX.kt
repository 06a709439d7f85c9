/*
 * Same shape as EdgeSidecarToChildren, but its "edges" array deserializes into EdgeXXXXX items.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeSidecarToChildrenX(
    @SerializedName("edges")
    val edges: List<EdgeXXXXX>
)
