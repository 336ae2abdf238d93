/*
 * Fetches recording info for a program, subscribing on RxSchedulers.background(), and turns each
 * outcome into an AddRecordingResult so that failures reach the caller as a result value instead
 * of an error.
 */
package com.lanvonex.core.component.hub.recordingusecase

import com.lanvonex.core.component.recording.RecordingRepository
import schedulers.RxSchedulers
import io.reactivex.rxjava3.core.Single
import zapi.ZapiExceptionFactory

class AddRecordingUseCase(
    private val recordingRepository: RecordingRepository,
    private val zapiExceptionFactory: ZapiExceptionFactory
) {

    data class Params(val programId: Long, val trackingReferenceLabel: String)

    sealed class AddRecordingResult {
        data class Success(val programTitle: String, val episodeTitle: String) : AddRecordingResult()
        object AlreadyRecorded : AddRecordingResult()

        data class GenericError(val debugMessage: String) : AddRecordingResult()
    }

    /**
     * Errors are converted by the exception factory. Code 428 yields AlreadyRecorded, and any
     * other code yields GenericError with the code as text, so 500 gives "500".
     */
    fun execute(data: Params): Single<AddRecordingResult> =
        recordingRepository.fetchRecordingInfo(data.programId, data.trackingReferenceLabel)
            .subscribeOn(RxSchedulers.background())
            .map<AddRecordingResult> { recordingInfo ->
                val programTitle = recordingInfo.title ?: ""
                // Missing titles become empty strings, so Success never holds nulls.
                val episodeTitle = recordingInfo.episodeTitle ?: ""
                AddRecordingResult.Success(programTitle, episodeTitle)
            }
            .onErrorReturn { zapiExceptionFactory.create(it).errorCode
                .let { errorCode -> if (errorCode == 428) AddRecordingResult.AlreadyRecorded else AddRecordingResult.GenericError(errorCode.toString()) }
            }
}
