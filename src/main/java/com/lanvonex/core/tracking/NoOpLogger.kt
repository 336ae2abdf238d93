package com.lanvonex.core.tracking

// error logger where we can call any methods but just do nothing
object NoOpLogger : ErrorReporter {
    /**
     * Exceptions and messages are discarded; nothing is reported or stored.
     */
    override fun recordException(throwable: Throwable) = Unit
    override fun log(message: String) = Unit
}
