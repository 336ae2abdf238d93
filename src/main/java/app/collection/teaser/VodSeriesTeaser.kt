package app.collection.teaser

import app.collection.state.ActionsViewState
import com.lanvonex.core.model.TeasableType

/** A teaser of a VOD series: texts, poster and provider logo, and what its taps do. */
data class VodSeriesTeaser(
    override val id: Long,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val logoUrl: String?,
    val actionsViewState: ActionsViewState,
) : TeaserModel() {
    override val teaserType: TeasableType
        get() = TeasableType.VOD_SERIES
}
