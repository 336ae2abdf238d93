/*
 * Contract for building episode row states from a season's episodes, the series details and an
 * optional season id, emitted as an Observable of rows paired with a Boolean.
 */
package com.lanvonex.core.component.hub.vod.series.season

import kotlin.Pair
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.model.VodEpisode

interface SeasonEpisodesSource {
    fun loadSeasonEpisodes(
        episodes: List<VodEpisode>,
        seriesDetailsViewState: VodSeriesDetailsViewState,
        seasonId: String?
    ): io.reactivex.rxjava3.core.Observable<Pair<List<EpisodeViewState>, Boolean>>
}
