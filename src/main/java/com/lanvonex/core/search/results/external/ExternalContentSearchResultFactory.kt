/*
 * Turns one ExternalContent into an ExternalContentSearchResult for the search list.
 * toSearchResult is the only public entry point: it builds both image URLs through the injected
 * ImageUrlFactory, takes the teaser title from buildMetadataViewState and the link from
 * resolveAction. The class keeps no state beyond its two collaborators.
 */
package com.lanvonex.core.search.results.external

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.component.external.GetExternalContentActionUseCase
import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.util.ImageOptions
import com.lanvonex.core.util.ImageSize
import com.lanvonex.core.util.ImageUrlFactory
import search.result.AppLink
import search.result.NoLink
import search.result.ExternalContentSearchResult
import search.result.UrlLink

@StabilityInferred(parameters = 0)
class ExternalContentSearchResultFactory(
    private val zapiImageUrlFactory: ImageUrlFactory,
    private val getExternalContentActionUseCase: GetExternalContentActionUseCase
) {

    /**
     * Calls execute with false as its first argument, then maps each of the four action kinds to a
     * link type; OpenUrl and OpenAlternativeUrl both become a UrlLink, so the result does not tell
     * them apart.
     */
    private fun resolveAction(content: ExternalContent) =
        when (val action = getExternalContentActionUseCase.execute(false, content)) {
            is GetExternalContentActionUseCase.Action.None -> NoLink
            is GetExternalContentActionUseCase.Action.OpenApp -> AppLink(action.packageName)
            is GetExternalContentActionUseCase.Action.OpenUrl ->  UrlLink(
                action.url
            )
            is GetExternalContentActionUseCase.Action.OpenAlternativeUrl ->  UrlLink(
                action.url
            )
        }

    private fun buildMetadataViewState(content: ExternalContent) = TeaserMetadataViewState(
        content.title ?: content.app?.title ?: ""
    )

    /**
     * A null id becomes ""; the result's title gets the subtitle, while the main title goes into
     * the metadata view state.
     */
    fun toSearchResult(externalContent: ExternalContent) = ExternalContentSearchResult(
        id = externalContent.id ?: "",
        apptitle = externalContent.app?.name,
        title = externalContent.subtitle,
        imageUri = zapiImageUrlFactory.buildImageUrl(
            externalContent.imageToken,
            ImageSize.DETAIL_LOW
        ),
        channelImageUri = zapiImageUrlFactory.buildImageUrlWithOptions(
            externalContent.app?.logoToken,
            ImageOptions.Crop(true)
        ),
        metaDataViewState = buildMetadataViewState(externalContent),
        action = resolveAction(externalContent)
    )
}
