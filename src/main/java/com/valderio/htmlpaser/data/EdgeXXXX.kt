/*
 * Maps a JSON object's "node" entry to NodeXXXX when Gson deserializes it.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeXXXX(
    @SerializedName("node")
    val node: NodeXXXX
)
