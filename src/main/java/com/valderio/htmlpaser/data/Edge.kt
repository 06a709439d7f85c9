/*
 * Gson reads the JSON key node into one Node per edge.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Edge(
    @SerializedName("node")
    val node: Node
)
