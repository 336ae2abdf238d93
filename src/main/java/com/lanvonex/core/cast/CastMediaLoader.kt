package com.lanvonex.core.cast

import gt12.Gt12AdMarkersEligibility
import mediaload.BuildMediaLoadRequestDataUseCase

/**
 * Loads a playable into the cast session: its MediaInfo from the mapper, the load request from the
 * use case, ad markers only where the playable is eligible.
 */
class CastMediaLoader(
    private val castMediaInfoMapper: CastMediaInfoMapper,
    private val buildMediaLoadRequestDataUseCase: BuildMediaLoadRequestDataUseCase,
    private val gt12AdMarkersEligibility: Gt12AdMarkersEligibility,
)
