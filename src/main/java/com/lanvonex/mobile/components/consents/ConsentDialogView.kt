package com.lanvonex.mobile.components.consents

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Shows the consent dialogs of [ConsentDialogPresenter].
 */
interface ConsentDialogView {
    /**
     * Shows a dialog with [title] and [message]; a null negative or neutral listener leaves that
     * button out. Returns the dialog shown, or null when it cannot be shown.
     */
    fun createDialog(
        title: String,
        message: String?,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener?,
        neutralListener: DialogInterface.OnClickListener?,
        dismissListener: DialogInterface.OnDismissListener,
    ): AlertDialog?
}
