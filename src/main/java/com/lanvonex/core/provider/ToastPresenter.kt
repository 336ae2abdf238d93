/*
 * Shows toasts so that at most one from this presenter is visible at a time, and logs each shown
 * message to the tracker as a NotificationViewEvent. Both show methods build the toast, hand it to
 * displayToast, then track its text; resource IDs are resolved through ResourceStrings for
 * tracking.
 */
package com.lanvonex.core.provider

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import analytics.events.NotificationViewEvent
import tracking.Tracker
import app.ui.ResourceStrings
import app.ui.ToastHandler
import app.ui.ToastListener
import java.lang.ref.WeakReference

class ToastPresenter(
    private val context: Context,
    private val stringProvider: ResourceStrings,
    private val zTracker: Tracker
) : ToastHandler {
    private var currentToast: Toast? = null
    /**
     * Weak references, so a listener stops receiving notifications once garbage collected instead
     * of being kept alive here.
     */
    private val listeners = ArrayList<WeakReference<ToastListener>>()

    private fun trackStringRes(@StringRes resId: Int) {
        zTracker.track(NotificationViewEvent(stringProvider.getString(resId)))
    }

    private fun trackText(charSequence: CharSequence) {
        zTracker.track(NotificationViewEvent(charSequence.toString()))
    }

    private fun displayToast(toast: Toast) {
        // Cancel the previous toast first so a new message replaces it rather than queuing behind
        // it.
        currentToast?.cancel()
        listeners.map { it.get() }.filterNotNull().forEach { it.onToastShown(toast) }
        toast.show()
        currentToast = toast
    }

    @SuppressLint("ShowToast")
    override fun showText(charSequence: CharSequence, duration: Int): Toast {
        return Toast.makeText(context, charSequence, duration).also {
            displayToast(it)
            trackText(charSequence)
        }
    }

    @SuppressLint("ShowToast")
    override fun show(@StringRes resId: Int, duration: Int): Toast {
        return Toast.makeText(context, resId, duration).also {
            displayToast(it)
            trackStringRes(resId)
        }
    }
}
