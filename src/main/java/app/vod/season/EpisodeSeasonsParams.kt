/*
 * Input for SeasonNameFinder: the episode id to look for and the seasons to search.
 */
package app.vod.season

import com.lanvonex.core.component.hub.vod.series.details.VodSeasonViewState

class EpisodeSeasonsParams(
    val episodeId: String,
    val seasons: List<VodSeasonViewState>,
)
