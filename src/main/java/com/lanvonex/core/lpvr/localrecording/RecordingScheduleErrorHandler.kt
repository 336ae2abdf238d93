/*
 * Turns a failed attempt to schedule a recording into a RecordingScheduleResult. onScheduleError
 * handles the non-primary-box exception directly. Any other throwable is wrapped in a zapi
 * exception, mapped to a RecordingStatus, and given a result per status. Only a
 * concurrent-recording status leads to more work: the program is loaded by id, recordings
 * overlapping its start and end are fetched, and the first clash is reported.
 */
package com.lanvonex.core.lpvr.localrecording

import com.lanvonex.core.component.recording.error.NonPrimaryMasterBoxException
import com.lanvonex.core.epg.GetProgramInfoUseCase
import com.lanvonex.core.lpvr.localrecording.usecase.GetCollidingRecordingsUseCase
import com.lanvonex.core.lpvr.localrecording.usecase.ScheduleRecordingUseCase.RecordingScheduleResult
import com.lanvonex.core.lpvr.localrecording.usecase.ScheduleRecordingUseCase.ScheduleRecordingParams
import com.lanvonex.lpvr.utils.RecordingErrorMapper
import recordings.RecordingStatus
import io.reactivex.rxjava3.core.Single
import zapi.ZapiExceptionFactory

class RecordingScheduleErrorHandler(
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val lpvrScheduleRecordingErrorMapper: RecordingErrorMapper,
    private val getEpgProgramInfoUseCase: GetProgramInfoUseCase,
    private val getCollidingRecordingsUseCase: GetCollidingRecordingsUseCase,
) {
    fun onScheduleError(
        data: ScheduleRecordingParams,
        throwable: Throwable,
    ): Single<RecordingScheduleResult> {

        // This is checked before the exception factory, so this case never goes through status
        // mapping.
        if (throwable is NonPrimaryMasterBoxException) {
            return Single.just(RecordingScheduleResult.NonPrimaryMasterBox)
        }

        val zapiException = zapiExceptionFactory.create(throwable)
        val status = lpvrScheduleRecordingErrorMapper.toRecordingStatus(zapiException)

        // Offline and stale both become RecorderOffline, and any unmatched status becomes an Error
        // carrying the zapi error code as text.
        return when (status) {
            RecordingStatus.CONCURRENT_RECORDING -> findCollidingShowRecordings(data.programId)
            RecordingStatus.RECORDER_FULL -> Single.just(RecordingScheduleResult.RecorderFull)
            RecordingStatus.RECORDER_OVERSCHEDULED -> Single.just(RecordingScheduleResult.RecorderOverscheduled)
            RecordingStatus.RECORDER_OFFLINE, RecordingStatus.RECORDER_STALE -> Single.just(RecordingScheduleResult.RecorderOffline)
            else -> Single.just(RecordingScheduleResult.Error(zapiException.errorCode.toString()))
        }
    }

    // Looks up the program and the recordings overlapping its airing time
    private fun findCollidingShowRecordings(programId: Long): Single<RecordingScheduleResult> {
        // If loading the program or the colliding recordings fails, the returned Single fails too
        // rather than emitting an Error result.
        return getEpgProgramInfoUseCase.loadProgramInfo(GetProgramInfoUseCase.Params(programId, null))
            .flatMap { showToRecord ->
                getCollidingRecordingsUseCase.findCollidingShowRecordings(
                    showToRecord.startInMillis,
                    showToRecord.endInMillis
                ).map { collidingRecordings -> showToRecord to collidingRecordings }
            }
            .map { recordableShowWithCollidings ->
                val showTitle = recordableShowWithCollidings.first.title
                val collidingRecordings = recordableShowWithCollidings.second

                // An empty list yields an Error result, because there is no recording to name as
                // the clash.
                if (collidingRecordings.isEmpty()) {
                    RecordingScheduleResult.Error("Colliding recordings empty")
                } else {
                    // Only the first colliding recording is named and the rest are counted: three
                    // collisions give the first one's id and 2 others.
                    val collidingRecording = collidingRecordings[0]
                    val recordingId = collidingRecording.id
                    val numberOfOtherCollidingRecordings = collidingRecordings.size - 1

                    RecordingScheduleResult.CollidingRecordings(
                        recordingId,
                        showTitle,
                        numberOfOtherCollidingRecordings
                    )
                }
            }
    }
}
