/*
 * One Url entry of CommonDataItem with its extension and type strings.
 */
package com.valderio.htmlpaser.impl.saveinsta

import androidx.annotation.Keep

@Keep
data class Url(
    val ext: String,
    val type: String,
    val url: String
)
