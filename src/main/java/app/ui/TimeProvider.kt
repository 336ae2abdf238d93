package app.ui

/**
 * The current wall-clock time in milliseconds; injected so tests can set the clock.
 */
open class TimeProvider {
    open fun now(): Long = System.currentTimeMillis()
}
