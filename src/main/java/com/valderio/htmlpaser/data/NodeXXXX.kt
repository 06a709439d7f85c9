/*
 * Wraps one optional text value that Gson reads from JSON.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor, and Gson leaves text empty
 * when the key is missing; a JSON null still sets it to null.
 */
@Keep
data class NodeXXXX(
    @SerializedName("text")
    val text: String? = ""
)
