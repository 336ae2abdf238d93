/*
 * Holds the recording taken from a series recording response, if any, and that response's
 * asynchronous flag.
 */
package com.lanvonex.core.component.recording

import com.lanvonex.core.model.RecordingInfo

data class RecordSeriesResult(
    val addedRecordingSync: RecordingInfo?,
    val addedRecordingsAsync: Boolean,
)
