package com.lanvonex.core.model

import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording

/**
 * A downloaded recording seen as a program: the recorded program's data with the recording's own
 * start and end.
 */
data class OfflineLocalRecordingInfo(val recording: OfflineLocalRecording) : ProgramBaseInfo by recording.programBaseInfo {
    override val startInMillis: Long get() = recording.startTimeMs
    override val endInMillis: Long get() = recording.endTimeMs
    override val durationInMillis: Long get() = recording.durationMs
}
