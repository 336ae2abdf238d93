/*
 * Fans each tracking call out to every registered TrackingReporter, with the screen, event, error
 * and dimension helpers all funnelling into trackHit. The paused flag, toggled by setPaused, drops
 * only what passes through trackHit. Application id, screen-shown, player state, purchase, start
 * and event-id notifications still reach reporters while paused.
 */
package com.lanvonex.core.tracking

import androidx.lifecycle.LifecycleOwner
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.tracking.Tracking.TrackingObject
import com.lanvonex.network_util.response.ZapiErrorResponse
import app.ui.AuthProvider

class TrackingDispatcher constructor(
    private val trackingReporters: Set<TrackingReporter>
) {
    /**
     * Starts false, so hits flow until setPaused(true) is called.
     */
    private var paused = false

    fun dispatchApplicationId(applicationId: String) {
        trackingReporters.forEach { it.onApplicationIdSet(applicationId) }
    }

    fun dispatchScreen(screen: LifecycleOwner, trackingObject: TrackingObject?) {
        trackingReporters.forEach { it.onScreenShown(screen, trackingObject) }
    }

    fun dispatchPlayerState(playerState: AuthProvider?, flag: Boolean) {
        trackingReporters.forEach { it.onPlayerState(playerState, flag) }
    }

    fun trackScreen(
        gaScreenName: TrackingObject,
        label: String?
    ) {
        // The label travels in trackHit's eventCategory slot, with every other field null.
        trackHit(gaScreenName, label, null, null, null, null, null)
    }

    fun trackEvent(
        trackingObject: TrackingObject?,
        eventCategory: String?,
        firstObject: TrackingObject?,
        secondObject: TrackingObject?,
        label: String?
    ) {
        trackHit(trackingObject, eventCategory, firstObject, secondObject, label, null, null)
    }

    fun trackHit(
        trackingObject: TrackingObject?,
        eventCategory: String?,
        firstObject: TrackingObject?,
        secondObject: TrackingObject?,
        label: String?,
        value: Long?,
        customDimensions: Map<Int, String>?
    ) {
        // Checked before any reporter runs, so a paused dispatcher drops the hit entirely rather
        // than queueing it.
        if (paused) {
            Logger.d(tag, "Will not process this hits! Tracking is paused for the moment")
            return
        }

        trackingReporters.forEach {
            it.onHit(trackingObject, eventCategory, firstObject, secondObject, label, value, customDimensions)
        }
    }

    fun trackScreenWithDimensions(
        gaScreenName: TrackingObject,
        gaScreenVariable: String,
        customDimensions: Map<Int, String>
    ) {
        trackHit(gaScreenName, gaScreenVariable, null, null, null, null, customDimensions)
    }

    fun trackPurchase(sku: String) {
        trackingReporters.forEach { it.onPurchase(sku) }
    }

    fun dispatchStart() {
        trackingReporters.forEach { it.onStart() }
    }

    fun dispatchPlayerStateChanged(playerState: AuthProvider?, flag: Boolean) {
        trackingReporters.forEach { it.onPlayerStateChanged(playerState, flag) }
    }

    fun trackError(handleAction: String, errorResponse: ZapiErrorResponse) {
        // Error hits carry Tracking.Events.ERROR as the first object, the handled action as the
        // second object and the error code's string form as the label.
        trackHit(
            null,
            null,
            Tracking.Events.ERROR,
            TrackingObject(handleAction),
            errorResponse.errorCode.toString(),
            null,
            null
        )
    }

    fun trackEventId(eventId: String) {
        trackingReporters.forEach { it.onEvent(eventId) }
    }

    fun setPaused(paused: Boolean) {
        // Logs before the flag changes; the new value applies from the next trackHit call.
        Logger.d(tag, "Tracking is " + (if (paused) "" else "not") + " paused")
        this.paused = paused
    }
}
