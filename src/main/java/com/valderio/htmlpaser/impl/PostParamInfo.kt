package com.valderio.htmlpaser.impl

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "props" object of a post page's script: the id of the post's media.
 */
@Keep
data class PostParamInfo(
    @SerializedName("media_id")
    val mediaId: String? = null
)
