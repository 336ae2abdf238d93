package com.lanvonex.core.component.recording.recordingnumber

/**
 * The recording quota: the playlist durations when the account has a duration limit, and the
 * recording counts.
 */
data class RecordingNumberState(
    val durations: PlaylistDurations?,
    val recordingSize: RecordingSize
)
