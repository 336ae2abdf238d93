package com.lanvonex.core.lpvr.localrecording.usecase

import com.lanvonex.core.lpvr.localrecording.usecase.ScheduleRecordingUseCase.RecordingScheduleResult
import io.reactivex.rxjava3.core.Single

/**
 * Records a program on the local recorder and tells the screen what came of it: confirmed, the
 * recorder unavailable or full, a collision the user has to act on, or a failure with its reason.
 */
class LocalRecordingUseCase(private val scheduleRecordingUseCase: ScheduleRecordingUseCase) {

    sealed class Event {
        object Confirmed : Event()
        object Unavailable : Event()
        object Removed : Event()
        object LimitReached : Event()
        object Dismissed : Event()
        data class Action(val title: String, val message: String, val code: Int) : Event()
        data class Failure(val reason: String) : Event()
    }

    fun execute(programId: Long): Single<Event> =
        scheduleRecordingUseCase.execute(ScheduleRecordingUseCase.ScheduleRecordingParams(programId)).map { result ->
            when (result) {
                is RecordingScheduleResult.Scheduled -> Event.Confirmed
                RecordingScheduleResult.NonPrimaryMasterBox, RecordingScheduleResult.RecorderOffline -> Event.Unavailable
                RecordingScheduleResult.RecorderFull -> Event.LimitReached
                RecordingScheduleResult.RecorderOverscheduled -> Event.Failure("overscheduled")
                is RecordingScheduleResult.Error -> Event.Failure(result.message)
                is RecordingScheduleResult.CollidingRecordings ->
                    Event.Action(result.showTitle ?: "", result.numberOfOtherCollidingRecordings.toString(), result.recordingId.toInt())
            }
        }
}
