/*
 * Immutable display data for a VOD movie search hit: text, poster and landscape images, brand
 * logo, status label, content info, badge and teaser metadata. The same ShowLink both overrides
 * searchAction and goes to BaseSearchResult, and data-class equality compares every listed field.
 */
package search.result

import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.TeaserMetadataViewState
import contentinfo.InfoState
import com.lanvonex.core.views.OverlayState
import labels.StatusLabelState

data class VodMovieSearchResult(
    val title: String,
    val description: String?,
    val extraInfo: StatusLabelState?,
    val posterUri: String?,
    val posterStyle: ImageStyle,
    val brandLogoUri: String?,
    val vodContentInfo: InfoState?,
    val landscapeImageUri: String?,
    val badge: OverlayState,
    val teaserMetadataViewState: TeaserMetadataViewState?,
    override val searchAction: ShowLink
) : BaseSearchResult(key = "movie:${searchAction}.vodMovie.id", searchAction = searchAction)
