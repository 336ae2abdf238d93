package com.lanvonex.core.component.progress.usecase

import app.player.source.LiveChannelSource
import app.streaming.ProgramProgress
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.provider.ProgramInfoHolder
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Completable

class LivePauseProgressUpdateUseCase internal constructor(
    private val progressRepository: ProgressRepository,
    private val programBaseInfoProvider: ProgramInfoHolder
) {

    fun updateLivePauseProgress(playable: LiveChannelSource, positionInMs: Long): Completable {
        // The program that plays now (the holder's current value) gets the one save.
        return RxJavaBridge.toV3Observable(programBaseInfoProvider.programObservable).firstElement()
            // only a real programme (not the placeholder, id -1) of the channel that plays (not the one
            // zapped from) has a position; a live stream's position is a time, within the programme (not a replay's
            // programme, known as the replay starts, when the live stream stops)
            .filter { it.programId != -1L && it.cid == playable.getChannel().cid
                && (positionInMs == Long.MAX_VALUE || positionInMs in it.startInMillis..it.endInMillis) }
            .flatMapCompletable { programInfo ->
                val solvedPositionInMs = if (positionInMs == Long.MAX_VALUE) programInfo.endInMillis else positionInMs
                progressRepository.saveProgress(ProgramProgress(programInfo.programId, solvedPositionInMs))
            }
    }
}
