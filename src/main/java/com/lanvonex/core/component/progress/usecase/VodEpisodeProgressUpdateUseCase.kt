/*
 * Sends a VOD episode's watch position, in whole seconds, to the VOD status repository.
 */
package com.lanvonex.core.component.progress.usecase

import app.player.source.VodEpisodePlayable
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatusUpdateData
import io.reactivex.rxjava3.core.Completable

class VodEpisodeProgressUpdateUseCase internal constructor(
    private val vodStatusRepository: VodStatusRepository
) {
    fun updateVodEpisodeProgress(playable: VodEpisodePlayable, positionInMs: Long): Completable {
        val data = playable.playable

        // The end marker becomes the episode's full duration.
        val solvedPositionInMs = if (positionInMs == Long.MAX_VALUE) data.durationInMillis else positionInMs
        // The type tag marks the id as an episode, and integer division drops the remainder, so
        // 125,999 ms stores 125 seconds.
        val update = VodStatusUpdateData(TeasableType.VOD_EPISODE, data.id, positionInSeconds = solvedPositionInMs / 1000)

        return if (playable.vodStatus == null) {
            vodStatusRepository.updateStatus(update)
        } else {
            vodStatusRepository.updateStatus(update)
        }
    }
}
