/*
 * Looks up one recording by loading the whole playlist and taking the entry whose id matches; with
 * no match, first throws and the Single fails.
 */
package com.lanvonex.core.component.recording

import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.service.retrofit.SessionService
import io.reactivex.rxjava3.core.Single

class RecordingInfoRepository(
    private val zapiClientV2: SessionService,
) {
    fun getRecordingInfo(id: Long): Single<RecordingInfo> {
        return zapiClientV2
            .loadPlaylist()
            .map { recordingInfoList -> recordingInfoList.first { it.id == id } }
    }
}
