/*
 * Gson maps a button JSON object onto this class, with the same keys as PrimaryCta but with text
 * declared non-null.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * If the JSON has no text key, Gson, which fills fields by reflection, can still leave text null.
 */
@Keep
data class ProfileButton(
    @SerializedName("data_log_event")
    val dataLogEvent: String,
    @SerializedName("text")
    val text: List<String>,
    @SerializedName("url")
    val url: String,
    @SerializedName("url_ios")
    val urlIos: String
)
