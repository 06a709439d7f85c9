/*
 * The highlight in a stories page's props; an absent id or title stays null.
 */
package com.valderio.htmlpaser.impl

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Highlight(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null
)
