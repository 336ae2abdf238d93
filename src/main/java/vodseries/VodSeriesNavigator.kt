package vodseries

import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.tracking.Tracking

/** Opens the details screen of a VOD series, optionally at a season and episode. */
interface VodSeriesNavigator {
    fun showVodSeriesDetails(
        vodSeries: VodSeries,
        selectBookmarkId: String?,
        selectEpisode: String?,
        trackingLabel: Tracking.TrackingObject,
    )
}
