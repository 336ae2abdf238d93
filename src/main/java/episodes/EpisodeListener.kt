package episodes

import com.lanvonex.core.component.hub.vod.series.season.EpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState

/** Clicks on a season's episode rows: the row itself, and the order (price) button of a VOD episode. */
interface EpisodeListener {
    fun onVodEpisodeClicked(vodEpisodeViewState: VodEpisodeViewState)
    fun onEpisodeClicked(vodEpisodeViewState: EpisodeViewState, shouldPlay: Boolean)
}
