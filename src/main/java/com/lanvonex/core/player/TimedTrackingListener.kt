/*
 * Receives timed tracking events that carry a time, an event name, a tracking object and a flag.
 */
package com.lanvonex.core.player

import com.lanvonex.core.tracking.Tracking

interface TimedTrackingListener {
    fun onTimedTrackingEvent(time: Long, event: String, trackingObject: Tracking.TrackingObject, flag: Boolean)
}
