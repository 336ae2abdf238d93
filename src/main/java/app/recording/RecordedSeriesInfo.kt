package app.recording

/**
 * A recording held by a local recorder: an offline copy or one listed by the recorder.
 */
interface RecordedSeriesInfo {
    val id: Long
}
