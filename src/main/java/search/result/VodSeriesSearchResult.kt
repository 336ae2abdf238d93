/*
 * Immutable display data for a VOD series search hit, including its season count and ribbon text.
 * The same ShowLink both overrides searchAction and is passed to BaseSearchResult.
 */
package search.result

import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.TeaserMetadataViewState

data class VodSeriesSearchResult(
    val title: String,
    val description: String?,
    val seasonCount: Int,
    val posterUri: String?,
    val posterStyle: ImageStyle,
    val ribbonText: String?,
    val teaserMetadataViewState: TeaserMetadataViewState?,
    val brandLogoUri: String?,
    override val searchAction: ShowLink
) : BaseSearchResult(key = "series:${searchAction}.vodSeries.id", searchAction = searchAction)
