package trackerlogging

import android.util.Log

/**
 * Log lines of the event trackers.
 */
fun interface ZTrackerLogger {
    fun log(message: String)

    companion object {
        private const val TAG = "ZTracker"

        /** Writes to logcat. */
        fun default(): ZTrackerLogger = ZTrackerLogger { Log.d(TAG, it) }
    }
}

/** A logger that keeps the trackers quiet: every line is dropped. */
fun ZTrackerLogger.Companion.create(): ZTrackerLogger = ZTrackerLogger { }
