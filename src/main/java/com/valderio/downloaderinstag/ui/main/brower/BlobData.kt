/*
 * Holds a media source and thumbnail, both nullable, read from JSON by Gson.
 */
package com.valderio.downloaderinstag.ui.main.brower

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlobData(
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
)
