/*
 * Holds one media record decoded from JSON by Gson, with each SerializedName annotation tying a
 * snake_case key to a camelCase property. Nested objects such as the owner, caption, comment and
 * sidecar-children edges map to their own data classes. Fields typed Any hold whatever generic
 * value Gson builds, such as maps, lists, strings or doubles. As a data class, it gets value-based
 * equals, hashCode, copy and toString over every constructor property.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its members, which Gson
 * reaches only through reflection; SerializedName alone sets the JSON key names.
 */
@Keep
data class ShortcodeMedia(
    @SerializedName("coauthor_producers")
    val coauthorProducers: List<Any>,
    @SerializedName("commenter_count")
    val commenterCount: Int,
    @SerializedName("dimensions")
    val dimensions: DimensionsXX,
    @SerializedName("display_resources")
    val displayResources: List<DisplayResourceXX>,
    @SerializedName("display_url")
    val displayUrl: String,
    @SerializedName("video_url")
    val videoUrl: String,
    @SerializedName("edge_liked_by")
    val edgeLikedBy: EdgeLikedByX,
    @SerializedName("edge_media_to_caption")
    val edgeMediaToCaption: EdgeMediaToCaptionX,
    @SerializedName("edge_media_to_comment")
    val edgeMediaToComment: EdgeMediaToCommentX,
    @SerializedName("edge_media_to_sponsor_user")
    val edgeMediaToSponsorUser: EdgeMediaToSponsorUserX,
    @SerializedName("edge_sidecar_to_children")
    val edgeSidecarToChildren: EdgeSidecarToChildrenX,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_affiliate")
    val isAffiliate: Boolean,
    @SerializedName("is_paid_partnership")
    val isPaidPartnership: Boolean,
    @SerializedName("is_video")
    val isVideo: Boolean,
    @SerializedName("like_and_view_counts_disabled")
    val likeAndViewCountsDisabled: Boolean,
    @SerializedName("location")
    val location: Any,
    @SerializedName("media_overlay_info")
    val mediaOverlayInfo: Any,
    @SerializedName("media_preview")
    val mediaPreview: Any,
    @SerializedName("owner")
    val owner: OwnerX,
    @SerializedName("pinned_for_users")
    val pinnedForUsers: List<PinnedForUserX>,
    @SerializedName("sharing_friction_info")
    val sharingFrictionInfo: SharingFrictionInfoXXX,
    @SerializedName("shortcode")
    val shortcode: String,
    @SerializedName("taken_at_timestamp")
    val takenAtTimestamp: Int,
    @SerializedName("__typename")
    val typename: String
)
