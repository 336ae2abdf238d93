/*
 * Holds two tracking objects and a label; on flush it sends them once as an event through the
 * dispatcher, then clears all three.
 */
package com.lanvonex.core.tracking

/**
 * Stores incomplete tracking data and sends it when flushed.
 */
class PendingTracking(private val trackingHelper: TrackingDispatcher) {
    private var pendingFirstObject: Tracking.TrackingObject? = null
    private var pendingSecondObject: Tracking.TrackingObject? = null
    private var pendingString: String? = null

    private fun hasPending(): Boolean {
        return pendingString != null || pendingSecondObject != null || pendingFirstObject != null
    }

    fun flush() {
        // Nothing is sent when all three are null, so repeated flushes send at most one event.
        if (hasPending()) {
            trackingHelper.trackEvent(null, null, pendingFirstObject, pendingSecondObject, pendingString)
            pendingFirstObject = null
            pendingSecondObject = null
            pendingString = null
        }
    }
}
