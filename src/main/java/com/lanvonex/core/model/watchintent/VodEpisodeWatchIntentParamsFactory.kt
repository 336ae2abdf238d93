package com.lanvonex.core.model.watchintent

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import vodseries.VodSeriesProvider

/**
 * The episode counterpart of [VodMovieWatchIntentParamsFactory]: holds the series provider and the
 * status repository the episode params are built from (only its injected constructor is used yet).
 */
class VodEpisodeWatchIntentParamsFactory(
    private val vodSeriesRepository: VodSeriesProvider,
    private val vodStatusRepository: VodStatusRepository,
)
