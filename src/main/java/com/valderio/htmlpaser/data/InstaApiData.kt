/*
 * Top-level Gson model pairing the "context" and "gql_data" objects; a missing key leaves its
 * non-null property null.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InstaApiData(
    @SerializedName("context")
    val context: Context,
    @SerializedName("gql_data")
    val gqlData: GqlData
)
