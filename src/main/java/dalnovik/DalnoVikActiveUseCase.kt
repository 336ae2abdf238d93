/*
 * Reports, per teaser, whether the user is logged in with a valid session and the teaser's series
 * id and cid match a recorded series. Each check combines session status with recorded series and
 * re-emits whenever either changes; observeAll joins the per-teaser results into one list.
 */
package dalnovik

import com.lanvonex.core.component.recording.RecordingRepository
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import io.reactivex.rxjava3.core.Observable
import scheduling.AppSchedulers
import session.ZSessionManager

class DalnoVikActiveUseCase(
    private val zSessionManager: ZSessionManager,
    private val recordingRepository: RecordingRepository
) {

    /**
     * Results keep the input order; an empty input list makes combineLatest complete at once
     * without emitting any list.
     */
    fun observeAll(teaserSeriesData: List<DalnoVikActiveDataModel>): Observable<List<IsDalnoVikActive>> {
        return Observable.combineLatest(
            teaserSeriesData.map { observeDalnoVikActive(it.cid, it.seriesId, it.teasableId) }
        ) {
            it.map { it as IsDalnoVikActive }
        }
    }

    fun observeDalnoVikActive(
        cid: String?,
        seriesId: Int?,
        teasableId: String = ""
    ): Observable<IsDalnoVikActive> {
        // A missing cid or seriesId, or a negative seriesId, emits one inactive result and
        // completes without reading session or recordings.
        return if (seriesId == null || seriesId < 0 || cid == null) {
            Observable.just(IsDalnoVikActive(teasableId, false))
        } else {
            Observable.combineLatest(
                zSessionManager.observeSessionStatus()
                    .distinctUntilChanged()
                    .subscribeOn(AppSchedulers.io()),
                recordingRepository.getRecordedSeries()
                    .subscribeOn(AppSchedulers.io())
            ) { sessionStatus, recordedTvSeries ->
                if (hasActiveSession(sessionStatus) &&
                    recordedTvSeries.any { it.id == seriesId && it.cid == cid }
                ) {
                    IsDalnoVikActive(teasableId, true)
                } else {
                    IsDalnoVikActive(teasableId)
                }
            }
        }
    }

    /**
     * Only a LoggedIn status with valid session info counts; null or any other status gives an
     * inactive result.
     */
    private fun hasActiveSession(it: SessionStatus?) =
        it is SessionStatus.LoggedIn && it.sessionInfo.isValid
}
