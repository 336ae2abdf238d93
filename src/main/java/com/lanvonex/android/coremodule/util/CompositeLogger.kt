package com.lanvonex.android.coremodule.util

class CompositeLogger(private val loggers: Set<Logger>) {

    /**
     * logging error message from loggers
     *
     * @param message to  be logged
     * @param throwable to be logged
     */
    fun logError(message: String, throwable: Throwable) {
        // Every logger is called in set iteration order; an exception thrown by one logger stops
        // delivery to the rest.
        loggers.forEach { it.logError(message, throwable) }
    }

    /**
     * logging exception from loggers
     *
     * @param throwable to be logged
     */
    fun logException(throwable: Throwable) {
        loggers.forEach { it.logException(throwable) }
    }

    /**
     * logging message from loggers
     *
     * @param message to be logged
     */
    fun logMessage(message: String) {
        loggers.forEach { it.logMessage(message) }
    }
}
