/*
 * Declares a single call that passes a VOD series, its optional series id and source, and a
 * tracking object to tracking.
 */
package vodseries

import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.tracking.Tracking

interface VodSeriesTracker {
    fun trackVodSeries(vodSeries: VodSeries, seriesId: String?, source: String?, trackingPath: Tracking.TrackingObject)
}
