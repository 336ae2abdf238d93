/*
 * Turns the app's tracking callbacks into named events with Bundle parameters and hands each one
 * to the AnalyticsLogger. Screens become "screen_view" and purchases become "purchase". Logins and
 * sign-ups are logged only when their flag is true.
 */
package com.lanvonex.core.tracking

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import app.ui.AuthProvider
import com.lanvonex.core.tracking.Tracking.TrackingObject

/**
 * Reports screens, events and hits to the analytics service of the tenant's tracking id.
 */
class AnalyticsTracker(private val analyticsLogger: AnalyticsLogger) : TrackingReporter {

    override fun onScreenShown(screenOwner: LifecycleOwner, track: TrackingObject?) {
        // A screen without a tracking object logs nothing.
        track ?: return
        analyticsLogger.logEvent("screen_view", Bundle().apply { putString("screen_name", track.label) })
    }

    override fun onEvent(eventId: String) {
        analyticsLogger.logEvent(eventId, Bundle())
    }

    override fun onPurchase(sku: String) {
        analyticsLogger.logEvent("purchase", Bundle().apply { putString("item_id", sku) })
    }

    /** A login: [flag] is true when it succeeded; the provider is null for e-mail and password. */
    override fun onPlayerState(playerState: AuthProvider?, flag: Boolean) {
        // A false flag logs nothing at all.
        if (flag) analyticsLogger.logEvent("login", methodOf(playerState))
    }

    /** A new account: [flag] is true when it was created. */
    override fun onPlayerStateChanged(playerState: AuthProvider?, flag: Boolean) {
        if (flag) analyticsLogger.logEvent("sign_up", methodOf(playerState))
    }

    /**
     * Falls back to "email" when there is no provider, so onPlayerState(null, true) logs "login"
     * with method "email".
     */
    private fun methodOf(provider: AuthProvider?) = Bundle().apply { putString("method", provider?.id ?: "email") }

    override fun onHit(
        trackingObject: TrackingObject?,
        eventCategory: String?,
        firstObject: TrackingObject?,
        secondObject: TrackingObject?,
        label: String?,
        value: Long?,
        customDimensions: Map<Int, String>?
    ) {
        // Only non-null arguments become parameters. Each custom dimension is keyed by its index,
        // so an entry 3 to "x" becomes "dimension3" = "x".
        val params = Bundle().apply {
            trackingObject?.let { putString("screen_name", it.label) }
            firstObject?.let { putString("action", it.label) }
            secondObject?.let { putString("target", it.label) }
            label?.let { putString("label", it) }
            value?.let { putLong("value", it) }
            customDimensions?.forEach { (index, dimension) -> putString("dimension$index", dimension) }
        }
        // Without a category the event is named "hit".
        analyticsLogger.logEvent(eventCategory ?: "hit", params)
    }
}
