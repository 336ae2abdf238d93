/*
 * Receiver side of TrackingDispatcher: each dispatcher method calls one of these callbacks on
 * every reporter.
 */
package com.lanvonex.core.tracking

import androidx.lifecycle.LifecycleOwner
import com.lanvonex.core.tracking.Tracking.TrackingObject
import app.ui.AuthProvider

interface TrackingReporter {
    fun onApplicationIdSet(applicationId: String) {}

    fun onStart() {}

    fun onScreenShown(screenOwner: LifecycleOwner, track: TrackingObject?) {}

    /**
     * The player-state callbacks and onHit have no default body, so each implementation must
     * supply them; the rest default to doing nothing.
     */
    fun onPlayerState(playerState: AuthProvider?, flag: Boolean)

    fun onPurchase(sku:String) {}

    fun onPlayerStateChanged(playerState: AuthProvider?, flag: Boolean)

    fun onEvent(eventId: String) {}

    /**
     * @param eventCategory event category
     */
    fun onHit(
        trackingObject: TrackingObject?,
        eventCategory: String?,
        firstObject: TrackingObject?,
        secondObject: TrackingObject?,
        label: String?,
        value: Long?,
        customDimensions: Map<Int, String>?
    )
}
