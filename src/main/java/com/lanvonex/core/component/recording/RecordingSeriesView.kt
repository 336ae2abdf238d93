/*
 * Declares display callbacks for series recording outcomes: recorded, a count, an error, or a text
 * message.
 */
package com.lanvonex.core.component.recording

interface RecordingSeriesView {
    fun showSeriesRecorded()
    fun showSeriesCount(count: Int)
    fun showSeriesError()
    fun showSeriesMessage(message: String)
}
