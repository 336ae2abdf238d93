/*
 * Gson model holding the list of recordings, read from the JSON key recordings into
 * localRecordings.
 */
package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName

data class LocalRecordingsResponse(
    @SerializedName("recordings") val localRecordings: List<RemoteLocalRecording> = emptyList(),
)
