package com.lanvonex.core.model

import com.lanvonex.core.service.response.WatchResponse

/**
 * The audience-measurement ids a watch response gives for its stream.
 */
class NielsenTrackerInfo(private val nielsenSubBrand: String?, private val nielsenStationId: String?) {
    fun getNielsenSubBrand(): String? = nielsenSubBrand

    fun getNielsenStationId(): String? = nielsenStationId

    /** Nielsen measures the stream only where the backend named its station. */
    fun isNielsenEnabled(): Boolean = !nielsenStationId.isNullOrEmpty()
}

fun WatchResponse.toNielsenTrackerInfo(): NielsenTrackerInfo = NielsenTrackerInfo(nielsenSubBrand, nielsenStationId)

fun toNielsenTrackerInfo(response: com.lanvonex.core.model.zapi.v3.watch.WatchReplayResponse): NielsenTrackerInfo =
    NielsenTrackerInfo(response.nielsenSubBrand, response.nielsenStationId)
