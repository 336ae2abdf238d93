/*
 * Builds the ProviderTeaser card for a teaser collection. The image URL comes from the image
 * factory with scaled options, and buildTeaserTarget chooses the tap target. createCollectionState
 * is the public entry point and keeps no state between calls.
 */
package app.recording.teaser

import app.collection.action.Action
import app.collection.action.OpenHubContent
import app.collection.action.OpenHubPage
import app.collection.state.ActionsViewState
import app.collection.teaser.ProviderTeaser
import com.lanvonex.core.component.hub.HubPageData
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.util.ImageOptions
import com.lanvonex.core.util.ImageUrlFactory

class TeaserCollectionMapper(
    private val zapiImageUrlFactory: ImageUrlFactory,
) {
    // Opens the hub page when a hub id is known, otherwise the teaser collection
    private fun buildTeaserTarget(
        title: String,
        hubId: String?,
        teaserCollectionId: String,
    ): ActionsViewState {
        // Any non-null hubId wins, even an empty one, and the hub page uses it as its content id.
        // Only a null hubId falls back to opening the collection by teaserCollectionId.
        val target: Action =
            hubId?.let {
                OpenHubPage(
                    hubPage =
                        HubPageData(
                            contentId = hubId,
                            title = title,
                        ),
                )
            } ?: OpenHubContent(
                data =
                    HubContent(
                        id = teaserCollectionId,
                        title = title,
                    ),
            )
        // Only the main action is set; the other ActionsViewState fields keep their defaults.
        return ActionsViewState(
            mainAction = target,
        )
    }

    /**
     * The image token may be null and is passed on as it is; forceWithHeader is always true for
     * these cards.
     */
    fun createCollectionState(
        imageToken: String?,
        title: String,
        subtitle: String,
        hubId: String?,
        teaserCollectionId: String,
    ): ProviderTeaser =
        ProviderTeaser(
            title = title,
            subtitle = subtitle,
            imageUrl =
            zapiImageUrlFactory.buildImageUrlWithOptions(
                imageToken = imageToken,
                imageOptions = ImageOptions.Scaled(forceWithHeader = true),
            ),
            target = buildTeaserTarget(title, hubId, teaserCollectionId),
        )
}
