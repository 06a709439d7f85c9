package downloader

import app.AppContext

/**
 * Where downloaded media files are written first: the app's external files folder, or its
 * internal files folder when there is no external storage.
 */
object StorageConfig {
    val downloadDir: String
        get() {
            val context = AppContext.getContext()
            return (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
        }
}
