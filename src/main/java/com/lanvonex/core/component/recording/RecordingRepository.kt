/*
 * Wraps remote recording calls in RxJava Singles that, on success, keep the local recording store
 * and the saved playlist duration in line with the server response, request a playlist refresh and
 * send a tracking event. Both series recording methods share handleRecordingResult, which also
 * maps the response to RecordSeriesResult, while stopDalnoVik repeats the same steps inline.
 * requestSync only asks for a refresh when the session manager holds a valid session. Asynchronous
 * responses delay that refresh by 3500 ms. No side effect runs until a caller subscribes, because
 * each one is attached as an operator on the returned Single.
 */
package com.lanvonex.core.component.recording

import com.lanvonex.core.AppSettings
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.SeriesSummaryInfo
import com.lanvonex.core.service.response.PlaylistDurationResponse
import com.lanvonex.core.service.response.RecordingResponse
import com.lanvonex.core.service.response.RecordingsBatchRemovalResponse
import com.lanvonex.core.service.response.StopDalnoVikResponse
import com.lanvonex.core.service.retrofit.SessionService
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import zapi.ZapiExceptionFactory
import session.ZSessionManager

class RecordingRepository(
    private val zapiClient: SessionService,
    private val zapiInterface: ZapiService2,
    private val appPrefs: AppSettings,
    private val recordingDataSource: RecordingDataSource,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val zSessionManager: ZSessionManager,
    private val trackingHelper: TrackingDispatcher,
    private val recordedTvSeriesRepository: RecordedSeriesRepository,
) {
    /**
     * Requests a sync when there is a valid session.
     *
     * @param delay any delay before syncing
     */
    fun requestSync(delay: Long = 0L) {
        // A missing or invalid session makes this call do nothing, so the success handlers below
        // can request a sync after every change.
        if (hasValidSession()) {
            zapiClient.refreshPlaylistDelayed(delay)
        }
    }

    private fun hasValidSession(): Boolean {
        val session = zSessionManager.sessionInfo
        // A null session counts as invalid.
        return session?.isValid ?: false
    }

    /**
     * Stores and tracks a series recording response and maps it to a [RecordSeriesResult].
     * On error 461 the session is refreshed; any other error is rethrown as a ZapiException.
     */
    private fun handleRecordingResult(
        single: Single<RecordingResponse>,
        trackingAction: Tracking.TrackingObject,
        trackingLabel: String?,
    ): Single<RecordSeriesResult> {
        // Success steps run in a fixed order: store the recording, save the playlist duration,
        // request a sync, then track. If an earlier step throws, the later ones are skipped and
        // the error flows downstream.
        return single
            .doOnSuccess {
                // When the response has no recording, the conversion is skipped and null is passed
                // to insert.
                recordingDataSource.insert(it.recording?.toRecordingInfo())
                appPrefs.setPlaylistDuration(it)
                // An asynchronous series response delays the sync by 3500 ms; otherwise the sync
                // is requested with no delay.
                if (it.series.seriesRecordedAsynchronously) {
                    requestSync(3500L)
                } else {
                    requestSync()
                }
                trackingHelper.trackEvent(
                    null,
                    null,
                    firstObject = Tracking.Category.RECORDING,
                    secondObject = trackingAction,
                    label = trackingLabel,
                )
            }
            .map {
                // The recording is converted again here rather than reused from doOnSuccess. A
                // null recording gives a null addedRecordingSync.
                RecordSeriesResult(
                    it.recording?.toRecordingInfo(),
                    it.series.seriesRecordedAsynchronously,
                )
            }
            .doOnError {
                val exception = zapiExceptionFactory.create(it)
                // Only code 461 avoids the throw. The session refresh then runs, but doOnError
                // does not consume the error, so the original failure still reaches the
                // subscriber.
                if (exception.errorCode != 461) {
                    throw exception
                }
                zapiClient.refreshSessionWith(null)
            }
    }

    fun fetchRecordingInfo(id: Long, trackingReferenceLabel: String): Single<RecordingInfo> {
        // The duration is saved inside map, so it happens before the tracking and the local insert
        // in doOnSuccess. Only the converted RecordingInfo is emitted.
        return zapiInterface.addProgramToPlaylist(id)
            .map {
                appPrefs.setPlaylistDuration(it)
                it.recording.toRecordingInfo()
            }
            .doOnSuccess {
                trackingHelper.trackEvent(
                    null,
                    null,
                    firstObject = Tracking.Category.RECORDING,
                    secondObject = Tracking.TrackingSource.RECORDING_INFO,
                    label = trackingReferenceLabel,
                )
                // The local insert comes after tracking, so if tracking throws, the recording is
                // not stored.
                recordingDataSource.insert(it)
            }
            .doOnError {
                zapiExceptionFactory.create(it)
            }
    }

    /**
     * The two series entry points differ only in the service call. Storage, sync, tracking and
     * error handling all come from handleRecordingResult, with the SERIES_RECORDING tracking
     * source.
     */
    fun recordSeries(
        showId: Long,
        recordAll: Boolean,
        trackingReferenceLabel: String,
    ): Single<RecordSeriesResult> {
        return handleRecordingResult(
            zapiInterface.addSeriesToPlaylist(showId, "True", recordAll),
            Tracking.TrackingSource.SERIES_RECORDING,
            trackingReferenceLabel,
        )
    }

    fun recordSeriesForChannel(seriesId: Int, cid: String, recordAll: Boolean, trackingReferenceLabel: String): Single<RecordSeriesResult> {
        return handleRecordingResult(
            zapiInterface.startDalnoVik(seriesId, cid, recordAll),
            Tracking.TrackingSource.SERIES_RECORDING,
            trackingReferenceLabel,
        )
    }

    /**
     * Unlike the recording methods, this one neither inserts into nor deletes from
     * recordingDataSource. On success it saves the duration, requests a sync (delayed 3500 ms when
     * isAsync) and tracks STOP_SERIES_RECORDING.
     */
    fun stopDalnoVik(seriesId: Int, channelId: String, trackingReferenceLabel: String): Single<StopDalnoVikResponse> {
        return zapiInterface.stopDalnoVik(seriesId, channelId)
            .doOnSuccess {
                appPrefs.setPlaylistDuration(it)
                if (it.isAsync) {
                    requestSync(3500L)
                } else {
                    requestSync()
                }
                trackingHelper.trackEvent(
                    null,
                    null,
                    firstObject = Tracking.Category.RECORDING,
                    secondObject = Tracking.TrackingSource.STOP_SERIES_RECORDING,
                    label = trackingReferenceLabel,
                )
            }
            .doOnError {
                // Error 464 refreshes the session; any other error is rethrown as a ZapiException
                val exception = zapiExceptionFactory.create(it)
                // This method checks 464, whereas handleRecordingResult checks 461. As there, the
                // original error still propagates after the session refresh.
                if (exception.errorCode != 464) {
                    throw exception
                }
                zapiClient.refreshSessionWith(null)
            }
    }

    /**
     * Calls undeleteRecording for the given id and saves the returned duration in map. It then
     * inserts the restored recording locally and emits it.
     */
    fun fetchRecordingById(programId: Long): Single<RecordingInfo> {
        return zapiInterface.undeleteRecording(programId)
            .map {
                appPrefs.setPlaylistDuration(it)
                it.recording.toRecordingInfo()
            }
            .doOnSuccess {
                recordingDataSource.insert(it)
            }
            .doOnError {
                zapiExceptionFactory.create(it)
            }
    }

    fun getRecordedSeries(): Observable<Set<SeriesSummaryInfo>> {
        // hide() exposes the summary stream only as a plain Observable, so callers cannot reach
        // the underlying source type.
        return recordedTvSeriesRepository.seriesSummaries.hide()
    }

    /**
     * Deletes all recordings, for which the ids are provided as a list.
     * When the isSeries flag is set, the request is sent with the series flag.
     */
    fun deleteRecordings(recordingIds: List<Long>, isSeries: Boolean): Single<RecordingsBatchRemovalResponse> {
        // The series flag is either the string "True" or null.
        val removeSeries: String? = if (isSeries) "True" else null
        // joinToString uses its default ", " separator, so ids [4, 9] become "4, 9", and an empty
        // list sends an empty string.
        return zapiInterface.batchRemoveRecordings(recordingIds.joinToString(), null, removeSeries, null, mapOf())
            .doOnSuccess {
                appPrefs.setPlaylistDuration(it)
                // Local deletion uses the ids returned by the server, not the requested ones, so
                // only recordings listed in the response are removed.
                recordingDataSource.deleteByIds(it.recordingIds)
            }
    }

    /**
     * Deletes all recordings within the teaser collection (with id teaserCollectionPublicId) except for those
     * explicitly excluded in excludeRecordingIds. Any additional queryParams are sent along with the request.
     * Similar to deleteRecordings, the series flag is sent when isSeries is set.
     */
    fun deleteRecordingsInTeaserCollection(
        teaserCollectionPublicId: String,
        excludeRecordingIds: List<Long>,
        queryParams: Map<String, String>?,
        isSeries: Boolean,
    ): Single<RecordingsBatchRemovalResponse> {
        val removeSeries: String? = if (isSeries) "True" else null
        // An empty exclusion list is sent as null rather than an empty string: [] gives null, and
        // [7, 8] gives "7, 8".
        val exclusionRecordingIdsCsv = if (excludeRecordingIds.isNotEmpty()) excludeRecordingIds.joinToString() else null
        // The recording id list is null here because the teaser collection id selects the
        // recordings. A null queryParams is replaced by an empty map.
        return zapiInterface.batchRemoveRecordings(null, teaserCollectionPublicId, removeSeries, exclusionRecordingIdsCsv, queryParams ?: mapOf())
            .doOnSuccess {
                appPrefs.setPlaylistDuration(it)
                recordingDataSource.deleteByIds(it.recordingIds)
            }
    }

    /**
     * Removes one recording through removeFromPlaylist. On success it deletes that recording
     * locally by the requested id, then saves the duration from the response.
     */
    fun getPlaylistDuration(recordingId: Long): Single<PlaylistDurationResponse> {
        return zapiInterface.removeFromPlaylist(recordingId)
            .doOnSuccess {
                recordingDataSource.deleteById(recordingId)

                appPrefs.setPlaylistDuration(it)
            }
            .doOnError {
                zapiExceptionFactory.create(it)
            }
    }
}
