/*
 * Describes one media post as nested JSON, for Gson to fill from a parsed response. Each
 * @SerializedName maps a snake_case JSON key to a Kotlin property, and the nested model types
 * carry the deeper objects such as likes, comments, caption and sidecar children. Properties typed
 * Any take whatever Gson builds for that value, such as a map for an object or null.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Media(
    @SerializedName("coauthor_producers")
    val coauthorProducers: List<Any>,
    @SerializedName("commenter_count")
    val commenterCount: Int,
    @SerializedName("dimensions")
    val dimensions: Dimensions,
    @SerializedName("display_resources")
    val displayResources: List<DisplayResource>,
    @SerializedName("display_url")
    val displayUrl: String,
    @SerializedName("edge_liked_by")
    val edgeLikedBy: EdgeLikedBy,
    @SerializedName("edge_media_to_caption")
    val edgeMediaToCaption: EdgeMediaToCaption,
    @SerializedName("edge_media_to_comment")
    val edgeMediaToComment: EdgeMediaToComment,
    @SerializedName("edge_media_to_sponsor_user")
    val edgeMediaToSponsorUser: EdgeMediaToSponsorUser,
    @SerializedName("edge_sidecar_to_children")
    val edgeSidecarToChildren: EdgeSidecarToChildren,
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
    val owner: Owner,
    @SerializedName("pinned_for_users")
    val pinnedForUsers: List<PinnedForUserX>,
    @SerializedName("sharing_friction_info")
    val sharingFrictionInfo: SharingFrictionInfoX,
    @SerializedName("shortcode")
    val shortcode: String,
    @SerializedName("taken_at_timestamp")
    val takenAtTimestamp: Int,
    @SerializedName("__typename")
    val typename: String
)
