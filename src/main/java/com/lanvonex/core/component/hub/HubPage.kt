/*
 * Sealed base for hub screens, holding the page id, tracking screen, optional guide content,
 * numeric hub type and title.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking
import guide.GuideEntry

sealed class HubPage(
    val pageId: String,
    val trackingObject: Tracking.TrackingObject,
    val content: GuideEntry?,
    val hubType: Int,
    val title: String,
) {
    companion object {
        /**
         * Create the corresponding hub page depending on the passed hub type.
         */
        fun create(hubType: Int, pageId: String, title: String): HubPage {
            // Types 0 through 5 map to fixed subclasses, so create(2, id, t) yields a
            // ChannelHubScreen. Any other value, such as 6 or -1, throws IllegalStateException.
            return when (hubType) {
                0 -> HighlightsHub(pageId, title)
                1 -> RecordingsScreen(pageId, title)
                2 -> ChannelHubScreen(pageId, title)
                3 -> ReplayHubScreen(pageId, title)
                4 -> HubPageScreen(pageId, title)
                5 -> TeaserCollectionScreen(pageId, title)
                else -> throw IllegalStateException("Unknown hub type")
            }
        }
    }
}
