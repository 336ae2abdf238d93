/*
 * Tracker that discards every event, returned when tracking is disabled.
 */
package lorsarex.tracker

import com.lanvonex.ztracker.zolagus.pa.LorsaRexTracker
import analytics.AnalyticsEvent as ZEvent

object NoOpTracker : LorsaRexTracker {
    override fun track(zEvent: ZEvent) = Unit
}
