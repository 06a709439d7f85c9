/*
 * Holds integer height and width, mapped by Gson from matching JSON keys.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DimensionsXXX(
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int
)
