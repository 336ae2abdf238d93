/*
 * Wraps the possibly null recording whose local status is requested.
 */
package com.lanvonex.core.lpvr.localrecording

import app.recording.RecordedSeriesInfo

data class Param(
    val localRecording: RecordedSeriesInfo?
)
