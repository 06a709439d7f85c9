/*
 * Gson maps an image JSON object onto this class, holding its src URL and srcset string.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Post(
    @SerializedName("src")
    val src: String,
    @SerializedName("srcset")
    val srcset: String
)
