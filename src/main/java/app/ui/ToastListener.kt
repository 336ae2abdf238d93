package app.ui

import android.widget.Toast

/** Hears about each toast just before it is shown. */
interface ToastListener {
    fun onToastShown(toast: Toast)
}
