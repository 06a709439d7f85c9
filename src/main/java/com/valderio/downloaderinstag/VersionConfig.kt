/*
 * Holds a version config that Gson fills from the force_goto_new_app and version_code JSON fields.
 */
package com.valderio.downloaderinstag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VersionConfig(
    @SerializedName("force_goto_new_app")
    val forceGotoNewApp: String = "",
    @SerializedName("version_code")
    val versionCode: Int = 0,
)
