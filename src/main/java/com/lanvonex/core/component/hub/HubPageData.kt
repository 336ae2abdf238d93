/*
 * Holds one loaded hub page's content and display flags. The defaults describe an untitled page
 * with no items, no sub-navigation and both flags off.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.component.hub.item.HubItemViewState

data class HubPageData(
    val contentId: String,
    val title: String? = null,
    val hubItemViewStates: List<HubItemViewState> = emptyList(),
    val subNavigationPublicId: String? = null,
    val displayEmptyState: Boolean = false,
    val numberOfRecordingsEnabled: Boolean = false,
) {
    /**
     * Lists every constructor field in order, under the label HubPage rather than the class name.
     */
    override fun toString(): String =
        "HubPage(contentId=" + contentId + ", title=" + title + ", hubItemViewStates=" + hubItemViewStates +
            ", subNavigationPublicId=" + subNavigationPublicId + ", displayEmptyState=" + displayEmptyState +
            ", numberOfRecordingsEnabled=" + numberOfRecordingsEnabled + ")"
}
