/*
 * Describes one media entry; InstaSaveData.convert reads only src and is_video, and every field
 * has a default.
 */
package com.valderio.htmlpaser.impl.saveinsta

import androidx.annotation.Keep

@Keep
data class Playlist(
    val height: Int = 0,
    val id: String = "",
    val is_video: Boolean = false,
    val src: String = "",
    val thumbnail: String = "",
    val width: Int = 0
)
