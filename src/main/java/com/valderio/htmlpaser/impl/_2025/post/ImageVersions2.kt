/*
 * Gson model grouping the image renditions of a post or carousel entry as a list of Candidate.
 */
package com.valderio.htmlpaser.impl._2025.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImageVersions2(
    @SerializedName("candidates")
    val candidates: List<Candidate>? = null
)
