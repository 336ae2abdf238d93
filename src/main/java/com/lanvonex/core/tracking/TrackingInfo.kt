package com.lanvonex.core.tracking

/**
 * Tracking id a tenant supplies for analytics; null from a config means no tracking.
 */
abstract class TrackingInfo {
    abstract val trackingId: String
}
