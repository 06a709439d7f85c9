/*
 * Holds one parsed item: its Meta, a thumbnail string and Url entries.
 */
package com.valderio.htmlpaser.impl.saveinsta

import androidx.annotation.Keep

@Keep
data class CommonDataItem(
    val meta: Meta,
    val thumb: String,
    val url: List<Url>
)
