package recordepisode

import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase
import com.lanvonex.core.lpvr.localrecording.usecase.LocalRecordingUseCase
import io.reactivex.rxjava3.core.Single
import session.ZSessionManager

/**
 * Records one episode where the session allows it: in the cloud when the account may record, else
 * on the local recorder when it may record locally; otherwise the account is not eligible.
 */
class RecordEpisodeUseCase(
    private val sessionManager: ZSessionManager,
    private val addRecordingUseCase: AddRecordingUseCase,
    private val localRecordingUseCase: LocalRecordingUseCase,
) {
    sealed class Result {
        data class Recording(val result: AddRecordingUseCase.AddRecordingResult) : Result()
        data class LocalRecording(val result: LocalRecordingUseCase.Event) : Result()
        object NotEligible : Result()
    }

    /** [trackingLabel] goes with a cloud recording to the backend. */
    fun execute(programId: Long, trackingLabel: String): Single<Result> {
        val session = sessionManager.sessionInfo
        return when {
            session?.isRecordingEligible == true -> addRecordingUseCase.execute(AddRecordingUseCase.Params(programId, trackingLabel))
                .map { Result.Recording(it) }
            session?.isLocalRecordingEligible == true -> localRecordingUseCase.execute(programId).map { Result.LocalRecording(it) }
            else -> Single.just(Result.NotEligible)
        }
    }
}
