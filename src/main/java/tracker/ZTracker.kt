package tracker

import analytics.AnalyticsEvent
import trackerapi.TrackerComponent
import trackerlogging.ZTrackerLogger
import tracking.Tracker

/**
 * The app's tracker: hands each event to the registered trackers whose class the event names.
 * While disabled, events are dropped.
 */
class ZTracker(configure: ZTracker.() -> Unit) : Tracker {
    var logger: ZTrackerLogger = ZTrackerLogger.default()
    val trackers: MutableSet<TrackerComponent> = linkedSetOf()
    private var enabled = false

    init {
        configure()
    }

    fun updateStatus(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun track(event: AnalyticsEvent) {
        if (!enabled) {
            logger.log("tracking disabled, dropped ${event.name}")
            return
        }
        trackers.filter { it::class in event.trackers }.forEach {
            logger.log("${it::class.simpleName} <- $event")
            it.track(event)
        }
    }
}
