/*
 * Turns a failed recording request's ZapiException into a RecordingStatus, using its error code,
 * its recorder_status parameter and the state holder's busy flag.
 */
package com.lanvonex.lpvr.utils

import com.lanvonex.network_util.exceptions.ZapiException
import recordings.RecordingStatus
import state.holder.StateHolder

class RecordingErrorMapper(private val lpvrStorageManager: StateHolder) {

    fun toRecordingStatus(zapiException: ZapiException): RecordingStatus {
        val errorCode = zapiException.errorCode
        val errorStatus = zapiException.getErrorParameter("recorder_status")
        // blockingFirst(false) blocks the calling thread until the busy stream emits, and gives
        // false if the stream completes empty.
        val isBusy = lpvrStorageManager.observeBusy().blockingFirst(false)
        // 620: concurrent recording limit, 621: recorder not available
        return when (errorCode) {
            620 ->
                RecordingStatus.CONCURRENT_RECORDING
            621 ->
                if (isBusy) RecordingStatus.fromRecorderStatus(errorStatus) else RecordingStatus.RECORDER_OFFLINE
            else -> RecordingStatus.NOT_SCHEDULING_ERROR
        }
    }
}
