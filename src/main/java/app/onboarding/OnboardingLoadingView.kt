/*
 * An onboarding view that is also told when a purchase flow starts.
 */
package app.onboarding

interface OnboardingLoadingView : OnboardingView {
    fun onStarted()
}
