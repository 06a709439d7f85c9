/*
 * Remote-tunable settings, one JSON key per property as given by SerializedName, so the Kotlin
 * names can change but the keys must match the remote payload. Because every parameter has a
 * default, Kotlin adds a no-argument constructor, and Gson leaves missing keys at these defaults.
 */
package com.valderio.downloaderinstag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GlobalConfig(
    @SerializedName("show_display_ad") val showDisplayPageAd: Boolean = true,
    @SerializedName("show_home_ad") val showHomePageAd: Boolean = true,
    @SerializedName("show_history_ad") val showHistoryPageAd: Boolean = true,
    @SerializedName("show_open_ad") val showOpenPageAd: Boolean = true,
    @SerializedName("exception_enable") val enable: Boolean = true,
    @SerializedName("retry_count") val retryCount: Int = 2,
    @SerializedName("show_browser_ad") val showBrowserPageAd: Boolean = true,
    @SerializedName("version") val versionConfig: VersionConfig = VersionConfig(),
    @SerializedName("save_insta_host_new") val instaNewHost: String = "https://www.save-free.com/",
    @SerializedName("headers") val headers: Map<String, String> = emptyMap(),
    @SerializedName("onlyShowOne") val onlyShowOne: Boolean = true,
    @SerializedName("admobFirst") val admobFirst: Boolean = true,
    @SerializedName("useApplovinHomeAd") val useApplovinHomeAd: Boolean = false,
    @SerializedName("insta_rate") val rate: Int = 10
)
