package com.lanvonex.mobile.components.consents

/**
 * An event listener for the [ConsentDialogPresenter] to inform a caller when no consents are
 * left to show.
 */
interface ConsentDialogListener {
    /**
     * A callback that informs when the consent dialogs process has ended, either because all
     * consents were confirmed, none had to be shown or loading them failed. The listener does
     * not get a notification when the view was just paused and might come back to the process.
     */
    fun onConsentsExhausted()
}
