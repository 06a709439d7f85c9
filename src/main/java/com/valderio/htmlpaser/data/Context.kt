/*
 * Carries one parsed JSON object that describes a post and its author's profile: captions, counts,
 * media links and a list of other posts. Gson fills each property from the snake_case key given in
 * its SerializedName. Nested objects go into Media, Post, PrimaryCta and ProfileButton. The class
 * only holds data and has no methods beyond those a data class generates.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming or removing the class and its members, which Gson finds
 * and fills by reflection. Only the SerializedName keys, not the Kotlin names, have to match the
 * JSON. Properties typed Any hold whatever Gson's default object mapping produces. A JSON number
 * such as 12 arrives as the Double 12.0, an object arrives as a map, an array arrives as a list,
 * and JSON null arrives as null.
 */
@Keep
data class Context(
    @SerializedName("alt_text")
    val altText: String,
    @SerializedName("caption")
    val caption: String,
    @SerializedName("collab_profile_url")
    val collabProfileUrl: Any,
    @SerializedName("collapsed")
    val collapsed: Boolean,
    @SerializedName("comments_count")
    val commentsCount: Int,
    @SerializedName("copyright_blocked")
    val copyrightBlocked: Boolean,
    @SerializedName("display_src")
    val displaySrc: String,
    @SerializedName("display_srcset")
    val displaySrcset: String,
    @SerializedName("explore_url")
    val exploreUrl: Any,
    @SerializedName("follow_button")
    val followButton: Any,
    @SerializedName("followers_count")
    val followersCount: Int,
    @SerializedName("frame_height_css")
    val frameHeightCss: String,
    @SerializedName("is_collab_post")
    val isCollabPost: Boolean,
    @SerializedName("is_igtv")
    val isIgtv: Boolean,
    @SerializedName("likes_count")
    val likesCount: Int,
    @SerializedName("media")
    val media: Media,
    @SerializedName("media_canonical")
    val mediaCanonical: String,
    @SerializedName("media_link_ios")
    val mediaLinkIos: String,
    @SerializedName("media_permalink")
    val mediaPermalink: String,
    @SerializedName("owner_id")
    val ownerId: String,
    @SerializedName("posts")
    val posts: List<Post>,
    @SerializedName("posts_count")
    val postsCount: Int,
    @SerializedName("primary_cta")
    val primaryCta: PrimaryCta,
    @SerializedName("profile_button")
    val profileButton: ProfileButton,
    @SerializedName("profile_link_ios")
    val profileLinkIos: String,
    @SerializedName("profile_pic_url")
    val profilePicUrl: String,
    @SerializedName("profile_story_url")
    val profileStoryUrl: String,
    @SerializedName("profile_url")
    val profileUrl: String,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("shortcode")
    val shortcode: String,
    @SerializedName("show_igtv_ctas")
    val showIgtvCtas: Boolean,
    @SerializedName("show_public_story_ring")
    val showPublicStoryRing: Boolean,
    @SerializedName("sponsor_name")
    val sponsorName: Any,
    @SerializedName("sponsor_url")
    val sponsorUrl: Any,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("verified")
    val verified: Boolean,
    @SerializedName("video_views")
    val videoViews: Any
)
