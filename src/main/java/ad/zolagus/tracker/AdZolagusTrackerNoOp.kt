/*
 * Tracker that drops every event; the factory returns it when tracking is disabled.
 */
package ad.zolagus.tracker

import com.lanvonex.ztracker.zolagus.ad.AdZolagusTracker
import analytics.AnalyticsEvent as ZEvent

object AdZolagusTrackerNoOp : AdZolagusTracker {
    override fun track(zEvent: ZEvent) {
        // no-op
    }
}
