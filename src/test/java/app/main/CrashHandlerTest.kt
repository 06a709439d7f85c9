package app.main

import android.os.Looper
import app.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The crash handler BasicApp installs: an uncaught exception is recorded through the crash-report
 * stand-in, and handed to the handler it wraps only when it comes from the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest : AppHarness() {
    private val handedOn = CopyOnWriteArrayList<Throwable>()

    /** Wraps a recording handler as BasicApp wraps the one installed before it. */
    private val handler = CrashHandler { _, e -> handedOn.add(e) }

    private fun recorded(e: Throwable) = ShadowLog.getLogsForTag("CrashReporter").any { it.throwable === e }

    @Test
    fun mainThreadCrashIsRecordedAndHandedOn() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        val crash = IllegalStateException("main")
        handler.uncaughtException(Looper.getMainLooper().thread, crash)
        assertTrue(recorded(crash))
        assertEquals(listOf(crash), handedOn)
    }

    @Test
    fun backgroundCrashIsRecordedAndNotHandedOnWhileTheDownloadPageIsUp() {
        launch()
        assertEquals(1, CrashHandler.listeners.size)
        val crash = IllegalStateException("worker")
        val worker = Thread { throw crash }
        worker.uncaughtExceptionHandler = handler
        worker.start()
        worker.join()
        assertTrue(recorded(crash))
        assertTrue(handedOn.isEmpty())
    }
}
