/*
 * Top-level result fields; InstaSaveData.convert reads only playlist, and highlights is the one
 * field without a default.
 */
package com.valderio.htmlpaser.impl.saveinsta

import androidx.annotation.Keep

@Keep
data class Result(
    val country: String = "",
    val countryClass: String = "",
    val error: Boolean = false,
    val highlights: List<Any>,
    val ip: String = "",
    val page: String = "",
    val playlist: List<Playlist>? = null,
    val profile: Profile? = null
)
