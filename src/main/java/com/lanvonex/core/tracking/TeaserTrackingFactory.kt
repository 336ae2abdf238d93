package com.lanvonex.core.tracking

import com.lanvonex.core.tracking.Tracking.TrackingObject
import com.lanvonex.core.tracking.model.InteractionTrackingData

/**
 * Create tracking part for teaser based on hub layout, teaser index, collection id.
 */
class TeaserTrackingFactory {
    fun createHubTeaserTracking(
        collectionId: String?,
        index: Int?,
        collectionLayout: TileLayout,
        interactionTrackingData: InteractionTrackingData
    ): TrackingObject {
        // The teaser suffix is added only when an absolute index is set.
        val absoluteIndex = if (interactionTrackingData.teaserAbsoluteIndex != null) "_teaser_" + interactionTrackingData.teaserAbsoluteIndex else ""
        val trackPageId = StringBuilder()
        // GRID leaves out the index; other layouts put the index first, with null treated as 0.
        if (collectionLayout == TileLayout.GRID) {
            trackPageId.append(collectionLayout.label)
        } else {
            trackPageId.append(index ?: 0).append("_")
                    .append(collectionLayout.label)
        }
        // For hub "my_hub", index 2, a layout labelled "row", collection "c_1" and absolute index
        // 5, this gives "hub_my-hub_2_row_c-1_teaser_5".
        val screenName = StringBuilder()
                .append("hub").append("_")
                .append(normalizeId(collectionId)).append("_")
                .append(
                        trackPageId
                                .append("_")
                                .append(normalizeId(interactionTrackingData.collectionId))
                                .toString()
                )
                .append(absoluteIndex)
        return TrackingObject(screenName.toString(), interactionTrackingData = interactionTrackingData)
    }

    /**
     * Normalize collection id for tracking purposes.
     *
     * @param collectionId collection id
     * @return normalized collection id
     */
    private fun normalizeId(collectionId: String?): String {
        // Underscores become hyphens so an id never adds separators; a null id becomes the text
        // "null".
        return collectionId?.replace('_', '-') ?: "null"
    }

    /**
     * Create tracking part for teaser in grid page.
     *
     * @param collectionId collection id
     * @param interactionTrackingData interaction tracking data
     * @return track object
     */
    fun createGridTeaserTracking(collectionId:String, interactionTrackingData: InteractionTrackingData): TrackingObject {
        val trackPageId = buildString {
            append("grid")
            append("_")
            append(normalizeId(collectionId))
            append("_teaser_")
            // A null index is appended as "null"; for "a_b" and 3 the result is
            // "grid_a-b_teaser_3".
            append(interactionTrackingData.teaserAbsoluteIndex)
        }
        return TrackingObject(trackPageId, interactionTrackingData = interactionTrackingData)
    }

    /**
     * Create entry part from hub and grid
     * */
    fun createGridOrHubTracking(isGrid: Boolean, collectionId: String): TrackingObject {
        val trackPageId = if (isGrid) "grid" else "hub"
        // For a hub with id "a_b" this gives "hub_a-b".
        return TrackingObject(
            "${trackPageId}_${normalizeId(collectionId)}"
        )
    }

    /**
     * Build a key from collection id, index and title
     */
    fun buildCollectionKey(cid: String, index: Int, title: String?): String = "$cid/$index-$title"
}
