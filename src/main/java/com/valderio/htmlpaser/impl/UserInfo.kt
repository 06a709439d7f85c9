/*
 * The user id in a stories page's props, null when absent.
 */
package com.valderio.htmlpaser.impl

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserInfo(
    @SerializedName("id")
    val id: String? = null
)
