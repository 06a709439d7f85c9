package app.feed

import androidx.lifecycle.Observer

/**
 * The observer the main screen and the download page keep on view-model values they only need
 * live: kind 0 switchState, 1 loadState (MainActivity), 2 requestVisibility (DownloadFragment,
 * which RequestStateBlock reads). It holds no screen, so it does nothing with the value.
 */
class SwitchObserver(val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
    }
}
