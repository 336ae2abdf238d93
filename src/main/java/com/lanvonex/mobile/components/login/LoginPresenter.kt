/*
 * Drives a login screen through an attached LoginView. It switches the view between the login and
 * forgot-password layouts, shows a loading indicator after a delay, and opens an e-mail composer
 * for the tenant's feedback contact. setLoginView must be called first, because every view call
 * goes through the nullable loginView and is skipped while it is null. detachView cancels the
 * pending delayed job and drops the view, so a late coroutine cannot reach it.
 */
package com.lanvonex.mobile.components.login

import android.content.ActivityNotFoundException
import android.content.Intent
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.login.AbstractLoginView
import com.lanvonex.core.provider.IntentFactory
import com.lanvonex.core.provider.UriBuilderProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.ResourceStrings

class LoginPresenter2(
    private val stringProvider: ResourceStrings,
    private val intentProvider: IntentFactory,
    private val uriProvider: UriBuilderProvider,
    private val variant: DefaultTenantConfig,
) {

    /**
     * The scope runs on the default dispatcher and is never cancelled as a whole here; only
     * scrollJob is cancelled on detach.
     */
    private val dispatcherProvider = CoroutineScope(DispatcherProvider.default)

    /**
     * Holds only the latest delayed job, so calling scrollToBottom twice replaces the reference
     * without cancelling the earlier job.
     */
    private var scrollJob: Job? = null

    private var loginView: LoginView? = null

    fun setLoginView(loginView: LoginView) {
        this.loginView = loginView
    }

    fun detachView() {
        scrollJob?.cancel()
        loginView = null
    }

    fun sendSupportEmail() {
        val intent: Intent = intentProvider.createIntentForAction(Intent.ACTION_SENDTO)
        intent.type = "text/plain"
        // The address is "mailto:" followed by the tenant's support contact (its feedback e-mail).
        intent.data = uriProvider.builder("mailto:" + variant.feedbackEmail).build()
        intent.putExtra(Intent.EXTRA_SUBJECT, stringProvider.getString(StringIds.supportEmailSubject))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If no app can handle the intent, the ActivityNotFoundException is logged and otherwise
        // ignored.
        try {
            loginView?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.e("LoginPresenter", "Problem starting intent", e)
        }
    }

    fun scrollToBottom() {
        // Runs on the main dispatcher and shows the loading indicator after 600 ms, unless
        // detachView cancels the job first.
        scrollJob = dispatcherProvider.launch(Dispatchers.Main) {
            delay(600)
            loginView?.showLoadingIndicator()
        }
    }

    fun hideLoadingView() {
        loginView?.showLoginForm()
    }

    fun renderLoginState(type: AbstractLoginView.LoginState, validCredentials: Boolean) {
        // With no view attached, the method returns before doing anything.
        val it = loginView ?: return
        when (type) {
            AbstractLoginView.LoginState.LOGIN -> {
                it.showMessage(stringProvider.getString(StringIds.loginTitle))
                it.showLoginHeader()
                it.showProgressIndicator()
                it.showLoginFields()
                it.showSignUpButton()
                it.setLoginEnabled(true)
                it.showTermsNotice()

                // In the login state a new tenant config sends the user straight to home after the
                // form is set up; otherwise the registration prompt is shown.
                if (variant.isNew) {
                    it.navigateToHome()
                } else {
                    it.showRegistrationPrompt()
                }
            }
            AbstractLoginView.LoginState.FORGOT_PASSWORD -> {
                it.showForgotPasswordForm()
                it.showForgotPasswordHeader()
                // validCredentials chooses between two forgot-password layouts. Both clear the
                // inputs, but they differ in the message, the login-enabled flag and the extra
                // views shown.
                if (validCredentials) {
                    it.showMessage(stringProvider.getString(StringIds.forgotPasswordValidTitle))
                    it.showPasswordResetField()
                    it.clearInputFields()
                    it.hideForgotPasswordLink()
                    it.setLoginEnabled(false)
                    it.showResetError()
                } else {
                    it.showMessage(stringProvider.getString(StringIds.forgotPasswordTitle))
                    it.showResetSuccess()
                    it.showProgressIndicator()
                    it.clearInputFields()
                    it.showSendButton()
                    it.setLoginEnabled(true)
                    it.showResetEmailSent()
                }
            }
            else -> {}
        }
    }

    companion object
}
