package com.lanvonex.core.component.progress.usecase

import app.player.source.TimeshiftPlayable
import app.streaming.ProgramProgress
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.epg.EpgRepository
import io.reactivex.rxjava3.core.Completable

class TimeshiftProgressUpdateUseCase internal constructor(
    private val progressRepository: ProgressRepository,
    private val epgRepository: EpgRepository
) {
    /**
     * Set only after a save completes, so a failed save is tried again on the next identical call.
     */
    private var currentProgress: ProgramProgress? = null

    fun updateTimeshiftProgress(playable: TimeshiftPlayable, positionInMs: Long): Completable {
        // The stream's start time makes the position absolute, e.g. start 3,600,000 plus 5,000 ms
        // gives 3,605,000.
        val currentPositionInMs = playable.streamStartMillis + positionInMs
        return epgRepository.getProgramInfoAt(playable.channel.cid, currentPositionInMs).flatMapCompletable { programInfo ->
            val progress = ProgramProgress(programInfo.programId, currentPositionInMs)
            // Saves only when the progress differs from the last saved one, and only a real program's
            // (none is known at a time before the guide, id -1)
            if (progress != currentProgress && programInfo.programId != -1L) {
                progressRepository.saveProgress(progress).doOnComplete { currentProgress = progress }
            } else {
                Completable.complete()
            }
        }
    }
}
