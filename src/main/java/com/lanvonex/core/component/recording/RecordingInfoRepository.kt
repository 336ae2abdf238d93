package com.lanvonex.core.component.recording

import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.service.retrofit.SessionService
import ta.y_2

class RecordingInfoRepository(
    private val zapiClientV2: SessionService,
) {
    fun getRecordingInfo(id: Long): y_2<RecordingInfo> {
        // first throws NoSuchElementException when no entry in the playlist has the given id.
        return zapiClientV2
            .loadPlaylist()
            .x { recordingInfoList -> recordingInfoList.first { it.id == id } }
    }
}
