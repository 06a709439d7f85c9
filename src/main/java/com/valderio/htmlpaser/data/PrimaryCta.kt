/*
 * Gson maps a call-to-action JSON object onto this class: a log event, a text list, and web and
 * iOS URLs.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only text is nullable, so a missing text key comes through as null; a missing String key still
 * leaves null behind a non-null type.
 */
@Keep
data class PrimaryCta(
    @SerializedName("data_log_event")
    val dataLogEvent: String,
    @SerializedName("text")
    val text: List<String>? = null,
    @SerializedName("url")
    val url: String,
    @SerializedName("url_ios")
    val urlIos: String
)
