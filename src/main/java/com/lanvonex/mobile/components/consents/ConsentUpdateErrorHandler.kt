package com.lanvonex.mobile.components.consents

import com.lanvonex.android.coremodule.Logger

/**
 * Logs exceptions thrown while updating a consent state.
 */
internal object ConsentUpdateErrorHandler : Function1<Throwable, Unit> {
    /**
     * Only the message is logged, and the dialog flow is not told of the failure.
     */
    override fun invoke(p1: Throwable) {
        Logger.error(ConsentDialogPresenter::class.java.simpleName, "UpdateConsent failure: ${p1.message}")
    }
}
