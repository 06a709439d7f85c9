/*
 * Gson fills count from the JSON count key and reads nothing else.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeFollowedBy(
    @SerializedName("count")
    val count: Int
)
