/*
 * Gson maps a user JSON object onto this class, binding each property to the snake_case key named
 * in its @SerializedName.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from stripping the fields that Gson reads by reflection.
 */
@Keep
data class PinnedForUserX(
    @SerializedName("id")
    val id: String,
    @SerializedName("is_verified")
    val isVerified: Boolean,
    @SerializedName("profile_pic_url")
    val profilePicUrl: String,
    @SerializedName("username")
    val username: String
)
