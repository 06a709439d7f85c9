/*
 * Profile fields typed Any: the first six are nullable with null defaults, while the last four
 * need constructor values.
 */
package com.valderio.htmlpaser.impl.saveinsta

import androidx.annotation.Keep

@Keep
data class Profile(
    val biography: Any? = null,
    val count_followers: Any? = null,
    val count_following: Any? = null,
    val count_post: Any? = null,
    val full_name: Any? = null,
    val id: Any? = null,
    val is_private: Any,
    val profile_full_HD: Any,
    val profile_img: Any,
    val username: Any
)
