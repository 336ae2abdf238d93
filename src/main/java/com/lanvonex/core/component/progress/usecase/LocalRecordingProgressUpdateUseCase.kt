package com.lanvonex.core.component.progress.usecase

import app.player.source.LocalRecordingSource
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider
import io.reactivex.Completable

class LocalRecordingProgressUpdateUseCase constructor(
    private val dorvaZaDataSourceProvider: DorvaZaDataSourceProvider
) {
    fun updateLocalRecordingProgress(playable: LocalRecordingSource, positionInMs: Long): Completable {
        // Saves through every data source the provider emits, and a later emission does not cancel
        // an earlier save.
        return dorvaZaDataSourceProvider.observeDataSource().flatMapCompletable {
            val recording = playable.recording
            // Long.MAX_VALUE stands for the end of the recording
            val solvedPositionInMs = if (positionInMs == Long.MAX_VALUE) recording.durationInMs else positionInMs

            it.savePosition(recording.recordingId, solvedPositionInMs)
        }
    }
}
