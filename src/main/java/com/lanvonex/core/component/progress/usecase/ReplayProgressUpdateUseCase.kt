/*
 * Saves a replay's progress under the replayed program's id, as an absolute time.
 */
package com.lanvonex.core.component.progress.usecase

import app.player.source.ReplayPlayable
import app.streaming.ProgramProgress
import com.lanvonex.core.component.progress.repository.ProgressRepository
import io.reactivex.rxjava3.core.Completable

class ReplayProgressUpdateUseCase internal constructor(private val progressRepository: ProgressRepository) {
    fun updateReplayProgress(playable: ReplayPlayable, positionInMs: Long): Completable {
        // Adds the program start to the relative position, so 2,000,000 plus 15,000 gives
        // 2,015,000; the end marker maps to the program's end.
        val solvedPositionInMs = if (positionInMs == Long.MAX_VALUE) playable.programInfo.endInMillis else positionInMs + playable.programInfo.startInMillis
        val progress = ProgramProgress(playable.programInfo.programId, solvedPositionInMs)
        return progressRepository.saveProgress(progress)
    }
}
