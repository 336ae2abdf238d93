package com.lanvonex.core.lpvr.localrecording.data

import app.recording.RecordedSeriesInfo
import com.lanvonex.lpvr.localrecording.model.RemoteLocalRecording
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The recorder's recordings as last loaded, kept in memory; every change is emitted to observers.
 */
class LocalRecordingCacheDataSource {
    private val recordings = BehaviorSubject.createDefault<List<RemoteLocalRecording>>(emptyList())

    fun setRecordings(list: List<RemoteLocalRecording>) = recordings.onNext(list)

    fun getRecordings(): Observable<List<RecordedSeriesInfo>> = recordings.map { it }

    fun getRecordingsForProgram(programId: Long): Observable<List<RecordedSeriesInfo>> =
        recordings.map { list -> list.filter { it.getProgramId() == programId } }

    /** A recording with the same id is replaced. */
    fun addRecording(recording: RemoteLocalRecording) =
        recordings.onNext(recordings.value.orEmpty().filter { it.id != recording.id } + recording)

    fun removeRecording(recordingId: Long) =
        recordings.onNext(recordings.value.orEmpty().filter { it.id != recordingId })
}
