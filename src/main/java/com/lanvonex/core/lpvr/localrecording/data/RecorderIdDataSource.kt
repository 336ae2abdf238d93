/*
 * Supplies the recorder id that the repository works against, with -1 meaning none. With
 * OfflineRecordings on, the stored id is read on every call; otherwise the first recorder from the
 * remote list is fetched and cached.
 */
package com.lanvonex.core.lpvr.localrecording.data

import app.featureflags.FeatureFlags
import flags.FeatureFlag
import recorder.RecorderIdStorage
import io.reactivex.rxjava3.core.Single

class RecorderIdDataSource(
    private val localRecordingZapiDataSource: LocalRecordingDataSource,
    private val featureFlagManager: FeatureFlags,
    private val recorderPreferences: RecorderIdStorage
) {

    // -1 means that no recorder id has been loaded yet
    private var cachedRecorderId = -1L

    fun getRecorderId(): Single<Long> {
        return if (featureFlagManager.isFeatureEnabled(FeatureFlag.OfflineRecordings)) {
            Single.just(recorderPreferences.recorderId ?: -1L)
        } else {
            // An empty or failed lookup leaves -1 in place, so the next call fetches again.
            if (cachedRecorderId == -1L) {
                localRecordingZapiDataSource.getRecorders()
                    .map { response ->
                        cachedRecorderId = response.recorders?.firstOrNull()?.id
                            ?: -1L
                        cachedRecorderId
                    }
            } else {
                Single.just(cachedRecorderId)
            }
        }
    }

    /**
     * Reflects only the online cache, which the OfflineRecordings path never sets.
     */
    fun hasRecorderId(): Boolean =
        cachedRecorderId != -1L
}
