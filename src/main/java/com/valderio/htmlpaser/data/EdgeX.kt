/*
 * Wraps one JSON "node" object as NodeX; @Keep preserves it for Gson's reflection.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeX(
    @SerializedName("node")
    val node: NodeX
)
