/*
 * Adds result-message display with a completion callback to RecordingActionsView.
 */
package app.recording

import com.lanvonex.core.component.recording.RecordingActionsView

interface RecordingMessageHandler : RecordingActionsView {
    fun showRecordingResult(resultMessage: String, callback: () -> Unit)
}
