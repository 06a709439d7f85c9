/*
 * Gson model whose JSON "edges" array becomes a list of EdgeX wrappers.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeSidecarToChildren(
    @SerializedName("edges")
    val edges: List<EdgeX>
)
