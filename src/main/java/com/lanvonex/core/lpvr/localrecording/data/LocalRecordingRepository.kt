/*
 * Decides where local recording lists come from and keeps the in-memory cache in step with remote
 * calls. When the LocalRecordings flag is off, nothing is loaded. When OfflineRecordings is on,
 * stored metadata entities are mapped through the offline factory. Otherwise the pending and
 * completed lists for the recorder id are fetched, filtered and written to the cache, and callers
 * observe the cache. Create and delete go to the remote source and touch the cache only while
 * OfflineRecordings is off.
 */
package com.lanvonex.core.lpvr.localrecording.data

import com.lanvonex.core.component.recording.error.NonPrimaryMasterBoxException
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataRepository
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaEntity
import com.lanvonex.core.util.DurationUtils
import com.lanvonex.lpvr.localrecording.model.LocalRecordingResponse
import com.lanvonex.lpvr.localrecording.model.RemoteLocalRecording
import app.featureflags.FeatureFlags
import flags.FeatureFlag
import app.recording.RecordedSeriesInfo
import com.lanvonex.lpvr.localrecording.model.RecorderInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class LocalRecordingRepository(
    private val localRecordingZapiDataSource: LocalRecordingDataSource,
    private val localRecordingZapiCacheDataSource: LocalRecordingCacheDataSource,
    private val dorvaZaDataRepository: DorvaZaDataRepository,
    private val offlineLocalRecordingFactory: OfflineLocalRecording.OfflineLocalRecordingFactory,
    private val recorderIdDataSource: RecorderIdDataSource,
    private val featureFlagManager: FeatureFlags,
) {

    // -1 means that no recorder is known
    private fun loadRecordings(recorderId: Long): Single<List<RemoteLocalRecording>> =
        if (recorderId == -1L) {
            // With no recorder, an empty list is emitted and the remote source is never called
            // with -1.
            Single.just(emptyList<RemoteLocalRecording>())
        } else {
            // zip subscribes to both requests and combines them only when both succeed; if either
            // fails, the whole Single fails and no partial list is produced.
            Single.zip(
                localRecordingZapiDataSource.getPendingRecordings(recorderId),
                localRecordingZapiDataSource.getCompletedRecordings(recorderId)
            ) { pending, completed ->
                val recordings = ArrayList<RemoteLocalRecording>()
                recordings.addAll(
                    pending.localRecordings.filter {
                        // A pending entry is kept only while its end time is still ahead and its
                        // program id is positive, so one that ended a minute ago is dropped.
                        DurationUtils.isInFuture(it.endTime) && it.getProgramId() > 0
                    }
                )
                // A completed entry is kept only with status 0; pending entries come first in the
                // result.
                recordings.addAll(
                    completed.localRecordings.filter { it.status == 0 && it.getProgramId() > 0 }
                )
                recordings
            }
        }

    private fun isRecordingOnCurrentRecorder(): Single<Boolean> =
        recorderIdDataSource.getRecorderId()
            .flatMap { isRecorderRecording(it) }

    /**
     * An id that is not in the recorder list yields false rather than an error.
     */
    private fun isRecorderRecording(localRecorderId: Long): Single<Boolean> =
        getRecorders()
            .map { recorders ->
                recorders.find { it.id == localRecorderId }?.isPrimaryMasterBox ?: false
            }

    private fun getOfflineRecordings(): Observable<List<RecordedSeriesInfo>> =
        dorvaZaDataRepository.getAllMetadata().toObservable()
            .toRecordingModels()

    private fun Observable<List<DorvaZaEntity>>.toRecordingModels(): Observable<List<RecordedSeriesInfo>> =
        this.map { entities ->
            entities.map { offlineLocalRecordingFactory.create(it) }
        }

    private fun getRemoteRecordings(disableOffline: Boolean): Observable<List<RecordedSeriesInfo>> =
        if (disableOffline || !recorderIdDataSource.hasRecorderId()) {
            // Taken when the caller forces a refresh or no recorder id is cached yet: fetch,
            // overwrite the cache, then switch to observing the cache.
            recorderIdDataSource.getRecorderId()
                .flatMap { loadRecordings(it) }
                .doOnSuccess { localRecordingZapiCacheDataSource.setRecordings(it) }
                .flatMapObservable { localRecordingZapiCacheDataSource.getRecordings() }
        } else {
            // A recorder id is already cached, so the cache is observed without a new fetch.
            localRecordingZapiCacheDataSource.getRecordings()
        }

    fun getRecorders(): Single<List<RecorderInfo>> =
        localRecordingZapiDataSource.getRecorders()
            .map { it.recorders }

    fun getLocalRecordings(disableOffline: Boolean = false): Observable<List<RecordedSeriesInfo>> =
        if (!featureFlagManager.isFeatureEnabled(FeatureFlag.LocalRecordings)) {
            Observable.just(emptyList())
        } else {
            // OfflineRecordings takes precedence here, so disableOffline has no effect when it is
            // on.
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.OfflineRecordings)) {
                getOfflineRecordings()
            } else {
                getRemoteRecordings(disableOffline)
            }
        }

    fun getRecordingsForProgram(
        programId: Long,
        disableOffline: Boolean
    ): Observable<List<RecordedSeriesInfo>> {
        return if (featureFlagManager.isFeatureEnabled(FeatureFlag.OfflineRecordings)) {
            dorvaZaDataRepository.getMetadataForProgram(programId).toObservable()
                .toRecordingModels()
        } else {
            // switchMap drops the previous program query each time the list stream emits and reads
            // the cache again for programId.
            getLocalRecordings(disableOffline)
                .switchMap { localRecordingZapiCacheDataSource.getRecordingsForProgram(programId) }
        }
    }

    /**
     * Looks the recorder id up twice, once here to reject -1 and again inside
     * isRecordingOnCurrentRecorder. A recorder that is not the primary master box fails with
     * NonPrimaryMasterBoxException.
     */
    fun createRecording(programId: Long): Single<LocalRecordingResponse> =
        recorderIdDataSource.getRecorderId()
            .flatMap { recorderId ->
                when (recorderId) {
                    -1L ->
                        Single.error(IllegalStateException("Invalid target recorder"))
                    else -> isRecordingOnCurrentRecorder()
                        .flatMap { isMasterBox ->
                            if (isMasterBox) localRecordingZapiDataSource.getRecording(recorderId, programId) else Single.error(
                                NonPrimaryMasterBoxException
                            )
                        }
                }
            }
            .doOnSuccess { response ->
                if (!featureFlagManager.isFeatureEnabled(FeatureFlag.OfflineRecordings)) {
                    // Runs only after the remote call succeeds; with OfflineRecordings on, stored
                    // metadata is the source instead and the cache is not touched.
                    localRecordingZapiCacheDataSource.addRecording(response.remoteLocalRecording)
                }
            }

    /**
     * Completes once the status request for recordingId succeeds and discards its value; on error
     * the cache is left unchanged.
     */
    fun deleteRecording(recordingId: Long): Completable =
        localRecordingZapiDataSource.getRecorderStatus(recordingId)
            .doOnSuccess {
                if (!featureFlagManager.isFeatureEnabled(FeatureFlag.OfflineRecordings)) {
                    localRecordingZapiCacheDataSource.removeRecording(recordingId)
                }
            }.ignoreElement()
}
