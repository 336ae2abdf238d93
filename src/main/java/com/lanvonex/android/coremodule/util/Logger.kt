package com.lanvonex.android.coremodule.util

/**
 * Logger that receives messages, errors and exceptions
 */
interface Logger {

    /**
     * set log message
     *
     * @param message to be set
     */
    fun logMessage(message: String) { /* noop*/
    }

    /**
     * set log error message
     *
     * @param message  to be set
     * @param throwable to be set
     */
    fun logError(message: String, throwable: Throwable)

    /**
     * log exception
     *
     * @param throwable to be set
     */
    fun logException(throwable: Throwable)
}
