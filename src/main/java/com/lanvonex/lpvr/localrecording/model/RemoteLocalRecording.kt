package com.lanvonex.lpvr.localrecording.model

import app.recording.RecordedSeriesInfo
import com.google.gson.annotations.SerializedName

/**
 * A recording as the local recorder lists it. status 0 means recorded without error; times are
 * epoch millis.
 */
data class RemoteLocalRecording(
    @SerializedName("id") override val id: Long,
    @SerializedName("program_id") private val programId: Long,
    @SerializedName("cid") val cid: String?,
    @SerializedName("start") val startTime: Long,
    @SerializedName("end") val endTime: Long,
    @SerializedName("status") val status: Int,
) : RecordedSeriesInfo {
    fun getProgramId(): Long = programId
}
