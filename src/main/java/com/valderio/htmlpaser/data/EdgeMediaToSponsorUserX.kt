/*
 * Same untyped edges list as EdgeMediaToSponsorUser, as a separate Gson type.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeMediaToSponsorUserX(
    @SerializedName("edges")
    val edges: List<Any>
)
