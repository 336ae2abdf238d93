package app.collection.teaser

import app.collection.state.ActionsViewState
import com.lanvonex.core.model.TeasableType
import contentinfo.InfoState

/**
 * A teaser of a VOD episode: texts, thumbnail and series logo, the part watched ([progress], a fraction, none:
 * not started), its info line, whether it is playing now, and what its taps do.
 */
data class VodEpisodeTeaser(
    override val id: Long,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val logoUrl: String,
    val progress: Float?,
    val info: InfoState?,
    val isPlaying: Boolean,
    val actions: ActionsViewState,
) : TeaserModel() {
    override val teaserType: TeasableType
        get() = TeasableType.VOD_EPISODE
}
