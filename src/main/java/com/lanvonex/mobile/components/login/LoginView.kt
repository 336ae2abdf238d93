/*
 * Declares the screen operations LoginPresenter2 calls to show the login, forgot-password and
 * loading views, and to launch an activity such as the support e-mail composer.
 */
package com.lanvonex.mobile.components.login

import android.content.Intent

interface LoginView {
    fun showLoginForm()
    fun showSignUpButton()
    fun showTermsNotice()
    fun showLoginHeader()
    fun hideForgotPasswordLink()
    fun showMessage(passwordResetRequestSent: String)
    fun showResetEmailSent()
    fun showResetError()
    fun navigateToHome()
    fun setLoginEnabled(loginEnabled: Boolean)
    fun showForgotPasswordForm()
    fun showResetSuccess()
    fun showRegistrationPrompt()
    /**
     * The presenter calls this with the support e-mail intent and catches
     * ActivityNotFoundException if it is thrown.
     */
    fun startActivity(intent: Intent)
    fun showLoadingIndicator()
    fun showSendButton()
    fun clearInputFields()
    fun showPasswordResetField()
    fun showLoginFields()
    fun showProgressIndicator()
    fun showForgotPasswordHeader()
}
