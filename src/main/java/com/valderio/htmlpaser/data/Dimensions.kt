/*
 * Holds integer height and width read from JSON keys of those names.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Dimensions(
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int
)
