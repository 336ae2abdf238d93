package com.lanvonex.core.component.recording

import androidx.annotation.StringRes
import com.lanvonex.core.model.RecordingInfo

/**
 * Actions for recordings (recordings, series recordings).
 */
interface RecordingActionsView {
    /** Show a toast with the given message */
    fun showToast(@StringRes toastMessage: Int)

    fun showScheduledMessage(title: String, message: String)

    fun showCancelledMessage(title: String, message: String)

    /**
     * The digest is passed separately from the title and message.
     */
    fun showDalnoVikDialog(title: String, message: String?, digest: String)

    /** Show an error with the given message */
    fun showErrorMessage(message: String)

    /** Show recording progress indicator */
    fun showRecordingProgress()

    fun showRecordingSuccess()

    fun showRecordingRemoved()

    fun showRecordingScheduled()

    /** Hide recording progress indicator */
    fun hideRecordingProgress()

    fun showRecordingError()

    /**
     * confirmCallback is handed to the implementer to run once the user confirms.
     */
    fun showConfirmationDialog(messageId: Int, message: String, confirmCallback: () -> Unit)

    fun openRecordingDetails(recordingInfo: RecordingInfo)

    fun navigateToRecordings()

    fun showRecordingUnavailable()

    /**
     * The body is empty by default, so implementers override it only when they hold recording
     * state.
     */
    fun clearRecordingState() { }

    fun dismissDialog()

    fun showLoginRequired()

    /**
     * onConfirm is passed on; the implementer decides when it runs.
     */
    fun runWithLogin(onConfirm: () -> Unit)

    fun showRecordingAction(title: String, message: String, actionId: Int)

    fun hideRecordingDialog()

    fun showRecordingLimitReached()

    fun showRecordingPending()

    fun showRecordingCount(count: Int)
}
