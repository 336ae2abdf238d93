/*
 * Receives tracking events that carry a playback position and a tracking object.
 */
package com.lanvonex.core.player

import com.lanvonex.core.tracking.Tracking

interface PlaybackPositionListener {
    fun onPositionTrackingEvent(position: Long, trackingObject: Tracking.TrackingObject)
}
