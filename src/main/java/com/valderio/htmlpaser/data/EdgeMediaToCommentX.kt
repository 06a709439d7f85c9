/*
 * Same count-only shape as EdgeMediaToComment, as a distinct Gson type.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeMediaToCommentX(
    @SerializedName("count")
    val count: Int
)
