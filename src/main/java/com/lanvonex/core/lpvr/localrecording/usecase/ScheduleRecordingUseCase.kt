/*
 * Asks the repository to create a recording for the program and wraps a success as Scheduled. Any
 * error from that call goes to the error handler together with the original params, and the
 * handler's Single supplies the result that names the refusal.
 */
package com.lanvonex.core.lpvr.localrecording.usecase

import com.lanvonex.core.lpvr.localrecording.RecordingScheduleErrorHandler
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.lpvr.localrecording.model.LocalRecordingResponse
import io.reactivex.rxjava3.core.Single

/**
 * Schedules a program on the local recorder; a refusal is turned into the result that says why.
 */
class ScheduleRecordingUseCase(
    private val localRecordingRepository: LocalRecordingRepository,
    private val recordingScheduleErrorHandler: RecordingScheduleErrorHandler,
) {
    data class ScheduleRecordingParams(val programId: Long)

    /**
     * LocalRecordingUseCase maps these cases in an exhaustive when expression, so a new case has
     * to be mapped there too.
     */
    sealed class RecordingScheduleResult {
        data class Scheduled(val response: LocalRecordingResponse) : RecordingScheduleResult()
        object NonPrimaryMasterBox : RecordingScheduleResult()
        object RecorderFull : RecordingScheduleResult()
        object RecorderOverscheduled : RecordingScheduleResult()
        object RecorderOffline : RecordingScheduleResult()
        data class Error(val message: String) : RecordingScheduleResult()
        data class CollidingRecordings(
            val recordingId: Long,
            val showTitle: String?,
            val numberOfOtherCollidingRecordings: Int,
        ) : RecordingScheduleResult()
    }

    /**
     * The explicit type on map widens the Single to the sealed base. This lets onErrorResumeNext
     * return any of the other cases.
     */
    fun execute(params: ScheduleRecordingParams): Single<RecordingScheduleResult> =
        localRecordingRepository.createRecording(params.programId)
            .map<RecordingScheduleResult> { RecordingScheduleResult.Scheduled(it) }
            .onErrorResumeNext { recordingScheduleErrorHandler.onScheduleError(params, it) }
}
