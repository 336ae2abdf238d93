/*
 * Saves a network recording's progress under its program id, as an absolute time.
 */
package com.lanvonex.core.component.progress.usecase

import app.player.source.RecordingSource
import app.streaming.ProgramProgress
import com.lanvonex.core.component.progress.repository.ProgressRepository
import io.reactivex.rxjava3.core.Completable

class RecordingProgressUpdateUseCase internal constructor(private val progressRepository: ProgressRepository) {
    fun updateRecordingProgress(playable: RecordingSource, positionInMs: Long): Completable {
        // The player position is relative to the recording's start, so start 1,000,000 plus 30,000
        // gives 1,030,000; the end marker becomes the recording's end.
        val solvedPositionInMs = if (positionInMs == Long.MAX_VALUE) playable.recordingInfo.endInMillis else positionInMs + playable.recordingInfo.startInMillis
        val progress = ProgramProgress(playable.recordingInfo.programId, solvedPositionInMs)
        return progressRepository.saveProgress(progress)
    }
}
