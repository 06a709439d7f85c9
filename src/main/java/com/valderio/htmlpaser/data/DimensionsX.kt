/*
 * Holds integer height and width read from same-named JSON keys by Gson.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DimensionsX(
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int
)
