package com.lanvonex.mobile.components.login

/**
 * Told by the login screen when the user has logged in.
 */
interface LoginListener {
    fun onLoginSuccess()
}
