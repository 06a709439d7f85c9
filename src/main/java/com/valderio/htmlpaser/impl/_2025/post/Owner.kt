/*
 * Describes the owner account of a post as Gson decodes it from JSON, with each @SerializedName
 * mapping a snake_case key onto a camelCase property.
 */
package com.valderio.htmlpaser.impl._2025.post

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Owner(
    @SerializedName("friendship_status")
    val friendshipStatus: Any? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("is_private")
    val isPrivate: Boolean? = null,
    @SerializedName("is_unpublished")
    val isUnpublished: Boolean? = null,
    @SerializedName("is_verified")
    val isVerified: Boolean? = null,
    @SerializedName("pk")
    val pk: String? = null,
    @SerializedName("profile_pic_url")
    val profilePicUrl: String? = null,
    @SerializedName("show_account_transparency_details")
    val showAccountTransparencyDetails: Boolean? = null,
    @SerializedName("transparency_label")
    val transparencyLabel: Any? = null,
    @SerializedName("transparency_product")
    val transparencyProduct: Any? = null,
    @SerializedName("transparency_product_enabled")
    val transparencyProductEnabled: Boolean? = null,
    @SerializedName("__typename")
    val typename: String? = null,
    @SerializedName("username")
    val username: String? = null
)
