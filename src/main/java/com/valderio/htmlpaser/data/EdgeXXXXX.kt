/*
 * Edge whose "node" deserializes as MediaNode; EdgeSidecarToChildrenX lists this type.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeXXXXX(
    @SerializedName("node")
    val node: MediaNode
)
