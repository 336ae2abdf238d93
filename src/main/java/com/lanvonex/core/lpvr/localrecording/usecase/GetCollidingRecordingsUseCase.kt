package com.lanvonex.core.lpvr.localrecording.usecase

import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.lpvr.localrecording.model.RemoteLocalRecording
import io.reactivex.rxjava3.core.Single

/**
 * Finds the recorder's recordings whose airing overlaps a program's, the ones that keep it from
 * being recorded at the same time.
 */
class GetCollidingRecordingsUseCase(private val localRecordingRepository: LocalRecordingRepository) {
    fun findCollidingShowRecordings(startInMillis: Long, endInMillis: Long): Single<List<RemoteLocalRecording>> =
        localRecordingRepository.getLocalRecordings(disableOffline = true).firstOrError().map { recordings ->
            recordings.filterIsInstance<RemoteLocalRecording>()
                .filter { it.startTime < endInMillis && it.endTime > startInMillis }
        }
}
