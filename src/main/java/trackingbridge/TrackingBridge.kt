package trackingbridge

import analytics.payload.Event

/**
 * Sends the app's bridge tracking events (in-app message errors, network downtime) to the backend.
 */
interface TrackingBridge {
    fun track(event: Event)
}
