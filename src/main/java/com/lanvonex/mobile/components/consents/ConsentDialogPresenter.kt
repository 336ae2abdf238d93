/*
 * Runs a sequence of consent dialogs: on resume it loads the unanswered consents that the session
 * still requires, then shows them one at a time through the view. Confirming a dialog saves the
 * consent and advances to the next one. When the list runs out, is empty, or fails to load, the
 * state is reset and the listener is told. Pausing only dismisses the visible dialog, so a later
 * resume shows the same consent again. Load and update streams run on the io scheduler and deliver
 * results on main.
 */
package com.lanvonex.mobile.components.consents

import android.content.DialogInterface
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import presenter.BasePresenter
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.consents.ConsentRepository
import com.lanvonex.core.model.ConsentInfo
import com.lanvonex.zsessionmanager.model.ZSessionInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import scheduling.Schedulers
import session.ZSessionManager
import app.ui.ResourceStrings

/**
 * A presenter that controls the flow of displaying consent information in
 * [AlertDialog]s.
 */
class ConsentDialogPresenter(
    private val consentRepository: ConsentRepository,
    private val zSessionManager: ZSessionManager,
    private val stringProvider: ResourceStrings
) : BasePresenter<ConsentDialogView>() {

    /**
     * Handles only the pending load; a new load or any update disposes it.
     */
    private var subscription: Disposable? = null
    private val updateSubscriptions = CompositeDisposable()
    private var listener: ConsentDialogListener? = null
    /**
     * Starts with a dialogCount of 0, so the first onResume loads consents rather than showing a
     * dialog.
     */
    private var state = ConsentDialogsState(mutableListOf(), 0, null, 0)

    private fun createDismissListener() = DialogInterface.OnDismissListener { onDialogDismissed(it) }
    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        // Checks identity so that a late dismiss from an earlier dialog cannot clear the reference
        // to the dialog that replaced it.
        if (state.currentDialog === dialogInterface) state.currentDialog = null
    }

    private fun showCurrentDialog() {
        // The head of contentList is always the consent being shown, because advanceDialog removes
        // confirmed consents from the front.
        val consent = state.contentList.firstOrNull()
        if (consent == null) {
            state = ConsentDialogsState(mutableListOf(), 0, null, 0)
            listener?.onConsentsExhausted()
        } else {
            val title = buildDialogTitle(consent.title, state.currentDialogIndex, state.dialogCount)
            // If no view is attached, this returns null, and currentDialog stays null.
            val dialog = view?.createDialog(title,
                    consent.description,
                    createConfirmListener(consent),
                    null,
                    null,
                    createDismissListener()
            )
            state.currentDialog = dialog
        }
    }

    private fun updateConsent(consentId: String, consentValue: String?) {
        // Starting an update cancels any pending load; updates run alongside each other.
        subscription?.dispose()
        updateSubscriptions.add(consentRepository.updateConsent(consentId, consentValue)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(
                        {
                            // On success the session's required list becomes empty, so a later
                            // load reports exhausted without fetching.
                            zSessionManager.sessionInfo
                                    ?.copy(consentRequired = emptyList())
                                    ?.let { zSessionManager.updateSessionInfo(it) }
                        },
                        ConsentUpdateErrorHandler
                ))
    }

    private fun advanceDialog() {
        if (state.contentList.isEmpty()) {
            state = ConsentDialogsState(mutableListOf(), 0, null, 0)
            listener?.onConsentsExhausted()
        } else {
            // The list is non-empty here, so removeAt(0) is safe; the index counts consents
            // removed so far.
            state.contentList.removeAt(0)
            state.currentDialogIndex++
            showCurrentDialog()
        }
    }

    private fun loadUnansweredConsents() {
        // Without session info it returns without telling the listener.
        val sessionInfo: ZSessionInfo = zSessionManager.sessionInfo ?: return
        // Only an empty list ends the process here. A null list still loads, but ConsentFilter
        // then keeps nothing, and showCurrentDialog reports exhausted.
        if (sessionInfo.consentRequired?.isEmpty() == true) {
            listener?.onConsentsExhausted()
            return
        }
        subscription?.dispose()
        subscription = consentRepository.getUnansweredConsents()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .map(ConsentFilter(sessionInfo))
                .subscribe({
                    // The total is fixed at the filtered size, so titles keep the same denominator
                    // as the list shrinks.
                    state = ConsentDialogsState(it.toMutableList(), 0, null, it.size)
                    showCurrentDialog()
                }, {
                    listener?.onConsentsExhausted()
                    Logger.error(TAG, "GetConsent failure", it)
                })
    }

    private fun buildDialogTitle(consentTitle: String?, current: Int, dialogCount: Int) =
            when {
                // Example: title "Terms", index 1, count 3 gives "Terms (2 <separator> 3)"; with a
                // count of 1 it is just "Terms".
                dialogCount < 2 -> consentTitle ?: ""
                else -> "${consentTitle ?: ""} (${current + 1} ${stringProvider.getString(StringIds.counterSeparator)} $dialogCount)"
            }

    @VisibleForTesting
    fun createConfirmListener(consent: ConsentInfo): DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
                onConsentConfirmed(consent)
            }

    private fun onConsentConfirmed(consent: ConsentInfo) {
        // Sends "1" and moves on at once without waiting for the update result.
        updateConsent(consent.identifier, "1")
        advanceDialog()
    }

    fun setListener(listener: ConsentDialogListener) {
        this.listener = listener
    }

    override fun destroy() {
        super.destroy()
        subscription?.dispose()
        // Disposes the composite; RxJava then disposes anything added to it later right away.
        updateSubscriptions.dispose()
        listener = null
    }

    override fun onPause() {
        // Keeps contentList and the index, so onResume rebuilds the same dialog.
        state.currentDialog?.dismiss()
        state.currentDialog = null
    }

    override fun onResume() {
        when {
            // A count above zero means a sequence is in progress, so it resumes showing instead of
            // reloading.
            state.dialogCount > 0 -> showCurrentDialog()
            else -> loadUnansweredConsents()
        }
    }

    data class ConsentDialogsState(
        val contentList: MutableList<ConsentInfo>,
        var currentDialogIndex: Int,
        var currentDialog: AlertDialog?,
        val dialogCount: Int
    )

    companion object {
        private val TAG = ConsentDialogPresenter::class.java.simpleName
    }
}
