package app.collection.action

import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording

/**
 * Plays the device's own copy of a local-recorder recording.
 */
data class PlayLocalRecording(val recording: OfflineLocalRecording) : Action()
