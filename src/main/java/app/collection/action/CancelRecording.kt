package app.collection.action

/**
 * Cancels (removes) the recording of a teaser's program; the data names the recording.
 */
data class CancelRecording(val cancelRecordingData: CancelRecordingData) : Action()
