/*
 * Holds one user record that Gson decodes from JSON, with each property bound to its snake_case
 * key by a SerializedName annotation. Every property is nullable and defaults to null, so a
 * missing key leaves null instead of failing, and the Any? properties take whatever JSON value
 * arrives.
 */
package com.valderio.htmlpaser.impl._2025.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, which Gson
 * reaches by reflection.
 */
@Keep
data class User(
    @SerializedName("friendship_status")
    val friendshipStatus: Any? = null,
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("hd_profile_pic_url_info")
    val hdProfilePicUrlInfo: HdProfilePicUrlInfo? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("is_embeds_disabled")
    val isEmbedsDisabled: Boolean? = null,
    @SerializedName("is_private")
    val isPrivate: Boolean? = null,
    @SerializedName("is_unpublished")
    val isUnpublished: Boolean? = null,
    @SerializedName("is_verified")
    val isVerified: Boolean? = null,
    @SerializedName("latest_reel_media")
    val latestReelMedia: Any? = null,
    @SerializedName("live_broadcast_id")
    val liveBroadcastId: Any? = null,
    @SerializedName("live_broadcast_visibility")
    val liveBroadcastVisibility: Any? = null,
    @SerializedName("pk")
    val pk: String? = null,
    @SerializedName("profile_pic_url")
    val profilePicUrl: String? = null,
    @SerializedName("__typename")
    val typename: String? = null,
    @SerializedName("username")
    val username: String? = null
)
