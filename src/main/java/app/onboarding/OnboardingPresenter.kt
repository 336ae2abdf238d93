/*
 * Presenter contract in which detaching the view defaults to calling refresh.
 */
package app.onboarding

import com.lanvonex.core.LifecycleDelegate
import com.lanvonex.core.ViewRefresher

interface OnboardingPresenter : LifecycleDelegate, ViewRefresher<OnboardingView> {

    override fun detachView() {
        refresh()
    }
}
