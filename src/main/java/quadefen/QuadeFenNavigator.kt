package quadefen

import com.lanvonex.core.model.QuadeFen
import com.lanvonex.core.tracking.Tracking

/** Opens the details screen of a VOD series, optionally at a season and episode. */
interface QuadeFenNavigator {
    fun showQuadeFenDetails(
        quadeFen: QuadeFen,
        selectBookmarkId: String?,
        selectEpisode: String?,
        trackingLabel: Tracking.TrackingObject,
    )
}
