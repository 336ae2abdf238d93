/*
 * Joins the session limits, the last playlist duration from app settings and the stored recording
 * count into one stream of RecordingNumberState. The duration half and the size half both read the
 * session status, so a login change or a new count emits a fresh combined state. combineLatest
 * emits nothing until every source has produced a value.
 */
package com.lanvonex.core.component.recording.recordingnumber

import com.google.common.base.Optional
import com.lanvonex.core.AppSettings
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import org.joda.time.Duration
import io.reactivex.rxjava3.core.Observable
import session.ZSessionManager

/**
 * Combines the session's recording limits with the stored recordings into the recording number state
 */
class RecordingNumberRepository(
    private val recordingsDataSource: RecordingDataSource,
    private val zSessionManager: ZSessionManager,
    private val appPrefs: AppSettings
) {

    fun observeRecordingNumber(): Observable<RecordingNumberState> =
        Observable.combineLatest(
            observeMaxDuration(),
            observeRecordingSize()
        ) { recordingDurationOptional, recordingSize ->
            buildRecordingNumberState(recordingDurationOptional, recordingSize)
        }

    private fun buildRecordingNumberState(
        recordingDurationOptional: Optional<PlaylistDurations>,
        recordingSize: RecordingSize
    ): RecordingNumberState {

        return RecordingNumberState(recordingDurationOptional.orNull(), recordingSize)
    }

    /**
     * Absent whenever the user is not logged in or the session limit is zero or negative.
     */
    private fun observeMaxDuration(): Observable<Optional<PlaylistDurations>> {
        val observeSessionStatus =
            zSessionManager.observeSessionStatus()
                .map { sessionStatus ->
                    var duration: Duration? = null
                    if (sessionStatus is SessionStatus.LoggedIn) {
                        duration = sessionStatus.sessionInfo.maxPlaylistDuration.takeIf { it > 0 }?.let {
                            // The limit is taken as minutes and turned into milliseconds, so 600
                            // becomes 36,000,000 ms.
                            Duration(it.toInt().toLong() * 60 * 1000)
                        }
                    }
                    Optional.fromNullable(duration)
                }
        return Observable.combineLatest(observeSessionStatus, appPrefs.observePlaylistDuration()
        ) { maxPlaylistDurationOptional, lastPlaylistDuration ->
            when {
                // Without a limit no durations are sent, so the presenter falls back to the
                // recording count.
                !maxPlaylistDurationOptional.isPresent -> Optional.absent()
                else -> {
                    val playlistDuration = PlaylistDurations(lastPlaylistDuration, maxPlaylistDurationOptional.get())
                    Optional.of(playlistDuration)
                }
            }
        }
    }

    /**
     * Not being logged in yields a limit of 0, which buildRecordingSize turns into an unbounded
     * count.
     */
    private fun observeRecordingSize() =
        Observable.combineLatest(
            zSessionManager.observeSessionStatus().map { sessionStatus ->
                when (sessionStatus) {
                    is SessionStatus.LoggedIn -> sessionStatus.sessionInfo.maxPlaylistSize
                    else -> 0
                }
            },
            recordingsDataSource.queryCount()
        ) { maxRecordingSize, recordingSize ->
            buildRecordingSize(maxRecordingSize, recordingSize)
        }

    private fun buildRecordingSize(
        maxRecordingSize: Int,
        recordingSize: Int
    ) = RecordingSize(
        recordingSize,
        when (maxRecordingSize <= 0) {
            // Zero or negative means no limit, which the presenter shows as infinity.
            true -> null
            false -> maxRecordingSize
        }
    )
}
