/*
 * Gson model of one post, nesting Caption, Owner, User, carousel entries and the same
 * ImageVersions2 and Candidate renditions that CarouselMedia uses.
 */
package com.valderio.htmlpaser.impl._2025.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because all parameters have defaults, missing keys yield empty objects, empty lists, zero or
 * empty strings, yet explicit JSON nulls still arrive as null.
 */
@Keep
data class Item(
    @SerializedName("caption")
    val caption: Caption? = Caption(),
    @SerializedName("carousel_media")
    val carouselMedia: List<CarouselMedia>? = listOf(),
    @SerializedName("carousel_media_count")
    val carouselMediaCount: Int? = 0,
    @SerializedName("code")
    val code: String? = "",
    @SerializedName("comment_count")
    val commentCount: Int? = 0,
    @SerializedName("display_uri")
    val displayUri: String? = "",
    @SerializedName("like_count")
    val likeCount: Int? = 0,
    @SerializedName("media_type")
    val mediaType: Int? = 0,
    @SerializedName("owner")
    val owner: Owner? = Owner(),
    @SerializedName("user")
    val user: User?=User(),
    @SerializedName("image_versions2")
    val imageVersions2: ImageVersions2?=ImageVersions2(),

    @SerializedName("video_versions")
    val videoVersions: List<Candidate>? = null
)
