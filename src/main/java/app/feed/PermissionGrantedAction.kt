package app.feed

/**
 * Run once the storage permission is granted: the download that asked for it goes on with its
 * link (DownloadFragment.tryDownload).
 */
class PermissionGrantedAction(val fragment: DownloadFragment, val url: String) : () -> Unit {
    override fun invoke() {
        fragment.startDownload(url)
    }
}
