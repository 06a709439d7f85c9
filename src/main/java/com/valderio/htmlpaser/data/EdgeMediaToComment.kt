/*
 * Gson reads the integer count key from the JSON into count.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeMediaToComment(
    @SerializedName("count")
    val count: Int
)
