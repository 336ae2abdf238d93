/*
 * Forwards each call unchanged to LocalRecordingZapiInterface and returns its Single, with no
 * caching, mapping or error handling of its own. LocalRecordingRepository and RecorderIdDataSource
 * use it for recorder lists, recorder status, pending and completed recordings, and a single
 * recording.
 */
package com.lanvonex.core.lpvr.localrecording.data

import com.lanvonex.lpvr.localrecording.model.LocalRecorderStatusResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordersResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordingResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordingsResponse
import localrecording.LocalRecordingZapiInterface
import io.reactivex.rxjava3.core.Single

class LocalRecordingDataSource(
    private val localRecordingZapiInterface: LocalRecordingZapiInterface
) {

    fun getRecorderStatus(recorderId: Long): Single<LocalRecorderStatusResponse> =
        localRecordingZapiInterface.getRecorderStatus(recorderId)

    fun getRecorders(): Single<LocalRecordersResponse> = localRecordingZapiInterface.getRecorders()

    fun getPendingRecordings(recorderId: Long): Single<LocalRecordingsResponse> =
        localRecordingZapiInterface.getPendingRecordings(recorderId)

    fun getCompletedRecordings(recorderId: Long): Single<LocalRecordingsResponse> =
        localRecordingZapiInterface.getCompletedRecordings(recorderId)

    /**
     * Keyed by both ids; the repository calls it only after checking that the recorder is a
     * primary master box.
     */
    fun getRecording(recorderId: Long, programId: Long): Single<LocalRecordingResponse> =
        localRecordingZapiInterface.getRecording(recorderId, programId)

    companion object
}
