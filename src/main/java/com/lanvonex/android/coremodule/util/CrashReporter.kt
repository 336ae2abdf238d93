package com.lanvonex.android.coremodule.util

/**
 * Forwards log calls to the configured crash manager
 */
object CrashReporter {

    /**
     * Until setCrashManager is called, every log call is silently dropped.
     */
    private var crashManager: CompositeLogger? = null

    /**
     * logging error message
     *
     * @param message to be logged
     * @param throwable to  be logged
     */
    fun logError(message: String, throwable: Throwable) {
        crashManager?.logError(message, throwable)
    }

    /**
     * logging exception
     *
     * @param throwable to be logged
     */
    fun logException(throwable: Throwable) {
        crashManager?.logException(throwable)
    }

    /**
     * logging message
     *
     * @param message to be logged
     */
    fun logMessage(message: String) {
        crashManager?.logMessage(message)
    }

    /**
     * A later call replaces the previous manager; calls made earlier are not replayed.
     */
    fun setCrashManager(crashManager: CompositeLogger) {
        this.crashManager = crashManager
    }
}
