/*
 * Supplies recording data for hub teasers: local recordings from the repository, and the stored
 * recording list flagged against the player's current playable. Each new list from queryAll
 * replaces the previous player subscription through switchMap. Each playable change then re-emits
 * flags for the latest list.
 */
package com.lanvonex.core.component.hub.teaser.collection

import app.recording.RecordedSeriesInfo
import app.player.source.RecordingSource
import com.google.common.base.Optional
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.player.Playable
import com.lanvonex.core.service.retrofit.ApiClient
import io.reactivex.rxjava3.core.Observable

class RecordingTeaserSource(
    private val recordingDataSource: RecordingDataSource,
    private val watchManager: ApiClient,
    private val localRecordingRepository: LocalRecordingRepository,
) {
    fun getLocalRecordings(): Observable<List<RecordedSeriesInfo>> {
        // Emits an empty list first so subscribers have a value before the repository delivers.
        return localRecordingRepository.getLocalRecordings().startWithItem(emptyList())
    }

    fun getRecordingPlayingStates(): Observable<List<RecordingPlaying>> {
        return recordingDataSource.queryAll()
            .switchMap { this.mapToPlayingStates(it) }
    }

    private fun mapToPlayingStates(recordingList: List<RecordingInfo>): Observable<List<RecordingPlaying>> {
        return when {
            // An empty list skips the player stream and emits a single empty result.
            recordingList.isEmpty() -> Observable.just(emptyList())
            else -> {
                val currentPlayable = watchManager.observeCurrentPlayable()
                currentPlayable.map { playableOptional ->
                    recordingList.map { RecordingPlaying(it, isPlayingRecording(playableOptional, it)) }
                }
            }
        }
    }

    private fun isPlayingRecording(
        playableOptional: Optional<Playable>,
        recordingInfo: RecordingInfo,
    ): Boolean {
        // This is true only when a playable is present, is a RecordingSource, and its recording id
        // equals this recording's id. Any other playable type gives false.
        return playableOptional.isPresent &&
                (playableOptional.get() as? RecordingSource)?.recordingInfo?.id == recordingInfo.id
    }
}
