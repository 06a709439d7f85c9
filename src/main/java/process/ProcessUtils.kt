package process

import java.io.File

/**
 * The name of the process this code runs in, for when the platform does not give it.
 */
object ProcessUtils {

    /**
     * Reads /proc/self/cmdline, whose first NUL-terminated entry is the process name; null when
     * it cannot be read or is empty.
     */
    fun currentProcessName(): String? =
        try {
            File("/proc/self/cmdline").readText().substringBefore('\u0000').trim().ifEmpty { null }
        } catch (e: Exception) {
            null
        }
}
