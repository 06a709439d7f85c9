/*
 * Describes one media item that Gson reads from JSON, binding each property to a snake_case key
 * through @SerializedName: its sizes, display and video URLs, a video flag and a shortcode.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key missing from the JSON can leave a non-null
 * property null.
 */
@Keep
data class MediaNode(
    @SerializedName("commenter_count")
    val commenterCount: Int,
    @SerializedName("dimensions")
    val dimensions: DimensionsXXX,
    @SerializedName("display_resources")
    val displayResources: List<DisplayResourceXXX>,
    @SerializedName("display_url")
    val displayUrl: String,
    @SerializedName("video_url")
    val videoUrl: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_video")
    val isVideo: Boolean,
    @SerializedName("media_overlay_info")
    val mediaOverlayInfo: Any,
    @SerializedName("sharing_friction_info")
    val sharingFrictionInfo: SharingFrictionInfoXX,
    @SerializedName("shortcode")
    val shortcode: String,
    @SerializedName("__typename")
    val typename: String
)
