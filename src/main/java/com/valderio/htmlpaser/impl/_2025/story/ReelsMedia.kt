/*
 * Gson model of one reel: its items, media ids, counts, reel type, seen marker and owning user,
 * nested under StoryResponse's reels_media list.
 */
package com.valderio.htmlpaser.impl._2025.story

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valderio.htmlpaser.impl._2025.post.User

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor for Gson to use; absent keys
 * keep these defaults, while an explicit JSON null still stores null.
 */
@Keep
data class ReelsMedia(
    @SerializedName("id")
    val id: Long? = 0L,
    @SerializedName("items")
    val items: List<Item>? = emptyList(),
    @SerializedName("media_count")
    val mediaCount: Int? = 0,
    @SerializedName("media_ids")
    val mediaIds: List<Long>? = emptyList(),
    @SerializedName("prefetch_count")
    val prefetchCount: Int? = 0,
    @SerializedName("reel_type")
    val reelType: String? = "",
    @SerializedName("seen")
    val seen: Int? = 0,
    @SerializedName("strong_id__")
    val strongId: String? = "",
    @SerializedName("user")
    val user: User? = User()
)
