/*
 * Saves a local recording's playback position through the offline metadata data source, and maps
 * the end marker to the recording's duration.
 */
package com.lanvonex.core.component.progress.usecase

import app.player.source.LocalRecordingSource
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider
import io.reactivex.rxjava3.core.Completable

class LocalRecordingProgressUpdateUseCase constructor(
    private val dorvaZaDataSourceProvider: DorvaZaDataSourceProvider
) {
    fun updateLocalRecordingProgress(playable: LocalRecordingSource, positionInMs: Long): Completable {
        return dorvaZaDataSourceProvider.observe().flatMapCompletable {
            val recording = playable.getRecording()
            // Long.MAX_VALUE stands for the end of the recording
            val solvedPositionInMs = if (positionInMs == Long.MAX_VALUE) recording.durationMs else positionInMs

            // The position stays relative to the recording and is keyed by the recording's id, so
            // 42,000 ms saves 42,000.
            it.savePosition(recording.id, solvedPositionInMs)
        }
    }
}
