package model

import com.valderio.database.ImageInfo
import java.io.Serializable

/**
 * A saved post as DisplayActivity shows it (the intent extra "data"): its link, caption, media,
 * and its owner's avatar and name. MediaUtils.tryOpen makes it from the stored item.
 */
class PostItem(
    val url: String?,
    val caption: String?,
    val images: ArrayList<ImageInfo>,
    val avatarUrl: String?,
    val userName: String?
) : Serializable
