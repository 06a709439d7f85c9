/*
 * Elements of edges are typed Any, so Gson yields generic maps, lists or primitives.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeMediaToSponsorUser(
    @SerializedName("edges")
    val edges: List<Any>
)
