package castdata

/**
 * A recording cast to the device. A recoverable one may still be played after it was deleted.
 */
class RecordingDataSource(id: String, val isRecoverable: Boolean) : ContentDataSource(id)
