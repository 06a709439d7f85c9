/*
 * Same JSON shape as EdgeFollowedBy: only the integer count key is read.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeFollowedByX(
    @SerializedName("count")
    val count: Int
)
