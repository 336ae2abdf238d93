package recordings

/**
 * Why the local recorder refused to schedule a recording, as read from a zapi error.
 */
enum class RecordingStatus {
    CONCURRENT_RECORDING,
    RECORDER_FULL,
    RECORDER_OVERSCHEDULED,
    RECORDER_OFFLINE,
    RECORDER_STALE,
    NOT_SCHEDULING_ERROR;

    companion object {
        /** Maps the error's "recorder_status" parameter ("full", "overscheduled", "offline", "stale"). */
        fun fromRecorderStatus(recorderStatus: String?): RecordingStatus = when (recorderStatus?.lowercase()) {
            "full" -> RECORDER_FULL
            "overscheduled" -> RECORDER_OVERSCHEDULED
            "offline" -> RECORDER_OFFLINE
            "stale" -> RECORDER_STALE
            else -> NOT_SCHEDULING_ERROR
        }
    }
}
