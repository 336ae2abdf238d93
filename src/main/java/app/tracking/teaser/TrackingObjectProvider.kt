/*
 * Looks up the Tracking.TrackingObject for a given integer index.
 */
package app.tracking.teaser

import com.lanvonex.core.tracking.Tracking

interface TrackingObjectProvider {
  fun getTrackingObject(index: Int): Tracking.TrackingObject
}
