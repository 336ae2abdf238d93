package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName

/** Answer of a new local recording: the recording the recorder scheduled. */
data class LocalRecordingResponse(
    @SerializedName("recording") val remoteLocalRecording: RemoteLocalRecording,
)
