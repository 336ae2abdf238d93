/*
 * Sends a playback position to the progress saver that matches the playable's concrete type and
 * returns that saver's Completable. Each saver turns the position into its own stored form, and
 * Long.MAX_VALUE is passed through so each can map it to the end of its content.
 */
package com.lanvonex.core.component.progress.usecase

import app.player.source.LiveChannelSource
import app.player.source.LocalRecordingSource
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable
import app.player.source.TimeshiftPlayable
import app.player.source.VodEpisodePlayable
import app.player.source.VodMovieItem
import com.lanvonex.core.player.Playable
import io.reactivex.rxjava3.core.Completable

class PlayableProgressUpdateUseCase constructor(
    private val recordingProgressUpdateUseCase: RecordingProgressUpdateUseCase,
    private val localRecordingUpdateUseCase: LocalRecordingProgressUpdateUseCase,
    private val vodMovieUpdateUseCase: VodMovieProgressUpdateUseCase,
    private val vodEpisodeUpdateUseCase: VodEpisodeProgressUpdateUseCase,
    private val replayUpdateUseCase: ReplayProgressUpdateUseCase,
    private val timeshiftProgressUpdateUseCase: TimeshiftProgressUpdateUseCase,
    private val livePauseProgressUpdateUseCase: LivePauseProgressUpdateUseCase
) {
    fun updateProgress(playable: Playable, positionInMs: Long): Completable {
        // -1 marks an unknown position, so the call fails at once rather than saving a wrong
        // value.
        if (positionInMs == -1L) {
            return Completable.error(IllegalArgumentException("Cannot update position if unknown"))
        }

        // Branches are tested from the top, so a playable of more than one listed type goes to the
        // first match; unlisted types complete without saving anything.
        return when (playable) {
            is RecordingSource -> recordingProgressUpdateUseCase.updateRecordingProgress(playable, positionInMs)
            is LocalRecordingSource -> localRecordingUpdateUseCase.updateLocalRecordingProgress(playable, positionInMs)
            is VodMovieItem -> vodMovieUpdateUseCase.updateVodMovieProgress(playable, positionInMs)
            is VodEpisodePlayable -> vodEpisodeUpdateUseCase.updateVodEpisodeProgress(playable, positionInMs)
            is ReplayPlayable -> replayUpdateUseCase.updateReplayProgress(playable, positionInMs)
            is TimeshiftPlayable -> timeshiftProgressUpdateUseCase.updateTimeshiftProgress(playable, positionInMs)
            is LiveChannelSource -> when (playable.isSeekable) {
                // Only a seekable live channel has a pause position to save; a non-seekable one
                // completes at once.
                true -> livePauseProgressUpdateUseCase.updateLivePauseProgress(playable, positionInMs)
                else -> Completable.complete()
            }
            else -> Completable.complete()
        }
    }
}
