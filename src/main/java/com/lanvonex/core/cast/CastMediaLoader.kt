package com.lanvonex.core.cast

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.lanvonex.core.player.Playable
import gt12.Gt12AdMarkersEligibility
import mediaload.BuildMediaLoadRequestDataUseCase

/**
 * Loads a playable into the cast session: its MediaInfo from the mapper, the load request from the
 * use case. (Ad markers, for the playables that are eligible, are not sent to the receiver.)
 */
class CastMediaLoader(
    private val castMediaInfoMapper: CastMediaInfoMapper,
    private val buildMediaLoadRequestDataUseCase: BuildMediaLoadRequestDataUseCase,
    private val gt12AdMarkersEligibility: Gt12AdMarkersEligibility,
) {
    fun load(client: RemoteMediaClient, playable: Playable, autoPlay: Boolean, positionMs: Long) {
        client.load(buildMediaLoadRequestDataUseCase.execute(castMediaInfoMapper.map(playable), autoPlay, positionMs))
    }
}
