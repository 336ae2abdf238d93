/*
 * Contract for reporting log messages and caught exceptions.
 */
package com.lanvonex.core.tracking

interface ErrorReporter {
    fun log(message: String)
    fun recordException(throwable: Throwable)
}
