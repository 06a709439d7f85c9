/*
 * Gson reads only the integer count key; other JSON keys are ignored.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeLikedBy(
    @SerializedName("count")
    val count: Int
)
