package com.valderio.htmlpaser.impl

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valderio.htmlpaser.impl._2025.post.User

/**
 * One reel of the reels_media answer (`reels.<reel id>`): its owner and its story items.
 */
@Keep
data class InsStoryData(
    @SerializedName("user")
    val user: User? = null,
    @SerializedName("items")
    val items: List<Item>? = null
)
