/*
 * Checks how RecordingErrorMapper turns ZapiException codes into a RecordingStatus, given a
 * StateHolder whose observeBusy emits one fixed value. Code 620 maps to CONCURRENT_RECORDING. Code
 * 621 with recorder_status full gives RECORDER_FULL while busy and RECORDER_OFFLINE otherwise. An
 * unrelated code such as 500 gives NOT_SCHEDULING_ERROR.
 */
package com.lanvonex.lpvr.utils

import com.google.common.base.Optional
import com.lanvonex.core.player.PlayerState
import com.lanvonex.network_util.exceptions.ZapiException
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import recordings.RecordingStatus
import state.holder.StateHolder

class RecordingErrorMapperTest {
    private fun storage(busy: Boolean) = object : StateHolder {
        override fun observeBusy(): Observable<Boolean> = Observable.just(busy)
        override fun observeState(): Observable<Optional<PlayerState>> = Observable.just(Optional.absent())
        override fun reset() = Unit
        override fun isInitialized() = true
    }

    /**
     * Builds a 400 error whose details map holds recorder_status only when one is given; with
     * none, the map argument is null.
     */
    private fun error(code: Int, recorderStatus: String? = null) =
        ZapiException(400, code, null, recorderStatus?.let { mapOf("recorder_status" to it) }, null, null)

    @Test
    fun scheduleErrorsMapToTheRecorderState() {
        val busy = RecordingErrorMapper(storage(true))
        assertEquals(RecordingStatus.CONCURRENT_RECORDING, busy.toRecordingStatus(error(620)))
        assertEquals(RecordingStatus.RECORDER_FULL, busy.toRecordingStatus(error(621, "full")))
        assertEquals(RecordingStatus.NOT_SCHEDULING_ERROR, busy.toRecordingStatus(error(500)))
        // the recorder's own status counts only while the storage reports busy
        assertEquals(RecordingStatus.RECORDER_OFFLINE, RecordingErrorMapper(storage(false)).toRecordingStatus(error(621, "full")))
    }
}
