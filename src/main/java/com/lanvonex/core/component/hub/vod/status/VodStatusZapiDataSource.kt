package com.lanvonex.core.component.hub.vod.status

import app.vod2.VodApi
import com.lanvonex.core.model.VodStatusResponse
import com.lanvonex.core.model.VodStatusUpdateData
import io.reactivex.rxjava3.core.Single

/** The Url connectors for the VOD Status. */
class VodStatusZapiDataSource(private val vodZapiInterface: VodApi) {
    /** Fetches the whole status response. */
    fun fetchStatusResponse(): Single<VodStatusResponse> {
        return vodZapiInterface.getVodStatus()
    }

    /** Posts the status update to the VOD API. */
    fun postStatusUpdate(
        vodStatusUpdateData: VodStatusUpdateData
    ): Single<VodStatusUpdateData> {
        // Arguments follow the API call's parameter order, not the field order of the update data.
        // The position goes last, and the type is sent in serialized form.
        return vodZapiInterface.updateWatchStatus(
            vodStatusUpdateData.teasableType.serialized,
            vodStatusUpdateData.teasableId,
            vodStatusUpdateData.audioLanguageCode,
            vodStatusUpdateData.captionLanguageCode,
            vodStatusUpdateData.positionInSeconds
        )
    }
}
