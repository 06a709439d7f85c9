/*
 * Holds an integer height and width parsed by Gson from JSON.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DimensionsXX(
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int
)
