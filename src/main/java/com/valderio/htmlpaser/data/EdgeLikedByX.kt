/*
 * Same count-only JSON shape as EdgeLikedBy, kept as a separate Gson type.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeLikedByX(
    @SerializedName("count")
    val count: Int
)
