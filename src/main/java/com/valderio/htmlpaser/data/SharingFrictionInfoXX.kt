/*
 * Gson maps a JSON object with the same two keys as SharingFrictionInfo onto this class, as its
 * own type.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * bloksAppUrl is Any, so callers must check whether Gson gave a String, a Map, a Double or null.
 */
@Keep
data class SharingFrictionInfoXX(
    @SerializedName("bloks_app_url")
    val bloksAppUrl: Any,
    @SerializedName("should_have_sharing_friction")
    val shouldHaveSharingFriction: Boolean
)
