/*
 * Carries the source and title strings used as CommonDataItem's meta.
 */
package com.valderio.htmlpaser.impl.saveinsta

import androidx.annotation.Keep

@Keep
data class Meta(
    val source: String,
    val title: String
)
