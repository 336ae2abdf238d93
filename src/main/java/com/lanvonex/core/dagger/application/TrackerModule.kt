/*
 * Assembles the ZTracker from the enabled flags, a logger and the tracker set, and picks that
 * logger from dev settings.
 */
package com.lanvonex.core.dagger.application

import analytics.AnalyticsSink
import tracking.Tracker
import tracker.ZTracker
import trackerapi.TrackerComponent
import trackerlogging.ZTrackerLogger
import trackerlogging.create

object TrackerModule {

    fun createZTracker(
        isAdTrackerEnabled: Boolean,
        isPaTrackerEnabled: Boolean,
        trackerSet: MutableSet<TrackerComponent>,
        zTrackerLogger: ZTrackerLogger
    ): Tracker {
        return ZTracker {
            // The tracker is enabled when either tracker is, e.g. ad off and PA on gives true.
            updateStatus(isPaTrackerEnabled || isAdTrackerEnabled)
            logger = zTrackerLogger
            trackers += trackerSet
        }
    }

    fun createZTrackerLogger(devSettingsHelper: AnalyticsSink): ZTrackerLogger {
        return if (devSettingsHelper.isLoggingDisabled || devSettingsHelper.isNoOpEnabled) ZTrackerLogger.create() else ZTrackerLogger.default()
    }
}
