/*
 * Chooses between Firebase-backed analytics and crash reporting and no-op objects. Both methods
 * apply the same test: Firebase must be enabled for the variant and analytics must not be disabled
 * in dev settings.
 */
package com.lanvonex.core.dagger.application

import android.content.Context
import com.google.firebase.FirebaseApp
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.tracking.AnalyticsLogger
import com.lanvonex.core.tracking.CrashlyticsReporter
import com.lanvonex.core.tracking.ErrorReporter
import com.lanvonex.core.tracking.FirebaseAnalyticsLogger
import com.lanvonex.core.tracking.NoOpLogger
import com.lanvonex.core.tracking.NoOpTracker
import analytics.AnalyticsSink

object TrackingModule {
    fun createTracker(
        context: Context,
        variant: DefaultTenantConfig,
        devSettingsHelper: AnalyticsSink
    ): AnalyticsLogger {
        return if (variant.isFirebaseEnabled() &&
            devSettingsHelper.isAnalyticsDisabled.not()
        ) {
            FirebaseAnalyticsLogger(context)
        } else {
            NoOpTracker
        }
    }

    fun createAnalyticsTracker(
        context: Context,
        variant: DefaultTenantConfig,
        devSettingsHelper: AnalyticsSink
    ): ErrorReporter {
        return if (variant.isFirebaseEnabled() && devSettingsHelper.isAnalyticsDisabled.not()) {
            // FirebaseApp is initialized before the CrashlyticsReporter is created and collection
            // is turned on.
            FirebaseApp.initializeApp(context)
            return CrashlyticsReporter().also {
                it.setCollectionEnabled(true)
            }
        } else {
            // Collection is switched off explicitly; an IllegalStateException from that call is
            // ignored, and NoOpLogger is returned either way.
            try {
                CrashlyticsReporter().setCollectionEnabled(false)
            } catch (ex: IllegalStateException) { }
            return NoOpLogger
        }
    }
}
