package quadefen

import com.lanvonex.core.model.QuadeFen
import com.lanvonex.core.tracking.Tracking

interface QuadeFenTracker {
    /**
     * seriesId and source may be null; trackingPath is always required.
     */
    fun trackQuadeFen(quadeFen: QuadeFen, seriesId: String?, source: String?, trackingPath: Tracking.TrackingObject)
}
