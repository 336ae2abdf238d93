/*
 * Sends a VOD movie's watch position, in whole seconds, to the VOD status repository.
 */
package com.lanvonex.core.component.progress.usecase

import app.player.source.VodMovieItem
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatusUpdateData
import io.reactivex.rxjava3.core.Completable

class VodMovieProgressUpdateUseCase internal constructor(private val vodStatusRepository: VodStatusRepository) {
    fun updateVodMovieProgress(playable: VodMovieItem, positionInMs: Long): Completable {
        val vodMovie = playable.vodMovie

        // A movie gives only a runtime in minutes, so the end marker becomes minutes times 60,000;
        // 95 minutes gives 5,700,000 ms, and the Long literal keeps the product a Long.
        val solvedPositionInMs = if (positionInMs == Long.MAX_VALUE) {
            vodMovie.runtimeInMinutes * 60_000L
        } else {
            positionInMs
        }

        // Integer division truncates to seconds, so 5,700,000 ms stores 5,700.
        val update = VodStatusUpdateData(type = TeasableType.VOD_MOVIE, id = vodMovie.id, positionInSeconds = solvedPositionInMs / 1000)

        return if (playable.vodStatus == null) {
            vodStatusRepository.updateStatus(update)
        } else {
            vodStatusRepository.updateStatus(update)
        }
    }
}
