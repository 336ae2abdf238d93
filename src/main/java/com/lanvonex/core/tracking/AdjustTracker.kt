/*
 * Forwards the app's tracking callbacks to the Adjust SDK for tenants whose config enables Adjust.
 * Construction subscribes to the Adjust preference stream and switches the SDK on or off for each
 * value it emits. onApplicationIdSet starts the SDK with the tenant's tracking id, and
 * onScreenShown hooks activities so that their resume and pause reach Adjust. Watch hits,
 * purchases, custom ids, registration and login each build an AdjustEvent carrying the public id,
 * and most also carry the ads status. They are sent only when canTrack passes. These values are
 * read from SessionInfoProvider at send time, so each event reflects the session as it is at that
 * moment.
 */
package com.lanvonex.core.tracking

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.AuthProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.model.DeviceIdentifier
import scheduling.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AdjustTracker(
        private val context: Context?,
        private val deviceIdentifier: DeviceIdentifier?,
        private val trackingValues: SessionInfoProvider,
        private val variant: DefaultTenantConfig,
        appPrefs: AppSettings
) : TrackingReporter, DefaultLifecycleObserver {
    /**
     * Holds the preference subscription created in init.
     */
    private val disposables = CompositeDisposable()

    init {
        // Each value from observeAdjustTracking is passed to setAdjustEnabled. Work is subscribed
        // and observed on the app's scheduler pair. Stream errors go to TrackingErrorHandler,
        // which only logs them.
        disposables.add(appPrefs.observeAdjustTracking()
            .subscribeOn(Schedulers.subscribeScheduler())
            .observeOn(Schedulers.observeScheduler())
            .subscribe(::setAdjustEnabled, TrackingErrorHandler))
    }

    private fun setAdjustEnabled(enabled: Boolean) {
        // Tenants without Adjust ignore the preference entirely, so the SDK is never toggled for
        // them.
        if (!variant.isAdjustEnabled) {
            return
        }
        if (enabled) {
            Logger.d("AdjustTracking", "Enabling Adjust")
            Adjust.setEnabled(true)
        } else {
            Logger.d("AdjustTracking", "Disabling Adjust")
            Adjust.setEnabled(false)
        }
    }

    /**
     * Sends two separate Adjust events for one watch hit, each with the same public_id and
     * ads_enabled values read from trackingValues at call time.
     */
    private fun trackWatchEvents() {
        val adjustWatchEvent = AdjustEvent("juk98d")
        val adjustWatchEvent2 = AdjustEvent("2sbqd6")
        Logger.d("AdjustTracking", "sending De/Ch watch event to Adjust")
        adjustWatchEvent.addCallbackParameter("public_id", trackingValues.currentAccountName)
        adjustWatchEvent.addCallbackParameter("ads_enabled", trackingValues.adsStatus)
        Logger.d("AdjustTracking", "Adjust watch event parameters: publicId: ${trackingValues.currentAccountName}, ads_displayed: ${trackingValues.adsStatus}")
        Adjust.trackEvent(adjustWatchEvent)
        adjustWatchEvent2.addCallbackParameter("public_id", trackingValues.currentAccountName)
        adjustWatchEvent2.addCallbackParameter("ads_enabled", trackingValues.adsStatus)
        Logger.d("AdjustTracking", "Adjust secondary watch event parameters: publicId: ${trackingValues.currentAccountName}, ads_displayed: ${trackingValues.adsStatus}")
        Adjust.trackEvent(adjustWatchEvent2)
    }

    // Events are only sent when Adjust is enabled for the tenant and a session with a public id exists.
    private fun canTrack(): Boolean =
            variant.isAdjustEnabled && trackingValues.sessionId?.isNotEmpty() == true &&
            trackingValues.currentAccountName.isNotEmpty()

    override fun onHit(
            screen: Tracking.TrackingObject?,
            name: String?,
            event: Tracking.TrackingObject?,
            source: Tracking.TrackingObject?,
            label: String?,
            value: Long?,
            dimensions: Map<Int, String>?
    ) {
        if (!canTrack()) {
            return
        }
        // Only watch actions reach Adjust; every other hit, including one with a null event, is
        // dropped.
        if (event == Tracking.TrackingAction.WATCH) {
            trackWatchEvents()
        }
    }

    /**
     * Sends the purchase event with public_id, ads_enabled and the sku. The sku is passed through
     * unchanged, so an empty sku is sent as empty.
     */
    override fun onPurchase(sku: String) {
        if (!canTrack()) {
            return
        }
        val adjustPurchaseEvent = AdjustEvent("20d4pw")
        Logger.d("AdjustTracking", "sending De/Ch purchase event to Adjust")
        adjustPurchaseEvent.addCallbackParameter("public_id", trackingValues.currentAccountName)
        adjustPurchaseEvent.addCallbackParameter("ads_enabled", trackingValues.adsStatus)
        Logger.d("AdjustTracking", "Adjust purchase event parameters: publicId: ${trackingValues.currentAccountName}, ads_displayed: ${trackingValues.adsStatus}")
        adjustPurchaseEvent.addCallbackParameter("sku", sku)
        Logger.d("AdjustTracking", "Adjust purchase event productInfo values: sku: $sku")
        Adjust.trackEvent(adjustPurchaseEvent)
    }

    /**
     * eventId is used directly as the Adjust event token, so the caller chooses which event is
     * recorded; only public_id and ads_enabled are attached.
     */
    override fun onEvent(eventId: String) {
        if (!canTrack()) {
            return
        }
        val adjustCustomEvent = AdjustEvent(eventId)
        Logger.d("AdjustTracking", "sending De/Ch custom event to Adjust")
        adjustCustomEvent.addCallbackParameter("public_id", trackingValues.currentAccountName)
        adjustCustomEvent.addCallbackParameter("ads_enabled", trackingValues.adsStatus)
        Logger.d("AdjustTracking", "Adjust registration event parameters: publicId: ${trackingValues.currentAccountName}")
        Adjust.trackEvent(adjustCustomEvent)
    }

    /**
     * Sends the registration event only when enabled is true. Unlike the other events it carries
     * public_id but no ads_enabled, and authProvider is not read.
     */
    override fun onPlayerStateChanged(authProvider: AuthProvider?, enabled: Boolean) {
        if (canTrack() && enabled) {
            val adjustRegistrationEvent = AdjustEvent("9749yc")
            Logger.d("AdjustTracking", "sending De/Ch registration event to Adjust")
            adjustRegistrationEvent.addCallbackParameter("public_id", trackingValues.currentAccountName)
            Logger.d("AdjustTracking", "Adjust registration event parameters: publicId: ${trackingValues.currentAccountName}")
            Adjust.trackEvent(adjustRegistrationEvent)
        }
    }

    /**
     * Starts the Adjust SDK only when the tenant enables it and both context and deviceIdentifier
     * are present. A tenant with no analyticsEvent trackingId returns without starting it.
     */
    override fun onApplicationIdSet(applicationId: String) {
        if (variant.isAdjustEnabled && context != null && deviceIdentifier != null) {
            val trackingId = variant.analyticsEvent?.trackingId ?: return
            Logger.d("AdjustTracking", "will init Adjust with token: $trackingId")

            // The environment is fixed to production, and SDK logging is limited to errors.
            val config = AdjustConfig(context, trackingId, "production")
            config.setLogLevel(LogLevel.ERROR)
            Adjust.onCreate(config)
        }
    }

    /**
     * Sends the login event only when enabled is true, with public_id and ads_enabled attached.
     */
    override fun onPlayerState(authProvider: AuthProvider?, enabled: Boolean) {
        if (canTrack() && enabled) {
            val adjustLoginEvent = AdjustEvent("l0f0yf")
            Logger.d("AdjustTracking", "sending De/Ch login event to Adjust")
            adjustLoginEvent.addCallbackParameter("public_id", trackingValues.currentAccountName)
            adjustLoginEvent.addCallbackParameter("ads_enabled", trackingValues.adsStatus)
            Logger.d("AdjustTracking", "Adjust login event paramaters: publicId: ${trackingValues.currentAccountName}, ads_displayed: ${trackingValues.adsStatus}")
            Adjust.trackEvent(adjustLoginEvent)
        }
    }

    /**
     * Only activities are observed, so onResume and onPause below fire for activity lifecycles;
     * other owners, such as fragments, are ignored.
     */
    override fun onScreenShown(screenOwner: LifecycleOwner, trackingObject: Tracking.TrackingObject?) {
        if (screenOwner is Activity) {
            screenOwner.lifecycle.addObserver(this)
        }
    }

   /**
    * Forwards activity resume to Adjust for enabled tenants, while the log line is written for
    * every tenant.
    */
   override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger.d("AdjustTracking", "Adjust: onActivityResume")
        if (!variant.isAdjustEnabled) {
            return
        }
        Adjust.onResume()
    }

   /**
    * Counterpart of onResume, forwarding activity pause to Adjust only for enabled tenants.
    */
   override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger.d("AdjustTracking", "Adjust: onActivityPause")
        if (!variant.isAdjustEnabled) {
            return
        }
        Adjust.onPause()
    }

    /**
     * Logs errors from the Adjust preference stream, so they are handled at the subscriber instead
     * of reaching RxJava's global error handler.
     */
    private object TrackingErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Logger.e("AdjustTracking", "observeAdjustTrackingEnabled", throwable)
        }
    }
}
