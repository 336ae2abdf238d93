/*
 * Builds interaction tracking data for a teaser tapped in a collection. It finds the tapped teaser
 * by absolute position and locates it among the trackable teasers. It then takes a window of up to
 * eleven trackable teasers around it and records the window's ids, its types and the teaser's
 * index within it.
 */
package tracking.interaction

import analytics.events.StreamRequestEvent
import com.lanvonex.core.tracking.model.InteractionTrackingData
import app.collection.teaser.TeaserModel

object InteractionTrackingFactory {

    /**
     * Filters out teasers that are not trackable and builds the tracking data for the teaser at [position].
     * The tracked window is limited to a maximum of 11 teasers.
     */
    fun buildTrackingData(collectionId: String, position: Int?, absoluteList: List<TeaserModel>): InteractionTrackingData {
        val entryTeaser: TeaserModel? = position?.let(absoluteList::getOrNull)
        val trackableTeasers = TeasableListUtils.filterTrackable(absoluteList)
        // If position is null, out of range or points at a teaser filtered out as untrackable, the
        // index is null and the id and type lists come out empty. For example, trackable index 12
        // gives the window 2..12 and relative index 10.
        val trackableTeaserPosition = trackableTeasers.indexOfFirst { it.id == entryTeaser?.id }.takeIf { it != -1 }
        val trackedTeasers: List<TeaserModel>? = trackableTeaserPosition?.let {
            TeasableListUtils.windowAround(trackableTeasers, trackableTeaserPosition)
        }
        val trackedPosition = trackedTeasers?.indexOf(entryTeaser)?.takeIf { it != -1 }

        val interactionType = StreamRequestEvent.UserInteraction.DefaultInteraction
        val trackedIds = trackedTeasers?.map { it.id.toString() }.orEmpty()
        val trackedTypes = trackedTeasers?.map { it.teaserType.serialized }.orEmpty()

        return InteractionTrackingData(
            interaction = interactionType,
            collectionId = collectionId,
            teaserAbsoluteIndex = position,
            teaserRelativeIndex = trackedPosition,
            teaserCollectionIds = trackedIds,
            teaserCollectionTypes = trackedTypes
        )
    }
}
