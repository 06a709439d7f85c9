package session

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * The media scan of a saved file needs no answer.
 */
class ScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }
}
