package com.lanvonex.core.component.hub.series

import com.lanvonex.core.tracking.Tracking

/** The host closes the current screen and opens the series page of [cid]. */
interface SeriesCallbacks {
    fun finishWithGoToSeries(seasonId: Int, cid: String, selected: Boolean, trackingReferenceLabel: Tracking.TrackingObject)
}
