/*
 * Maps tracking callbacks to named Braze events through BrazeProvider. Only onHit checks the
 * tenant's isBrazeEnabled flag. App start, registration, login and purchase are passed on without
 * that check, and purchase is sent only when a session id exists.
 */
package com.lanvonex.core.tracking

import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.StringIds
import app.ui.AuthProvider

class BrazeTracker(
        private val brazeProvider: BrazeProvider,
        private val trackingValues: SessionInfoProvider,
        private val variant: DefaultTenantConfig
) : TrackingReporter {

    override fun onStart() {
        brazeProvider.track(StringIds.APP_OPEN)
    }

    override fun onHit(
            screen: Tracking.TrackingObject?,
            name: String?,
            event: Tracking.TrackingObject?,
            source: Tracking.TrackingObject?,
            label: String?,
            value: Long?,
            dimensions: Map<Int, String>?
    ) {
        if (!variant.isBrazeEnabled) {
            return
        }
        // Watch hits map their start, stop and error sources to separate events, and favorite hits
        // map add and remove. Any other source or action sends nothing.
        if (event == Tracking.TrackingAction.WATCH) {
            if (source == Tracking.TrackingSource.START) {
                brazeProvider.track(StringIds.WATCH_START)
            } else if (source == Tracking.TrackingSource.STOP) {
                brazeProvider.track(StringIds.WATCH_STOP)
            } else if (source == Tracking.TrackingSource.ERROR) {
                brazeProvider.track(StringIds.WATCH_ERROR)
            }
        } else if (event == Tracking.TrackingAction.FAVORITE) {
            if (source == Tracking.TrackingSource.ADD) {
                brazeProvider.track(StringIds.FAVORITE_ADD)
            } else if (source == Tracking.TrackingSource.REMOVE) {
                brazeProvider.track(StringIds.FAVORITE_REMOVE)
            }
        }
    }

    override fun onPurchase(sku: String) {
        val sessionId = trackingValues.sessionId
        // A null or empty session id skips the purchase event, and the sku itself is never sent.
        if (!sessionId.isNullOrEmpty()) {
            brazeProvider.track(StringIds.PURCHASE)
        }
    }

    /**
     * Registration and login are tracked only when enabled is true.
     */
    override fun onPlayerStateChanged(authProvider: AuthProvider?, enabled: Boolean) {
        if (enabled) {
            brazeProvider.track(StringIds.REGISTRATION)
        }
    }

    override fun onPlayerState(authProvider: AuthProvider?, enabled: Boolean) {
        if (enabled) {
            brazeProvider.track(StringIds.LOGIN)
        }
    }
}
