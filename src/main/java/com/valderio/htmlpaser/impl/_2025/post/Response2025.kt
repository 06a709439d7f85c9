/*
 * Wraps the decoded items list of the response.
 */
package com.valderio.htmlpaser.impl._2025.post

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * A missing items key keeps the emptyList default, but an explicit JSON null still yields null.
 */
@Keep
data class Response2025(
  @SerializedName("items") val items: List<Item>? = emptyList(),
)
