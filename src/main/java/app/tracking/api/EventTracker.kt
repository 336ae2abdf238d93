package app.tracking.api

import analytics.AnalyticsEvent
import com.lanvonex.ztracker.zolagus.core.ZolagusEvent

/**
 * Implementations keep tracked events, so getEvents can return those within a time window.
 */
interface EventTracker {

    val startTime: Long

    /**
     * Get a list of events previously tracked with [track] between [startTime] and [endTime].
     */
    fun getEvents(
        startTime: Long,
        endTime: Long
    ): List<ZolagusEvent>

    /**
     * Set the owner of all tracked events to [uniqueDeviceId].
     */
    fun setUserToken(uniqueDeviceId: String)

    /**
     * Track the [event].
     */
    fun track(event: AnalyticsEvent)
}
