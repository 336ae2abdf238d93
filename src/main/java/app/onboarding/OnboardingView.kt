/*
 * Screen contract the presenter drives: the host activity for purchases, the user id for pzuid,
 * web history navigation, page loads, and starting signup and SSO.
 */
package app.onboarding

import android.app.Activity

import app.ui.AuthProvider

interface OnboardingView {

    fun getHostActivity(): Activity

    fun getCookieHeader(): String

    fun startIntent(action: String, uri: String)

    fun showMessage(message: CharSequence)

    fun canGoBack(): Boolean

    fun closeView()

    fun finish()

    fun goBack()

    fun loadUrl(url: String)

    fun showSignup(signupUrl: String)

    fun startSso(ssoProvider: AuthProvider)

}
