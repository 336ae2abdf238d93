/*
 * Asks the user to confirm an action on a recording, and reports the result with a toast. It also
 * shows a snackbar note that names the recording. After confirmation, the SessionService call runs
 * on the background scheduler. Its success or error reaches the main thread, where a matching
 * message is shown.
 */
package com.lanvonex.core.provider

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.lanvonex.core.StringIds
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.service.retrofit.SessionService
import snackbar.ActivityPresenter
import scheduling.AppSchedulers
import app.ui.ResourceStrings
import app.ui.ToastHandler

class RecordingDeleteDialog(activity: Activity,
    private val stringProvider: ResourceStrings,
    private val zapiClient: SessionService,
    private val toastProvider: ToastHandler) : ActivityPresenter(activity, stringProvider) {

    fun showDeleteConfirmation(view: View, info: RecordingInfo?) {
        // Null info or an id of zero or less shows no dialog at all.
        if (info != null && info.id > 0L) {
            val message =
                stringProvider.getStringWithArgs(StringIds.recordingConfirmMessage, info.title)
            showConfirmationDialog(view, message) {
                // Runs only after the user confirms; any error from the call ends in the error
                // toast.
                zapiClient.fetchRecording(info.id)
                    .subscribeOn(AppSchedulers.backgroundScheduler())
                    .observeOn(AppSchedulers.mainScheduler())
                    .subscribe({
                        val message = stringProvider.getString(StringIds.recordingSuccessMessage)
                        toastProvider.showText(message, Toast.LENGTH_SHORT)
                    }, {
                        val message = stringProvider.getString(StringIds.recordingErrorMessage)
                        toastProvider.showText(message, Toast.LENGTH_SHORT)
                    })
            }
        }
    }

    /** A short note naming the recording; nothing is shown without info. */
    fun showRecordingInfo(view: View, info: RecordingInfo?) {
        info?.let { showSnackbar(view, stringProvider.getStringWithArgs(StringIds.recordingInfoMessage, it.title)) }
    }
}
