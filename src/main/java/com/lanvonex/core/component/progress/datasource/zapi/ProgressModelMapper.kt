/*
 * Turns one stream position into a ProgramProgress. It returns null when the position or its text
 * is missing or blank, so callers can drop such entries.
 */
package com.lanvonex.core.component.progress.datasource.zapi

import app.streaming.ProgramProgress
import app.streaming.StreamPosition
import com.lanvonex.core.util.ProgramDateFormatter

object ProgressModelMapper {
    fun toProgressModel(showId: String, streamPosition: StreamPosition?): ProgramProgress? {
        val position = streamPosition?.position ?: return null
        return if (position.isNotBlank()) {
            ProgramProgress(
                showId = showId.toLong(),
                progressPosition = ProgramDateFormatter.parseTimestamp(position)
            )
        } else {
            null
        }
    }
}
