package app.collection.teaser

import app.collection.state.ActionsViewState
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.views.OverlayState
import labels.StatusLabelState

/**
 * A teaser of a VOD movie: texts, poster and provider logo, its status label (purchased, info, alert), the part
 * watched ([progress], a fraction), the overlay on the poster, and what its taps do.
 */
data class VodMovieTeaser(
    override val id: Long,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val logoUrl: String?,
    val statusLabel: StatusLabelState?,
    val progress: Float?,
    val overlayState: OverlayState?,
    val actionsViewState: ActionsViewState,
) : TeaserModel() {
    override val teaserType: TeasableType
        get() = TeasableType.VOD_MOVIE
}
