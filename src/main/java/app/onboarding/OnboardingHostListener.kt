/*
 * Callbacks to the hosting activity: one when a purchase starts on the onboarding page, one when
 * the page closes.
 */
package app.onboarding

interface OnboardingHostListener {
    fun onStarted()
    fun onFinished()
}
