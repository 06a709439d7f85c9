/*
 * Gson maps a JSON object with the same two keys as SharingFrictionInfo onto this class, as a
 * separate type.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * bloksAppUrl is Any, so callers must check its runtime type, such as String, Map or null, before
 * they use it.
 */
@Keep
data class SharingFrictionInfoX(
    @SerializedName("bloks_app_url")
    val bloksAppUrl: Any,
    @SerializedName("should_have_sharing_friction")
    val shouldHaveSharingFriction: Boolean
)
