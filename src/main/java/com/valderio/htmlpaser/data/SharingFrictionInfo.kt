/*
 * Gson maps a JSON object onto this class, holding a should-have-sharing-friction flag and a
 * bloks_app_url of any JSON type.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because bloksAppUrl is Any, Gson gives a map for an object, Double for a number, and null for
 * JSON null.
 */
@Keep
data class SharingFrictionInfo(
    @SerializedName("bloks_app_url")
    val bloksAppUrl: Any,
    @SerializedName("should_have_sharing_friction")
    val shouldHaveSharingFriction: Boolean
)
