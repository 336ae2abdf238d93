package vodmovie

import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.tracking.Tracking

/** Opens the details screen of a VOD movie. */
interface VodMovieNavigator {
    fun showVodMovieDetails(vodMovie: VodMovie, trackingLabel: Tracking.TrackingObject)
}
