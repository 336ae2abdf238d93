package com.lanvonex.mobile.components.login

/**
 * Told by the login screen when the user has logged in.
 */
interface LoginListener {
    fun onLoginSuccess()

    /** Opens the native login form, with [signupUrl] for its sign-up link. */
    fun openLogin(signupUrl: String?)
}
