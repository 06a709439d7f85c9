package app.storage.db

import com.valderio.database.ImageInfo
import com.valderio.database.ImageInfoListType

/**
 * Room's type converter for InsItem.downloadInfo: the column holds the list as Gson JSON text, and
 * NULL or empty text reads back as an empty list.
 */
object InsItemConverters {
    @JvmStatic
    fun toDownloadInfoList(json: String?): ArrayList<ImageInfo> =
        if (json.isNullOrEmpty()) ArrayList() else GsonHolder.getGson().fromJson(json, ImageInfoListType().type)
}
