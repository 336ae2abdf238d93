package app.playback.media

/**
 * Whether [timestamp] lies after the fixed cut-off value 1704063600.
 */
internal fun isRecentTimestamp(timestamp: Double): Boolean {
    // Strict comparison: a timestamp equal to the cut-off is not recent.
    return timestamp > 1.7040636E9
}
