package com.lanvonex.core.model.rap

/**
 * A tracking ping of an ad: its [url] is requested when the event happens.
 */
sealed class AdTrackingEvent {
    abstract val url: String

    /** The ad has been on screen for [seconds]. */
    data class TimedDisplay(val seconds: Long, override val url: String) : AdTrackingEvent()

    /** The ad was closed. */
    data class Closed(override val url: String) : AdTrackingEvent()
}
