/*
 * Carries profile text, avatar URL and user name from JSON; convert builds an InsItem from these
 * three, ignoring num and isStory.
 */
package com.valderio.downloaderinstag.ui.main.brower

import androidx.annotation.Keep
import app.storage.db.InsItem
import com.google.gson.annotations.SerializedName

@Keep
data class UserProfile(
    @SerializedName("describe")
    val describe: String,
    @SerializedName("headUrl")
    val headUrl: String,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("num")
    var num: Int = 1,
    @SerializedName("isStory")
    var isStory: Boolean = false,
) {
    fun convert(): InsItem {

        return InsItem().apply {
            content = describe
            this.profilePic = headUrl
            this.username = userName
            // The URL ends in the current epoch milliseconds, not userName, so separate calls
            // usually differ.
            this.instagramUrl = "https://instagram.com/" + System.currentTimeMillis()
        }
    }
}
