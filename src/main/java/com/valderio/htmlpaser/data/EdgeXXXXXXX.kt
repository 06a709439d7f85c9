/*
 * Gson wrapper that reads the JSON "node" field into a ShortcodeNode instance.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeXXXXXXX(
    @SerializedName("node")
    val node: ShortcodeNode
)
