package com.lanvonex.core.component.recording.recordingnumber

/**
 * State that contains recording counts for both used and maximum sizes
 */
data class RecordingSize(
    val inUse: Int,
    val max: Int?
)
