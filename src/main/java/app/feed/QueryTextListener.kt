package app.feed

import androidx.appcompat.widget.SearchView

/**
 * The download page's search view: a submitted query (the keyboard's search key, or setQuery with
 * submit) is downloaded; typing does nothing.
 */
class QueryTextListener(val fragment: DownloadFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.tryDownload(query ?: "")
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return false
    }
}
