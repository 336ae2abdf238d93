package com.lanvonex.core.component.hub.series

import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.tracking.Tracking

/** Opens the details of a recorded series or of a VOD series; the hosting activity implements it. */
interface SeriesListener {
    fun onSeriesClicked(seriesId: Int, cid: String, isHubPage: Boolean, trackingReferenceLabel: Tracking.TrackingObject)

    fun onVodSeriesClicked(vodSeries: VodSeries, url: String?, deeplinkUrl: String?, trackingLabel: Tracking.TrackingObject)
}
