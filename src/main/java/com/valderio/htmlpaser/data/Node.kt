/*
 * Gson model for a JSON object holding one optional text value.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Node(
    @SerializedName("text")
    val text: String?
)
