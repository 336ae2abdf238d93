/*
 * Builds the episode list for one season of a series by joining each episode's VOD status with
 * metadata from the items provider, and reports whether every episode is purchased.
 * loadSeasonEpisodes combines the two streams and indexes the statuses by teasable id. It then
 * maps each episode through the view-state mapper and passes the mapped list to
 * areAllEpisodesAvailable. A new emission from either source rebuilds the whole list.
 */
package com.lanvonex.mobile.components.hub.vod.series.season.repository

import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.component.hub.vod.series.season.EpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.SeasonEpisodesSource
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewStateMapper
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodStatus
import app.provider.ItemsProvider as ImdbMetadataRepository
import io.reactivex.rxjava3.core.Observable

class SeasonEpisodeRepository(
    private var vodEpisodeViewStateFactory: VodEpisodeViewStateMapper,
    private val vodStatusRepository: VodStatusRepository,
    private val imdbMetadataRepo: ImdbMetadataRepository,
) : SeasonEpisodesSource {

    override fun loadSeasonEpisodes(
        episodes: List<VodEpisode>,
        vodSeriesDetailsViewState: VodSeriesDetailsViewState,
        episodeIdToHighlight: String?,
    ): Observable<Pair<List<EpisodeViewState>, Boolean>> {
        // Statuses for all episode ids are requested in one call, typed as VOD episodes; an
        // episode with no returned status is looked up as null further down.
        val statuses = vodStatusRepository.getStatuses(episodes.map { it.id }, TeasableType.VOD_EPISODE)
        val metaDataObservable = imdbMetadataRepo.get().toObservable()

        // combineLatest emits only after both sources have emitted at least once, and then again
        // whenever either one emits.
        return Observable.combineLatest(statuses, metaDataObservable) { statuses, metaData ->
            Pair(metaData, statuses)
        }
            .map { it -> Pair(it.first, it.second.associateBy(VodStatus::teasableId)) }
            .map { it ->
                val episodesStatesObservable = episodes.map { vodEpisode ->
                    vodEpisodeViewStateFactory.createViewState(
                        vodEpisode,
                        vodEpisode.seasonNumber ?: vodSeriesDetailsViewState.seasonIndex,
                        it.second[vodEpisode.id],
                        episodeIdToHighlight,
                        it.first
                    )
                }
                Pair(episodesStatesObservable, areAllEpisodesAvailable(episodesStatesObservable))
            }
    }

    private fun areAllEpisodesAvailable(
        statesList: List<EpisodeViewState>,
    ): Boolean {
        // For an empty list the sizes match (0 == 0) and all() on an empty list is true, so an
        // empty season reports true.
        val filterIsInstance = statesList.filterIsInstance<VodEpisodeViewState>()
        // any entry that is not a VOD episode makes the result false
        if (filterIsInstance.size != statesList.size) {
            return false
        }
        return filterIsInstance.all { it.isPurchasedVod }
    }
}
