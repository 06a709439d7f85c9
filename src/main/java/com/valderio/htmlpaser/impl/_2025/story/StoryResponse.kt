/*
 * Top-level Gson model of a story reply: reel list plus status; a missing reels_media key stays
 * null.
 */
package com.valderio.htmlpaser.impl._2025.story

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoryResponse(
    @SerializedName("reels_media")
    val reelsMedia: List<ReelsMedia>? = null,
    @SerializedName("status")
    val status: String? = ""
)
