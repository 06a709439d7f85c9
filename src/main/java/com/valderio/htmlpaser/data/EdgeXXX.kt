/*
 * Gson wrapper whose only field takes the JSON "node" object as NodeXXX.
 */
package com.valderio.htmlpaser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdgeXXX(
    @SerializedName("node")
    val node: NodeXXX
)
