/*
 * Gson wrapper that reads the JSON "node" field into a PreviewNode instance.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeXXXXXX(
    @SerializedName("node")
    val node: PreviewNode
)
