package castdata

/**
 * A cast content that belongs to an active series recording. A recoverable one may still be played after it was deleted.
 */
class SeriesRecordingActiveDataSource(id: String, val isRecoverable: Boolean) : ContentDataSource(id)
