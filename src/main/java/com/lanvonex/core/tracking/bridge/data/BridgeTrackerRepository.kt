/*
 * Sends one tracking event and reports success, or a failure carrying its cause and the unsent
 * event.
 */
package com.lanvonex.core.tracking.bridge.data

import analytics.payload.Event

interface BridgeTrackerRepository {
    sealed class SendResult {
        object Success : SendResult()
        class Failure(val reason: Exception, val failedEvent: Event) : SendResult()
    }

    suspend fun sendTrackingEvent(event: Event): SendResult
}
