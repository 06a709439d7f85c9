package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The post's author as the GraphQL answer gives it; Gson leaves absent keys null or 0.
 */
@Keep
data class OwnerX(
    @SerializedName("edge_followed_by")
    val edgeFollowedBy: EdgeFollowedByX,
    @SerializedName("edge_owner_to_timeline_media")
    val edgeOwnerToTimelineMedia: EdgeOwnerToTimelineMediaX,
    @SerializedName("edge_owner_to_timeline_video_media")
    val edgeOwnerToTimelineVideoMedia: EdgeOwnerToTimelineVideoMediaX,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_verified")
    val isVerified: Boolean,
    @SerializedName("profile_pic_url")
    val profilePicUrl: String,
    @SerializedName("username")
    val username: String
)
