package com.valderio.htmlpaser.impl

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "props" object of a stories page's script: the highlight shown, or else the user whose
 * stories are shown.
 */
@Keep
data class StoryParamInfo(
    @SerializedName("highlight")
    val highlight: Highlight? = null,
    @SerializedName("user")
    val user: UserInfo? = null
)
