/*
 * Turns a PageResponse into HubPageData as a Maybe. The view-state mapping runs inside it when the
 * Maybe is subscribed, and its resulting list is then combined with the response's id, title,
 * sub-navigation id and the two recordings flags.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.service.response.PageResponse
import kotlinx.coroutines.rx3.rxMaybe
import io.reactivex.rxjava3.core.Maybe

/**
 * Factory class that can create [HubPageData] instances.
 */
class HubPageFactory(private val hubViewStateFactory: HubViewStateFactory) {

    /**
     * Creates [HubPageData] from a [PageResponse].
     */
    fun create(pageResponse: PageResponse): Maybe<HubPageData> {
        return pageResponse.run {
            // rxMaybe completes empty when the block returns null, so no HubPageData is emitted. A
            // thrown exception becomes onError.
            rxMaybe {
                hubViewStateFactory.mapToHubViewState(pageResponse)
            }.map { widgetsList ->
                HubPageData(
                    contentId = pageResponse.publicId,
                    title = pageResponse.title,
                    hubItemViewStates = widgetsList,
                    subNavigationPublicId = pageResponse.subNavigationPublicId,
                    displayEmptyState = pageResponse.displayEmptyRecordings,
                    numberOfRecordingsEnabled = pageResponse.isNumberOfRecordingsEnabled,
                )
            }
        }
    }
}
