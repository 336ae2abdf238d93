package com.lanvonex.core.model.watchintent

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import quadefen.QuadeFenProvider

/**
 * The episode counterpart of [VodMovieWatchIntentParamsFactory]: holds the series provider and the
 * status repository the episode params are built from (only its injected constructor is used yet).
 */
class VodEpisodeWatchIntentParamsFactory(
    private val quadeFenRepository: QuadeFenProvider,
    private val vodStatusRepository: VodStatusRepository,
)
