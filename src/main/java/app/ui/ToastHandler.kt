package app.ui

import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows toasts; returns the toast that is shown.
 */
interface ToastHandler {
    fun showText(charSequence: CharSequence, duration: Int): Toast

    fun show(@StringRes resId: Int, duration: Int): Toast
}
