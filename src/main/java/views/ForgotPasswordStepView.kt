package views

import com.lanvonex.core.tracking.TileLayout
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.model.InteractionTrackingData

/**
 * A screen that builds the tracking objects of the teasers and collections it shows.
 */
interface ForgotPasswordStepView {
    fun createTeaserTrackingObject(collectionId: String, interactionTrackingData: InteractionTrackingData): Tracking.TrackingObject

    fun createInteractionTrackingObject(
        collectionId: String,
        collectionLayout: TileLayout,
        interactionTrackingData: InteractionTrackingData
    ): Tracking.TrackingObject

    fun createCollectionTrackingObject(collectionId: String, collectionLayout: TileLayout): Tracking.TrackingObject
}
