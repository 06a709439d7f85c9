/*
 * Gson builds the JSON edges array into a list of Edge records.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeMediaToCaption(
    @SerializedName("edges")
    val edges: List<Edge>
)
