package app.vip

import android.os.Handler
import android.os.Looper
import events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Random

/**
 * Hands a result listener to the main thread and posts a delayed follow-up per url.
 */
object DelayedRunner {
    private val mainHandler = Handler(Looper.getMainLooper())
    val handler = Handler(Looper.getMainLooper())
    private val random = Random()
    var resultListener: (suspend (String) -> Unit)? = null
    /** Run once, then cleared, by TaskDispatcher's timeout branch (Event.INSTANCE = timed out). */
    var pendingAction: ((Event) -> Unit)? = null
    val lastUrl: String = ""
    val secondaryType: Int = 2
    val defaultType: Int = 1

    /**
     * Sets [onResult] on the main thread, then posts a follow-up after [delayMillis].
     */
    suspend fun scheduleDelayedRemoval(
        url: String,
        type: Int,
        delayMillis: Long,
        onResult: suspend (String) -> Unit
    ) {
        withContext(Dispatchers.Main) { resultListener = onResult }

        handler.postDelayed({
            resultListener = null
        }, delayMillis)
    }

}
