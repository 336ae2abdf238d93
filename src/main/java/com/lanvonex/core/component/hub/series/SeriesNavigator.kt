package com.lanvonex.core.component.hub.series

import com.lanvonex.core.tracking.Tracking

/** Opens the series page of a series recording; [show] limits it to the recorded episodes. */
interface SeriesNavigator {
    fun openSeries(recordingId: Int, cid: String, show: Boolean, trackingReferenceLabel: Tracking.TrackingObject)
}
