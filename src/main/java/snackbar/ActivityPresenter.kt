/*
 * Shows snackbars and an OK/cancel dialog for the given activity. Every text is resolved through
 * ResourceStrings. Each overload of showSnackbar, showFormatted, showSnackbarAction and
 * showWithAction ends in the text-based variant, which makes the snackbar, shows it and returns it
 * so the caller can dismiss it.
 */
package snackbar

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.ui.ResourceStrings
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the screen's snackbars and confirmation dialogs.
 */
open class ActivityPresenter(
    private val activity: Activity,
    private val stringProvider: ResourceStrings,
) {

    @JvmOverloads
    fun showSnackbar(view: View, text: CharSequence, duration: Int = Snackbar.LENGTH_SHORT): Snackbar =
        Snackbar.make(view, text, duration).also { it.show() }

    @JvmOverloads
    fun showSnackbar(view: View, @StringRes resId: Int, duration: Int = Snackbar.LENGTH_SHORT): Snackbar =
        showSnackbar(view, stringProvider.getString(resId), duration)

    /**
     * The args are spread into the string's format placeholders; the caller picks the duration.
     */
    fun showFormatted(view: View, @StringRes resId: Int, duration: Int, vararg args: Any?): Snackbar =
        showSnackbar(view, stringProvider.getStringWithArgs(resId, *args), duration)

    /** A long snackbar whose action button runs [action]. */
    fun showSnackbarAction(view: View, text: CharSequence, action: View.OnClickListener): Snackbar =
        Snackbar.make(view, text, Snackbar.LENGTH_LONG)
            .setAction(stringProvider.getString(com.lanvonex.core.StringIds.ok), action)
            .also { it.show() }

    /**
     * Formats a string with one argument, then shows it as a long snackbar with an OK action.
     */
    fun showWithAction(view: View, @StringRes resId: Int, arg: Any?, action: View.OnClickListener): Snackbar =
        showSnackbarAction(view, stringProvider.getStringWithArgs(resId, arg), action)

    /** Asks to confirm [message]; [onConfirm] runs only on the positive button. */
    fun showConfirmationDialog(view: View, message: String, onConfirm: () -> Unit) {
        // The cancel button has no listener, so it only closes the dialog and onConfirm does not
        // run.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(stringProvider.getString(com.lanvonex.core.StringIds.ok)) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
