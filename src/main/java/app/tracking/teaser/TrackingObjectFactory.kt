/*
 * Builds Tracking.TrackingObject instances from an optional label and a tile layout, with a second
 * variant that also takes interaction tracking data.
 */
package app.tracking.teaser

import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TileLayout
import com.lanvonex.core.tracking.model.InteractionTrackingData

interface TrackingObjectFactory {
  fun createTrackingObject(label: String?, tileLayout: TileLayout): Tracking.TrackingObject

  fun createInteractionTrackingObject(
    label: String?,
    tileLayout: TileLayout,
    trackingData: InteractionTrackingData,
  ): Tracking.TrackingObject
}
