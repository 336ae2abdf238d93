/*
 * Forwards an interaction record to the analytics Tracker as a StreamRequestEvent, copying its
 * interaction, collection id, teaser index and teaser collection ids and types in that order.
 */
package com.lanvonex.core.player.tracking

import analytics.events.StreamRequestEvent
import com.lanvonex.core.tracking.model.InteractionTrackingData
import tracking.Tracker

class InteractionTracker(
    private val zTracker: Tracker
) {
    fun trackInteraction(interactionTrackingData: InteractionTrackingData) {
        zTracker.track(
            StreamRequestEvent(
                interactionTrackingData.interaction,
                interactionTrackingData.collectionId,
                interactionTrackingData.teaserRelativeIndex,
                interactionTrackingData.teaserCollectionIds,
                interactionTrackingData.teaserCollectionTypes
            )
        )
    }
}
