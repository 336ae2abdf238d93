/*
 * Turns teaser actions that open detail pages into ProgramDetailsPage events sent to the tracker.
 * reportTeaserAction accepts five action types, takes a label only from series teasers and VOD
 * series details, and reads the interaction data from the tracking object. buildTrackingEvent then
 * checks that this data is complete before an event is built. Incomplete data or any other action
 * type results in no tracking call.
 */
package app.tracking.teaser

import analytics.events.PageOpenEvent
import app.collection.action.Action
import app.collection.action.OpenProgramDetails
import app.collection.action.OpenSeriesDetails
import app.collection.action.OpenSeriesTeaser
import app.collection.action.OpenVodEpisode
import app.collection.action.OpenVodSeriesDetails
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.model.InteractionTrackingData
import tracking.Tracker

class TeaserTrackingReporter(private val zTracker: Tracker) {

  fun reportTeaserAction(teaserAction: Action, trackingReferenceLabel: Tracking.TrackingObject) {
    if (
      teaserAction is OpenProgramDetails ||
        teaserAction is OpenSeriesDetails ||
        teaserAction is OpenVodEpisode ||
        teaserAction is OpenSeriesTeaser ||
        teaserAction is OpenVodSeriesDetails
    ) {

      // OpenProgramDetails, OpenSeriesDetails and OpenVodEpisode give null here, which becomes an
      // empty label in the event.
      val label =
        when (teaserAction) {
          is OpenSeriesTeaser -> teaserAction.teaser.title
          is OpenVodSeriesDetails -> teaserAction.vodSeries.title
          else -> null
        }

      val trackingData = trackingReferenceLabel.interactionTrackingData

      buildTrackingEvent(label, trackingData)?.also { event -> zTracker.track(event) }
    }
  }

  private fun buildTrackingEvent(
    label: String?,
    trackingData: InteractionTrackingData,
  ): PageOpenEvent? {
    // A null or blank collectionId, such as " ", fails takeIf and returns null, so nothing is
    // tracked.
    return trackingData.collectionId
      ?.takeIf { it.isNotBlank() }
      ?.let {
        // All three teaser fields are required; a missing index or an empty id or type list also
        // returns null.
        if (
          trackingData.teaserRelativeIndex != null &&
            trackingData.teaserCollectionIds.isNotEmpty() &&
            trackingData.teaserCollectionTypes.isNotEmpty()
        ) {
          PageOpenEvent.ProgramDetailsPage(
            label.orEmpty(),
            trackingData.collectionId,
            trackingData.teaserRelativeIndex,
            trackingData.teaserCollectionIds,
            trackingData.teaserCollectionTypes,
          )
        } else {
          null
        }
      }
  }
}
