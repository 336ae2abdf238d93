/*
 * Callback for reporting a tracking event tied to a VOD movie.
 */
package app.vod

import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.tracking.Tracking

interface VodMovieTrackingListener {
    fun trackMovieEvent(movie: VodMovie, trackingObject: Tracking.TrackingObject)
}
